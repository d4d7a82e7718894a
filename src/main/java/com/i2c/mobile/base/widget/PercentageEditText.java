/*
 * Numeric text field for a percentage, limited to 3 characters through a digits filter and valid
 * only for whole numbers from 1 to 100.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;

public class PercentageEditText extends BaseEditText {

    public PercentageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHint(R.string.hint_percentage);
        // The phone input type brings up a numeric keypad, while the digits filter from resources
        // decides which characters can actually be typed.
        setInputType(InputType.TYPE_CLASS_PHONE);
        setDegits(getResources().getString(R.string.digits_text_filter));
    }

    @Override
    public BaseValidator getValidator() {
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new LengthValidator(R.string.error_percentage, 0, 100))
                .add(new EmptyValidator(R.string.error_percentage))
                .add(new RegexValidator(R.string.msg_invalid_percentage, "^0*(?:[1-9][0-9]?|100)$"));
    }

    @Override
    public int getMaxLength() {
        return 3;
    }
}
