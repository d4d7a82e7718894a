/*
 * Expiry-date picker that shows the chosen month as MM/yy, sends it to the server as MMyy, and
 * rejects months before the current one. It sets the inherited isExpiryPicker flag in its
 * constructor and hides the day field.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Custom EditText for displaying the Expiry Date in MM/yy format.
 */

public class CardExpiryDateEditTextV3 extends DatePickerEditTextV3 {
    public static final String EXPIRATION_DATE_FORMAT = "MMyy";
    private String EXPIRATION_DATE_FORMAT_DISPLAY = "MM/yy";

    public CardExpiryDateEditTextV3(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Set after the superclass constructor so the inherited flag is in place once construction
        // returns.
        isExpiryPicker = true;
    }

    @Override
    public String getServerParamDate() {
        // No selection yields null; otherwise two-digit month then two-digit year, formatted with
        // US digits.
        if (getSelectedCalendarInstance() != null) {
            SimpleDateFormat format = new SimpleDateFormat(EXPIRATION_DATE_FORMAT, Locale.US);
            return format.format(getSelectedCalendarInstance().getTime());
        }
        return null;
    }

    @Override
    protected boolean isValid(int year, int month, int day) {
        // Compares against Calendar.MONTH, which is zero-based, e.g. if the current month index is
        // 2, month 1 of this year fails, month 2 passes, and any month of a later year passes;
        // earlier years always fail.
        Calendar calender = Calendar.getInstance();

        if (year >= calender.get(Calendar.YEAR)) {
            if (month >= calender.get(Calendar.MONTH) || year != calender.get(Calendar.YEAR)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void setDateText(Calendar cal) {
        // Formats with the device's default locale, giving two-digit month and year separated by a
        // slash.
        SimpleDateFormat format = new SimpleDateFormat(EXPIRATION_DATE_FORMAT_DISPLAY);
        setText(format.format(cal.getTime()));
    }

    @Override
    protected boolean hideDayField() {
        return true;
    }
}
