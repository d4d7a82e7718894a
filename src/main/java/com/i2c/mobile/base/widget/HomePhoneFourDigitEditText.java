/*
 * Numeric field for the last four digits of a home phone number.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.LengthValidator;

public class HomePhoneFourDigitEditText extends BaseEditText {

    public HomePhoneFourDigitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setDegits(getResources().getString(R.string.digits_text_filter));

        setHint(R.string.hint_home_phone_last4);
    }

    @Override
    public BaseValidator getValidator() {
        // Minimum and maximum are both 4, so only exactly four characters pass, matching the input
        // cap below.
        return new LengthValidator(R.string.error_empty_home_phone_last4, 4, 4);
    }

    @Override
    public int getMaxLength() {
        return 4;
    }

}
