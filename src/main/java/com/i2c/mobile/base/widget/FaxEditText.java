/*
 * Fax number field with a phone keypad, characters limited to the digits filter string, a
 * 10-character cap and an error when left empty.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class FaxEditText extends BaseEditText {

    public FaxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setHint(R.string.hint_fax);
        this.setInputType(InputType.TYPE_CLASS_PHONE);
        setDegits(getResources().getString(R.string.digits_text_filter));
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_fax);
    }

    @Override
    public int getMaxLength() {
        return 10;
    }
}
