/*
 * Builds the same runtime-capped, single-line, non-empty-checked field on InputFields, with
 * validation popups switched off. toString returns the editable text, without hyphens when the
 * base class allows hyphens. The isOtherField flag is only stored and returned.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class SelectorBaseEditTextV3 extends InputFields {
    /**
     * Set and read by callers only; no logic here depends on it.
     */
    private boolean isOtherField;

    public SelectorBaseEditTextV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public boolean validateWithPopUp() {
        // Returning false turns off popup-style error display for this field.
        return false;
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_field);
    }

    public boolean isOtherField() {
        return isOtherField;
    }

    @Override
    public void setMaxLength(int maxLength) {
        // Keeps the cap for getMaxLength and also enforces it on input through a LengthFilter.
        this.maxLength = maxLength;
        addInputFilter(new InputFilter.LengthFilter(this.maxLength));
    }

    public void setOtherField(boolean isOtherField) {
        this.isOtherField = isOtherField;
    }


    @Override
    public String toString() {
        // A null editable gives an empty string.
        if (getEditableText() == null) {
            return "";
        } else if (isHyphensAllowed()) {
            // For example, "555-12" is returned as "55512" when hyphens are allowed.
            return getEditableText().toString().replace("-", "");
        } else {
            return getEditableText().toString();
        }
    }

    @Override
    public boolean isMultiLine() {
        // Always reports multi-line to callers that ask, even though the constructor sets
        // single-line.
        return true;
    }
}
