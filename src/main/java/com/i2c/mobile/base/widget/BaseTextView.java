/*
 * Labels and styles a text view from configured widget properties. The attribute constructor
 * applies the layout font and, when configuration is available, loadConfig stores either a widget
 * identifier or the widget ids, applying the default text font for id widgets.
 * initializeProperties fills the properties map from the stored widget list or the config manager.
 * It then sets the label with its mandatory asterisk, text color, size, visibility, background,
 * underline and typeface. It also keeps values such as source, hint color and the current-date
 * flag in fields, which setHintColor and the getters use afterwards.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.DatabaseHandler;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetPropertyInfo;
import com.i2c.mobile.base.font.FontManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.fragment.WidgetPropertiesObserver;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class extends {@link AppCompatTextView} to provide method to update properties of widget and update it on screen.
 *
 * @see #setWidgetInfo(List) to set widget info
 * @see #getWidget_identifier() to get widget identifier
 * @see #initializeProperties(boolean) to initialize properties for widget
 */
public class BaseTextView extends AppCompatTextView implements WidgetPropertiesObserver {

    /**
     * Key of the app property that names the fallback typeface used when no font name is
     * configured.
     */
    public static final String DEFAULT_TEXT_FONT = "default_text_font";
    public static final String DEFAULT_BUTTON_COLOR = "default_button_color";
    private static final String TAG = BaseTextView.class.getName();
    /**
     * Read from the IS_MANDATORY property. The value 1 makes both initializeProperties and
     * setMandatoryText add an asterisk to the label.
     */
    protected String isMandatory;
    protected String bgColor;
    protected String isVisible;
    protected String isTitleUnderlined;
    protected String currentDateAllowed;
    /**
     * Maps property id to value. It is rebuilt on every call for identifier widgets and cached for
     * id widgets until forceReload is true.
     */
    Map<String, String> properties = null;
    private String fontName;
    private String taskId;
    private String vcId;
    private String vcWidgetId;
    private int widgetId;
    private int widgetType;
    private String widget_identifier;
    private String txt_msg_id;
    private String textColor;
    private String fontSize;
    private List<WidgetInfo> widgetInfo;
    private Context context;
    private String hintColor;
    private String source;
    boolean isInitialized;

    /**
     * When true, every asterisk is removed from the configured label before the mandatory marker
     * is considered.
     */
    private boolean removeEsteric;

    /**
     * This code-only constructor skips the layout font and loadConfig, so no identifier, ids or
     * default font are set until initializeProperties runs.
     */
    public BaseTextView(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Reads the widget attributes from the layout. Without a widget identifier the widget ids are stored
     * and the default text font is applied.
     *
     * @param attrs {@link AttributeSet}
     */
    private void loadConfig(AttributeSet attrs) {
        // The styled attributes are recycled in the finally block so the pooled TypedArray is
        // returned even when a read throws.
        TypedArray styledAttributes = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.WidgetProperties, 0, 0);
        try {
            // When an identifier is present, the ids and the default font are skipped, and only
            // initializeProperties sets the font.
            setWidget_identifier(styledAttributes.getString(R.styleable.WidgetProperties_widget_identifier));

            if (!BaseMethods.isNullOrEmptyString(getWidget_identifier())) {
                String msg = "";

                if (!BaseMethods.isNullOrEmptyString(getWidget_identifier()))
                    msg += getWidget_identifier();

            } else {
                // Absent integer attributes read as 0 and absent strings as null.
                setWidgetId(styledAttributes.getInteger(R.styleable.WidgetProperties_widgetId, 0));
                setWidgetType(styledAttributes.getInteger(R.styleable.WidgetProperties_widgetType, 0));
                setTaskId(styledAttributes.getString(R.styleable.WidgetProperties_taskId));
                setVcWidgetId(styledAttributes.getString(R.styleable.WidgetProperties_vcWidgetId));
                setVcId(styledAttributes.getString(R.styleable.WidgetProperties_vcId));


                // For id widgets the default text font is applied here, before any configured
                // properties arrive.
                if (!BaseMethods.isNullOrEmptyString(BaseMethods.getAppProperty(DEFAULT_TEXT_FONT))) {
                    fontName = BaseMethods.getAppProperty(DEFAULT_TEXT_FONT);
                    setTypeface(BaseMethods.getTypeface(context, fontName));
                }
            }
        } finally {
            styledAttributes.recycle();
        }
    }

    public String getBgColor() {
        return bgColor;
    }


    public String getCurrentDateAllowed() {
        return currentDateAllowed;
    }


    public String getFontName() {
        return fontName;
    }


    public String getFontSize() {
        return fontSize;
    }


    public String getHintColor() {
        return hintColor;
    }


    public String getIsVisible() {
        return isVisible;
    }


    public String getSource() {
        return source;
    }


    public String getTaskId() {
        return taskId;
    }


    public String getTextColor() {
        return textColor;
    }


    public String getTxt_msg_id() {
        return txt_msg_id;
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


    public int getWidgetType() {
        return widgetType;
    }

    public String getWidget_identifier() {
        return widget_identifier;
    }

    /**
     * Loads the properties of the widget and applies them to the view.
     *
     * @param forceReload true to reload the properties from the config manager even if they are already loaded
     */
    public void initializeProperties(boolean forceReload) {

        // On the identifier path a new map is built from widgetInfo on every call, whatever
        // forceReload says. With no list the map stays empty, so only the default font in the
        // final else branch is applied.
        if (!BaseMethods.isNullOrEmptyString(getWidget_identifier())) {
            properties = new HashMap<>();
            if (widgetInfo != null) {
                for (int i = 0; i < widgetInfo.size(); i++) {
                    // Each entry whose identifier matches adds one property, and entries that
                    // share a property id overwrite earlier ones in list order.
                    if (getWidget_identifier()
                            .equals(widgetInfo
                                    .get(i)
                                    .get_widget_identifier())) {
                        widgetInfo
                                .get(i)
                                .get_widget_type_id();
                        WidgetPropertyInfo widgetProperty = widgetInfo
                                .get(i)
                                .getWidgetProperties();
                        // msg_id values (in any case) become message text via the config manager,
                        // app_property values are read from stored app properties, and other types
                        // are stored as given.
                        if ("msg_id".equalsIgnoreCase(widgetProperty.get_value_type())) {
                            String txtMsgId = AppManager.getConfigManager()
                                    .getMessages(context,
                                            widgetProperty.get_property_value());
                            properties.put(widgetProperty.get_property_id(), txtMsgId);
                        } else if ("app_property".equalsIgnoreCase(widgetProperty.get_value_type())) {
                            String appproperty = new DatabaseHandler(context).getAppProperty(widgetProperty.get_property_value());
                            properties.put(widgetProperty.get_property_id(), appproperty);
                        } else {
                            properties.put(widgetProperty.get_property_id(), widgetProperty.get_property_value());
                        }
                    }
                }
            }

        } else {
            String widgetTypeID = BaseMethods.getWidgetTypeId(getWidgetType());
            String widgetID = BaseMethods.getWidgetId(getWidgetId());
            // On the id path the config manager is asked only when no map exists yet or
            // forceReload is true.
            if (properties == null || forceReload)
                properties = AppManager.getConfigManager()
                        .getWidgetProperties(context, getVcWidgetId(),
                                getTaskId(), getVcId(), widgetID, widgetTypeID);
        }

        if (null != properties && properties.size() > 0) {

            try {
                txt_msg_id = properties.get(PropertyId.LBL_MSG_ID.getPropertyId());
                // Example: with removeEsteric set, a mandatory label Name* is stripped to Name and
                // then given the marker again as Name*, so the label ends with exactly one
                // asterisk.
                if (isRemoveEsteric() && txt_msg_id != null) {
                    txt_msg_id = txt_msg_id.replace("*", "");
                }
                try {
                    isMandatory = properties.get(PropertyId.IS_MANDATORY.getPropertyId());
                    // The asterisk is added only for the exact value 1, a non-empty label, and a
                    // label that has no asterisk yet.
                    if ("1".equals(isMandatory)
                            && !BaseMethods.isNullOrEmptyString(txt_msg_id)
                            && !txt_msg_id.contains("*")) {
                        txt_msg_id = txt_msg_id.concat("*");
                    }
                }catch (NullPointerException npe) {
                    Arrays.toString(npe.getStackTrace());
                }

                // The label is set even when it is null or empty, which replaces any text from the
                // layout.
                setText(txt_msg_id);
                // Font priority is the configured FONT_NAME, then the default_text_font app
                // property, then whatever fontName already holds.
                if (!BaseMethods.isNullOrEmptyString(properties.get(PropertyId.FONT_NAME.getPropertyId()))) {
                    fontName = properties.get(PropertyId.FONT_NAME.getPropertyId());
                } else {
                    if (!BaseMethods.isNullOrEmptyString(BaseMethods.getAppProperty(DEFAULT_TEXT_FONT))) {
                        fontName = BaseMethods.getAppProperty(DEFAULT_TEXT_FONT);
                    }
                }

                // A color such as #336699 is parsed by Color.parseColor. An unparsable value
                // throws, which skips background, underline and typeface.
                textColor = properties.get(PropertyId.TEXT_COLOR.getPropertyId());
                if (!BaseMethods.isNullOrEmptyString(textColor)) {
                    setTextColor(Color.parseColor(textColor));
                }

                // A numeric value of 12 becomes setTextSize(12f) in scaled pixels, and a
                // non-numeric value leaves the size unchanged.
                if (BaseMethods.isNumber(properties.get(PropertyId.FONT_SIZE.getPropertyId()))) {
                    fontSize = properties.get(PropertyId.FONT_SIZE.getPropertyId());
                    setTextSize(Float.parseFloat(fontSize));
                }

                isVisible = properties.get(PropertyId.IS_VISIBLE.getPropertyId());

                currentDateAllowed = properties.get(PropertyId.CURRENT_DATE_ALLOWED.getPropertyId());

                if (!BaseMethods.isNullOrEmptyString(isVisible)) {
                    // Exactly 0 hides the view with GONE, any other non-empty value shows it, and
                    // a missing value leaves visibility as it was.
                    if ("0".equals(isVisible)) {
                        setVisibility(View.GONE);
                    } else {
                        setVisibility(View.VISIBLE);
                    }
                }

                bgColor = properties.get(PropertyId.BG_COLOR.getPropertyId());
                if (!BaseMethods.isNullOrEmptyString(bgColor)) {
                    setBackgroundColor(Color.parseColor(bgColor));
                }

                isTitleUnderlined = properties.get(PropertyId.IS_TITLE_UNDERLINED.getPropertyId());
                if (!BaseMethods.isNullOrEmptyString(isTitleUnderlined)) {
                    // Only 1 adds the underline flag, and other values never clear an underline
                    // already set.
                    if (isTitleUnderlined.equals("1")) {
                        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }
                }

                // Source and hint color are only recorded here; setHintColor applies the hint
                // color later.
                source = properties.get(PropertyId.SOURCE.getPropertyId());

                hintColor = properties.get(PropertyId.HINT_COLOR.getPropertyId());


                if (!BaseMethods.isNullOrEmptyString(fontName)) {
                    setTypeface(BaseMethods.getTypeface(context, fontName));
                }
            } catch (Exception npe) {
                Arrays.toString(npe.getStackTrace());
            }
        } else {
            // With no properties at all, the default text font is still applied when it is
            // configured.
            if (!BaseMethods.isNullOrEmptyString(BaseMethods.getAppProperty(DEFAULT_TEXT_FONT))) {
                fontName = BaseMethods.getAppProperty(DEFAULT_TEXT_FONT);
                setTypeface(BaseMethods.getTypeface(context, fontName));
            }
        }
    }

    public boolean isEmptyTextAllowed() {
        return false;
    }

    public boolean isRemoveEsteric() {
        return removeEsteric;
    }

    @Override
    public void setAppWidgetsProperties(List<WidgetInfo> widgetInfo) {
        // The list is stored first because the identifier path reads it from the field. Passing
        // false keeps a cached map on the id path.
        this.widgetInfo = widgetInfo;
        initializeProperties(false);
    }


    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setCurrentDateAllowed(String currentDateAllowed) {
        this.currentDateAllowed = currentDateAllowed;
    }

    /**
     * Sets the typeface through FontManager without updating fontName, so the next
     * initializeProperties call may apply a different font.
     */
    public void setFont(String fontName) {
        FontManager.INSTANCE.setFont(this, fontName);
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Uses the recorded hint color as the text color, or the lbl_def_color resource when none was
     * recorded. It reflects configuration only after initializeProperties has run.
     */
    public void setHintColor() {
        if (!BaseMethods.isNullOrEmptyString(getHintColor())) {
            setTextColor(Color.parseColor(getHintColor()));
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.lbl_def_color));
        }
    }

    /**
     * Unlike initializeProperties, this appends the asterisk without checking for one already
     * there, so Name* with isMandatory 1 becomes Name**. A null or empty text leaves the view
     * unchanged.
     */
    public void setMandatoryText(String txt_msg_id) {
        if (!BaseMethods.isNullOrEmptyString(txt_msg_id)) {
            if (!BaseMethods.isNullOrEmptyString(isMandatory) && "1".equals(isMandatory)) {
                txt_msg_id = txt_msg_id.concat("*");
            }
            setText(txt_msg_id);
        }
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    public void setRemoveEsteric(boolean removeEsteric) {
        this.removeEsteric = removeEsteric;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Only records the string; unlike setTextColor(int), it does not change the drawn color.
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }


    public void setTxt_msg_id(String txt_msg_id) {
        this.txt_msg_id = txt_msg_id;
    }

    public void setVcId(String vcId) {
        this.vcId = vcId;
    }


    public void setVcWidgetId(String vcWidgetId) {
        this.vcWidgetId = vcWidgetId;
    }


    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }


    /**
     * Stores the list without applying it, so call initializeProperties afterwards.
     */
    public void setWidgetInfo(List<WidgetInfo> widgetInfo) {
        this.widgetInfo = widgetInfo;
    }


    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }


    public void setWidget_identifier(String widget_identifier) {
        this.widget_identifier = widget_identifier;
    }

    public void setFont(int fontRes) {
        FontManager.INSTANCE.setFont(this, fontRes);
    }

    /**
     * Applies the font from layout attributes, then reads widget attributes only when
     * configuration is available.
     */
    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        FontManager.INSTANCE.setFont(this, attrs);
        if (AppManager.getConfigManager().isConfigAvailable(context)) {
            loadConfig(attrs);
        }
    }

    @Override
    public void setAppWidgetsProperties(List<WidgetInfo> widgetInfos, BaseFragment baseFragment) {

    }
}
