/*
 * Date-of-birth field that accepts a date only when it lies at least ageLimit years in the past.
 * ageLimit is inherited; maxagelimit is only stored and returned.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;

import java.util.Calendar;

public class DateOfBirthEighteenYearsEditText extends DatePickerEditText {

    protected int maxagelimit;

    public DateOfBirthEighteenYearsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHint(R.string.hint_dob);
    }

    @Override
    protected boolean isValid(int year, int month, int day) {
        Calendar current = Calendar.getInstance();
        Calendar getDate = Calendar.getInstance();
        // Clearing zeroes the time fields, so the date is midnight. Someone who turns ageLimit
        // years old today gives a midnight at or before now, and passes.
        getDate.clear();
        getDate.set(year + ageLimit, month, day);
        // compareTo returns 1 only when the shifted date is still after now.
        if (getDate.compareTo(current) == 1)
            return false;
        else
            return true;
    }

    public int getAgeLimit() {
        return ageLimit;
    }

    public void setAgeLimit(int limitage) {
        this.ageLimit = limitage;
    }

    public int getMaxagelimit() {
        return maxagelimit;
    }

    public void setMaxagelimit(int maxagelimit) {
        this.maxagelimit = maxagelimit;
    }

}
