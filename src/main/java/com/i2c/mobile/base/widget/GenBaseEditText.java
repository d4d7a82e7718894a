/*
 * General multi-line text field that only requires a non-empty value, and whose maximum length can
 * be set at runtime.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class GenBaseEditText extends BaseEditText {

    public GenBaseEditText(Context context, AttributeSet attrs) {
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

    /**
     * Stores the limit for getMaxLength and also enforces it on typed input through a length
     * filter.
     */
    @Override
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        addInputFilter(new InputFilter.LengthFilter(this.maxLength));
    }

    /**
     * Reports the entered text, dropping every hyphen when hyphens are allowed, so 12-34 becomes
     * 1234. A missing editable gives an empty string.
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
