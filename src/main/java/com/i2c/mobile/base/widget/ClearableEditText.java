package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;

/**
 * This class is a custom edit text with the ability of clearing the typed
 * text.
 * <p>
 * The clear button is a 'small x' icon at the right side of the edit text
 * and appears whenever the edit text is focused and not empty.
 * <p>
 * Notice:
 * It is important to create a listener with your implementation logic for any
 * 'after clear actions' and set this listener to this edit text.
 */
public class ClearableEditText extends BaseEditText implements
        View.OnTouchListener, View.OnFocusChangeListener, TextWatcherAdapter.TextWatcherListener {

    /**
     * The Interface which used for notifying receiver when clear action is
     * invoked .
     */
    public interface Listener {
        /**
         * Did clear text.
         */
        void didClearText();
    }

    /**
     * It's the 'Small X' icon which appears at the end of the text box for
     * input.
     */
    private Drawable clearIconDrawable;
    /**
     * Used for notifying listener when clear icon clicked.
     */
    private Listener listener;
    /**
     * Used for delegating focus change events if it's getting modified .
     */
    private OnFocusChangeListener externalFocusListener;
    /**
     * Used for delegating touch events that do not hit the clear icon.
     */
    private OnTouchListener externalTouchListener;

    /**
     * Instantiates a new clearable edit text.
     *
     * @param context the context for this edit text
     */
    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new clearable edit text.
     *
     * @param context the context for this edit text
     * @param attrs   the attributes of the XML tag that constructed this edit
     *                text
     */
    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

/**
 * This method intended to initialize whatever variables or configurations
 * needed.
 */
private void init() {
    // Index 2 is the end (right) drawable. An icon given there in XML is reused as the clear icon.
    clearIconDrawable = getCompoundDrawables()[2];
    if (clearIconDrawable == null) {
        clearIconDrawable = getResources().getDrawable(
                android.R.drawable.presence_offline);
    }
    // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant, draws
    // with the drawable's own bounds.
    clearIconDrawable.setBounds(0, 0, clearIconDrawable.getIntrinsicWidth(),
            clearIconDrawable.getIntrinsicHeight());
    setClearIconVisible(false);
    // super is called because this class's overrides only store external listeners. This instance
    // stays registered and forwards to them.
    super.setOnTouchListener(this);
    super.setOnFocusChangeListener(this);
    addTextChangedListener(new TextWatcherAdapter(this, this));
}

    /**
     * Sets the listener for this edit text which will receive user clear
     * action.
     *
     * @param listener the new listener
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onTextChanged(EditText editText, String currentText) {
        // The icon changes only while focused, so text set while unfocused does not show it.
        if (!isFocused())
            return;
        setClearIconVisible(!BaseMethods.isNullOrEmptyString(currentText));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(!BaseMethods.isNullOrEmptyString(getText().toString()));
        } else {
            setClearIconVisible(false);
        }
        if (externalFocusListener != null) {
            externalFocusListener.onFocusChange(view, hasFocus);
        }
    }

    /**
     * Removes and add back clear icon to compound drawable.
     *
     * @param visible the visible
     */
    @Override
    protected void setClearIconVisible(boolean visible) {
        Drawable x = visible ? clearIconDrawable : null;
        // Only the end slot changes. The start, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Stores the listener instead of replacing this class's own one. onTouch forwards to it
        // for touches outside the icon.
        externalTouchListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        externalFocusListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The icon area counts only while the icon is shown.
        if (getCompoundDrawables()[2] != null) {

            // The hit strip is the icon's width plus right padding. For example, width 300,
            // padding 10 and icon 24 give a hit for x > 266.
            boolean tappedX = event.getX() > (getWidth() - getPaddingRight() - clearIconDrawable
                    .getIntrinsicWidth());

            if (tappedX) {
                // Text clears only on ACTION_UP. Every event in the strip is still consumed, so
                // none reach the external listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    setError(null);

                    if (listener != null) {
                        listener.didClearText();
                    }
                }

                return true;
            }
        }

        if (externalTouchListener != null) {
            return externalTouchListener.onTouch(view, event);
        } else {

            return false;
        }
    }

    @Override
    public BaseValidator getValidator() {

        return null;
    }
}
