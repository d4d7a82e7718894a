/*
 * Turns an edit text into a selector field that can also be switched back to free typing. In
 * selector mode, a tap hides the keyboard and opens a wheel picker built from the adapter's item
 * array. Confirming a row notifies the adapter first, then any registered listener. The field
 * keeps one `selectedIndex`, which is shared by several paths: `setAdapter` sets it from the
 * adapter's default, wheel scrolling updates it, a confirmed choice stores it, and it sets the
 * wheel's starting row and the text read by accessibility services. The `dialogAlreadyVisible`
 * flag is set by a tap and cleared on the next focus change, so that focus change skips a second
 * keyboard hide.
 */
package com.i2c.mobile.base.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnSelectedItemChangedListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

import java.util.ArrayList;
import java.util.Arrays;

public class SimpleItemSelectorEditTextV3 extends InputFields {
    private SimpleItemSelectorAdapter itemSelectorAdapter;
    /**
     * True means selector mode, where a tap opens the picker; false means the field takes typed
     * input, as set by `makeSelector`.
     */
    private boolean isEnable = true;
    private OnItemChangedListener onItemChangedListener;
    /**
     * Index into the adapter's item array. The wheel listener changes it while the user scrolls,
     * before any confirmation, so after a cancel it can point at a row that was never chosen.
     */
    private int selectedIndex;
    /**
     * Fires only from a picker built in `showOptionDialog`, so `pvOptions` is set whenever this
     * runs. The two accessibility events prompt screen readers to re-read the wheel after each
     * scroll step.
     */
    private OnSelectedItemChangedListener selectorOptionChangeListener = new OnSelectedItemChangedListener() {
        @Override
        public void onSelectedItemChanged(int position) {
            selectedIndex = position;

            pvOptions.getWheelView().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            pvOptions.getWheelView().sendAccessibilityEvent(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        }
    };
    /**
     * Rebuilt on every `showOptionDialog` call and null until the first one.
     */
    public OptionsPickerView pvOptions;

    public SimpleItemSelectorEditTextV3(Context context) {
        super(context);
        setError(null);
    }


    /**
     * Static helper that uses no field state; it returns an unshown plain list dialog whose clicks
     * go to the given listener.
     */
    public static Dialog createOptionDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setItems(items, listener);
        return builder.create();
    }


    public SimpleItemSelectorAdapter getAdapter() {
        return itemSelectorAdapter;
    }

    public OnItemChangedListener getOnItemChangedListener() {

        return this.onItemChangedListener;
    }

    /**
     * The adapter's error string wins when it is non-empty; otherwise the inherited
     * `emptyErrorMsg` is used.
     */
    @Override
    public BaseValidator getValidator() {
        String errorMsg = emptyErrorMsg;
        if (itemSelectorAdapter != null && !TextUtils.isEmpty(itemSelectorAdapter.getErrorString())) {
            errorMsg = itemSelectorAdapter.getErrorString();
        }
        return new EmptyValidator(errorMsg);
    }


    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public boolean isMultiLine() {
        return true;
    }

    /**
     * Always clears the text first. True enables selector mode with the arrow look; false restores
     * typing. The tag under `dynamic_db_vc_widget_id` records which mode is active.
     */
    public void makeSelector(boolean selector) {
        setText("");
        setFieldHideManually(!selector);
        if (!selector) {
            isEnable = false;
            setEditable();
            setTag(R.string.dynamic_db_vc_widget_id, "input");
        } else {
            isEnable = true;
            setNonEditableProperties();
            setTag(R.string.dynamic_db_vc_widget_id, "selector");
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // When focus arrives in selector mode, the keyboard is hidden unless the preceding tap
        // already did that and opened the picker.
        if (focused && isEnable() && !dialogAlreadyVisible) {
            hideKeyBoard();
        }
        // One-shot flag: only the first focus change after a tap sees it, then it is reset.
        if (dialogAlreadyVisible) {
            dialogAlreadyVisible = !dialogAlreadyVisible;
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acting only on `ACTION_UP` opens one picker per tap. The event is still passed to
        // `super`, so normal focus handling continues and reaches `onFocusChanged`.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnable()) {
            hideKeyBoard();

            showOptionDialog();
            dialogAlreadyVisible = true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Resets the index to 0, then applies the adapter's default only when it lies in `[0,
     * length)`. Example: with 3 items and default 2, the text becomes item 2 and the adapter is
     * notified. With default 3 or -1, the text is left as is and the index stays 0.
     */
    public void setAdapter(SimpleItemSelectorAdapter adapter) {
        this.itemSelectorAdapter = adapter;
        selectedIndex = 0;

        // apply the adapter's default selection, if it has a valid one
        if (itemSelectorAdapter != null && itemSelectorAdapter.getItemArray() != null && itemSelectorAdapter.getDefaultSelectedIndex() > -1 && itemSelectorAdapter.getItemArray().length > itemSelectorAdapter.getDefaultSelectedIndex()) {
            int defaultIndex = itemSelectorAdapter.getDefaultSelectedIndex();
            selectedIndex = defaultIndex;
            String item = itemSelectorAdapter.getItemArray()[defaultIndex];
            setText(item);
            // Only the adapter hears about the default; `onItemChangedListener` is not called
            // here.
            itemSelectorAdapter.onItemSelected(item, defaultIndex);
        }

    }

    /**
     * Reverses `setNonEditableProperties`: it removes the arrow drawable, shows the cursor and
     * allows the soft keyboard on focus. Before Honeycomb, `setEnable(true)` is used in place of
     * changing the input type.
     */
    public void setEditable() {
        setFocusable(true);
        setCursorVisible(true);
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        setClickable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            setEnable(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setShowSoftInputOnFocus(true);
        } else {
            setTextIsSelectable(false);
        }

    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    void setFocusableET(boolean focus) {
        setFocusable(focus);
    }

    /**
     * Stops the soft keyboard from opening on focus. Before Lollipop, it falls back to making the
     * text selectable.
     */
    public void setNonEditable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setShowSoftInputOnFocus(false);
        } else {
            setTextIsSelectable(true);
        }
    }

    /**
     * Applies the selector look. `TYPE_NULL` stops key input from editing the text, but the field
     * stays focusable so `onFocusChanged` still runs.
     */
    public void setNonEditableProperties() {
        setError(null);
        setCursorVisible(false);
        setFocusable(true);

        setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
        setClickable(false);
        setLines(1);
        // Converts 5 dp to pixels. At a display density of 2.0, this gives 10 px between the text
        // and the arrow.
        setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        setNonEditable();
        setErrorDelayRequired(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setInputType(InputType.TYPE_NULL);
        } else {
            setEnable(false);
        }

    }

    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectorFocus(boolean focus) {
        setFocusable(focus);
    }

    /**
     * With no adapter, it returns silently. An empty array shows the adapter's empty-list alert
     * instead. A null array still builds the picker, but it is neither filled nor shown.
     */
    public void showOptionDialog() {

        if (itemSelectorAdapter == null) {
            return;
        }
        if (itemSelectorAdapter.getItemArray() != null && itemSelectorAdapter.getItemArray().length < 1) {
            itemSelectorAdapter.showEmptyListAlert();
            return;
        }

        Typeface font = null;
        // Default button titles come from configured messages and are replaced by
        // `getPositiveBtnMsgId`/`getNegativeBtnMsgId` when those are non-empty.
        String btnTitle = AppManager.getConfigManager().getMessages(context, "332");
        String cancelTitle = AppManager.getConfigManager().getMessages(context, "157");

        // Fallback submit button colour, overridden by the `default_button_color` app property
        // when it is set.
        String defaultButtonColor = "#FAA532";
        if(!BaseMethods.isNullOrEmptyString(BaseMethods.getAppProperty("default_button_color"))){
            defaultButtonColor = BaseMethods.getAppProperty("default_button_color");
        }

        if (!BaseMethods.isNullOrEmptyString(getPositiveBtnMsgId())) {
            btnTitle = getPositiveBtnMsgId();
        }
        if (!BaseMethods.isNullOrEmptyString(getNegativeBtnMsgId())) {
            cancelTitle = getNegativeBtnMsgId();
        }

        // Title precedence: `getSelectorTitle()` first, then `labelMsg`, otherwise an empty title.
        String headerTitle = "";
        if (!BaseMethods.isNullOrEmptyString(getSelectorTitle())) {
            headerTitle = getSelectorTitle();
        }

        // Any failure loading the font is swallowed, and the builder receives a null typeface.
        try {
            font = BaseMethods.getTypeface(context, BaseMethods.getAppProperty("default_text_font"));
        } catch (Exception e2) {
        }

        if (BaseMethods.isNullOrEmptyString(headerTitle) && labelMsg != null) {
            headerTitle = labelMsg;
        }

        // `option1` indexes the adapter's array. The adapter is told first, then the listener
        // after the keyboard is hidden. The error is cleared and `selectedIndex` is stored last,
        // so the next picker opens on this row.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, 1,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int options3, View v) {
                        itemSelectorAdapter.onItemSelected(itemSelectorAdapter.getItemArray()[option1], option1);
                        if (onItemChangedListener != null) {
                            hideKeyBoard();
                            onItemChangedListener.onItemChanged(itemSelectorAdapter.getItemArray()[option1], option1);
                            setError(null);
                        }
                        setError(null);
                        selectedIndex = option1;
                    }
                }).setCancelable(true).setContentTextSize(20).setTypeface(font).setTitleColor(Color.parseColor("#000000"))
                .setTextColorCenter(Color.parseColor("#000000")).setTextColorOut(Color.parseColor("#A7A7A7"))
                .setDividerColor(Color.parseColor("#ED8E87")).setOutSideCancelable(false)

                .setTitleText(headerTitle)
                .setOnSelectedItemChangedListener(selectorOptionChangeListener).setCancelText(cancelTitle).setSubmitText(btnTitle).setLineSpacingMultiplier(2.0f)
                .setSelectOptions(selectedIndex);
        pvOptions = builder.build();


        // The wheel is given a list copied from the adapter's array, so later changes to that
        // array do not touch the open picker.
        if (itemSelectorAdapter.getItemArray() != null && itemSelectorAdapter.getItemArray().length > 0) {
            ArrayList<String> itemsList = new ArrayList<>(Arrays.asList(itemSelectorAdapter.getItemArray()));
            pvOptions.prepare();
            pvOptions.setSubmitButtonColor(context, defaultButtonColor);

            pvOptions.setPicker(itemsList);
            pvOptions.show();
        }

        // The wheel is made focusable so accessibility services can reach it.
        pvOptions.getWheelView().setFocusable(true);


        // Before each accessibility action, the wheel's description is set to the item at
        // `selectedIndex`. Because the scroll listener keeps that index current, screen readers
        // announce the row under the wheel.
        pvOptions.getWheelView().setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // announce the currently selected item
                host.setContentDescription(itemSelectorAdapter.getItemArray()[selectedIndex]);
                return super.performAccessibilityAction(host, action, args);
            }
        });


    }

    /**
     * Layout-inflated instances start in selector mode; `isEnable` already defaults to true.
     */
    public SimpleItemSelectorEditTextV3(Context context,
                                        AttributeSet attrs) {
        super(context, attrs);
        setNonEditableProperties();

    }

    /**
     * Called only when a picker row is confirmed, never when `setAdapter` applies a default.
     */
    public interface OnItemChangedListener {
        public void onItemChanged(String item, int position);
    }

}
