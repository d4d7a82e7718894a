/*
 * Date-of-birth field that accepts a date only if adding 18 years gives midnight of a day no later
 * than now.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

public class DateOfBirthEighteenYearsEditTextV3 extends DatePickerEditTextV3 {

    public DateOfBirthEighteenYearsEditTextV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isValid(int year, int month, int day) {
        Calendar current = Calendar.getInstance();
        Calendar getDate = Calendar.getInstance();
        // Zeroing all fields first keeps leftover time-of-day values out of the comparison.
        getDate.clear();
        getDate.set(year + 18, month, day);
        if (getDate.compareTo(current) == 1)
            return false;
        else
            return true;
    }
}
