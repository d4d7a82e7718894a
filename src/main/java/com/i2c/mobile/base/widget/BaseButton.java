/*
 * A button that styles itself from configured widget properties. Inflation reads either a widget
 * identifier or a set of ids from the XML attributes. When setAppWidgetsProperties hands over a
 * widget list, initializeProperties builds a property map, either by matching the identifier
 * against that list or by asking the config manager with the ids. It then applies text, font,
 * colors, size, visibility, clickability, background and a mandatory asterisk. enableButton and
 * disableButton rebuild the background from fields that initializeProperties stores, so they
 * change nothing before it has found properties.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.DatabaseHandler;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetPropertyInfo;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.fragment.WidgetPropertiesObserver;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseButton extends AppCompatButton implements WidgetPropertiesObserver {

	private static final String TAG = BaseButton.class.getName();

	private String taskId;
	private int widgetId, widgetType;
	private String vcWidgetId;
	private String vcId;
	private String widget_identifier;
	private List<WidgetInfo> widgetInfo;
	private Context ctx;
	private String fontName, textColor, selectedTextColor, fontSize, isTitleUnderlined;
	protected String isVisible, isEnabled, isMandatory, bgColor, disabledColor, cornerRadius, btnBorderColor;
	private String btn_msg_id, selectedBtnMsgId;
	/**
	 * Null until initializeProperties runs; each call replaces it with a new map.
	 */
	Map<String, String> properties = null;
	/**
	 * Set to true only when a non-empty property map was found; otherwise it keeps its previous
	 * value.
	 */
	boolean isInitialized;

	public BaseButton(Context context) {
		super(context, null);
		this.ctx = context;
	}

	public BaseButton(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.borderlessButtonStyle);
		this.ctx = context;
		// The styled attributes come from the WidgetProperties styleable and are recycled in the
		// finally block even if a read throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WidgetProperties, 0, 0);
		try {
			setWidget_identifier(a.getString(R.styleable.WidgetProperties_widget_identifier));
			// An identifier takes precedence, so the id attributes are read only when it is
			// absent; the integer ids then default to 0.
			if (getWidget_identifier() != null) {
				String identifier = getWidget_identifier() + "";
			} else {
				setWidgetId(a.getInteger(R.styleable.WidgetProperties_widgetId, 0));
				setWidgetType(a.getInteger(R.styleable.WidgetProperties_widgetType, 0));
				setTaskId(a.getString(R.styleable.WidgetProperties_taskId));
				setVcWidgetId(a.getString(R.styleable.WidgetProperties_vcWidgetId));
				setVcId(a.getString(R.styleable.WidgetProperties_vcId));
			}
			// Clearing the transformation method stops the button style from rewriting the text,
			// for example into all caps, so configured text shows as given.
			setTransformationMethod(null);
		} finally {
			a.recycle();
		}
	}

	/**
	 * A new background is built only when a disabled color or a corner radius is set; otherwise
	 * the current background stays.
	 */
	public void disableButton() {
		if (!BaseMethods.isNullOrEmptyString(disabledColor) || !BaseMethods.isNullOrEmptyString(cornerRadius)) {
			GradientDrawable shape = new GradientDrawable();
			if (!BaseMethods.isNullOrEmptyString(btnBorderColor)) {
				shape.setShape(GradientDrawable.RECTANGLE);
				// The border stroke is 5 pixels wide and is added only when a border color is
				// configured.
				shape.setStroke(5, Color.parseColor(btnBorderColor));
			}
			if (!BaseMethods.isNullOrEmptyString(disabledColor)) {
				shape.setColor(Color.parseColor(disabledColor));
			}
			// The configured radius is scaled by 10, so a value of "2" gives a 20 pixel corner
			// radius.
			if (cornerRadius != null)
				shape.setCornerRadius(Float.parseFloat(cornerRadius) * 10);
			// setBackground exists from API 16; older devices go through setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				this.setBackground(shape);
			} else {
				setBackgroundDrawable(shape);
			}
		}
	}

	/**
	 * Mirrors disableButton but fills with bgColor; initializeProperties calls it once the style
	 * fields are stored.
	 */
	public void enableButton() {
		if (!BaseMethods.isNullOrEmptyString(bgColor) || !BaseMethods.isNullOrEmptyString(cornerRadius)) {
			GradientDrawable shape = new GradientDrawable();
			if (!BaseMethods.isNullOrEmptyString(btnBorderColor)) {
				shape.setShape(GradientDrawable.RECTANGLE);
				shape.setStroke(5, Color.parseColor(btnBorderColor));
			}

			if (!BaseMethods.isNullOrEmptyString(bgColor)) {
				shape.setColor(Color.parseColor(bgColor));
			}
			if (cornerRadius != null)
				shape.setCornerRadius(Float.parseFloat(cornerRadius) * 10);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				this.setBackground(shape);
			} else {
				setBackgroundDrawable(shape);
			}
		}
	}

	public String getBtn_msg_id() {
		return btn_msg_id;
	}

	public String getFontName() {
		return fontName;
	}

	public String getFontSize() {
		return fontSize;
	}

	public String getIsVisible() {
		return isVisible;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public String getSelectedBtnMsgId() {
		return selectedBtnMsgId;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTextColor() {
		return textColor;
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
	 * With an identifier, the map is built from the entries in widgetInfo whose identifier
	 * matches. Without one, the config manager supplies the whole map from the ids. The values are
	 * then applied in order.
	 */
	public void initializeProperties() {
		if (!BaseMethods.isNullOrEmptyString(getWidget_identifier())) {
			properties = new HashMap<String, String>();
			if (widgetInfo != null)
				for (int i = 0; i < widgetInfo.size(); i++) {

					// Each matching entry adds one property. Its value type decides how the value
					// is resolved. A later entry with the same property id overwrites an earlier
					// one.
					if (getWidget_identifier().equals(widgetInfo.get(i).get_widget_identifier())) {
						widgetInfo.get(i).get_widget_type_id();
						WidgetPropertyInfo widgetPropertyInfo = widgetInfo.get(i).getWidgetProperties();
						if (("msg_id".equalsIgnoreCase(widgetPropertyInfo.get_value_type()))) {
							// "msg_id" values are keys that are resolved to message text.
							String msg = AppManager.getConfigManager().getMessages(ctx, widgetPropertyInfo.get_property_value());
							properties.put(widgetPropertyInfo.get_property_id(), msg);
						} else if ("app_property".equalsIgnoreCase(widgetPropertyInfo.get_value_type())) {
							// "app_property" values are looked up in the database, and a new
							// handler is opened for each such entry.
							DatabaseHandler db = new DatabaseHandler(ctx);
							String value = db.getAppProperty(widgetPropertyInfo.get_property_value());
							properties.put(widgetPropertyInfo.get_property_id(), value);
						} else {
							properties.put(widgetPropertyInfo.get_property_id(), widgetPropertyInfo.get_property_value());
						}
					}
				}
		} else {
			// The numeric type and id are converted to their string forms first; the returned map
			// may be null, which the check below handles.
			String widgetTypeId = BaseMethods.getWidgetTypeId(getWidgetType());
			String widgetId = BaseMethods.getWidgetId(getWidgetId());
			properties = AppManager.getConfigManager().getWidgetProperties(ctx, getVcWidgetId(), getTaskId(), getVcId(), widgetId, widgetTypeId);
		}

		// A null or empty map applies nothing, so the view keeps its inflated look.
		if (properties != null && properties.size() > 0) {
			try {
				isInitialized = true;
				btn_msg_id = properties.get(PropertyId.BUTTON.getPropertyId());
				setText(btn_msg_id);
				fontName = properties.get(PropertyId.FONT_NAME.getPropertyId());
				isTitleUnderlined = properties.get(PropertyId.IS_TITLE_UNDERLINED.getPropertyId());
				// Only the exact value "1" turns on underlining; the flag is OR-ed into the
				// existing paint flags.
				if (!BaseMethods.isNullOrEmptyString(isTitleUnderlined) && "1".equalsIgnoreCase(isTitleUnderlined)) {
					setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				}
				textColor = properties.get(PropertyId.TEXT_COLOR.getPropertyId());
				// A selected color is read only when a base text color exists; it then replaces
				// the plain color with a selector that uses both.
				if (!BaseMethods.isNullOrEmptyString(textColor)) {
					setTextColor(Color.parseColor(textColor));
					selectedTextColor = properties.get(PropertyId.SELECTED_TEXT_COLOR.getPropertyId());
					if(!BaseMethods.isNullOrEmptyString(selectedTextColor)){
						setTextColor(makeSelectorForColors(textColor,selectedTextColor));
					}
				}
				// Non-numeric sizes are ignored. setTextSize(float) treats the value as sp, so
				// "14" gives 14sp.
				if (BaseMethods.isNumber(properties.get(PropertyId.FONT_SIZE.getPropertyId()))) {
					fontSize = properties.get(PropertyId.FONT_SIZE.getPropertyId());
					setTextSize(Float.parseFloat(fontSize));
				}

				isVisible = properties.get(PropertyId.IS_VISIBLE.getPropertyId());
				if (!BaseMethods.isNullOrEmptyString(isVisible)) {
					// "0" hides the button and frees its layout space, any other non-empty value
					// shows it, and an absent value leaves visibility alone.
					if ("0".equals(isVisible)) {
						setVisibility(GONE);
					} else
						setVisibility(VISIBLE);
				}
				isEnabled = properties.get(PropertyId.ENABLED.getPropertyId());
				if (!BaseMethods.isNullOrEmptyString(isEnabled)) {
					// Only clickability changes here, not the enabled state, so the look stays the
					// same.
					if ("0".equals(isEnabled)) {
						setClickable(false);
					} else
						setClickable(true);
				}
				// These fields must be stored before enableButton below, which reads them to draw
				// the background.
				bgColor = properties.get(PropertyId.BG_COLOR.getPropertyId());
				disabledColor = properties.get(PropertyId.DISABLED_COLOR.getPropertyId());
				cornerRadius = properties.get(PropertyId.CORNER_RADIUS.getPropertyId());
				btnBorderColor = properties.get(PropertyId.BTN_BORDER_COLOR.getPropertyId());
				isMandatory = properties.get(PropertyId.IS_MANDATORY.getPropertyId());
				enableButton();
				// With "0", every asterisk is removed, so "Pay*" becomes "Pay". Any other
				// non-empty value appends one unless the text already has one, so "Pay" becomes
				// "Pay*".
				if (!BaseMethods.isNullOrEmptyString(isMandatory)) {
					try {
						if (btn_msg_id != null) {
							if ("0".equals(isMandatory)) {
								if (btn_msg_id.contains("*")) {
									btn_msg_id = btn_msg_id.replace("*", "");
								}
							} else {
								if (!btn_msg_id.contains("*")) {
									btn_msg_id = btn_msg_id.concat("*");
								}
							}
							setText(btn_msg_id);
						}
					} catch (NullPointerException nEx) {
						Arrays.toString(nEx.getStackTrace());
					}
				}

				// The typeface is set last, after every text change.
				if (!BaseMethods.isNullOrEmptyString(fontName)) {
					setTypeface(BaseMethods.getTypeface(ctx, fontName));
				}


			} catch (Exception e) {
				Arrays.toString(e.getStackTrace());
			}

		}
	}

	/**
	 * A ColorStateList uses the first state that matches, so the selected state comes before the
	 * empty default. colorTwo is used when selected and colorOne otherwise.
	 */
	public ColorStateList makeSelectorForColors(String colorOne, String colorTwo){
		int[][] states = new int[][]{
			new int[]{android.R.attr.state_selected}, // selected
			new int[]{}, // default
		};

		int[] colors =  new int[]{
			Color.parseColor(colorTwo),// The color for the first state
			Color.parseColor(colorOne)
		};

		return new ColorStateList(states,colors);
	}

	@Override
	public void setAppWidgetsProperties(List<WidgetInfo> widgetList) {
		this.widgetInfo = widgetList;
		initializeProperties();
	}

	@Override
	public void setAppWidgetsProperties(List<WidgetInfo> widgetList, BaseFragment fragment) {

	}

	public void setBtn_msg_id(String btn_msg_id) {
		this.btn_msg_id = btn_msg_id;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public void setIsVisible(String isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * The asterisk is added only when isMandatory is exactly "1", and existing asterisks are not
	 * checked. Null or empty text leaves the current text unchanged.
	 */
	public void setMandatoryText(String text) {
		if (!BaseMethods.isNullOrEmptyString(text)) {
			if (!BaseMethods.isNullOrEmptyString(isMandatory) && "1".equals(isMandatory)) {
				text = text.concat("*");
			}

			setText(text);
		}
	}

	public void setSelectedBtnMsgId(String selectedBtnMsgId) {
		this.selectedBtnMsgId = selectedBtnMsgId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * Only stores the string; the shown color changes through the int overload that TextView
	 * inherits.
	 */
	public void setTextColor(String textColor) {
		this.textColor = textColor;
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
