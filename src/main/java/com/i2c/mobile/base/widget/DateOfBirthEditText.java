/*
 * Date-of-birth field that accepts any date strictly before today and rejects today and later
 * dates.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;

import java.util.Calendar;

public class DateOfBirthEditText extends DatePickerEditText {

    public DateOfBirthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHint(R.string.hint_dob);
    }

    @Override
    protected boolean isValid(int year, int month, int day) {
        Calendar current = Calendar.getInstance();
        // Month is zero-based as in Calendar. In an earlier year every date passes; in the current
        // year, if today is day 10, day 9 of this month passes but day 10 fails.
        if ((year <= current.get(Calendar.YEAR)) &&
                ((month <= current.get(Calendar.MONTH)) || year != current.get(Calendar.YEAR)) &&
                ((day < current.get(Calendar.DAY_OF_MONTH)) || ((month < current.get(Calendar.MONTH)) || year < current.get(Calendar.YEAR))))
            return true;
        return false;
    }
}
