/*
 * Provides a date-entry field that accepts a picked date only when the number of whole years from
 * it to today fits optional minimum and maximum limits. It also renders the date for display and
 * for server parameters. isValid builds a Calendar from the picked year, month and day and
 * measures years with getDiffYear; a limit of zero or less turns that check off.
 * setDateText(String) parses incoming text with a pattern chosen by BaseMethods.getDateFormat,
 * then hands the result to setDateText(Calendar), which picks the display pattern. setFormat
 * replaces both the server and the display pattern, so it must run before the date is formatted.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerWithMinMaxDateEditTextV3 extends DatePickerEditTextV3 {

    public static String SERVER_DATE_PARAM_FORMAT = "MM/dd/yyyy";
    /**
     * These defaults apply only when the constructor gets a null context; otherwise string
     * resources replace them.
     */
    private String dateFormatServer = "MM/dd/yyyy";
    private String dateFormatWithoutDayServer = "MMyy";
    private String userSelectedFormat = "";
    private String dateFormatDayDisplay = "MMMM dd, yyyy";
    private String dateFormatWithoutDayDisplay = "MMMM,yyyy";

    public DatePickerWithMinMaxDateEditTextV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(context!=null) {
            dateFormatServer = context.getString(R.string.server_date_format);
            dateFormatWithoutDayServer = context.getString(R.string.server_date_format_without_day);
            dateFormatDayDisplay = context.getString(R.string.app_date_format);
            dateFormatWithoutDayDisplay = context.getString(R.string.app_date_format_without_day);
        }
    }

    public int getAgeMaxLimit() {
        return ageMaxLimit;
    }

    public int getAgeMinLimit() {
        return ageMinLimit;
    }

    /**
     * Counts whole years from first to today. For example, a date in June 24 calendar years back,
     * checked in March, gives 24 minus 1, which is 23.
     */
    protected int getDiffYear(Calendar first) {
        Calendar last = Calendar.getInstance();
        int diff = last.get(Calendar.YEAR) - first.get(Calendar.YEAR);
        // one year less while this year's anniversary of the date is still ahead
        if (last.get(Calendar.MONTH) < first.get(Calendar.MONTH) ||
                (last.get(Calendar.MONTH) == first.get(Calendar.MONTH) && last.get(Calendar.DATE) < first.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    @Override
    public String getServerParamDate() {
        // When the day field is hidden, the month-year pattern is used. Locale.US keeps digits and
        // month names the same on every device, and the method returns null while nothing is
        // selected.
        String formatter = hideDayField() ? dateFormatWithoutDayServer : dateFormatServer;
        if (getSelectedCalendarInstance() != null) {
            return new SimpleDateFormat(formatter, Locale.US).format(getSelectedCalendarInstance().getTime());
        }
        return null;
    }

    @Override
    public BaseValidator getValidator() {
        // Only emptiness is checked here, because the age limits are enforced in isValid when a
        // date is picked.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.data_picker_default_error_message));
    }

    @Override
    protected boolean isValid(int year, int month, int day) {
        Calendar first = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        // The month goes straight into Calendar.set, so it is zero-based. With a minimum of 18 and
        // a date whose 18th anniversary is tomorrow, getDiffYear gives 17 and the date is
        // rejected.
        if (ageMinLimit > 0) {
            first.set(year, month, day);
            if (getDiffYear(first) < ageMinLimit) {
                return false;
            }
        }

        // The maximum is inclusive: a difference equal to ageMaxLimit still passes.
        if (ageMaxLimit > 0) {
            last.set(year, month, day);
            if (getDiffYear(last) > ageMaxLimit) {
                return false;
            }
        }

        return true;
    }

    public void setAgeMaxLimit(int ageMaxLimit) {
        this.ageMaxLimit = ageMaxLimit;
    }

    public void setAgeMinLimit(int ageMinLimit) {
        this.ageMinLimit = ageMinLimit;
    }

    /**
     * Formats calendar date with the display format
     */
    @Override
    protected void setDateText(Calendar calendar) {
        // The patterns are tried in order: month-year when the day is hidden, then the pattern
        // from setFormat, then the default display pattern. No locale is given, so the device
        // default names the months.
        String usedFormat = hideDayField() ? dateFormatWithoutDayDisplay : (BaseMethods.isNullOrEmptyString(userSelectedFormat) ? dateFormatDayDisplay : userSelectedFormat);
        this.setText(new SimpleDateFormat(usedFormat).format(calendar.getTime()));
    }

    public void setFormat(String format) {
        // Null or empty input is ignored, and the previous server and display patterns are kept.
        if (!BaseMethods.isNullOrEmptyString(format)) {
            this.dateFormatServer = format;
            userSelectedFormat = format;
        }
    }

    public void setDateText(String text) {

        // Null or empty text clears the field.
        if (BaseMethods.isNullOrEmptyString(text))
            setText("");

        Calendar mDateSelected = Calendar.getInstance();
        Date mDate = null;

        if (text != null) {

            String format = BaseMethods.getDateFormat(text);
            // When no pattern matches the text, the method returns and leaves the current text
            // unchanged.
            if (format == null)
                return;
            DateFormat formatter = new SimpleDateFormat(format);

            try {
                mDate = formatter.parse(text);
            } catch (ParseException e) {
                e.getMessage();
                // Unparseable text clears the field instead of keeping a stale date.
                setText("");
                return;
            }


            if (mDate != null)
                mDateSelected.setTime(mDate);
            // Reformats through the display pattern, so the field shows the display format
            // whatever format the input used.
            setDateText(mDateSelected);
        } else
            setText("");
    }

}
