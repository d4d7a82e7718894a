/*
 * Defines a mobile phone field with a phone keypad restricted to digits. Its maximum length and
 * its validation bounds come from integer resources. Validation, under ALL_TRUE, combines a
 * non-empty check, a length within the min and max phone resources, and a phone format check.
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

/**
 * MobilePhoneEditText is a {@link BaseEditText} with
 * {@link EmptyValidator}, {@link LengthValidator} and {@link PhoneValidator}
 */
public class MobilePhoneEditText extends BaseEditText {
    public MobilePhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setInputType(InputType.TYPE_CLASS_PHONE);
        setDegits(getResources().getString(R.string.digits_text_filter_digits_only));

        setHintRes(R.string.hint_mobile_phone);
    }

    @Override
    public int getMaxLength() {
        // The input length cap uses mobile_phone_length, a resource separate from the
        // max_length_phone bound used in validation.
        return context.getResources().getInteger(R.integer.mobile_phone_length);
    }

    @Override
    public BaseValidator getValidator() {
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.empty_mobile_phone))
                .add(new LengthValidator(R.string.error_mobile_phone, getResources().getInteger(R.integer.min_length_phone), getResources().getInteger(R.integer.max_length_phone)))
                .add(new PhoneValidator(R.string.error_mobile_phone_validate));
    }

    @Override
    public String toString() {

        // Returns the field's text, or "" when there is no editable text, in place of the default
        // view description.
        if(getEditableText() == null)
            return "";
        return getEditableText().toString();
    }
}
