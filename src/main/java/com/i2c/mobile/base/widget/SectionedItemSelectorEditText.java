/*
 * A read-only text field that acts as a picker: touching it or moving focus onto it opens a list
 * dialog built from a SimpleItemSelectorAdapter. The adapter supplies the title, the items and an
 * optional error text, and it is told of each pick. An optional OnItemChangedListener is told
 * after the adapter. The inherited dialogAlreadyVisible flag links onTouchEvent and onFocusChanged
 * so that a single tap, which also gives focus, opens only one dialog.
 */
package com.i2c.mobile.base.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class SectionedItemSelectorEditText extends BaseEditText {

    private OnItemChangedListener onItemChangedListener;
    private SimpleItemSelectorAdapter itemSelectorAdapter;
    /**
     * Separate from View.isEnabled; it only decides whether touch and focus open the dialog.
     */
    private boolean isEnable = true;

    public SectionedItemSelectorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClearable(false);
        setError(null);
        setCursorVisible(false);
        setFocusable(true);
        setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_brown), null);
        setClickable(false);
        setLines(1);

        setCompoundDrawablePadding(3);

        setErrorDelayRequired(true);
        // From Honeycomb on, TYPE_NULL stops typed input. On older versions the picker is instead
        // switched off, so touch and focus never open the dialog there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setInputType(InputType.TYPE_NULL);
        } else {
            setEnable(false);
        }
    }

    /**
     * Unlike the attribute constructor, this one only clears the error and applies none of the
     * picker setup.
     */
    public SectionedItemSelectorEditText(Context context) {
        super(context);
        setError(null);
    }

    public static Dialog createOptionDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setItems(items, listener);
        return builder.create();
    }

    private void showOptionDialog() {
        // With no adapter set, touch and focus do nothing visible.
        if (itemSelectorAdapter == null)
            return;

        Dialog dialog = createOptionDialog(context, itemSelectorAdapter.getTitle(), itemSelectorAdapter.getItemArray(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked text is read from getItemArray() again here, so the array
                        // must not change while the dialog is open. For example, which = 2 gives
                        // the third entry.
                        itemSelectorAdapter.onItemSelected(itemSelectorAdapter.getItemArray()[which], which);
                        // The adapter is notified first. The keyboard is hidden and the listener
                        // called only when a listener is set.
                        if (onItemChangedListener != null) {
                            hideKeyBoard();
                            onItemChangedListener.onItemChanged(itemSelectorAdapter.getItemArray()[which], which);
                            setError(null);
                        }
                        setError(null);
                    }
                });

        dialog.show();
    }

    public SimpleItemSelectorAdapter getAdapter() {
        return itemSelectorAdapter;
    }

    public void setAdapter(SimpleItemSelectorAdapter itemSelectorAdapter) {
        this.itemSelectorAdapter = itemSelectorAdapter;
    }

    public OnItemChangedListener getOnItemChangedListener() {
        return onItemChangedListener;
    }

    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    @Override
    public BaseValidator getValidator() {
        // The resource message is the fallback. A non-empty adapter error string replaces it, and
        // the result feeds an EmptyValidator.
        String errorString = getContext().getString(R.string.error_empty_item);
        if (itemSelectorAdapter != null && !TextUtils.isEmpty(itemSelectorAdapter.getErrorString())) {
            errorString = itemSelectorAdapter.getErrorString();
        }
        return new EmptyValidator(errorString);

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // A tap first runs onTouchEvent, which opens the dialog and sets the flag. The focus gain
        // that follows sees the flag, skips a second dialog and resets the flag. Focus gained
        // another way, with the flag false, opens the dialog here.
        if (focused && isEnable() && !dialogAlreadyVisible) {
            hideKeyBoard();
            showOptionDialog();
        }
        if (dialogAlreadyVisible) {
            dialogAlreadyVisible = !dialogAlreadyVisible;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN opens the dialog, so one gesture shows it once. The event is still
        // passed to super, and its result is returned.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEnable()) {
            hideKeyBoard();
            showOptionDialog();
            dialogAlreadyVisible = true;
        }

        return super.onTouchEvent(event);
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public static interface SimpleItemSelectorAdapter {
        String getTitle();

        String[] getItemArray();

        String getErrorString();

        void onItemSelected(String item, int position);
    }

    public static interface OnItemChangedListener {
        void onItemChanged(String item, int position);
    }
}
