/*
 * Home phone number field limited to digits, with no hyphens inserted and a length cap taken from
 * resources. Its validator passes only when all three checks pass: a value is present, its length
 * lies within the configured minimum and maximum, and the phone format check succeeds.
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
import com.i2c.mobile.base.validation.PhoneValidator;

public class HomePhoneEditText extends BaseEditText {

    public HomePhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        setMaxHyphen(0);
        setDegits(getResources().getString(R.string.digits_text_filter_digits_only));

        setHintRes(R.string.hint_home_phone);
    }

    @Override
    public int getMaxLength() {
        return context.getResources().getInteger(R.integer.home_phone_length);
    }

    @Override
    public BaseValidator getValidator() {
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(
                R.string.empty_home_phone)).add(new LengthValidator(
                R.string.error_home_phone, getResources().getInteger(
                R.integer.min_length_phone), getResources()
                .getInteger(R.integer.max_length_phone)))
                .add(new PhoneValidator(R.string.error_home_phone));
    }

    /**
     * Strips any hyphens so callers get the bare digits.
     */
    @Override
    public String toString() {
        if(getEditableText() == null)
            return "";
        return getEditableText().toString().replace("-","");
    }

}
