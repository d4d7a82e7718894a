/*
 * A FrameLayout placeholder that turns configured widget properties into a concrete AbstractWidget
 * and hosts it. The XML constructor reads only a widget_identifier. setAppWidgetsProperties then
 * gathers the properties of every WidgetInfo entry with that identifier into widgetProperties and
 * takes the widget type name from the entry. initView builds the matching Widget and adds it as a
 * child. Once attached, onAttachedToWindow turns the width, weight and alignment properties into
 * the parent's layout params. updateWidgetProperties followed by redrawWidget rebuilds the hosted
 * widget from changed properties.
 */
package com.i2c.mobile.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.DatabaseHandler;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetPropertyInfo;
import com.i2c.mobile.base.enums.TextGravity;
import com.i2c.mobile.base.enums.Widget;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.fragment.WidgetPropertiesObserver;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseWidgetView extends FrameLayout implements
		WidgetPropertiesObserver {

	private String widgetIdentifier;
	/**
	 * Name of a Widget constant, taken from the entry's vc_widget_id in initializeProperties or
	 * set directly; initView does nothing while it is empty.
	 */
	private String widgetId;
	/**
	 * Property id to resolved value; being a ConcurrentHashMap, a null key or value makes put
	 * throw NullPointerException.
	 */
	private Map<String, String> widgetProperties = new ConcurrentHashMap<String, String>();
	private Context context;
	private AbstractWidget widgetView;
	private BaseFragment parentFragment;
	/**
	 * Property id to value type, passed only to the four widget kinds named in initView.
	 */
	private Map<String, String> widgetKeyValueMap = new ConcurrentHashMap<String, String>();

	public BaseWidgetView(Context context) {
		super(context);
		this.context = context;
	}

	private void getPreSetInfo(TypedArray a) {
		setWidgetIdentifier(a
				.getString(R.styleable.WidgetProperties_widget_identifier));
	}
	/**
	 * Only an IS_VISIBLE of "0" changes visibility, to GONE; other values do not make a hidden
	 * view visible again.
	 */
	private void initView() {
		if (BaseMethods.isNullOrEmptyString(widgetId))
			return;
		if(widgetProperties.containsKey(PropertyId.IS_VISIBLE.getPropertyId())){
			String value = widgetProperties.get(PropertyId.IS_VISIBLE
					.getPropertyId());
			if (!BaseMethods.isNullOrEmptyString(value)) {
				if (value.equalsIgnoreCase("0")) {
					setVisibility(View.GONE);
				}
			}
		}
			// Widget.valueOf throws IllegalArgumentException when widgetId names no constant.
			Widget widget = Widget.valueOf(widgetId);
			if (widget != null) {
				if(widgetId.equals("LabelWgt") ||
						widgetId.equals("DefaultInputWgt") ||
						widgetId.equals("MultilineInputWgt") ||
						widgetId.equals("OTPInputWgt"))
				widgetView = widget.getWidget(context, widgetProperties, widgetKeyValueMap, parentFragment);
				else
				widgetView = widget.getWidget(context, widgetProperties,
						parentFragment);
				if (widgetView instanceof ContainerWidget) {
					// move an existing child into the container's inner layout
					if (getChildCount() > 0) {
						// The child is removed first because a view can have only one parent, then
						// placed inside the container's first child's first child; if either of
						// those is not a ViewGroup the cast throws ClassCastException.
						View view = getChildAt(0);
						removeViewAt(0);
						if(view != null)
							((ViewGroup) ((ViewGroup) widgetView.getChildAt(0)).getChildAt(0)).addView(view);
					}
					if(widgetProperties.containsKey(PropertyId.ANIMATION_TYPE_OPTS.getPropertyId())){	
						String value = widgetProperties.get(PropertyId.ANIMATION_TYPE_OPTS
								.getPropertyId());
						if (!BaseMethods.isNullOrEmptyString(value)) {
							// Any positive animation option tags the container; a non-integer
							// value makes parseInt throw NumberFormatException.
							if(Integer.parseInt(value) > 0)
								widgetView.setTag("toBeMovedInVCProps");
						}
					}
				}
				addView(widgetView);
			}
	}
	
	private void setChildParam(BaseWidgetView child, String width,
			String weight, String align) {
		LinearLayout.LayoutParams layoutParams;
		if (!BaseMethods.isNullOrEmptyString(width)) {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = Float.parseFloat(weight);
		}
		if (!BaseMethods.isNullOrEmptyString(align)) {
			layoutParams.gravity = TextGravity.getEnum(align);
		}
		child.setLayoutParams(layoutParams);
	}
	/**
	 * getLayoutParams is null until a parent assigns params, and then nothing is changed.
	 */
	private void setLayoutParams() {
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if(layoutParams==null){
			return;
		}
		if(widgetProperties.containsKey(PropertyId.WIDTH_ANDROID.getPropertyId()) && 
				!BaseMethods.isNullOrEmptyString(widgetProperties.get(PropertyId.WIDTH_ANDROID.getPropertyId()))){
			layoutParams.width = widthAdjustment(widgetProperties.get(PropertyId.WIDTH_ANDROID.getPropertyId()));
		}
		// Weight is applied after width, so in a LinearLayout it wins: width becomes 0 and the
		// parent shares space by weight; other parent types ignore the weight.
		if(widgetProperties.containsKey(PropertyId.WEIGHT.getPropertyId()) && 
				!BaseMethods.isNullOrEmptyString(widgetProperties.get(PropertyId.WEIGHT.getPropertyId()))){
			if(layoutParams instanceof LinearLayout.LayoutParams){
				layoutParams.width=0;
				((LinearLayout.LayoutParams) layoutParams).weight = Float.parseFloat(widgetProperties.get(PropertyId.WEIGHT.getPropertyId()));
				
			}
		}
		
		// Alignment becomes LinearLayout child gravity through TextGravity.getEnum and is ignored
		// for other parent types.
		if(widgetProperties.containsKey(PropertyId.ALIGNMENT.getPropertyId()) && 
				!BaseMethods.isNullOrEmptyString(widgetProperties.get(PropertyId.ALIGNMENT.getPropertyId()))){
			String align =widgetProperties.get(PropertyId.ALIGNMENT.getPropertyId());
			if (!BaseMethods.isNullOrEmptyString(align)
					&& layoutParams instanceof LinearLayout.LayoutParams){
				((LinearLayout.LayoutParams) layoutParams).gravity = TextGravity.getEnum(align);
			}
		}
		// Reassigning the params makes the parent lay the view out again with the new values.
		setLayoutParams(layoutParams);
	}
	
	public String getVC_Id() {
		return widgetProperties.get(PropertyId.VC_ID.getPropertyId());
	}

	public String getWidgetId() {
		return widgetId;
	}

	public String getWidgetIdentifier() {
		return widgetIdentifier;
	}

	/**
	 * The cast is unchecked, so choosing the wrong T fails with ClassCastException where the
	 * caller stores the result; before initView builds a widget it returns null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends AbstractWidget> T getWidgetView() {
		return (T) widgetView;
	}

	/**
	 * Caller must pass a non-null list. Every entry with a matching identifier adds its one
	 * property, and the common fields are rewritten from each, so the last matching entry decides
	 * widgetId. An empty identifier leaves everything unchanged.
	 */
	public void initializeProperties(List<WidgetInfo> list) {
		if (!BaseMethods.isNullOrEmptyString(getWidgetIdentifier())) {
				for (int index = 0; index < list.size(); index++) {
					if (getWidgetIdentifier().equals(
							list.get(index).get_widget_identifier())) {

						WidgetPropertyInfo widgetPropertyInfo = list.get(index)
								.getWidgetProperties();

						widgetId = list.get(index).get_vc_widget_id();
						
						if (widgetPropertyInfo != null && widgetPropertyInfo.get_property_id() != null
								&& widgetPropertyInfo.get_value_type() != null)
							widgetKeyValueMap.put(widgetPropertyInfo.get_property_id(),
									widgetPropertyInfo.get_value_type());
						
						if (!BaseMethods.isNullOrEmptyString(list.get(index).get_vc_id()))
							widgetProperties.put(PropertyId.VC_ID.getPropertyId(),
									list.get(index).get_vc_id());

						if (!BaseMethods.isNullOrEmptyString(list.get(index).get_widget_identifier()))
							widgetProperties.put(PropertyId.WIDGET_ID.getPropertyId(),
									list.get(index).get_widget_identifier());

						if (!BaseMethods.isNullOrEmptyString(list.get(index).get_widget_type_id()))
							widgetProperties.put(PropertyId.WIDGET_TYPE_ID.getPropertyId(),
									list.get(index).get_widget_type_id());

						if (!BaseMethods.isNullOrEmptyString(list.get(index).get_widget_placeholder()))
							widgetProperties.put(PropertyId.WIDGET_PLACEHOLDER.getPropertyId(),
									list.get(index).get_widget_placeholder());
						
						if (!BaseMethods.isNullOrEmptyString(list.get(index).get_widget_placeholder()))
							widgetProperties.put(PropertyId.WIDGET_PLACEHOLDER.getPropertyId(),
									list.get(index).get_widget_placeholder());
						
						if (!BaseMethods.isNullOrEmptyString(list.get(index).get_vc_widget_id()))
							widgetProperties.put(PropertyId.VC_WIDGET_ID.getPropertyId(),
									list.get(index).get_vc_widget_id());
						
						// An entry whose property id or value is empty adds nothing here. msg_id
						// values are resolved as message keys and app_property values as
						// app-property database keys. Any other value is stored as given.
						if (widgetPropertyInfo != null
								&& !BaseMethods.isNullOrEmptyString(widgetPropertyInfo
										.get_property_id())
								&& !BaseMethods
										.isNullOrEmptyString(widgetPropertyInfo
												.get_property_value())) {
							if("msg_id".equalsIgnoreCase(widgetPropertyInfo.get_value_type())){
								String message = AppManager.getConfigManager().getMessages(context, widgetPropertyInfo.get_property_value());
								widgetProperties.put(widgetPropertyInfo.get_property_id(), message);
							}
							else if("app_property".equalsIgnoreCase(widgetPropertyInfo.get_value_type())){
								String message = (new DatabaseHandler(context)).getAppProperty(widgetPropertyInfo.get_property_value());
								widgetProperties.put(widgetPropertyInfo.get_property_id(), message);
							}
							else
								widgetProperties.put(widgetPropertyInfo.get_property_id(),
										widgetPropertyInfo.get_property_value());
						}
				}
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		// By attach time the parent has assigned layout params, so the configured width, weight
		// and alignment can be applied to them.
		setLayoutParams();
		super.onAttachedToWindow();
	}
	public void redrawWidget(){
		// Children are removed first because initView appends; widgetProperties keep any updates
		// made through updateWidgetProperties.
		removeAllViews();
		initView();
	}
	@Override
	public void setAppWidgetsProperties(List<WidgetInfo> list) {
		// A null or empty list is ignored, leaving any current widget in place.
		if(list != null && list.size() > 0){
			initializeProperties(list);
			initView();
		}
	}
	public void setParentFragment(BaseFragment parentFragment) {
		this.parentFragment = parentFragment;
	}
	public void setWidgetId(String widgetId) {
		this.widgetId = widgetId;
	}

	public void setWidgetIdentifier(String widgetIdentifier) {
		this.widgetIdentifier = widgetIdentifier;
	}

	public void updateWidgetProperties(String key, String val) {
		this.widgetProperties.put(key, val);
	}
	// scales a width given for a 375-unit wide design to the screen width
	protected int widthAdjustment(String widthS){
		float width = Float.parseFloat(widthS);
		DisplayMetrics dm = new DisplayMetrics();
		Activity a=(Activity)context;
		// context must be an Activity, so a view made with another context type throws
		// ClassCastException here.
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float widthT=dm.widthPixels;
		// Example: "187.5" on a screen 1080 pixels wide gives 187.5/375 = 0.5, so 540 pixels; the
		// int cast drops any fraction, and a non-number makes parseFloat throw.
		float widthR = (float) (width/375.0);
		return (int) (widthT*widthR);
	}

	@Override
	public void setAppWidgetsProperties(List<WidgetInfo> list,
			BaseFragment baseFragment) {
		// The fragment is stored before initView so the built widget receives it.
		this.parentFragment = baseFragment;
		if(list != null && list.size() > 0){
			initializeProperties(list);
			initView();
		}
	}
	/**
	 * Reads only widget_identifier from XML; the other constructors leave it unset, so
	 * setWidgetIdentifier must be called before properties are supplied or no entry is matched.
	 */
	public BaseWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WidgetProperties, 0, 0);
		try {
			getPreSetInfo(a);
		} finally {
			a.recycle();
		}
	}

	public BaseWidgetView(Context context, BaseFragment parentFragment) {
		super(context);
		this.context = context;
		this.parentFragment=parentFragment;
	}

}
