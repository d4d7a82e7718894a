/*
 * Date-of-birth field with an inherited ageLimit: isValid rejects a date less than ageLimit years
 * ago. getValidator requires the field to be non-empty and a valid date, with the error text
 * naming ageLimit.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.DateValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

import java.util.Calendar;

public class DateOfBirthWithAgeLimitEditText extends DatePickerEditText {

    public DateOfBirthWithAgeLimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHint(R.string.hint_dob);
    }

    @Override
    protected boolean isValid(int year, int month, int day) {
        Calendar current = Calendar.getInstance();
        Calendar getDate = Calendar.getInstance();
        // Without clear(), the hour, minute and second are set to zero here and the millisecond on
        // the next line, so the comparison is against midnight.
        getDate.set(year + ageLimit, month, day, 0, 0, 0);
        getDate.set(Calendar.MILLISECOND, 0);
        if (getDate.compareTo(current) == 1)
            return false;
        else
            return true;
    }

    @Override
    public BaseValidator getValidator() {
        // ALL_TRUE means both checks must pass. The limit message is formatted when the validator
        // is built, so a later setAgeLimit needs a new validator to show the new number.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.hint_dob))
                .add(new DateValidator(getResources().getString(R.string.error_dob_limit, ageLimit)));

    }

    public int getAgeLimit() {
        return ageLimit;
    }

    public void setAgeLimit(int limitage) {
        this.ageLimit = limitage;
    }
}
