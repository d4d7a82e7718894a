/*
 * Field for a voucher number. It shows a phone keypad, keeps only the characters of a numeric
 * filter, and caps input at 18 characters. Validation requires a non-empty value of 14 to 18
 * characters.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class VoucherEditText extends BaseEditText {
    public VoucherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_address);
        // The phone keypad can produce symbols, so the numeric filter on the next line restricts
        // what is accepted.
        setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        setDegits(getContext().getString(R.string.numeric_text_filer));
        setHint(R.string.load_voucher_number_hint);
    }

    @Override
    public BaseValidator getValidator() {
        // Both validators must pass; the upper bound of 18 equals getMaxLength, so only inputs
        // shorter than 14 fail on length.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.load_voucher_number_empty))
                .add(new LengthValidator(R.string.load_voucher_number_error, 14, 18));
    }

    @Override
    public int getMaxLength() {
        return 18;
    }

}
