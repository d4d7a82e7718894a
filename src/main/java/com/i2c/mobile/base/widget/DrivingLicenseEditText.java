/*
 * Provides a single-line driving licence field with a phone keypad, characters limited to a digits
 * filter, and a length cap of 21. Validation only rejects empty input, and the mismatch message
 * changes with the view's tag.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class DrivingLicenseEditText extends BaseConformationEditText {


    public DrivingLicenseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
            setInputType(InputType.TYPE_CLASS_PHONE);
            setDegits(getContext().getString(R.string.digits_text_filter_digits_only));
            setHint(R.string.car_drivers_licence_hint);
            setLines(1);
    }


    @Override
    protected int getMisMatchError() {
        // A tag of "nec", in any letter case, switches the message to the passport mismatch text.
        // A null tag is checked first, so it falls back to the licence message.
        if (getTag() != null
                && "nec".equalsIgnoreCase(getTag().toString())) {
             return R.string.passport_mismatch;
        } else {
            return R.string.Car_dl_mismatch_error;
        }
    }

    @Override
    public BaseValidator getValidator() {
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.Car_dl_empty));
    }

    @Override
    public int getMaxLength() {
        return 21;
    }
}
