/*
 * Date picker field that accepts only the current day or a later one, compared against the
 * device's current date.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;

import java.util.Calendar;

public class PaymentDateEditText extends DatePickerEditText
{
    public PaymentDateEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getErrorMessage()
    {
        return R.string.data_picker_default_error_message;
    }

    @Override
    protected boolean isValid(int year, int month, int dayOfMonth)
    {
        Calendar calendar = Calendar.getInstance();

        // Valid when the year is later, or the year matches and the month is later, or both match
        // and the day is today or later; the same year and month with an earlier day fails. month
        // is compared directly with Calendar.MONTH, which counts January as 0.
        return year >= calendar.get(Calendar.YEAR)
                && (month >= calendar.get(Calendar.MONTH)
                    || year != calendar.get(Calendar.YEAR))
                && (dayOfMonth >= calendar.get(Calendar.DAY_OF_MONTH)
                    || month != calendar.get(Calendar.MONTH)
                    || year != calendar.get(Calendar.YEAR));
    }
}
