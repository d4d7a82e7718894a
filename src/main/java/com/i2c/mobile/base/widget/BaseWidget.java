package com.i2c.mobile.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.i2c.mobile.R;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.DatabaseHandler;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetPropertyInfo;
import com.i2c.mobile.base.font.FontManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.fragment.WidgetPropertiesObserver;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.IEditTextValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base Widget of all widgets to support functionalities
 * like validation,input filters, field hiding etc.
 */
public abstract class BaseWidget extends AppCompatEditText implements IEditTextValidator, WidgetPropertiesObserver {
    /*
     * TRUE if dialog is already being visible or false if not
     */
    public boolean dialogAlreadyVisible = false;
    TranslateAnimation hintAnimation;
    protected Context context;
    protected String bgColor;
    protected String source;
    protected String regex;
    protected String hintMsg;
    protected String fixed_lengths;
    //Bool variable to mark if the field should be secured or not
    protected boolean isSecure;
    protected String labelMsg;
    protected String secureInput;
    protected String isVisible;
    protected String isReadonly;
    protected String minuteInterval;
    protected String pastDatesEnabled;
    protected String displayFormat;
    protected String dateFormat;
    protected String serverFormat;
    protected String showDay;
    protected String showMonth;
    protected String showYear;
    protected String emptyErrorMsg;
    protected String invalidErrorMsg;
    protected String selectorTitle;
    protected String isMandatory;
    protected int minLength;
    protected int maxLength;
    protected String maxLimit;
    protected String minLimit;
    protected String shwCurrSymbol;
    protected String shwCurrCode;
    private int widgetId;
    private String taskId;
    private String vcWidgetId;
    private String vcId;
    protected String positiveBtnMsgId;
    protected String negativeBtnMsgId;
    private int widgetType;
    /**
     * Default border color, replaced only by a non-empty BORDER_COLOR property.
     */
    protected String border_color = "#E4E4E4";
    protected String border_selected_color;
    private List<WidgetInfo> widgetInfo;
    private String autoCapitalizeFirstLetter;
    private boolean FieldHideManually;
    /**
     * -1 disables interval mode, so hyphens appear only when a pattern is set.
     */
    private int hyphenAfterDigits = -1;
    /**
     * No limit on the number of hyphens by default.
     */
    private int maxHyphens = Integer.MAX_VALUE;
    private MultiValidator multiValidator;
    private BaseValidator validator;
    //Variable to store delay for showing error in millis
    private long ERROR_DELAY = 500L;
    private String maxAgeLimit = "50";
    private String minAgeLimit = "18";
    private String is_keyboard_enabled;
    private String include_formating_chars;
    private String text_format;
    private String requestDateFormat;
    private char[] pattern;
    //Variable to check the error delay status and mark as required/not required
    private boolean isErrorDelayRequired = false;
    private List<InputFilter> inputFilters;
    private boolean fieldHideManually;
    private boolean isInitialized;
    private int[] hyphenPattern;
    private String textColor;
    private String hintColor;
    private String fontSize;
    private String keyBoard;
    private String font_name;
    private String msgOptsInStyle2;
    private String secureInputOnMsg;
    private String secureInputOffMsg;
    private String show_picker_arrow;
    private String arrow_direction;
    private Map<String, String> properties = null;
    private String widget_identifier;
    private String[] lengths_string_arr;
    // this is used to mark allowed fixed lengths
    private int[] lengths_int_arr;
    private String INPUT_SELECTED_BORDER_COLOR = "input_selected_border_color";
    private static String AUTO_CAPITALIZE = "1";
    private static final String TAG = BaseWidget.class.getName();
    TextWatcher defaultCardNumberWatcher;

    public BaseWidget(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setEllipsize(TextUtils.TruncateAt.END);
        setHorizontallyScrolling(true);
        setLines(2);
        // isMultiLine is called from the constructor, so subclass overrides run before subclass
        // fields are initialized and must not rely on them. setSingleLine comes after setLines and
        // wins when the field is single-line.
        setSingleLine(!isMultiLine());


        setCursorVisible(true);
        //Centering the text vertically
        setGravity(getGravity() | Gravity.CENTER_VERTICAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            setAllCaps(true);

        FontManager.INSTANCE.setFont(this, attrs);
        // Attributes are read only when the app configuration is available; otherwise the
        // identifiers stay unset.
        if (AppManager.getConfigManager().isConfigAvailable(context)) {
            loadConfig(attrs);
        }
    }

    public BaseWidget(Context context) {
        super(context);
        this.context = context;
    }

    private void addWatchListener(final TextView hintTextLbl) {
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a text format, text made only of separators counts as empty, so the label
                // stays hidden.
                if (!BaseMethods.isNullOrEmptyString(text_format) && BaseMethods.removeNonDigits(s.toString()).length() == 0) {
                    hintTextLbl.setVisibility(View.GONE);
                } else if (s.length() == 0) {
                    hintTextLbl.setVisibility(View.GONE);
                } else if (hintTextLbl.getVisibility() == View.GONE) {
                    hintTextLbl.startAnimation(hintAnimation);
                    hintTextLbl.setVisibility(View.VISIBLE);
                }
            }
        };
        addTextChangedListener(textWatcher);
    }

    /**
     * Null, empty or "1" selects the hint message, and "2" selects the label message. Any other
     * value is returned as it is, which is how initAnimation detects "3".
     */
    private String getStyleValue(String style) {
        String value = "";

        if (BaseMethods.isNullOrEmptyString(style) || style.equals("1")) {
            value = hintMsg;
        } else if (style.equals("2")) {
            value = labelMsg;
        } else {
            value = style;
        }
        return value;
    }
    @Override
    public void setAppWidgetsProperties(List<WidgetInfo> widgetInfo) {
        this. widgetInfo = widgetInfo;
        intializeProperties(false);
    }

    @Override
    public void setAppWidgetsProperties(List<WidgetInfo> widgetInfoList, BaseFragment fragment) {

    }

    private void setProperies(Map<String, String> properties) {

    }

    private void loadConfig(AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.WidgetProperties, 0, 0);
        try {
            setWidget_identifier(a.getString(R.styleable.WidgetProperties_widget_identifier));
            // When a widget identifier is present, the numeric and task identifiers are not read.
            if (getWidget_identifier() != null) {
                String widget_identifier = "" + getWidget_identifier();
            } else {

                setWidgetId(a.getInteger(R.styleable.WidgetProperties_widgetId, 0));
                setWidgetType(a.getInteger(R.styleable.WidgetProperties_widgetType, 0));

                setTaskId(a.getString(R.styleable.WidgetProperties_taskId));

                setVcWidgetId(a.getString(R.styleable.WidgetProperties_vcWidgetId));
                setVcId(a.getString(R.styleable.WidgetProperties_vcId));
            }
        } finally {
            // The TypedArray must be recycled after use, and finally ensures this also on failure.
            a.recycle();
        }
        // Set the max length programmatically if set
        if (getMaxLength() > 0) {
            addInputFilter(new InputFilter.LengthFilter(getMaxLength()));
        }
    }

    private void setHintText(TextView hintTextLbl) {
        hintTextLbl.setText(getStyleValue(msgOptsInStyle2));
    }

    private void showErrorIconReflection(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        // On API 16 and 17 only, the icon is also set on the TextView's internal editor. Any
        // failure is ignored, and the standard call stays in effect.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                final Field tEditorField = TextView.class.getDeclaredField("mEditor");
                tEditorField.setAccessible(true);
                final Class<?> tEditorClass = Class.forName("android.widget.Editor");
                final Method tSetErrorIconMethod = tEditorClass.getDeclaredMethod("setErrorIcon", Drawable.class);
                tSetErrorIconMethod.setAccessible(true);
                tSetErrorIconMethod.invoke(tEditorField.get(this), drawable);
            } catch (final Exception e) {
                // Ignored
            }

        }
    }

    /**
     * Bypasses the delay check in setError(CharSequence) and calls the framework method directly.
     * Focus comes first because the popup is shown only on a focused view.
     */
    private void showSuperError(final CharSequence error) {
        dialogAlreadyVisible = true;
        requestFocus();
        super.setError(error);
    }

    /**
     * Maps any index into 0..max-1, including negative values: -1 with max 3 gives 2, where %
     * alone would give -1. max must not be zero.
     */
    private int wrapIndex(int i, int max) {
        int mod = i % max;
        if (mod < 0) {
            mod += max;
        }
        return mod;
    }

    /**
     * Each call registers another formatting watcher. Earlier ones stay attached, and all of them
     * run addFormat. initializeProperties calls this every time a text format is present.
     */
    public void addCardNumberFormatterInput(String format) {
        char[] patternSet = new char[format.length()];
        setPattern(format.toCharArray());
        addCardNumberFormatterInput();
    }

    public void disableField() {
        setInputType(InputType.TYPE_NULL);
        setCursorVisible(false);
        setEnabled(false);
    }

    /**
     * get Bg Color
     *
     * @return String as color hexa value
     */
    public String getBgColor() {
        return bgColor;
    }

    /**
     * @return the Normal border color for widget
     */
    public String getBorder_color() {
        return border_color;
    }

    /**
     * @return the Selected border color for widget
     */
    public String getBorder_selected_color() {
        return border_selected_color;
    }

    /**
     * get date format in which date string is represented.
     *
     * @return format of the date.
     */
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * This method returns the format in which the date/time value is displayed on the screen
     *
     * @return display format of the date/time
     */
    public String getDisplayFormat() {
        return displayFormat;
    }

    /**
     * Returns the error display msg of widget Empty field.
     *
     * @return error display msg of widget for Empty field.
     */
    public String getEmptyErrorMsg() {
        return emptyErrorMsg;
    }

    /**
     * Returns the delay in milliseconds before showing error message
     *
     * @return delay value in milliseconds
     */
    public long getErrorDelay() {
        return ERROR_DELAY;
    }

    /**
     * @return the txt font size for widget
     */
    public String getFontSize() {
        return fontSize;
    }

    /**
     * @return the maxAgeLimit for widget
     */
    public String getMaxAgeLimit() {
        return maxAgeLimit;
    }

    /**
     * @return the minAgeLimit for widget
     */
    public String getMinAgeLimit() {
        return minAgeLimit;
    }

    /**
     * @return the hint color for widget
     */
    public String getHintColor() {
        return hintColor;
    }

    /**
     * @return hint label display message for widget.
     */
    public String getHintMsg() {
        return hintMsg;
    }

    /**
     * @return number of digits after which a hyphen is added
     */
    public int getHyphenAfterDigits() {
        return hyphenAfterDigits;
    }

    /**
     * Get hyphen pattern
     *
     * @return hyphen pattern
     */
    public int[] getHyphenPattern() {
        return hyphenPattern;
    }

    /**
     * Returns the error display msg of widget invalid data.
     *
     * @return error display msg of widget for invalid data.
     */
    public String getInvalidErrorMsg() {
        return invalidErrorMsg;
    }

    /**
     * @return the C_MANDATORY_? for widget
     */
    public String getIsMandatory() {
        return isMandatory;
    }

    /**
     * @return the C_READONLY_? for widget
     */
    public String getIsReadonly() {
        return isReadonly;
    }

    /**
     * @return the IS_VISIBLE for widget
     */
    public String getIsVisible() {
        return isVisible;
    }

    /**
     * @return the Keyboard for widget
     */
    public String getKeyBoard() {
        return keyBoard;
    }

    /**
     * @return the labelMsg for widget
     */
    public String getLabelMsg() {
        return labelMsg;
    }

    public int getMaxHyphens() {
        return maxHyphens;
    }

    /**
     * @param maxHyphens Maximum number of hyphens allowed in the input
     *                   field.
     */
    public void setMaxHyphen(int maxHyphens) {
        this.maxHyphens = maxHyphens;
    }

    /**
     * @return the maximum length for widget
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Set Maximum allowed data length.
     *
     * @param maxLength Maximum byte length allowed for field.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * @return the maximum Limit for widget
     */
    public String getMaxLimit() {
        return maxLimit;
    }

    /**
     * @return the minimum Length for widget
     */
    public int getMinLength() {
        return minLength;
    }

    /**
     * @return the minimum Limit for widget
     */
    public String getMinLimit() {
        return minLimit;
    }

    /**
     * @return the minuteInterval for widget
     */
    public String getMinuteInterval() {
        return minuteInterval;
    }

    /**
     * Set Minimum length for the data to be entered.
     *
     * @param minLength Minimum number of bytes allowed for field.
     */
    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    /**
     * @return the messages option style 2 for widget
     */
    public String getMsgOptsInStyle2() {
        return msgOptsInStyle2;
    }

    /**
     * This function returns validator's object for adding custom regular
     * expressions at other locations for same EdiText
     *
     * @return Object of validator class.
     */
    public MultiValidator getMultiValidator() {
        return multiValidator;
    }

    /**
     * @return the Negative Button Content for widget
     */
    public String getNegativeBtnMsgId() {
        return negativeBtnMsgId;
    }

    /**
     * This method returns the boolean flag if the past dates are suppose to be enable/disbale
     *
     * @return flag , value should be comparable to 0 or 1 , 0 = disable , 1 = enable
     */
    public String getPastDatesEnabled() {
        return pastDatesEnabled;
    }

    public char[] getPattern() {
        return pattern;
    }

    /**
     * Set a pattern that will be automatically applied to the field
     * format should contain the * symbol that represents a digit
     * Example: *** * ***
     *
     * @param pattern
     */

    public void setPattern(char[] pattern) {
        this.pattern = pattern;
    }

    /**
     * @return the Positive Button Content for widget
     */
    public String getPositiveBtnMsgId() {
        return positiveBtnMsgId;
    }

    /**
     * map of all properties after fetching them either from core or local
     *
     * @return properties map
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * @return the regex for widget
     */
    public String getRegex() {
        return regex;
    }

    public String getSecureInput() {
        return secureInput;
    }

    /**
     * @return the Selector title for widget
     */
    public String getSelectorTitle() {
        return selectorTitle;
    }

    /**
     * Returns the date in Format in which the data to be communicated to server
     *
     * @return date format in which the selected date/time to be communicating with
     */
    public String getServerFormat() {
        return serverFormat;
    }

    /**
     * Formatted input is sent as digits only unless formatting characters are explicitly included;
     * "0", null or empty means excluded. So "1234 5678" becomes "12345678". Otherwise, a date is
     * converted from dateFormat to requestDateFormat when both are set, and any other text is sent
     * unchanged.
     */
    public String getServerValue() {
        String serverValue = "";
        if (!BaseMethods.isNullOrEmptyString(text_format) && (BaseMethods.isNullOrEmptyString(include_formating_chars) || "0".equals(include_formating_chars))
        ) {
            serverValue = BaseMethods.removeNonDigits(getText().toString());
        } else if (!BaseMethods.isNullOrEmptyString(requestDateFormat) && !BaseMethods.isNullOrEmptyString(dateFormat)
        ) {
            serverValue = BaseMethods.convertDate(super.getText().toString(), dateFormat
                    , requestDateFormat);
        } else {
            serverValue = super.getText().toString();
        }
        return serverValue;
    }

    /**
     * Get the status of show day
     *
     * @return the showDay
     */
    public String getShowDay() {
        return showDay;
    }

    /**
     * Get the status of show month
     *
     * @return the showMonth
     */
    public String getShowMonth() {
        return showMonth;
    }

    /**
     * Get the status of show year
     *
     * @return the showYear
     */
    public String getShowYear() {
        return showYear;
    }

    /**
     * @return the shwCurrCode for widget
     */
    public String getShwCurrCode() {
        return shwCurrCode;
    }

    /**
     * @return the shwCurrSymbol for widget
     */
    public String getShwCurrSymbol() {
        return shwCurrSymbol;
    }

    /**
     * @return Source of image.
     */
    public String getSource() {
        return source;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * @return the textColor for widget
     */
    public String getTextColor() {
        return textColor;
    }

    /**
     * This function returns validator's object for adding custom regular
     * expressions at other locations for same EdiText
     *
     * @return Object of validator class.
     */
    public BaseValidator getValidator() {

        // Once initialized, the properties are reloaded before returning, so the result is a
        // freshly built MultiValidator. Before that, the current one is returned and may be null.
        // A validator set through setValidator is not returned here.
        if (isInitialized) {
            intializeProperties(false);
        }
        return multiValidator;
    }

    public String getVcId() {
        return vcId;
    }

    public String getVcWidgetId() {
        return vcWidgetId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public List<WidgetInfo> getWidgetInfo() {
        return widgetInfo;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public String getWidget_identifier() {
        return widget_identifier;
    }

    public void setWidget_identifier(String widget_identifier) {
        this.widget_identifier = widget_identifier;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public void setWidgetInfo(List<WidgetInfo> widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    /**
     * Method to hide soft keyboard if open.
     */
    protected void hideKeyBoard() {
        // The context must be an Activity with a focused view. A cast failure or a null focus ends
        // the method without hiding anything.
        try {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager inputManager = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        } catch (Exception exp) {
            //Swallow if not attached to window or other error.
        }
    }

    public void initAddWatchListener(TextView hintTextLbl) {
        setHintText(hintTextLbl);
        hintTextLbl.setTextColor(getHintTextColors());
        addWatchListener(hintTextLbl);
    }

    public void initAnimation(TextView hintTextLbl) {
        // Style "3" hides the floating hint label and attaches no watcher.
        if ("3".equals(getStyleValue(msgOptsInStyle2)))
            hintTextLbl.setVisibility(GONE);
        else {
            // The animation is built once, from the label height at the first call, and is reused
            // by every later transition.
            if (hintAnimation == null) {
                hintAnimation = new TranslateAnimation(0, 0, 50, hintTextLbl.getHeight());
                hintAnimation.setDuration(500);
            }
            initAddWatchListener(hintTextLbl);
        }
        if (!BaseMethods.isNullOrEmptyString(font_name))
            hintTextLbl.setTypeface(BaseMethods.getTypeface(context, font_name));
    }

    public void intializeProperties(Boolean reCallApi) {
        // With a widget identifier, the map is rebuilt from widgetInfo on every call. "msg_id"
        // values are resolved to message text and "app_property" values are looked up in the
        // database. Entries with the same property id overwrite earlier ones. Without an
        // identifier, the map comes from the config manager and is fetched again only when none is
        // held yet or reCallApi is true.
        if (!BaseMethods.isNullOrEmptyString(getWidget_identifier())) {
            properties = new HashMap<>();
            if (null != widgetInfo) {
                for (int i = 0; i < widgetInfo.size(); i++) {
                    if (getWidget_identifier().equals(widgetInfo.get(i).get_widget_identifier())) { // get the property of required widget
                        widgetInfo.get(i).get_widget_type_id();
                        WidgetPropertyInfo widgetPropertyInfo = widgetInfo.get(i).getWidgetProperties();
                        if ("msg_id".equalsIgnoreCase(widgetPropertyInfo.get_value_type())) {
                            String msgValue = AppManager.getConfigManager().getMessages(context, widgetPropertyInfo.get_property_value());
                            properties.put(widgetPropertyInfo.get_property_id(), msgValue);
                        } else if ("app_property".equalsIgnoreCase(widgetPropertyInfo.get_value_type())) {
                            DatabaseHandler dbHandler = new DatabaseHandler(context);
                            String view_id = dbHandler.getAppProperty(widgetPropertyInfo.get_property_value());
                            properties.put(widgetPropertyInfo.get_property_id(), view_id);
                        } else {
                            properties.put(widgetPropertyInfo.get_property_id(), widgetPropertyInfo.get_property_value());
                        }
                    }
                }
            }
        } else {

            String servicePara = BaseMethods.getWidgetTypeId(getWidgetType());
            String uiPara = BaseMethods.getWidgetId(getWidgetId());

            if (properties == null || reCallApi) {
                properties = AppManager.getConfigManager().getWidgetProperties(
                        context
                        , getVcWidgetId()
                        , getTaskId()
                        , getVcId()
                        , uiPara, servicePara);
            }
        }
        // A null or empty map applies nothing, so all fields keep their previous values.
        if (properties != null && properties.size() > 0) {
            // Any other exception inside this block ends the whole block silently and leaves every
            // later property unapplied. A fixed lengths list or a hint or text color that fails to
            // parse is caught on its own, so the rest is still applied.
            try {
                fixed_lengths = properties.get(PropertyId.FIXED_LENGTHS.getPropertyId());
                if (!BaseMethods.isNullOrEmptyString((fixed_lengths))) {
                    // Fixed lengths are a comma-separated list of integers, so "16,19" gives {16,
                    // 19}. Integer.parseInt rejects spaces around the numbers; a list it rejects
                    // sets no fixed lengths.
                    lengths_string_arr = fixed_lengths.split(",");
                    lengths_int_arr = new int[lengths_string_arr.length];
                    try {
                        for (int i = 0; i < lengths_string_arr.length; i++) {
                            lengths_int_arr[i] = Integer.parseInt(lengths_string_arr[i]);
                        }
                    } catch (NumberFormatException e) {
                        lengths_int_arr = null;
                    }

                }
                regex = properties.get(PropertyId.REGEX.getPropertyId());
                hintMsg = properties.get(PropertyId.HINT_MSG.getPropertyId());

                minuteInterval = properties.get(PropertyId.MINUTE_INTERVAL.getPropertyId());
                pastDatesEnabled = properties.get(PropertyId.PAST_DATES_ENABLED.getPropertyId());

                emptyErrorMsg = properties.get(PropertyId.EMPTY_MSG_ID.getPropertyId());
                invalidErrorMsg = properties.get(PropertyId.ERROR_MSG.getPropertyId());

                labelMsg = properties.get(PropertyId.LBL_MSG_ID.getPropertyId());

                secureInput = properties.get(PropertyId.SECURE_INPUT.getPropertyId());

                isVisible = properties.get(PropertyId.IS_VISIBLE.getPropertyId());

                isReadonly = properties.get(PropertyId.IS_READ_ONLY.getPropertyId());

                isMandatory = properties.get(PropertyId.IS_MANDATORY.getPropertyId());

                shwCurrCode = properties.get(PropertyId.SHW_CURR_CODE.getPropertyId());
                shwCurrSymbol = properties.get(PropertyId.SHW_CURR_SYMBOL.getPropertyId());

                is_keyboard_enabled = properties.get(PropertyId.IS_KEYBOARD_ENABLED.getPropertyId());
                requestDateFormat = properties.get(PropertyId.REQUEST_DATE_FORMAT.getPropertyId());
                if (BaseMethods.isNumber(properties.get(PropertyId.MAX_LENGTH.getPropertyId()))) {
                    maxLength = Integer.parseInt(properties.get(PropertyId.MAX_LENGTH.getPropertyId()));
                } else {
                    maxLength = -1;
                }
                if (BaseMethods.isNumber(properties.get(PropertyId.MIN_LENGTH.getPropertyId()))) {
                    minLength = Integer.parseInt(properties.get(PropertyId.MIN_LENGTH.getPropertyId()));

                } else {
                    minLength = 0;
                }
                include_formating_chars = properties.get(PropertyId.INCLUDE_FORMATING_CHARS.getPropertyId());
                text_format = properties.get(PropertyId.TEXT_FORMAT.getPropertyId());
                if (!BaseMethods.isNullOrEmptyString(text_format)) {
                    addCardNumberFormatterInput(text_format);
                    String matchedChar = "[^*]";
                    String hypenchars = text_format.replaceAll(matchedChar, "");
                    // text_format with its '*' characters removed leaves the separator count,
                    // which is added to the digit limit. "**** **** **** ****" has 19 characters
                    // and 16 stars, so a maximum of 16 becomes 19.
                    if (-1 != maxLength)
                        maxLength = text_format.length() - hypenchars.length() + maxLength;
                    // Each separator before the current minimum raises the minimum by one, so the
                    // minimum counts the separators the user must pass. "**** ****" with minimum 6
                    // gives 7. The scan ends at the first separator at or past the minimum.
                    for (int i = 0; i < text_format.length(); i++) {
                        char ch = text_format.charAt(i);
                        if (ch != '*') {
                            if (i < minLength)
                                minLength++;
                            else
                                break;
                        }
                    }
                }
                if (-1 != maxLength) {
                    // setFilters alone drops every filter added earlier; addInputFilter then
                    // reapplies the kept list together with the new length filter. The list keeps
                    // its previous entries, so each call adds one more LengthFilter and the
                    // tightest one governs.
                    setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    addInputFilter(new InputFilter.LengthFilter(maxLength));

                }

                keyBoard = properties.get(PropertyId.KEYBOARD_TYPE.getPropertyId());
                isSecure = BaseMethods.isSecure(secureInput);

                // The keyboard property is applied only to widgets configured by identifier.
                if (!BaseMethods.isNullOrEmptyString(getWidget_identifier()) && !BaseMethods.isNullOrEmptyString(keyBoard) && BaseMethods.isNumber(keyBoard)) {
                    setInputType(KeyBoardType.getEnum(Integer.parseInt(keyBoard)));
                }

                // Secure input replaces the keyboard type. Only a plain numeric type, with no
                // decimal flag, gets the numeric password variant; everything else becomes a text
                // password.
                if (isSecure) {
                    if (getInputType() == InputType.TYPE_CLASS_NUMBER) {
                        setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                    } else {
                        int state = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                        setInputType(state);
                    }
                }

                autoCapitalizeFirstLetter = properties.get(PropertyId.AUTO_CAPITALIZE_FIRST_LETTER.getPropertyId());

                // This runs after the secure step, so it replaces whatever input type was set
                // before, including a password type.
                if (AUTO_CAPITALIZE.equalsIgnoreCase(autoCapitalizeFirstLetter)) {
                    setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT);
                }
                try {

                    // Mandatory fields ("1") get a single trailing '*' in the hint. Any other
                    // value strips every '*' from it.
                    if (null != hintMsg) {
                        if ("1".equals(isMandatory)) {
                            if (!hintMsg.contains("*")) {
                                hintMsg = hintMsg.concat("*");
                            }
                        } else {
                            if (hintMsg.contains("*")) {
                                hintMsg = hintMsg.replace("*", "");
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    Arrays.toString(e.getStackTrace());
                }

                setHint(hintMsg);

                displayFormat = properties.get(PropertyId.DISPLAY_FORMAT.getPropertyId());
                dateFormat = properties.get(PropertyId.DATE_FORMAT.getPropertyId());
                serverFormat = properties.get(PropertyId.SERVER_FORMAT.getPropertyId());
                minLimit = properties.get(PropertyId.MIN_LIMIT.getPropertyId());
                maxLimit = properties.get(PropertyId.MAX_LIMIT.getPropertyId());
                showDay = properties.get(PropertyId.SHOW_DAY.getPropertyId());
                showMonth = properties.get(PropertyId.SHOW_MONTH.getPropertyId());
                showYear = properties.get(PropertyId.SHOW_YEAR.getPropertyId());

                if (!BaseMethods.isNullOrEmptyString(properties.get(PropertyId.BG_COLOR.getPropertyId())))
                    bgColor = properties.get(PropertyId.BG_COLOR.getPropertyId());

                arrow_direction = properties.get(PropertyId.ARROW_DIRECTION.getPropertyId());
                show_picker_arrow = properties.get(PropertyId.SHOW_PICKER_ARROW.getPropertyId());

                if (!BaseMethods.isNullOrEmptyString(show_picker_arrow)) {
                    if ("1".equalsIgnoreCase(show_picker_arrow)) {
                        if (!BaseMethods.isNullOrEmptyString(arrow_direction)) {
                            if ("1".equals(arrow_direction)) {
                                setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down), null);
                            } else if ("0".equals(arrow_direction)) {
                                setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
                            }
                        }
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }

                hintColor = properties.get(PropertyId.HINT_COLOR.getPropertyId());
                if (!BaseMethods.isNullOrEmptyString(hintColor)) {
                    try {
                        setHintTextColor(Color.parseColor(hintColor));
                    } catch (IllegalArgumentException e) {
                    }
                }
                if (BaseMethods.isNumber(properties.get(PropertyId.FONT_SIZE.getPropertyId()))) {

                    fontSize = properties.get(PropertyId.FONT_SIZE.getPropertyId());
                    setTextSize(Float.parseFloat(fontSize));

                }
                textColor = properties.get(PropertyId.TEXT_COLOR.getPropertyId());
                if (!BaseMethods.isNullOrEmptyString(textColor)) {
                    try {
                        setTextColor(Color.parseColor(textColor));
                    } catch (IllegalArgumentException e) {
                    }
                }

                // Only "0" hides the field. Any other non-empty value shows it, and an empty value
                // leaves visibility unchanged.
                if (!BaseMethods.isNullOrEmptyString(isVisible))
                    if ("0".equals(isVisible)) {
                        setVisibility(GONE);
                    } else {
                        setVisibility(VISIBLE);
                    }
                if (!BaseMethods.isNullOrEmptyString(is_keyboard_enabled)
                        && "0".equals(is_keyboard_enabled)) {
                    setFocusable(false);
                }
                // Read-only also disables the view, whereas a disabled keyboard only removes
                // focusability.
                if (!BaseMethods.isNullOrEmptyString(isReadonly)
                        && "1".equals(isReadonly)) {
                    setFocusable(false);
                    setEnabled(false);
                }

                secureInputOnMsg = properties.get(PropertyId.SECURE_INPUT_ON_MSG.getPropertyId());

                secureInputOffMsg = properties.get(PropertyId.SECURE_INPUT_OFF_MSG.getPropertyId());

                // Each call replaces the previous validator, so validators added to the old
                // instance through getMultiValidator are dropped. ALL_TRUE combines the empty and
                // length checks. The regex check is added only when a regex is set.
                multiValidator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                        .add(new EmptyValidator(emptyErrorMsg))
                        .add(new LengthValidator(invalidErrorMsg,minLength, maxLength, lengths_int_arr));

                if (!TextUtils.isEmpty(regex)) {
                    multiValidator.add(new RegexValidator(invalidErrorMsg,regex));
                }

                if (!BaseMethods.isNullOrEmptyString(properties.get(PropertyId.BORDER_COLOR.getPropertyId()))) {
                    border_color = properties.get(PropertyId.BORDER_COLOR.getPropertyId());
                }
                border_selected_color =
                        BaseMethods.getAppProperty(INPUT_SELECTED_BORDER_COLOR);
                // Any failure while building the border drawables, such as a color that fails to
                // parse, leaves the current background in place.
                try {
                    GradientDrawable gd = new GradientDrawable();

                    GradientDrawable gd_focused = new GradientDrawable();
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    if (!BaseMethods.isNullOrEmptyString(border_color)) {
                        gd.setShape(GradientDrawable.RECTANGLE);
                        gd.setStroke(BaseMethods.dpToPx(1),
                                Color.parseColor(border_color));
                    } else {
                        gd.setShape(GradientDrawable.RECTANGLE);
                        gd.setStroke(BaseMethods.dpToPx(1),
                                getResources().getColor(R.color.body_button_saprator_color));
                    }
                    if (!BaseMethods.isNullOrEmptyString(border_selected_color)) {
                        gd_focused.setShape(GradientDrawable.RECTANGLE);
                        gd_focused.setStroke(BaseMethods.dpToPx(1),
                                Color.parseColor(border_selected_color));
                    } else {
                        gd_focused.setShape(GradientDrawable.RECTANGLE);
                        // Without a selected border color, the focused stroke falls back to the
                        // cached "action_bar_bg_color" app property.
                        gd_focused.setStroke(BaseMethods.dpToPx(1),
                                Color.parseColor(CacheManager.getInstance().getAppProperties().get("action_bar_bg_color")));
                    }
                    if (!BaseMethods.isNullOrEmptyString(bgColor)) {
                        gd.setColor(Color.parseColor(bgColor));
                        gd_focused.setColor(Color.parseColor(bgColor));
                    }
                    // StateListDrawable uses the first matching state set, so the empty default
                    // set must come last. Pressed and focused share the highlighted drawable.
                    stateListDrawable.addState(
                            new int[]{android.R.attr.state_pressed}, gd_focused);
                    stateListDrawable.addState(
                            new int[]{android.R.attr.state_focused}, gd_focused);
                    stateListDrawable.addState(new int[]{}, gd);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        setBackground(stateListDrawable);
                    } else {
                        setBackgroundDrawable(stateListDrawable);
                    }
                } catch (Exception e) {
                }
                // These values are read after the hint and background have been applied.
                // getStyleValue and initAnimation see msgOptsInStyle2 only after this method has
                // run.
                msgOptsInStyle2 = properties.get(PropertyId.MSG_OPTIONS_IN_STYLE_2.getPropertyId());
                font_name = properties.get(PropertyId.FONT_NAME.getPropertyId());

                positiveBtnMsgId = properties.get(PropertyId.POSITIVE_BTN_MSG_ID.getPropertyId());
                negativeBtnMsgId = properties.get(PropertyId.NEGATIVE_BTN_MSG_ID.getPropertyId());
                source = properties.get(PropertyId.SOURCE.getPropertyId());
                selectorTitle = properties.get(PropertyId.SELECTOR_TITLE.getPropertyId());

                if (!BaseMethods.isNullOrEmptyString(font_name))
                    setTypeface(BaseMethods.getTypeface(context, font_name));
            } catch (Exception e) {
                String message = "initializeProperties " + e.getLocalizedMessage();
            }
        }
    }
    public boolean isDialogAlreadyVisible() {
        return dialogAlreadyVisible;
    }

    /**
     * Returns true if the error dialog is required to be shown after a certain delay.
     *
     * @return true or false to toggle
     */
    public boolean isErrorDelayRequired() {
        return isErrorDelayRequired;
    }

    /**
     * @return the fieldHideManually
     */
    public boolean isFieldHideManually() {
        return FieldHideManually;
    }

    /**
     * Return true if hyphens are to be added to the text
     *
     * @param text text to be tested
     * @return true if a hyphen interval or pattern is set
     */
    public boolean isHyphensAllowed(final CharSequence text) {
        // The text argument is not consulted, so this gives the same result as isHyphensAllowed().
        // Hyphens apply when a positive interval or a non-empty pattern is set.
        if (hyphenAfterDigits <= 0 && ((hyphenPattern == null) || (hyphenPattern.length == 0))) {
            return false;
        }
        return true;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public boolean isSecure() {

        return isSecure;
    }

    public void setSecure(boolean secure) {
        isSecure = secure;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        // TextView sets IME_FLAG_NO_ENTER_ACTION for multi-line fields. Clearing it makes the
        // keyboard offer the configured action instead of a newline key.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return ic;
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Done clears a shown error before the normal action runs.
        if (actionCode == EditorInfo.IME_ACTION_DONE && getError() != null) {
            setError(null);
        }
        super.onEditorAction(actionCode);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

        // Gaining focus clears the previous error, so it is not shown again while the user edits.
        if (focused && getError() != null) {
            setError(null);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Releasing back or end-call clears the error. The event still goes on to the default
        // handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENDCALL || event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            if (getError() != null) {
                setError(null);
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int lenAfter) {
        super.onTextChanged(text, start, before, lenAfter);
        // Hyphen insertion runs after the framework has processed the change. It returns at once
        // unless an interval or a pattern is set.
        addHyphens(text, start, before, lenAfter);
    }

    @Override
    public boolean isEmptyTextAllowed() {
        return false;
    }

    public boolean isMultiLine() {
        return false;
    }

    protected boolean isPasswordField() {
        return false;
    }

    public void removeInputFilter(InputFilter f) {
        // Does nothing before any filter has been added through addInputFilter.
        if (inputFilters != null) {
            inputFilters.remove(f);
            setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        }
    }

    /**
     * Sets the background color of field.
     *
     * @param bgColor Background color of the field.
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Setter method for border color
     *
     * @param border_color
     */
    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    /**
     * Setter method for border color of selected
     *
     * @param border_selected_color
     */
    public void setBorder_selected_color(String border_selected_color) {
        this.border_selected_color = border_selected_color;
    }

    /**
     * Sets the format in which the date will be sent to server.
     *
     * @param dateFormat Format in which date will be sent to sever.
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setDegits(String string) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // An empty source is a deletion and is always accepted.
                if (source.equals("")) { // for backspace
                    return source;
                }

                // A single disallowed character rejects the whole insertion: with allowed
                // "0123456789", pasting "12a" inserts nothing. Returning null keeps the input as
                // typed.
                for (; start < end; start++) {
                    if (!string.contains("" + source.charAt(start))) {
                        return "";
                    }
                }
                return null;
            }
        };
        addInputFilter(filter);
    }

    public void setDialogAlreadyVisible(boolean dialogAlreadyVisible) {
        this.dialogAlreadyVisible = dialogAlreadyVisible;
    }


    public void setDisplayFormat(String displayFormat) {
        this.displayFormat = displayFormat;
    }

    public void setDrawableRightText(BaseToggleButton btnToggle) {

        btnToggle.setText(secureInputOnMsg);
        // The toggle text takes the input selected border color when that app property is set.
        if (!BaseMethods.isNullOrEmptyString(CacheManager.getInstance().getAppProperties().get(INPUT_SELECTED_BORDER_COLOR)))
            btnToggle.setTextColor(Color.parseColor(CacheManager.getInstance().getAppProperties().get(INPUT_SELECTED_BORDER_COLOR)));

        if (!BaseMethods.isNullOrEmptyString(secureInputOnMsg))
            btnToggle.setTextOn(secureInputOnMsg);

        if (!BaseMethods.isNullOrEmptyString(secureInputOffMsg)) {
            btnToggle.setTextOff(secureInputOffMsg);
        }

        btnToggle
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView,
                            boolean isChecked) {
                        // Unchecked shows the text using the configured keyboard type, or a
                        // visible-password type when none is set. Checked masks it, using the
                        // numeric password variant for plain numeric fields.
                        if (!isChecked) {
                            if (!BaseMethods.isNullOrEmptyString(keyBoard) && BaseMethods.isNumber(keyBoard)) {
                                setInputType(KeyBoardType.getEnum(Integer.parseInt(keyBoard)));
                            } else {
                                setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            }
                        } else {
                            if (getInputType() == InputType.TYPE_CLASS_NUMBER) {
                                setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD
                                        | InputType.TYPE_CLASS_NUMBER);
                            } else {
                                setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                        | InputType.TYPE_CLASS_TEXT);
                            }
                        }
                        // Changing the input type resets the selection, so the cursor is moved
                        // back to the end.
                        setSelection(getText().length());
                    }
                });
        // Reserves 60 dp on the right for the toggle, for example 120 px at density 2.0. Top and
        // bottom padding are set to 0.
        final int right = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources()
                        .getDisplayMetrics());
        setPadding(getPaddingLeft(), 0, right, 0);
    }


    /**
     * Lets the text wrap instead of scrolling horizontally, then loads the properties.
     */
    public void setDynamicWidgetLayout() {
        setHorizontallyScrolling(false);
        setLines(2);
        setGravity(getGravity() | Gravity.CENTER_VERTICAL);

        intializeProperties(false);

    }

    /**
     * Set the error message of widget for empty values.
     * Refer this method only if you want to show custom error message for empty tag.
     *
     * @param emptyErrorMsg
     */
    public void setEmptyErrorMsg(String emptyErrorMsg) {
        this.emptyErrorMsg = emptyErrorMsg;
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        // TextView shows the error popup only while the view is focused, so focus is requested
        // before an error is set.
        if (error != null) {
            requestFocus();
        }

        super.setError(error, icon);
        showErrorIconReflection(icon);
    }

    @Override
    public void setError(CharSequence error) {
        // The flag is set on every call, including a clear with null. A non-null error with the
        // delay enabled is posted after ERROR_DELAY milliseconds, 500 by default, and then
        // requests focus. Clearing always happens at once. new Handler() binds to the calling
        // thread's looper, so this must be called from a thread that has one, normally the main
        // thread.
        dialogAlreadyVisible = true;
        if (error != null && isErrorDelayRequired()) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showSuperError(error);
                }
            }, ERROR_DELAY);
        } else {
            super.setError(TextUtils.stringOrSpannedString(error));
        }
    }

    public void setErrorDelay(long ERROR_DELAY_TIME_MS) {
        this.ERROR_DELAY = ERROR_DELAY_TIME_MS;
    }

    /**
     * Sets whether the error is to be shown after a delay.
     *
     * @param isErrorDelayRequired
     */
    public void setErrorDelayRequired(boolean isErrorDelayRequired) {
        this.isErrorDelayRequired = isErrorDelayRequired;

    }

    /**
     * @param fieldHideManually the fieldHideManually to set
     */
    public void setFieldHideManually(boolean fieldHideManually) {
        this.FieldHideManually = fieldHideManually;
    }

    public void setFont(String fontName) {
        FontManager.INSTANCE.setFont(this, fontName);
    }

    /**
     * @param fontSize the txt font size to set
     */
    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * @param maxAgeLimit the maxAgeLimit to set
     */
    public void setMaxAgeLimit(String maxAgeLimit) {
        this.maxAgeLimit = maxAgeLimit;
    }

    /**
     * @param minAgeLimit the minAgeLimit to set
     */
    public void setMinAgeLimit(String minAgeLimit) {
        this.minAgeLimit = minAgeLimit;
    }

    /**
     * @param hintColor the hint color to set
     */
    public void setHintColor(String hintColor) {
        this.hintColor = hintColor;
    }

    /**
     * Set Hint label of widget
     *
     * @param hintMsg hint label display message for widget.
     */
    public void setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
    }

    protected void setHintRes(final int aResId) {
        // Sets the hint only when none is present, so a configured hint is kept.
        if (TextUtils.isEmpty(getHint())) {
            setHint(aResId);
        }
    }

    /**
     * Number of digits after which a hyphen is added
     *
     * @param hyphenAfterDigits
     */
    public void setHyphenAfterDigits(int hyphenAfterDigits) {
        this.hyphenAfterDigits = hyphenAfterDigits;
    }

    /**
     * Set hyphen pattern
     *
     * @param hyphenPattern
     */
    public void setHyphenPattern(int[] hyphenPattern) {
        this.hyphenPattern = hyphenPattern;
    }

    public void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    public void setInvalidErrorMsg(String invalidErrorMsg) {
        this.invalidErrorMsg = invalidErrorMsg;
    }

    /**
     * @param isMandatory the C_MANDATORY value to set
     */
    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    /**
     * @param isReadonly the C_READONLY value to set
     */
    public void setIsReadonly(String isReadonly) {
        this.isReadonly = isReadonly;
    }

    /**
     * @param isVisible the IS_VISIBLE value to set
     */
    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * @param keyBoard the Keyboard value to set
     */
    public void setKeyBoard(String keyBoard) {
        this.keyBoard = keyBoard;
    }

    /**
     * @param labelMsg the labelMsg to set
     */
    public void setLabelMsg(String labelMsg) {
        this.labelMsg = labelMsg;
    }


    public void setMaxHyphens(int maxHyphen) {
        this.maxHyphens = maxHyphen;
    }

    /**
     * @param maxLimit the maximum Limit value to set
     */
    public void setMaxLimit(String maxLimit) {
        this.maxLimit = maxLimit;
    }

    /**
     * @param minLimit the minimum Limit to set
     */
    public void setMinLimit(String minLimit) {
        this.minLimit = minLimit;
    }

    /**
     * @param minuteInterval the minuteInterval to set
     */
    public void setMinuteInterval(String minuteInterval) {
        this.minuteInterval = minuteInterval;
    }

    /**
     * @param msgOptsInStyle2 the msgOptsInStyle2 to set
     */
    public void setMsgOptsInStyle2(String msgOptsInStyle2) {
        this.msgOptsInStyle2 = msgOptsInStyle2;
    }

    /**
     * This setter method uses the user's object for adding custom regular
     * expressions at other locations for same EdiText
     *
     * @param multiValidator Object of the validator class.
     */
    public void setMultiValidator(MultiValidator multiValidator) {
        this.multiValidator = multiValidator;
    }

    /**
     * @param negativeBtnMsgId the Negative Button Content to set
     */
    public void setNegativeBtnMsgId(String negativeBtnMsgId) {
        this.negativeBtnMsgId = negativeBtnMsgId;
    }

    /**
     * @param pastDatesEnabled sets the if the past time slots are disabled or enabled
     */
    public void setPastDatesEnabled(String pastDatesEnabled) {
        this.pastDatesEnabled = pastDatesEnabled;
    }

    public void setPositiveBtnMsgId(String positiveBtnMsgId) {
        this.positiveBtnMsgId = positiveBtnMsgId;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    /**
     * set Regular Expression.
     *
     * @param regex Regular expression used to validate data.
     */
    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setSecureInput(String secureInput) {
        this.secureInput = secureInput;
    }

    /**
     * @param selectorTitle the Selector title to set
     */
    public void setSelectorTitle(String selectorTitle) {
        this.selectorTitle = selectorTitle;
    }

    /**
     * set the format in which the date/time to be communicated to server
     *
     * @param serverFormat date format
     */
    public void setServerFormat(String serverFormat) {
        this.serverFormat = serverFormat;
    }

    /**
     * Set the visibility of day field disabled, minute, mon or year
     *
     * @param showDay the showDay to set
     */
    public void setShowDay(String showDay) {
        this.showDay = showDay;
    }

    /**
     * Set the visibility of month field disabled, minute, mon or year
     *
     * @param showMonth the showMonth to set
     */
    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }

    /**
     * Set the visibility of year field disabled, minute, mon or year
     *
     * @param showYear the showYear to set
     */
    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }

    /**
     * @param shwCurrCode the shwCurrCode to set
     */
    public void setShwCurrCode(String shwCurrCode) {
        this.shwCurrCode = shwCurrCode;
    }

    /**
     * @param shwCurrSymbol the shwCurrSymbol to set
     */
    public void setShwCurrSymbol(String shwCurrSymbol) {
        this.shwCurrSymbol = shwCurrSymbol;
    }

    /**
     * Sets the source of image.
     *
     * @param source Source of image
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @param taskId the taskId to set
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * @param textColor the text color to set
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * This setter method uses the user's object for adding custom regular
     * expressions at other locations for same EdiText
     *
     * @param validator Object of the validator class.
     */
    public BaseWidget setValidator(BaseValidator validator) {
        this.validator = validator;
        return this;
    }

    /**
     * @param vcId the vcId to set
     */
    public void setVcId(String vcId) {
        this.vcId = vcId;
    }

    /**
     * Sets the vc widget identifier
     *
     * @param vcWidgetId identifier of the vc screen.
     */
    public void setVcWidgetId(String vcWidgetId) {
        this.vcWidgetId = vcWidgetId;
    }

    /**
     * Validates the entered text.
     *
     * @return True if the text is valid or no validation applies, else False.
     */
    @Override
    public boolean validate() {
        // An optional field ("0") that is empty, and a field that is not shown, both pass without
        // running any validator. A validator set through setValidator takes precedence over the
        // configured MultiValidator.
        if ("0".equalsIgnoreCase(isMandatory) && BaseMethods.isNullOrEmptyString(getText().toString()))
            return true;
        if (!isShown()) {
            return true;
        }
        //If text is empty and empty text is marked allowed, no validation is performed
        if (isEmptyTextAllowed() && TextUtils.isEmpty(getText().toString())) {
            return true;
        }

        BaseValidator dummyValidator = this.validator;
        if (dummyValidator == null)
            dummyValidator = getValidator();
        //If user didn't specified any validator code will come here
        if (dummyValidator == null) {
            return true;
        }

        return dummyValidator.validate(this, true);
    }

    /**
     * Same early checks as validate, but the chosen validator reports through validateWithPop with
     * the context.
     */
    public boolean validateWithPopUp() {
        if ("0".equalsIgnoreCase(isMandatory) && BaseMethods.isNullOrEmptyString(getText().toString()))
            return true;
        if (!isShown()) {
            return true;
        }
        //If text is empty and empty text is marked allowed, no validation is performed
        if (isEmptyTextAllowed() && TextUtils.isEmpty(getText().toString())) {
            return true;
        }

        BaseValidator dummyValidator = this.validator;
        if (dummyValidator == null)
            dummyValidator = getValidator();
        //If user didn't specified any validator code will come here
        if (dummyValidator == null) {
            return true;
        }

        return dummyValidator.validateWithPop(context, this, false);
    }

    /**
     * Return true if a hyphen interval or hyphen pattern is set
     *
     * @return true if hyphens are to be added
     */
    public boolean isHyphensAllowed() {
        if (hyphenAfterDigits <= 0) {
            if ((hyphenPattern == null) || (hyphenPattern.length == 0)) {
                return false;
            }
        }
        return true;
    }

    protected void setDegits(int aResId) {
        setDegits(getContext().getString(aResId));
    }

    /**
     * Method to set font of Edit texts
     *
     * @param fontRes id of the font to be set
     */
    public void setFont(int fontRes) {
        FontManager.INSTANCE.setFont(this, fontRes);
    }

    protected void setHintRes(final String hint) {
        if (TextUtils.isEmpty(getHint())) {
            setHint(hint);
        }
    }

    @Override
    public String toString() {

        // Returns the text without the inserted hyphens when hyphenation is active, so callers get
        // the plain value rather than an object description.
        if (getEditableText() == null) {
            return "";
        } else {
            boolean isHyphensAllowed = isHyphensAllowed(getEditableText());

            if (isHyphensAllowed) {
                return this.getEditableText().toString().replace("-", "");
            } else {
                return this.getEditableText().toString();
            }
        }
    }

    private enum KeyBoardType {
        Default(0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD), NumberPad(1, InputType.TYPE_CLASS_NUMBER), PhonePad(2, InputType.TYPE_CLASS_PHONE), DecimalPad(3, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL), EmailAddress(4, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        private int key;
        private int value;

        KeyBoardType(int key, int value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Returns the input type for a keyboard key from 0 to 4. Any other key gives -1, which
         * callers pass to setInputType unchanged.
         */
        static int getEnum(int key) {
            KeyBoardType[] types = KeyBoardType.values();

            for (KeyBoardType keyBoardType : types) {

                if (key == keyBoardType.getKey()) { // we have a winner
                    return keyBoardType.getValue();
                }
            }
            return -1;
        }

        public int getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Automatically add spaces or dashes when the user enters text
     */
    public void addCardNumberFormatterInput() {
        defaultCardNumberWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                addFormat(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        addTextChangedListener(defaultCardNumberWatcher);
    }

    /**
     * Automatically add spaces or dashes when the user enters text
     */
    public void addFormat(CharSequence s) {
        // Rebuilds the text from its digits by walking the pattern. Each literal pattern character
        // is copied until the next '*', and then one digit fills that slot. With pattern "****
        // ****" and digits "12345" the result is "1234 5". Separators appear only once a digit
        // follows them, and digits beyond the pattern are appended without separators. The pattern
        // must be the same string as text_format, because the loop is bounded by text_format's
        // length while it indexes the pattern.
        int positionIndex = getSelectionEnd();
        String str = s.toString();
        String digits = BaseMethods.removeNonDigits(str);
        String res = "";
        int index = 0;
        for (int j = 0; j < digits.length(); j++) {
            for (; res.length() < text_format.length(); index++) {
                if (getPattern()[j + index] == '*')
                    break;
                else
                    res += getPattern()[j + index];
            }
            res += digits.charAt(j);
        }
        // setText calls this method again through the watcher. On that pass the text already
        // equals the result, so this comparison stops the recursion. Empty text is left alone.
        if (str.length() > 0 && (res.length() > str.length() || !str.equalsIgnoreCase(res))) {
            setText(res);
            try {
                // A cursor that was at the end moves to the end of the new text. Otherwise it
                // keeps its index while that index still fits, so an edit in the middle does not
                // jump to the end.
                if (positionIndex != -1 && str.length() == positionIndex)
                    setSelection(res.length());
                else if (positionIndex != -1 && res.length() >= positionIndex) {
                    setSelection(positionIndex);
                } else if (positionIndex == -1) {
                    setSelection(res.length());
                }
            } catch (Exception ex) {
                ex.getLocalizedMessage();
            }
        }
    }

    /**
     * Inserts hyphens into the text according to the hyphen pattern
     * or the hyphen interval.
     *
     * @param text
     * @param start
     * @param before
     * @param lenAfter
     */
    public void addHyphens(final CharSequence text, final int start,
                           final int before, final int lenAfter) {
        int currentHyphenCount = 0;
        int lastHyphenAddedAt = 0;
        String temp = "";
        int positionIndex = -1;

        if (!(isHyphensAllowed(text))) {
            return;
        }
        positionIndex = getSelectionEnd();
        String str = text.toString();
        // Hyphens already in the text are removed first, so only this method places them and the
        // output is rebuilt from the plain characters.
        String plain = str.replaceAll("-", ""); // do not allow external hyphens. Only
        // add with this class
        for (int i = 0; i < plain.length(); i++) {
            // A hyphen pattern takes precedence over the fixed interval. Each entry is the gap to
            // the next hyphen, counted in plain characters, and wrapIndex cycles through the
            // entries: pattern {3, 2} turns "12345678" into "123-45-678".
            if ((hyphenPattern != null) && (hyphenPattern.length > 0)) {
                if ((i > 0)
                        && (hyphenPattern[wrapIndex(currentHyphenCount, hyphenPattern.length)] == (i - lastHyphenAddedAt))
                        && (currentHyphenCount < maxHyphens)) {
                    temp += "-";
                    currentHyphenCount++;
                    lastHyphenAddedAt = i;
                }
            } else {
                // Interval mode puts a hyphen before every multiple of hyphenAfterDigits, so with
                // 4, "12345678" becomes "1234-5678". The early return above guarantees the divisor
                // is positive here. Both modes stop adding hyphens once maxHyphens have been
                // placed.
                if ((i > 0) && ((i % hyphenAfterDigits) == 0)
                        && ((currentHyphenCount < maxHyphens))) {
                    temp += "-";
                    currentHyphenCount++;
                }
            }
            temp += plain.charAt(i);
        }
        // setText calls onTextChanged and this method again; the second pass produces the same
        // text, so this comparison ends the recursion.
        if (str.length() > 0 && (temp.length() > str.length() || !str.equalsIgnoreCase(temp))) {
            setText(temp);
            try {
                if (positionIndex != -1 && str.length() == positionIndex)
                    setSelection(temp.length());
                else if (positionIndex != -1 && temp.length() >= positionIndex) {
                    setSelection(positionIndex);
                } else if (positionIndex == -1) {
                    setSelection(temp.length());
                }
            } catch (Exception ex) {
                setSelection(getText().toString().length());
            }
        }
    }

    /**
     * Null is ignored. The whole list is reapplied each time, replacing any filters set directly
     * through setFilters.
     */
    public void addInputFilter(InputFilter f) {
        if (inputFilters == null) {
            inputFilters = new ArrayList<InputFilter>();
        }
        if (f != null) {
            inputFilters.add(f);
            setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        }
    }

}
