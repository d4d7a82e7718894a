/*
 * A read-only text field that takes a date from a PickerBuilder wheel dialog instead of typed
 * input, then keeps it both as formatted text and as a Calendar. Releasing a touch calls
 * showDatePicker, which calls pickDate, or pickTime when setTimePicker(true) was called. Both
 * build the dialog from the shared type flags, button titles and colors. Their callback writes the
 * chosen instant into selectedCalendarInstance and redraws the text through setDateText.
 * getSelectedCalendarInstance and getServerParamDate read that same calendar back, and static
 * helpers convert date strings between app and server patterns without an instance.
 */
package com.i2c.mobile.base.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import com.picker.lib.builder.PickerBuilder;
import com.picker.lib.listener.CardListCallback;
import com.picker.lib.view.PickerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerEditTextV3 extends InputFields {
    public static final String DATE_FORMAT_LARGE = "dateformate_large";
    public static final String DATE_FORMAT_SMALL = "dateformate_small";
    public static final String DATEFORMAT_FULL = "dateformat_full";
    /**
     * Fallback pattern for setDateText and pickTime when getDateFormat() is empty; built without a
     * locale, so month names follow the device's default locale.
     */
    protected static String DATE_FORMAT = "MMMM dd, yyyy";
    private static final String TAG = DatePickerEditTextV3.class.getName();
    /**
     * Server date format param
     */
    public static String SERVER_DATE_PARAM_FORMAT = "MM/dd/yyyy";
    /**
     * When true, the default type flags built in pickDate and pickTime clear their third entry.
     */
    protected boolean isExpiryPicker;
    /**
     * Age limit for dataofbirth
     */
    public int ageLimit = 18;
    /**
     * Age bounds in years used by pickDate for DatePickerWithMinMaxDateEditTextV3 instances; any
     * value up to 0, including the default -1, means no bound on that side.
     */
    protected int ageMaxLimit = -1;
    protected int ageMinLimit = -1;
    /**
     * Gates both the touch handler and the focus handler; when false, touches only hide the
     * keyboard and no picker opens.
     */
    private boolean isEnable = true;
    /**
     * Chooses pickTime over pickDate in showDatePicker.
     */
    private boolean isTimePicker = false;

    /**
     * Holds the picked date: written by the picker callbacks and dateListener, read by
     * getSelectedTime, getSelectedCalendarInstance and getServerParamDate; null until a pick, a
     * lazy parse or setSelectedCalendarInstance fills it, and set back to null by setDate with an
     * empty string.
     */
    private Calendar selectedCalendarInstance;
    /**
     * Flag array handed to PickerBuilder.setType; null or empty makes the pickers build a
     * seven-entry default instead.
     */
    private boolean[] type;
    private Context ctx;
    /**
     * Each disables its part of the range in pickDate only when it equals the string "0"; any
     * other value, null included, leaves that part open.
     */
    private String futureDateEnabled, pastDateEnabled, currentDateEnabled;

    /**
     * Copies the dialog's year, zero-based month and day into selectedCalendarInstance while
     * keeping its time of day, so that calendar must already exist when this fires.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            selectedCalendarInstance.set(Calendar.YEAR, year);
            selectedCalendarInstance.set(Calendar.MONTH, monthOfYear);
            selectedCalendarInstance.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDateText(selectedCalendarInstance);
            setCalenderIcon();
        }
    };

    public DatePickerEditTextV3(final Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;

        setCalenderIcon();

        setCursorVisible(false);
        setFocusable(true);
        // TYPE_NULL together with the hidden cursor stops typed input from editing the value, so
        // it changes through the picker or the setDate methods.
        setInputType(InputType.TYPE_NULL);
        setCompoundDrawablePadding(5);
        int paddingRight = getPaddingRight();
        // Right padding shrinks by the same 5 pixels given to the compound drawable padding.
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight - 5, getPaddingBottom());
        this.setInputType(InputType.TYPE_NULL);

    }

    /**
     * Parses the text with the app pattern through getCalanderInstanceApp (the no-day variant when
     * hideDay is true) and reformats it with the matching server pattern. Null or empty text gives
     * null; an empty server pattern resource or unparseable text gives an empty string.
     */
    public static String geServerParamDate(Context context, String text, boolean hideDay) {

        if (!BaseMethods.isNullOrEmptyString(text)) {

            String resultDate = "";
            String date;
            if (!hideDay)
                date = context.getString(R.string.server_date_format);
            else
                date = context.getString(R.string.server_date_format_without_day);

            if (BaseMethods.isNullOrEmptyString(date))
                return resultDate;

            Calendar calander = getCalanderInstanceApp(context, text, hideDay);
            if (calander == null)
                return resultDate;

            SimpleDateFormat dateFormat = new SimpleDateFormat(date);
            resultDate = dateFormat.format(calander.getTime());

            return resultDate;

        }

        return null;

    }

    /**
     * Generates Date in App Specific Format
     */
    public static String getAppParamDate(Context context, String text) {

        // Unlike geServerParamDate, both the output pattern (BaseMethods.getAppDateFormat) and the
        // parse pattern (via getCalanderInstance) are derived from the text itself; null input
        // gives null, and a missing pattern or a failed parse gives an empty string.
        if (!BaseMethods.isNullOrEmptyString(text)) {

            String pattern = BaseMethods.getAppDateFormat(context, text);

            if (BaseMethods.isNullOrEmptyString(pattern))
                return "";

            String resultDate = "";

            Calendar calander = getCalanderInstance(text);
            if (calander == null)
                return resultDate;

            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            resultDate = dateFormat.format(calander.getTime());

            return resultDate;

        }

        return null;

    }

    /**
     * Parses the text with whatever pattern BaseMethods.getDateFormat detects for it and wraps the
     * result in a Calendar in the default time zone; empty text, an undetected pattern or a parse
     * failure all return null, so callers treat null as "not a date".
     */
    public static Calendar getCalanderInstance(String text) {

        if (!BaseMethods.isNullOrEmptyString(text)) {

            // get pattern
            String pattern = BaseMethods.getDateFormat(text);
            if (BaseMethods.isNullOrEmptyString(pattern))
                return null;

            DateFormat dateFormat = new SimpleDateFormat(pattern);
            Date date;
            try {

                date = dateFormat.parse(text);

            } catch (ParseException e) {
                e.getMessage();
                return null;
            }

            if (date != null) {

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                return cal;
            }

        }

        return null;
    }

    /**
     * Like getCalanderInstance but parses with the app date pattern from resources, the no-day
     * variant when hideDay is true; a missing pattern or a parse failure yields null.
     */
    public static Calendar getCalanderInstanceApp(Context context, String text, boolean hideDay) {

        if (!BaseMethods.isNullOrEmptyString(text)) {

            String pattern;
            if (!hideDay)
                pattern = context.getString(R.string.app_date_format);
            else
                pattern = context.getString(R.string.app_date_format_without_day);

            if (BaseMethods.isNullOrEmptyString(pattern))
                return null;

            DateFormat dateFormat = new SimpleDateFormat(pattern);
            Date date;
            try {

                date = dateFormat.parse(text);

            } catch (ParseException e) {
                e.getMessage();
                return null;
            }

            if (date != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                return cal;
            }

        }

        return null;

    }

    /**
     * Seeds the picker from the field's current text, parsed with the same pattern setDateText
     * writes. If that parse fails, the calendar keeps its previous value or the current moment. No
     * range bounds are set here, unlike pickDate.
     */
    private void pickTime() {

        if (selectedCalendarInstance == null) {
            this.selectedCalendarInstance = Calendar.getInstance();
        }

        SimpleDateFormat df = new SimpleDateFormat(BaseMethods.isNullOrEmptyString(getDateFormat()) ? DATE_FORMAT
                : getDateFormat());

        try {
            selectedCalendarInstance.setTime(df.parse(getText().toString()));
        } catch (ParseException e) {
            Arrays.toString(e.getStackTrace());
        }


        // Default flags when none were set: the first two on, the third on unless this is an
        // expiry picker, the last four off.
        boolean[] type = this.type;
        if (type == null || type.length <= 0) {
            boolean hide = false;

            type = new boolean[]{true, true, !isExpiryPicker, hide, hide, hide, hide};
        }

        // Button titles come from config messages and are replaced by getPositiveBtnMsgId and
        // getNegativeBtnMsgId whenever those are non-empty.
        String pickerTitle = AppManager.getConfigManager().getMessages(context, "332");
        String cancelTitle = AppManager.getConfigManager().getMessages(context, "157");

        // Accent color passed to show(); the app property default_button_color replaces the
        // built-in value when it is set.
        String contentTextColor = "#FAA532";
        if (!BaseMethods.isNullOrEmptyString(BaseMethods.getAppProperty("default_button_color"))) {
            contentTextColor = BaseMethods.getAppProperty("default_button_color");
        }

        if (!BaseMethods.isNullOrEmptyString(getPositiveBtnMsgId()))
            pickerTitle = getPositiveBtnMsgId();

        if (!BaseMethods.isNullOrEmptyString(getNegativeBtnMsgId()))
            cancelTitle = getNegativeBtnMsgId();

        String selectorTitle = "";
        if (!BaseMethods.isNullOrEmptyString(getSelectorTitle()))
            selectorTitle = getSelectorTitle();


        Typeface tf = null;
        try {
            // A failed font lookup is swallowed, leaving the picker with a null typeface.
            tf = BaseMethods.getTypeface(context, BaseMethods.getAppProperty("default_text_font"));
        } catch (Exception e) {

        }

        // The hint serves as the dialog title when no selector title is configured.
        if (BaseMethods.isNullOrEmptyString(selectorTitle) && getHint() != null)
            selectorTitle = getHint().toString();

        PickerBuilder selectCardDialog = new PickerBuilder(context, 2, true, new CardListCallback() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Relies on selectedCalendarInstance having been filled at the top of pickTime;
                // the whole instant, time of day included, is copied.
                selectedCalendarInstance.setTimeInMillis(date.getTime());
                setDateText(selectedCalendarInstance);
                setCalenderIcon();
            }
        });

        selectCardDialog.setCancelable(true);
        selectCardDialog.setTextSize(20);
        selectCardDialog.setTypeface(tf);
        selectCardDialog.setSubmitColor(Color.parseColor("#000000"));
        selectCardDialog.setCancelColor(Color.parseColor("#000000"));
        selectCardDialog.setTitleColor(Color.parseColor("#A7A7A7"));
        selectCardDialog.setBgColor(Color.parseColor("#ED8E87"));
        selectCardDialog.setOutsideCancelable(false);
        selectCardDialog.setTitleText(selectorTitle);
        selectCardDialog.setCancelText(cancelTitle);
        selectCardDialog.setSubmitText(pickerTitle);
        selectCardDialog.setLineSpacingMultiplier(2f);
        selectCardDialog.setDividerVisible(false);
        selectCardDialog.setType(type);
        // The wheel opens on the value parsed from the current text.
        selectCardDialog.setDate(selectedCalendarInstance);
        selectCardDialog.setDisplayFormat(getDisplayFormat());

        PickerView pickerView = selectCardDialog.build();
        pickerView.prepare();
        // The context must be an Activity, or this cast throws ClassCastException.
        pickerView.show((Activity) context, contentTextColor);
        pickerView.display();

    }

    public String getCurrentDateEnabled() {
        return currentDateEnabled;
    }

    /**
     * Error message
     */
    protected int getErrorMessage() {
        return R.string.data_picker_default_error_message;
    }

    /**
     * When nothing was picked, lazily recovers the selection by parsing the text with
     * getDisplayFormat. Empty text, or text in a different pattern, fails the parse and returns
     * null, which also makes getServerParamDate return null.
     */
    public Calendar getSelectedCalendarInstance() {

        if (selectedCalendarInstance == null) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat(getDisplayFormat());
            try {

                cal.setTime(df.parse(getText().toString()));
                selectedCalendarInstance = cal;

            } catch (ParseException e) {

            }
        }

        return selectedCalendarInstance;
    }

    /**
     * Unlike getSelectedCalendarInstance, this never parses the text, so it stays null until a
     * date is picked or set.
     */
    public Date getSelectedTime() {
        if (selectedCalendarInstance != null) {
            return selectedCalendarInstance.getTime();
        }

        return null;
    }

    /**
     * Formats the selected date with the server date format.
     */
    @SuppressLint("SimpleDateFormat")
    public String getServerParamDate() {

        // Uses getServerFormat, or the server_date_format resource when that is empty, and formats
        // in Locale.US so the server value does not follow the device language.
        if (getSelectedCalendarInstance() != null) {

            String date = getServerFormat();
            if (BaseMethods.isNullOrEmptyString(date))
                date = context.getString(R.string.server_date_format);

            SimpleDateFormat dateFormat = new SimpleDateFormat(date, Locale.US);
            return dateFormat.format(getSelectedCalendarInstance().getTime());

        }

        return null;
    }

    @Override
    public BaseValidator getValidator() {
        // Only emptiness is checked; the date limits in pickDate act only as picker range bounds.
        return new EmptyValidator(getEmptyErrorMsg());
    }

    /**
     * Returns true when the day field should be hidden.
     */
    protected boolean hideDayField() {
        // True only for the exact string "0"; null or any other value shows the day.
        return "0".equalsIgnoreCase(getShowDay());
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String isFutureDateEnabled() {
        return futureDateEnabled;
    }

    public String isPastDateEnabled() {
        return pastDateEnabled;
    }

    /**
     * for check any Extra Validation
     */
    protected boolean isValid(int year, int monthOfYear, int dayOfMonth) {
        // Subclasses override this hook with date checks; this base version ignores its arguments.
        return !BaseMethods.isNullOrEmptyString(toString());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

        // Gaining focus while enabled hides the keyboard and clears the error, unless
        // showDatePicker has just raised dialogAlreadyVisible.
        if (focused && isEnable() && !dialogAlreadyVisible) {

            hideKeyBoard();
            setError(null);
            setCalenderIcon();

        }

        // The first focus change after showDatePicker consumes the flag, so later focus changes
        // run the handling above again.
        if (dialogAlreadyVisible) {
            dialogAlreadyVisible = !dialogAlreadyVisible;
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_UP on an enabled field opens the picker; every other event, and UP on a
        // disabled field, just hides the keyboard. super still runs so normal touch and focus
        // handling continues.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnable()) {
            showDatePicker();
        } else {
            hideKeyBoard();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds the allowed range in layers, each later layer overriding the earlier ones: first the
     * past/future/current flags, then the subclass age limits, then the getMaxLimit and
     * getMinLimit offsets in whole years from today.
     */
    protected void pickDate() {

        Calendar initialDate = Calendar.getInstance();
        // A max limit that is neither empty nor "32767" moves the opening wheel position that many
        // years from today, e.g. "2" opens two years ahead; it must be an integer string, or
        // parseInt throws.
        if (!"32767".equalsIgnoreCase(getMaxLimit()) && !BaseMethods.isNullOrEmptyString(getMaxLimit()))
            initialDate.add(Calendar.YEAR, Integer.parseInt(getMaxLimit()));

        Calendar startDate = null;
        Calendar endDate = null;
        // A "0" flag pins that side of the range to today.
        if ("0".equalsIgnoreCase(pastDateEnabled))
            startDate = Calendar.getInstance();
        if ("0".equalsIgnoreCase(futureDateEnabled))
            endDate = Calendar.getInstance();

        // With the current date disabled too, today itself is excluded: the start moves to
        // tomorrow and the end to yesterday.
        if ("0".equalsIgnoreCase(currentDateEnabled)) {
            if (startDate != null)
                startDate.add(Calendar.DATE, 1);
            if (endDate != null)
                endDate.add(Calendar.DATE, -1);
        }

        boolean[] type = this.type;
        if (type == null || type.length <= 0) {
            boolean hide = false;
            type = new boolean[]{true, true, !isExpiryPicker, hide, hide, hide, hide};
        }


        String pickerTitle = AppManager.getConfigManager().getMessages(context, "332");
        String cancelTitle = AppManager.getConfigManager().getMessages(context, "157");

        String contentTextColor = "#FAA532";
        if (!BaseMethods.isNullOrEmptyString(BaseMethods.getAppProperty("default_button_color"))) {
            contentTextColor = BaseMethods.getAppProperty("default_button_color");
        }


        if (!BaseMethods.isNullOrEmptyString(getPositiveBtnMsgId()))
            pickerTitle = getPositiveBtnMsgId();

        if (!BaseMethods.isNullOrEmptyString(getNegativeBtnMsgId()))
            cancelTitle = getNegativeBtnMsgId();

        String selectorTitle = "";
        if (!BaseMethods.isNullOrEmptyString(getSelectorTitle()))
            selectorTitle = getSelectorTitle();


        Typeface tf = null;
        try {
            tf = BaseMethods.getTypeface(context, BaseMethods.getAppProperty("default_text_font"));
        } catch (Exception e) {

        }


        if (BaseMethods.isNullOrEmptyString(selectorTitle) && getHint() != null)
            selectorTitle = getHint().toString();

        // Age bounds are chosen by instanceof on the concrete subclass, so they are computed here
        // rather than in the subclasses.
        if (this instanceof DateOfBirthEighteenYearsEditTextV3) {

            Calendar limitDate = Calendar.getInstance();
            // For example, ageLimit 18 ends the range 18 years before today, replacing any end set
            // by the flags.
            if (ageLimit > 0) {
                limitDate.add(Calendar.YEAR, (-1) * ageLimit);
                endDate = limitDate;
            }
        } else if (this instanceof DatePickerWithMinMaxDateEditTextV3) {
            Calendar maxAgeDate = Calendar.getInstance();
            Calendar minAgeDate = Calendar.getInstance();
            // The maximum age sets the earliest date and the minimum age the latest: ageMaxLimit
            // 60 with ageMinLimit 18 allows dates between 60 and 18 years ago.
            if (ageMaxLimit > 0) {
                maxAgeDate.add(Calendar.YEAR, (-1) * ageMaxLimit);
                startDate = maxAgeDate;
            }
            if (ageMinLimit > 0) {
                minAgeDate.add(Calendar.YEAR, (-1) * ageMinLimit);
                try {
                    String strEndDate = "" + minAgeDate.getTimeInMillis();
                } catch (Exception ex) {
                }
                endDate = minAgeDate;

            }

        }

        // Applied last, so a max or min limit overrides any start or end chosen above, age bounds
        // included; the max-limit end is the same Calendar as initialDate.
        if ((!"32767".equalsIgnoreCase(getMaxLimit()) && !BaseMethods.isNullOrEmptyString(getMaxLimit())))
            endDate = initialDate;
        if ((!"32767".equalsIgnoreCase(getMinLimit()) && !BaseMethods.isNullOrEmptyString(getMinLimit()))) {
            startDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, Integer.parseInt(getMinLimit()));
            if (getWidgetType() == 44) {
                startDate.add(Calendar.DAY_OF_WEEK, 1);
            }
        }

        PickerBuilder selectCardDialog = new PickerBuilder(context, 2, false, new CardListCallback() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Created on demand because pickDate, unlike pickTime, never prepares the calendar
                // before the dialog opens.
                if (selectedCalendarInstance == null)
                    selectedCalendarInstance = Calendar.getInstance();
                selectedCalendarInstance.setTimeInMillis(date.getTime());
                setDateText(selectedCalendarInstance);
                setCalenderIcon();
            }
        });

        selectCardDialog.setCancelable(true);
        selectCardDialog.setTextSize(20);
        selectCardDialog.setTypeface(tf);
        selectCardDialog.setSubmitColor(Color.parseColor("#000000"));
        selectCardDialog.setCancelColor(Color.parseColor("#000000"));
        selectCardDialog.setTitleColor(Color.parseColor("#A7A7A7"));
        selectCardDialog.setBgColor(Color.parseColor("#ED8E87"));
        selectCardDialog.setOutsideCancelable(false);
        selectCardDialog.setTitleText(selectorTitle);
        selectCardDialog.setCancelText(cancelTitle);
        selectCardDialog.setSubmitText(pickerTitle);
        selectCardDialog.setLineSpacingMultiplier(2f);
        selectCardDialog.setDividerVisible(false);
        selectCardDialog.setType(type);
        selectCardDialog.setRangeDate(startDate, endDate);
        // The wheel opens on today, or on today shifted by the max limit, never on the field's
        // current value.
        selectCardDialog.setDate(initialDate);
        selectCardDialog.setDisplayFormat(getDisplayFormat());

        PickerView pickerView = selectCardDialog.build();
        pickerView.prepare();
        pickerView.show((Activity) context, contentTextColor);
        pickerView.display();

    }

    public void setCurrentDateEnabled(String currentDateEnabled) {
        this.currentDateEnabled = currentDateEnabled;
    }

    /**
     * Parses the date with the caller's pattern and shows it in the display pattern. Any failure,
     * including a null argument or a bad pattern, is swallowed and the text stays as it was.
     * selectedCalendarInstance is not touched.
     */
    public void setDate(String date, String format) {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            Date d = simpleDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            setDateText(calendar);
        } catch (Exception e) {

        }

    }

    /**
     * Renders with getDateFormat, or DATE_FORMAT when that is empty; only the text changes, so
     * callers must update selectedCalendarInstance themselves.
     */
    protected void setDateText(Calendar calendar) {

        SimpleDateFormat df = new SimpleDateFormat(BaseMethods.isNullOrEmptyString(getDateFormat()) ? DATE_FORMAT
                : getDateFormat());
        setText(df.format(calendar.getTime()));

    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;


    }

    public void setFutureDateEnabled(String futureDateEnabled) {
        this.futureDateEnabled = futureDateEnabled;
    }

    public void setPastDateEnabled(String pastDateEnabled) {
        this.pastDateEnabled = pastDateEnabled;
    }

    public void setSelectedCalendarInstance(Calendar selectedCalendarInstance) {
        this.selectedCalendarInstance = selectedCalendarInstance;
    }

    /**
     * if true, time picker will be show otherwise date picker
     *
     * @param isTimePicker
     */
    public void setTimePicker(boolean isTimePicker) {
        this.isTimePicker = isTimePicker;
    }

    /**
     * set date Picker type value will decide in which format user
     * want to show at UI
     *
     * @param type
     */
    public void setType(boolean[] type) {
        this.type = type;
    }

    /**
     * Depending on property render the Date-Selector dialog.
     *
     */
    public void showDatePicker() {
        // Raised before the picker is built so a focus change during opening skips
        // onFocusChanged's handling, and raised again afterwards because onFocusChanged clears it
        // on the first change it sees.
        hideKeyBoard();
        dialogAlreadyVisible = true;
        if (!isTimePicker)
            pickDate();
        else
            pickTime();

        setError(null);
        setCalenderIcon();

        dialogAlreadyVisible = true;
    }

    /**
     * Accepts only yyyy-MM-dd input: an empty or null string clears both the text and the
     * selection, while a parse failure leaves both unchanged.
     */
    public void setDate(String date) {

        try {

            if (BaseMethods.isNullOrEmptyString(date)) {

                setText("");
                selectedCalendarInstance = null;

            } else {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date d = simpleDateFormat.parse(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);
                setDateText(calendar);

            }

        } catch (Exception ignored) {

        }

    }
    @Override
    public int getMaxLength() {
        return -1;
    }
    private void setCalenderIcon() {
    }
}
