/*
 * A phone input for a work number that reuses the home phone field, replacing its hint, its
 * maximum-length resource and its validation chain.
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

public class WorkPhoneEditText extends HomePhoneEditText {

    public WorkPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setInputType(InputType.TYPE_CLASS_PHONE);
        setDegits(getResources().getString(R.string.digits_text_filter_digits_only));
        setHint(R.string.hint_work_phone);
    }

    @Override
    public int getMaxLength() {
        return context.getResources().getInteger(R.integer.work_phone_length);
    }

    @Override
    public BaseValidator getValidator() {
        // Under ALL_TRUE every check must pass: the field must not be empty, the value must
        // satisfy PhoneValidator, and its length must meet LengthValidator bounds of 10 and 15.
        // Both format and length failures use the same work-phone error message.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(
                R.string.empty_work_phone)).add(new PhoneValidator(R.string.error_work_phone)).add(
                new LengthValidator(R.string.error_work_phone, 10, 15));
    }
}
