/*
 * Month-and-year picker for a card expiry: the display text uses a pattern read from string
 * resources, while the value sent to the server is always four digits, the zero-padded month
 * followed by the last two digits of the year. The day field is hidden and every chosen date is
 * accepted.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Custom EditText for picking a card expiry date (month and year only).
 */

public class CardExpiryDateEditText extends ExpiryDatePicker {

    private String EXPIRATION_DATE_FORMAT_DISPLAY = "MMMM,yyyy";
    public static final String EXPIRATION_DATE_FORMAT = "MMyy";

    public CardExpiryDateEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_expiry);
        setHint(R.string.hint_expiry);
        // The resource pattern replaces the built-in default, so the field label shown depends on
        // the app's resources.
        EXPIRATION_DATE_FORMAT_DISPLAY = context.getString(R.string.expiry_date_format_display);
    }

    @Override
    public String getServerParamDate() {
        if (getSelectedCalendarInstance() != null) {
            // Locale.US keeps the digits ASCII whatever the device locale; no selection yields
            // null.
            SimpleDateFormat format = new SimpleDateFormat(EXPIRATION_DATE_FORMAT, Locale.US);
            return format.format(getSelectedCalendarInstance().getTime());
        }
        return null;
    }

    @Override
    protected boolean isValid(int year, int month, int day) {
        // Any year and month pass, including past ones.
        return true;
    }

    @Override
    protected void setDateText(Calendar cal) {
        {
            // Without a locale argument this uses the device's default locale, so month names
            // follow the device language.
            SimpleDateFormat format = new SimpleDateFormat(EXPIRATION_DATE_FORMAT_DISPLAY);
            setText(format.format(cal.getTime()));
        }

    }

    @Override
    protected boolean hideDayField() {
        return true;
    }
}
