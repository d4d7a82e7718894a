/*
 * A ToggleButton whose labels, colours, font size, typeface and mandatory flag come from
 * configured widget properties rather than fixed layout values. The XML constructor reads either a
 * widget_identifier or a set of numeric and string ids. initializeProperties then builds a
 * property map and applies the known keys to the view. With an identifier, the map comes from the
 * WidgetInfo entries matching it. Without one, the config manager is asked by those ids.
 * setAppWidgetsProperties supplies the list and triggers this, and validate later checks the
 * stored mandatory flag against the checked state.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.DatabaseHandler;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetPropertyInfo;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.fragment.WidgetPropertiesObserver;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseToggleButton extends ToggleButton implements
		WidgetPropertiesObserver {

	
	private String vcId;
	private int widgetType;
	private String vcWidgetId;
	private String taskId;
	private int widgetId;
	private String widget_identifier;
	private String isMandatory;
	/**
	 * Context kept from the constructor for the message, database and typeface lookups.
	 */
	private Context ctx;
	private String fontName;
	/**
	 * List last given to setAppWidgetsProperties; it is read only when widget_identifier is set.
	 */
	private List<WidgetInfo> widgetInfo;
	
	public String getIsMandatory() {
		return isMandatory;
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

	/**
	 * Builds a property-id-to-value map from one of two sources, then applies each known key that
	 * has a non-empty value. Keys missing from the map leave the current view settings as they
	 * are, except the mandatory flag, which is overwritten even with null.
	 */
	public void initializeProperties() {
		Map<String, String> propsMap = new HashMap<String, String>();
		if(!BaseMethods.isNullOrEmptyString(getWidget_identifier())){
			if(widgetInfo != null){
				// Every entry whose identifier matches contributes its one property, so several
				// entries build the map; a repeated property id keeps the last value.
				for(int i = 0; i < widgetInfo.size(); i++){
					if(getWidget_identifier().equals(widgetInfo.get(i).get_widget_identifier())){
						widgetInfo.get(i).get_widget_type_id();
						WidgetPropertyInfo widgetPropertyInfo = widgetInfo.get(i).getWidgetProperties();
						// msg_id values are message keys resolved through the config manager,
						// app_property values are keys read from the app-property database, and
						// anything else is used as the literal value.
						if("msg_id".equalsIgnoreCase(widgetPropertyInfo.get_value_type())){
							String message = AppManager.getConfigManager().getMessages(ctx, widgetPropertyInfo.get_property_value());
							propsMap.put(widgetPropertyInfo.get_property_id(), message);
						}
						else if("app_property".equalsIgnoreCase(widgetPropertyInfo.get_value_type())){
							String message = (new DatabaseHandler(ctx)).getAppProperty(widgetPropertyInfo.get_property_value());
							propsMap.put(widgetPropertyInfo.get_property_id(), message);
						}
						else
							propsMap.put(widgetPropertyInfo.get_property_id(), widgetPropertyInfo.get_property_value());
					}
				}
			}
		}
		else{
			String widgetTypeId = BaseMethods.getWidgetTypeId(getWidgetType());
			String widgetId = BaseMethods.getWidgetId(getWidgetId());
			// Here the config manager returns the whole map, possibly null, which the null and
			// size check below allows for.
			propsMap = AppManager.getConfigManager().getWidgetProperties(ctx,
					getVcWidgetId(), getTaskId(), getVcId(),
					widgetId, widgetTypeId);
		}
		if (propsMap != null && propsMap.size() > 0) {
			String offText = propsMap
					.get(PropertyId.TGL_OFF_TEXT
							.getPropertyId());
			String onText = propsMap
					.get(PropertyId.TGL_ON_TEXT
							.getPropertyId());
			fontName = propsMap.get(PropertyId.FONT_NAME
					.getPropertyId());
			
			if(!BaseMethods.isNullOrEmptyString(offText)){
				// setText shows the off label now, while setTextOff only stores it for the next
				// checked-state change.
				setText(offText);
				setTextOff(offText);
			}
			
			if(!BaseMethods.isNullOrEmptyString(onText)){
				setTextOn(onText);
			}
			
			// setting text color property
						String txtColor = propsMap
								.get(PropertyId.TEXT_COLOR
										.getPropertyId());
						if(!BaseMethods.isNullOrEmptyString(txtColor)){
							// Color.parseColor throws IllegalArgumentException for a string it
							// does not recognise as a colour.
							setTextColor(Color.parseColor(txtColor));
						}

						// setting background color property
						String bgColor = propsMap
								.get(PropertyId.BG_COLOR
										.getPropertyId());
						if(!BaseMethods.isNullOrEmptyString(bgColor)){
							setBackgroundColor(Color.parseColor(bgColor));
						}

						// setting font size property
						String fontSize = propsMap
								.get(PropertyId.FONT_SIZE
										.getPropertyId());
						if(!BaseMethods.isNullOrEmptyString(fontSize)){
							// The size is parsed as a float in setTextSize's default scaled-pixel
							// unit, so "14" gives 14sp; a non-number throws NumberFormatException.
							setTextSize(Float.parseFloat(fontSize));
						}

						// setting mandatory property
						isMandatory = propsMap
								.get(PropertyId.IS_MANDATORY
										.getPropertyId());
						if(!BaseMethods.isNullOrEmptyString(fontName)){
							setTypeface(BaseMethods.getTypeface(ctx,
								fontName));
						}
		}
	}

	@Override
	public void setAppWidgetsProperties(List<WidgetInfo> list) {
		// The list must be stored before initializeProperties runs, since that method reads the
		// field.
		this.widgetInfo = list;
		initializeProperties();
	}

	public void setIsMandatory(String isMandatory) {
		this.isMandatory = isMandatory;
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
	/**
	 * Passes unless the mandatory flag is exactly "1" and the button is unchecked; null, empty,
	 * "0" or any other value passes.
	 */
	public boolean validate() {
		if(BaseMethods.isNullOrEmptyString(getIsMandatory()))
			return true;
		else if(getIsMandatory().equals("1"))
			if (!isChecked())
				return false;
		return true;
	}
	public BaseToggleButton(Context context) {
		super(context, null);
		ctx = context;
	}
	public BaseToggleButton(final Context context, AttributeSet attrs) {
		// Uses the platform button style attribute as the default style; the one-argument
		// constructor reads no attributes and leaves every id unset.
		super(context, attrs,R.attr.buttonStyle);
		ctx = context;
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.WidgetProperties, 0, 0);
		
		try {
			setWidget_identifier(a
					.getString(R.styleable.WidgetProperties_widget_identifier));
			// When an identifier is given, the numeric and string ids are not read, so
			// initializeProperties will match against the WidgetInfo list instead of asking the
			// config manager.
			if (getWidget_identifier() != null) {
				getWidget_identifier();
			} else {
				//widget initialization
				
				int widgetId = a.getInteger(
						R.styleable.WidgetProperties_widgetId, 0);

				// Missing widgetId and widgetType attributes default to 0.
				setWidgetId(widgetId);

				widgetId = a.getInteger(
						R.styleable.WidgetProperties_widgetType, 0);

				setWidgetType(widgetId);

				String taskId = a
						.getString(R.styleable.WidgetProperties_taskId);
				// A missing string attribute leaves the field null rather than overwriting it.
				if (taskId != null) {
					setTaskId(taskId);
				}

				String vcWidgetId = a
						.getString(R.styleable.WidgetProperties_vcWidgetId);
				if (vcWidgetId != null) {
					setVcWidgetId(vcWidgetId);
				}

				String vcId = a.getString(R.styleable.WidgetProperties_vcId);
				if (vcId != null) {
					setVcId(vcId);
				}
			}
			// Clearing the transformation method shows configured labels exactly as supplied,
			// without any transformation the button style sets.
			setTransformationMethod(null);
		} finally {
			// Recycled in finally so the TypedArray is returned even if reading an attribute
			// throws.
			a.recycle();
		}
	}

	@Override
	public void setAppWidgetsProperties(List<WidgetInfo> list,
			BaseFragment baseFragment) {
		
	}
}
