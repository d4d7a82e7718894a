/*
 * A numeric postal code input limited to 5 digits, or to exactly 4 when the view's tag equals one
 * of three listed values, compared ignoring case.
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

public class ZipcodeEditTextFiveDigits extends BaseEditText {

    public ZipcodeEditTextFiveDigits(Context context, AttributeSet attrs) {
        super(context, attrs);

        setInputType(InputType.TYPE_CLASS_NUMBER);
        setHint(R.string.hint_zipcode);
        setDegits(getResources().getString(R.string.digits_text_filter_digits_only));
    }

    @Override
    public int getMaxLength() {
        // Calls toString on the tag directly, so a tag must be set before this is used.
        if ("cps".equalsIgnoreCase(getTag().toString()) || "kiwi".equalsIgnoreCase(getTag().toString()) || "bendigo".equalsIgnoreCase(getTag().toString())) {
            return 4;
        }
        return 5;
    }

    @Override
    public BaseValidator getValidator() {
        // Both branches require a non-empty value. The listed tags need exactly 4 characters;
        // every other tag needs exactly 5, each case with its own error message.
        if ("cps".equalsIgnoreCase(getTag().toString()) || "kiwi".equalsIgnoreCase(getTag().toString()) || "bendigo".equalsIgnoreCase(getTag().toString())) {
            return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.error_empty_zip))
                    .add(new LengthValidator(R.string.error_invalid_zip_cps, new int[]{4, 4}));
        } else {
            return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.error_empty_zip))
                    .add(new LengthValidator(R.string.error_invalid_zip_5digits, new int[]{5, 5}));
        }
    }

}
