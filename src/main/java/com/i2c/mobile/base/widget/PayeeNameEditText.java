/*
 * Text field for a payee's name, shown with a name hint and person-name text input, capped at 45
 * characters and valid whenever it is not empty.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class PayeeNameEditText extends BaseEditText {

    public PayeeNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_payeeName);
        setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public BaseValidator getValidator() {
        // Only emptiness is checked, so any characters are accepted.
        return new EmptyValidator(R.string.error_empty_payeeName);
    }

    @Override
    public int getMaxLength() {
        return 45;
    }
}
