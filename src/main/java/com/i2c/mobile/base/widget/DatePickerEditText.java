/*
 * A date field that takes no typed input: touching or focusing it opens a DatePickerDialog, and
 * the chosen date is kept in a Calendar and shown as text in the date_format string resource's
 * pattern. That Calendar is the shared state. The dialog listener, the setDate overloads and the
 * setters write it, pickDate reads it as the dialog's starting date, and getServerParamDate and
 * toString turn it into MM/dd/yyyy. Which subclass an instance is decides the picker bounds, the
 * starting date, the error text and the validator hint. Static helpers parse and reformat date
 * strings using format string resources.
 */
package com.i2c.mobile.base.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.DateValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerEditText extends BaseEditText {

    /**
     * Null until a date is picked, set or parsed from the text. setDateText stores the caller's
     * Calendar object itself, so a later pick changes that object in place.
     */
    private Calendar selectedCalendarInstance;

    /**
     * Only decides whether touch and focus open the dialog. The view's own enabled state is not
     * touched.
     */
    private boolean isEnable = true;

    /**
     * Years subtracted from today. It gives the starting date for DateOfBirthWithAgeLimitEditText,
     * the latest date for DateOfBirthEighteenYearsEditText, and the number shown in the
     * error_dob_limit message.
     */
    public int ageLimit = 18;

    protected boolean hideDayField = false;

    /**
     * For DatePickerWithMinMaxDateEditText, today minus this many years is the earliest date the
     * picker allows. Zero or less, including the default -1, sets no minimum.
     */
    protected int ageMaxLimit = -1;

    /**
     * Today minus this many years is the latest date allowed. For example, 18 limits choices to
     * dates at least 18 years back, and a value of zero or less sets no maximum.
     */
    protected int ageMinLimit = -1;

    private Context ctx;


    /**
     * Input type TYPE_NULL and a hidden cursor keep the field from being edited by keyboard. The
     * right padding loses the same 5 pixels that the icon gains as drawable padding.
     */
    public DatePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        setClearable(false);
        setCalenderIcon();

        setHintRes(R.string.paybill_mkpayment_date_hint);
        setCursorVisible(false);
        setFocusable(true);
        setCompoundDrawablePadding(5);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() - 5, getPaddingBottom());
        setInputType(InputType.TYPE_NULL);
    }

    /**
     * Depth-first search in child order, so a DatePicker nested in an earlier child is found
     * before a later sibling. Returns null for a null group or when there is no match.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * Parses the app-format string, with or without the day, then writes it in the matching server
     * format. Empty or null input gives null, while an empty format resource or a failed parse
     * gives "".
     */
    public static String geServerParamDate(Context context, String date, boolean withoutDay) {

        if (!BaseMethods.isNullOrEmptyString(date)) {
            String format = "";
            if (!withoutDay) {
                format = context.getString(R.string.server_date_format);
            } else {
                format = context.getString(R.string.server_date_format_without_day);
            }
            if (BaseMethods.isNullOrEmptyString(format)) {
                return "";
            }
            Calendar calendar = getCalanderInstanceApp(context, date, withoutDay);
            if (calendar == null) {
                return "";
            }
            // Without a locale argument, month and day names follow the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(calendar.getTime());
        }
        return null;
    }

    /**
     * Parses with the pattern BaseMethods.getDateFormat picks for the string and writes it with
     * the one getAppDateFormat picks. Null input gives null, while an empty format or a failed
     * parse gives "".
     */
    public static String getAppParamDate(Context context, String date) {
        if (!BaseMethods.isNullOrEmptyString(date)) {
            String format = BaseMethods.getAppDateFormat(context, date);
            if (BaseMethods.isNullOrEmptyString(format)) {
                return "";
            }
            Calendar calendar = getCalanderInstance(date);
            if (calendar == null) {
                return "";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(calendar.getTime());
        }
        return null;
    }

    /**
     * The parse pattern is chosen from the string itself. Null comes back for empty input, an
     * empty pattern or a ParseException. SimpleDateFormat is lenient by default, so out-of-range
     * fields roll over instead of failing.
     */
    public static Calendar getCalanderInstance(String date) {
        if (!BaseMethods.isNullOrEmptyString(date)) {
            String format = BaseMethods.getDateFormat(date);
            if (BaseMethods.isNullOrEmptyString(format)) {
                return null;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            Date sDate = null;
            try {
                sDate = sdf.parse(date);
            } catch (ParseException e) {
                e.getMessage();
                return null;
            }
            if (sDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(sDate);
                return cal;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Same as getCalanderInstance, but the pattern is the app_date_format resource or its no-day
     * variant. The returned Calendar holds only what the parse produced, because setTime replaces
     * the current time.
     */
    public static Calendar getCalanderInstanceApp(Context context, String date, boolean withoutDay) {
        String format = "";
        if (!BaseMethods.isNullOrEmptyString(date)) {

            if (!withoutDay) {
                format = context.getString(R.string.app_date_format);
            } else {
                format = context.getString(R.string.app_date_format_without_day);
            }
            if (BaseMethods.isNullOrEmptyString(format)) {
                return null;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            Date sDate = null;
            try {
                sDate = sdf.parse(date);
            } catch (ParseException e) {
                e.getMessage();
                return null;
            }
            if (sDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(sDate);
                return cal;
            } else {
                return null;
            }
        }
        return null;
    }


    /*
    * Set Calender icon as a compound drawable
    * */
    private void setCalenderIcon() {


        // Tablets get the calendar icon in the left slot and phones in the right. It is re-applied
        // after every pick and every error reset.
        if (BaseMethods.isTablet(getContext())) {
            this.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.calander),
                    null, null,
                    null);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.calander),
                    null);
        }

        setCompoundDrawablePadding(5);
    }

    /**
     * The date listener.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        // The DatePicker month is zero-based, like Calendar.MONTH, so it is stored without
        // adjustment. The min/max subclass skips isValid, since its bounds are set on the picker
        // itself. A rejected date leaves the stored Calendar and the text unchanged.
        @Override
        public void onDateSet(
                DatePicker picker,
                int year,
                int month,
                int day) {

            if (DatePickerEditText.this instanceof DatePickerWithMinMaxDateEditText) {
                // Reusing the existing Calendar keeps its time-of-day fields; only the year, month
                // and day change.
                if (selectedCalendarInstance == null) {
                    selectedCalendarInstance = Calendar.getInstance();
                }
                selectedCalendarInstance.set(Calendar.YEAR, year);
                selectedCalendarInstance.set(Calendar.MONTH, month);
                selectedCalendarInstance.set(Calendar.DAY_OF_MONTH, day);

                setDateText(selectedCalendarInstance);

                setCalenderIcon();


            } else if (!isValid(year, month, day)) {
                requestFocus();

                // The Handler posts to the creating thread's looper, so the error appears 700 ms
                // after the dialog's callback. The age-limit subclass gets the message with
                // ageLimit filled in; any other class gets getErrorMessage().
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (DatePickerEditText.this instanceof DateOfBirthWithAgeLimitEditText) {
                            setError(getResources().
                                    getString(R.string.error_dob_limit, ageLimit));
                        } else {
                            setError(getContext().getString(getErrorMessage()));
                        }
                    }
                }, 700);

            } else {
                if (selectedCalendarInstance == null) {
                    selectedCalendarInstance = Calendar.getInstance();
                }
                selectedCalendarInstance.set(Calendar.YEAR, year);
                selectedCalendarInstance.set(Calendar.MONTH, month);
                selectedCalendarInstance.set(Calendar.DAY_OF_MONTH, day);

                setDateText(selectedCalendarInstance);

                setCalenderIcon();
            }
        }
    };

    /*
    * Check if validation is true or false
    * */
    protected boolean isValid(int year, int month, int day) {
        // The default accepts every date. An override returning false sends onDateSet down the
        // delayed-error path.
        return true;
    }

    /**
     * String resource shown when isValid rejects a date, except in
     * DateOfBirthWithAgeLimitEditText.
     */
    protected int getErrorMessage() {
        return R.string.data_picker_default_error_message;
    }

    /**
     * When nothing is stored yet, it parses the current text with date_format and caches the
     * result. On empty or unparsable text it returns null and tries again on the next call.
     */
    public Calendar getSelectedCalendarInstance() {
        if (selectedCalendarInstance == null) {
            Calendar calendar = Calendar.getInstance();

            SimpleDateFormat fmt = new SimpleDateFormat(ctx.getString(R.string.date_format));

            try {
                Date date = fmt.parse(getText().toString());
                calendar.setTime(date);
                selectedCalendarInstance = calendar;
            } catch (ParseException e) {
            }
        }
        return selectedCalendarInstance;
    }

    /**
     * Unlike getSelectedCalendarInstance, this never parses the text, so text set directly with
     * setText gives null here.
     */
    public Date getSelectedTime() {
        return selectedCalendarInstance == null ? null : selectedCalendarInstance
                .getTime();
    }

    /**
     * Locale.US keeps the digits ASCII on any device. For example, the fifth of March becomes
     * 03/05/ followed by the four-digit year.
     */
    public String getServerParamDate() {
        if (getSelectedCalendarInstance() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    SERVER_DATE_PARAM_FORMAT, Locale.US);
            return sdf.format(getSelectedCalendarInstance().getTime());
        }
        return null;
    }

    /**
     * ALL_TRUE requires both checks to pass. EmptyValidator gets a hint string, which becomes
     * hint_dob for DateOfBirthEighteenYearsEditText, and DateValidator gets the resource id.
     */
    @Override
    public BaseValidator getValidator() {
        int errorMessage = R.string.data_picker_default_error_message;
        String hint = context.getResources().getString(R.string.data_picker_default_error_message);

        if (this instanceof DateOfBirthEighteenYearsEditText) {
            errorMessage = R.string.data_picker_default_error_message;
            hint = getResources().getString(R.string.hint_dob);
        }


        MultiValidator validator = new MultiValidator(
                BaseValidator.VALIDATION_RULE.ALL_TRUE);
        validator
                .add(new EmptyValidator(hint))
                .add(new DateValidator(errorMessage));
        return validator;
    }


    /**
     * Hands the dialog back unchanged.
     */
    private DatePickerDialog createDialogWithoutDateField(DatePickerDialog dpd) {
        return dpd;
    }

    protected boolean hideDayField() {
        return hideDayField;
    }

    public boolean isEnable() {
        return isEnable;
    }

    /**
     * Gaining focus opens the picker only if enabled and a touch did not just open one. That
     * covers reaching the field by keyboard or by requestFocus.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

        if (focused && isEnable() && !dialogAlreadyVisible) {
            hideKeyBoard();
            pickDate();
            setError(null);
            setCalenderIcon();

        }
        // The touch flag is cleared on the first focus change after it was set, whether focus is
        // gained or lost, so a later focus opens the dialog again.
        if (dialogAlreadyVisible) {
            dialogAlreadyVisible = !dialogAlreadyVisible;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Every ACTION_DOWN on an enabled field opens a dialog. The event still goes to super so the
     * normal focus and click handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEnable()) {
            dialogAlreadyVisible = true;
            pickDate();

            setError(null);
            setCalenderIcon();
            dialogAlreadyVisible = true;


        } else {
            hideKeyBoard();
        }

        return super.onTouchEvent(event);
    }

    /**
     * The starting date is the stored Calendar, else today. For DateOfBirthWithAgeLimitEditText
     * with nothing stored, it is today minus ageLimit, so 18 opens on today's month and day 18
     * years back.
     */
    protected void pickDate() {

        Calendar initial = selectedCalendarInstance;
        if (initial == null) {
            initial = Calendar.getInstance();

            if (DatePickerEditText.this instanceof DateOfBirthWithAgeLimitEditText) {
                initial.add(
                        Calendar.YEAR, ageLimit * -1
                );
            }
        }
        DatePickerDialog dpd = new DatePickerDialog(
                context,
                dateListener,
                initial.get(Calendar.YEAR),
                initial.get(Calendar.MONTH),
                initial.get(Calendar.DAY_OF_MONTH));
        dpd.setTitle(R.string.select_date);

        // Latest selectable date is today minus ageLimit years, at the current time of day. An
        // ageLimit of zero or less leaves no maximum.
        if (DatePickerEditText.this instanceof DateOfBirthEighteenYearsEditText) {
            Calendar c = Calendar.getInstance();
            if (ageLimit > 0) {
                c.add(Calendar.YEAR, ageLimit * -1);
                try {
                    dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        } else if (DatePickerEditText.this instanceof DatePickerWithMinMaxDateEditText) {
            // With ageMaxLimit 100 and ageMinLimit 18, the picker allows dates from 100 years ago
            // to 18 years ago. Each bound is set only when its limit is positive.
            Calendar cMin = Calendar.getInstance();
            Calendar cMax = Calendar.getInstance();
            if (ageMaxLimit > 0) {
                cMin.add(Calendar.YEAR, ageMaxLimit * -1);
                try {
                    dpd.getDatePicker().setMinDate(cMin.getTimeInMillis());
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

            if (ageMinLimit > 0) {
                cMax.add(Calendar.YEAR, ageMinLimit * -1);
                try {
                    dpd.getDatePicker().setMaxDate(cMax.getTimeInMillis());
                    String dofBirthinMills = "" + cMax.getTimeInMillis();
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }
        hideKeyBoard();
        dpd.show();

        // Day hiding runs after show(), once the dialog's views exist. It first hides the view
        // with the framework's "day" id, then looks through the dialog's fields for the day
        // spinner.
        if (hideDayField()) {

            try {

                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    dpd.getDatePicker().findViewById(Resources.getSystem().getIdentifier(
                            "day", "id", "android")
                    ).setVisibility(View.GONE);
                }
                View dayView = dpd.getDatePicker().findViewById(Resources.getSystem().getIdentifier(
                        "day", "id", "android"));
                if (dayView != null) {
                    dayView.setVisibility(View.GONE);
                }

                // Hide the day spinner through the dialog's private picker fields
                Class<?> superFrag = dpd.getClass();
                // getDeclaredFields covers only the class's own fields, so a field named
                // mDatePicker in a superclass is not found.
                for (Field field : superFrag.getDeclaredFields()) {
                    if (field.getName().equals("mDatePicker")) {
                        field.setAccessible(true);
                        DatePicker datePicker = (DatePicker) field.get(dpd);
                        Class<?> datePickerClass = field.getType();
                        // Matches either field name, mDayPicker or mDaySpinner, declared on the
                        // picker field's type, and hides every match.
                        for (Field datePickerField : datePickerClass.getDeclaredFields()) {
                            if ("mDayPicker".equals(datePickerField.getName())
                                    || "mDaySpinner".equals(datePickerField.getName())) {
                                datePickerField.setAccessible(true);
                                Object dayPicker = datePickerField.get(datePicker);
                                ((View) dayPicker).setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Shown again after the day views are hidden.
                dpd.show();
            } catch (SecurityException e) {
                e.getMessage();
            } catch (IllegalArgumentException e) {
                e.getMessage();
            } catch (IllegalAccessException e) {
                e.getMessage();
            }

        }
    }

    /**
     * Parses with the caller's pattern in the default locale and shows the result. Any exception,
     * such as a bad pattern, null input or a parse failure, leaves the text and the stored date
     * unchanged.
     */
    public void setDate(String dobDate, String serverDateFormat) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(serverDateFormat);
            Date date = format.parse(dobDate);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            setDateText(calendar);
        } catch (Exception e) {
        }
    }

    /**
     * Same as the two-argument setDate, but does nothing when isParaSet is false.
     */
    public void setDate(String editTextDate, String inputFormatString, boolean isParaSet) {
        if (isParaSet) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(inputFormatString);
                Date date = format.parse(editTextDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                setDateText(calendar);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the given Calendar as the selection, then shows it in date_format. Callers that pass
     * a Calendar share it with this view.
     */
    protected void setDateText(Calendar calendar) {
        selectedCalendarInstance = calendar;

        SimpleDateFormat fmt = new SimpleDateFormat(ctx
                .getString(R.string.date_format));

        setText(fmt.format(calendar.getTime()));
    }

    /**
     * Read by pickDate after show() to decide whether to hide the day column.
     */
    protected void hideDayField(boolean isHide) {
        this.hideDayField = isHide;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * Does not change the text. After setting null, getSelectedCalendarInstance parses the text
     * again.
     */
    public void setSelectedCalendarInstance(
            Calendar selectedCalendarInstance) {
        this.selectedCalendarInstance = selectedCalendarInstance;
    }

    /**
     * Gives the server-format date, or null when neither a stored date nor parsable text exists.
     */
    @Override
    public String toString() {
        if (getEditableText() == null) {
            return "";
        }
        return getServerParamDate();
    }

    @Override
    public int getMaxLength() {
        return -1;
    }

    /**
     * Public and not final, so a change here affects every later getServerParamDate call.
     */
    public static String SERVER_DATE_PARAM_FORMAT = "MM/dd/yyyy";

    protected static String DATE_FORMAT = "MMMM dd, yyyy";

    /**
     * Null or empty input clears both the text and the stored date. Otherwise the input is read as
     * yyyy-MM-dd, so "2021-03-05" is shown in date_format, and a parse failure changes nothing.
     */
    public void setDate(String editTextDate) {
        String inputFormatString = "yyyy-MM-dd";

        try {

            if (BaseMethods.isNullOrEmptyString(editTextDate)) {
                setText("");
                selectedCalendarInstance = null;
            } else {

                SimpleDateFormat format = new SimpleDateFormat(inputFormatString);
                Date date = format.parse(editTextDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                setDateText(calendar);
            }
        } catch (Exception e) {
        }

    }
}
