/*
 * Defines a ten-digit entry field with a phone keypad, digits only, a single line and a max length
 * of 10. Its validation, under ALL_TRUE, combines a non-empty check with a length check whose
 * lower and upper bounds are both 10.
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

/**
 * MTCNEditText is a {@link BaseEditText} which must hold exactly 10 digits
 */
public class MTCNEditText extends BaseEditText {

    public MTCNEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        setDegits(getContext().getString(R.string.digits_text_filter_digits_only));
        setHint(R.string.car_mtcn_hint);
        setLines(1);
    }

    @Override
    public BaseValidator getValidator() {
        // A new validator chain is built on each call. Empty input and wrong length report
        // different messages.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.Car_mtcn_empty))
                .add(new LengthValidator(R.string.Car_mtcn_error, 10, 10));
    }

    @Override
    public int getMaxLength() {
        return 10;
    }
}
