/*
 * Applies configured widget properties to a radio button. The attribute constructor applies the
 * layout font and, when configuration is available, loadConfig stores either a widget identifier
 * or a set of widget ids from the layout. setAppWidgetsProperties keeps the widget list and calls
 * initializeProperties. That method builds a property-id-to-value map, from the list for
 * identifier widgets or from the config manager for id widgets. It then sets the label, text
 * color, size, visibility and typeface in that order.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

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

public class BaseRadioButtonV3 extends AppCompatRadioButton implements WidgetPropertiesObserver {
    private static final String TAG = BaseRadioButtonV3.class.getName();
    /**
     * Maps property id to value. It is rebuilt on every initializeProperties call for identifier
     * widgets, but kept across calls for id widgets until forceReload is true.
     */
    Map<String, String> properties = null;
    private String isVisible;
    private String fontName;
    private String taskId;
    private String vcId;
    private String vcWidgetId;
    private int widgetId;
    private int widgetType;
    private String widget_identifier;
    private String txtMsgId;
    private String textColor;
    private String fontSize;
    private List<WidgetInfo> widgetInfo;
    private Context context;

    /**
     * This code-only constructor applies no layout font and skips loadConfig, so the identifier
     * stays null and the ids stay 0 until the setters are called.
     */
    public BaseRadioButtonV3(Context context) {
        super(context);
        this.context = context;
    }

    public BaseRadioButtonV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        FontManager.INSTANCE.setFont(this, attrs);
        // Without configuration nothing is read, so initializeProperties later takes the id path
        // with widgetId and widgetType both 0.
        if (AppManager.getConfigManager().isConfigAvailable(context)) {
            loadConfig(attrs);
        }
    }

    private void loadConfig(AttributeSet attrs) {
        // The TypedArray is recycled in the finally block so this pooled object is returned even
        // when a read throws.
        TypedArray styledAttributes = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.WidgetProperties, 0, 0);
        try {
            // An identifier takes priority: when it is present the ids are not read, and the
            // widget is matched only against the widget list.
            setWidget_identifier(styledAttributes.getString(R.styleable.WidgetProperties_widget_identifier));

            if (!BaseMethods.isNullOrEmptyString(getWidget_identifier())) {
                String msg = "";

                if (!BaseMethods.isNullOrEmptyString(getWidget_identifier()))
                    msg += getWidget_identifier();

            } else {
                // Missing integer attributes read as 0 and missing string attributes as null.
                setWidgetId(styledAttributes.getInteger(R.styleable.WidgetProperties_widgetId, 0));
                setWidgetType(styledAttributes.getInteger(R.styleable.WidgetProperties_widgetType, 0));
                setTaskId(styledAttributes.getString(R.styleable.WidgetProperties_taskId));
                setVcWidgetId(styledAttributes.getString(R.styleable.WidgetProperties_vcWidgetId));
                setVcId(styledAttributes.getString(R.styleable.WidgetProperties_vcId));
            }
        } finally {
            styledAttributes.recycle();
        }
    }

    public String getTaskId() {
        return taskId;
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

    public void initializeProperties(boolean forceReload) {
        // On the identifier path a new map is built on every call, whatever forceReload says. A
        // null widgetInfo leaves the map empty, so nothing is applied.
        if (!BaseMethods.isNullOrEmptyString(getWidget_identifier())) {
            properties = new HashMap<>();
            if (widgetInfo != null) {
                for (int i = 0; i < widgetInfo.size(); i++) {
                    // Each matching entry adds one property, so several entries with the same
                    // identifier build the map together. A later entry with the same property id
                    // overwrites an earlier one.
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
                        // Value types are compared ignoring case: msg_id is resolved to message
                        // text by the config manager, app_property is read from stored app
                        // properties, and any other type is used as written.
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
            // The config manager is asked only on the first call or when forceReload is true.
            // setAppWidgetsProperties passes false, so later list updates reuse the cached map.
            if (properties == null || forceReload)
                properties = AppManager.getConfigManager()
                        .getWidgetProperties(context, getVcWidgetId(),
                                getTaskId(), getVcId(), widgetID, widgetTypeID);
        }
        if (null != properties && properties.size() > 0) {

            // An exception in any step, for example Color.parseColor rejecting a malformed color,
            // skips every later step, including the typeface.
            try {
                txtMsgId = properties.get(PropertyId.LBL_MSG_ID.getPropertyId());
                // A missing or empty label keeps the text from the layout.
                if (!BaseMethods.isNullOrEmptyString(txtMsgId)) {
                    setText(txtMsgId);
                }

                fontName = properties.get(PropertyId.FONT_NAME.getPropertyId());

                textColor = properties.get(PropertyId.TEXT_COLOR.getPropertyId());
                if (!BaseMethods.isNullOrEmptyString(textColor)) {
                    setTextColor(Color.parseColor(textColor));
                }

                // isNumber gates the parse, so a value of 14 becomes setTextSize(14f), which
                // Android reads as scaled pixels.
                if (BaseMethods.isNumber(properties.get(PropertyId.FONT_SIZE.getPropertyId()))) {
                    fontSize = properties.get(PropertyId.FONT_SIZE.getPropertyId());
                    setTextSize(Float.parseFloat(fontSize));
                }

                isVisible = properties.get(PropertyId.IS_VISIBLE.getPropertyId());
                if (!BaseMethods.isNullOrEmptyString(isVisible)) {
                    // Only the exact string 0 hides the button with GONE. Any other non-empty
                    // value, such as 1, shows it, and a missing value leaves visibility unchanged.
                    if ("0".equals(isVisible)) {
                        setVisibility(View.GONE);
                    } else {
                        setVisibility(View.VISIBLE);
                    }
                }

                if (!BaseMethods.isNullOrEmptyString(fontName)) {
                    setTypeface(BaseMethods.getTypeface(context, fontName));
                }
            } catch (Exception e) {
                Arrays.toString(e.getStackTrace());
            }
        }
    }

    @Override
    public void setAppWidgetsProperties(List<WidgetInfo> widgetInfo) {
        // The list is stored before initializing because the identifier path reads it from this
        // field.
        this.widgetInfo = widgetInfo;
        initializeProperties(false);
    }

    @Override
    public void setAppWidgetsProperties(List<WidgetInfo> widgetInfos, BaseFragment baseFragment) {

    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public void setWidget_identifier(String widget_identifier) {
        this.widget_identifier = widget_identifier;
    }
}
