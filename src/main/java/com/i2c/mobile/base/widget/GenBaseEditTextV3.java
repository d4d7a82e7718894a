/*
 * Multi-line text field built on InputFields that only requires a non-empty value and takes a
 * maximum length at runtime.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class GenBaseEditTextV3 extends InputFields {

    public GenBaseEditTextV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getMaxLength() {
        return this.maxLength;
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_field);
    }

    @Override
    public boolean isMultiLine() {
        return true;
    }

    @Override
    public void setMaxLength(int maxLength) {
        // Keeps the limit for getMaxLength and also enforces it on input by adding a length
        // filter.
        this.maxLength = maxLength;
        addInputFilter(new InputFilter.LengthFilter(this.maxLength));
    }

    /**
     * Returns the entered text, removing hyphens only when hyphens are allowed, so 12-34 becomes
     * 1234. A missing editable yields an empty string.
     */
    @Override
    public String toString() {
        if(getEditableText() == null)
            return "";
        if (isHyphensAllowed())
            return getEditableText().toString().replace("-", "");
        else
            return getEditableText().toString();
    }
}
