/*
 * Shows a month picker (1 to 12) and a year picker in an AlertDialog and returns the chosen year
 * and zero-based month to the listener on OK. The constructor converts the zero-based month for
 * display, and onClick converts it back. Cancel reports nothing.
 */
package com.i2c.mobile.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Asks for a month and a year (a card expiry date); day is not asked.
 */
public class ExpiryDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {

        /**
         * The month is zero-based, as in Calendar.
         */
        void onDateSet(int year, int month);
    }

    /**
     * How far past the current year the year picker reaches.
     */
    private static final int YEARS_AHEAD = 20;

    private final OnDateSetListener listener;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    /**
     * @param month zero-based, as in Calendar
     */
    public ExpiryDatePickerDialog(Context context, OnDateSetListener listener, int year, int month) {
        super(context);
        this.listener = listener;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The picker shows 1 to 12, so a zero-based month 0 appears as 1.
        monthPicker.setValue(month + 1);

        yearPicker = new NumberPicker(context);
        // The range always includes both the given year and the current year; for example, a year
        // two before the current one becomes the minimum, and the maximum is the current year plus
        // 20 unless the given year is later.
        yearPicker.setMinValue(Math.min(year, currentYear));
        yearPicker.setMaxValue(Math.max(year, currentYear + YEARS_AHEAD));
        yearPicker.setValue(year);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        setView(layout);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            // Clearing focus commits any value still being typed into a picker before getValue
            // reads it.
            monthPicker.clearFocus();
            yearPicker.clearFocus();
            // Converts the picker's 1 to 12 back to the zero-based month the caller passed in.
            listener.onDateSet(yearPicker.getValue(), monthPicker.getValue() - 1);
        }
    }
}
