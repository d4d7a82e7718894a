/*
 * An input field that stores a maximum length and enforces it with an Android length filter added
 * through the base class.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

public class InputFields extends BaseWidget {

    public InputFields(Context context) {
        super(context);
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        this.addInputFilter(new InputFilter.LengthFilter(this.maxLength));
    }

    public InputFields(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is not passed on; this calls the two-argument base constructor.
     */
    public InputFields(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
