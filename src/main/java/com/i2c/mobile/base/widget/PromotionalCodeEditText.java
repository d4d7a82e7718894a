/*
 * Sets up a numeric promotional code field that must be non-empty and exactly 7 characters long,
 * matching its 7-character limit.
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

public class PromotionalCodeEditText extends BaseEditText {

    public PromotionalCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_address);
        // The phone input class brings up a numeric keypad, and the string resource passed to
        // setDegits sets which characters are accepted.
        setInputType(InputType.TYPE_CLASS_PHONE);
        setDegits(getContext().getString(R.string.numeric_text_filer));
        // This hint call comes after setHintRes, so it is the last hint set during construction.
        setHint(R.string.load_voucher_promotional_code_hint);
    }

    @Override
    public BaseValidator getValidator() {
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.load_voucher_promotional_code_empty))
                .add(new LengthValidator(R.string.load_voucher_promotional_error, 7, 7));

    }

    @Override
    public int getMaxLength() {
        return 7;
    }
}
