/*
 * Date field that accepts only dates strictly after today and reports the future-date error string
 * otherwise. The constructor makes it focusable.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;

import java.util.Calendar;

public class TransactionEditText extends DatePickerEditText {

    public TransactionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    @Override
    protected int getErrorMessage() {
        return R.string.data_picker_future_error_message;
    }


    // Only dates after today are valid
    @Override
    protected boolean isValid(int year, int month, int day) {
        // The month is compared with Calendar.MONTH, which is zero-based, so callers must pass
        // January as 0. Today's own date returns false, tomorrow returns true, and any later year
        // returns true whatever the month and day.
        final Calendar calender = Calendar.getInstance();
        if (year < calender.get(Calendar.YEAR))
            return false;
        else if (year == calender.get(Calendar.YEAR))
            if (month < calender.get(Calendar.MONTH))
                return false;
            else if (month == calender.get(Calendar.MONTH) && day <= calender.get(Calendar.DATE))
                return false;

        return true;
    }
}
