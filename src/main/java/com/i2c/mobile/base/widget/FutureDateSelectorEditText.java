/*
 * Date field whose picker accepts only dates up to and including today, and shows its own error
 * message otherwise.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;

import java.util.Calendar;

public class FutureDateSelectorEditText extends DatePickerEditText {


    public FutureDateSelectorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getErrorMessage() {
        return R.string.data_picker_future_error_message;
    }

    @Override
    protected boolean isValid(int year, int monthOfYear, int dayOfMonth) {
        // Compares year first, then month, then day. Calendar months are zero-based, so
        // monthOfYear must be zero-based too. For example, with today as 10 March, 10 March passes
        // but 11 March fails.
        Calendar current = Calendar.getInstance();
        /*
         * The selected date is valid only when it is not after today.
         */


        return (year < current.get(Calendar.YEAR)
                || (monthOfYear < current.get(Calendar.MONTH) && year == current
                .get(Calendar.YEAR))
                || (dayOfMonth <= current.get(Calendar.DAY_OF_MONTH)
                && (monthOfYear == current.get(Calendar.MONTH)
                && year == current.get(Calendar.YEAR))));

    }

}
