/*
 * Builds a form field that inflates one of five layouts picked by an input-style number, then
 * reveals and configures the child views that match a widget identifier. A constructor inflates
 * the layout and records the style (and, from XML, the identifier). setAppWidgetsProperties then
 * stores the shared list of property records and runs setStaticData, which reads the records
 * matching the identifier and calls the initialize method for an input, selector, date, expiry or
 * time field. Each initialize method finds its view by id and hands it the identifier and the full
 * record list. Style "3" also shows the left label, and styles "2" and "5" wire the floating hint
 * text. The identifier must be set before the records arrive, or no initialize method does
 * anything.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.fragment.WidgetPropertiesObserver;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.ArrayList;
import java.util.List;

public class EditTextLabel extends FrameLayout implements WidgetPropertiesObserver {
	/**
	 * These public view fields are null until the matching initialize method has looked them up in
	 * the inflated layout.
	 */
	public CardExpiryDateEditTextV3 expiryDatePicker;
	public DatePickerWithMinMaxDateEditTextV3 datePicker;
	/**
	 * inputWidget is assigned both by initializeInput and by initializeExpiryDatePicker, so it
	 * holds whichever of those ran last.
	 */
	public InputFields otpInputField, inputWidget;
	public SimpleItemSelectorEditTextV3 selectorWidget;
	public Context context;
	/**
	 * Both are filled by setStaticData from the matching records. With the empty-string defaults,
	 * neither dispatch branch fires.
	 */
	public String vcWidgetId = "", widget_type_id = "";
	public LinearLayout llOTPVerificationView;
	public DatePickerEditTextV3 widgetDatePicker;
	public BaseTextView verifyLabel;
	TextView hintTextLbl;
	/**
	 * type keeps the style as a string, and every initialize method compares it with the literals
	 * "2", "3" and "5" to choose between label and hint wiring.
	 */
	String type, selector_type = null;
	BaseTextView lbl;
	private BaseToggleButton toggleButton, drawableRightText;
	private String marginLTRB = null;
	/**
	 * This is read only inside initializeLbl, so it must be set before any initialize method runs
	 * to affect the label.
	 */
	private boolean removeEsteric;

	private List<WidgetInfo> widgetProperties;
	private PropertySelector data_source;
	private String widgetIdentifier, labelMsg, hintMsg, msgOptsInStyle2;

	/**
	 * inputStyle must parse as an integer, or Integer.parseInt throws NumberFormatException. The
	 * layout is inflated at once, but no identifier exists yet, so callers set it before supplying
	 * properties.
	 */
	public EditTextLabel(Context context, String inputStyle) {
		super(context);

		this.context = context;
		this.type = inputStyle;
		initLayout(Integer.parseInt(inputStyle));
	}

	/**
	 * The XML path takes its identifier from the styled attributes and its style from
	 * CacheManager.inputStyle as it stands at construction time.
	 */
	public EditTextLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.type = CacheManager.inputStyle;
		TypedArray attr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WidgetProperties, 0, 0);

		// recycle sits in finally so the TypedArray is released even if reading the attribute
		// throws.
		try {
			getPreSetInfo(attr);
		} finally {
			attr.recycle();
		}

		initLayout(Integer.parseInt(CacheManager.inputStyle));

	}

	/**
	 * Walks every record and copies each value whose property id it recognises into a fresh
	 * PropertySelector, translating the label, title and hint ids into messages through the config
	 * manager. When an id repeats, the later record overwrites the earlier one. An exception on
	 * any record is swallowed, so that record is skipped and the loop goes on. An empty list
	 * yields a selector holding only its field defaults.
	 */
	private PropertySelector getData_source(List<WidgetInfo> widgetProperties) {
		PropertySelector selectorType = new PropertySelector();
		for (WidgetInfo propertyValue : widgetProperties) {
			try {
				if (propertyValue.getWidgetProperties().get_property_id().equals("selector_type")) {
					selectorType.setSelector_type(propertyValue.getWidgetProperties().get_property_value());
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("data_source")) {
					selectorType.setData_source(propertyValue.getWidgetProperties().get_property_value());
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("source")) {
					selectorType.setSource(propertyValue.getWidgetProperties().get_property_value());
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("lbl_msg_id")) {
					selectorType.setLbl_msg_id(AppManager.getConfigManager().getMessages(context, propertyValue.getWidgetProperties().get_property_value()));
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("is_visible")) {
					selectorType.setIs_visible(propertyValue.getWidgetProperties().get_property_value());
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("future_dates_enabled")) {
					selectorType.setFuture_date_enabled(propertyValue.getWidgetProperties().get_property_value());
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("past_dates_enabled")) {
					selectorType.setPast_date_enabled(propertyValue.getWidgetProperties().get_property_value());
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("is_current_date_allowed")) {
					selectorType.setIs_current_date_allowed(propertyValue.getWidgetProperties().get_property_value());
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("date_format")) {
					selectorType.setDate_format(propertyValue.getWidgetProperties().get_property_value());
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("selector_title")) {
					selectorType.setSelectorTitle(AppManager.getConfigManager().getMessages(context, propertyValue.getWidgetProperties().get_property_value()));
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("is_readonly")) {
					selectorType.setIs_ReadOnly(propertyValue.getWidgetProperties().get_property_value());
				}

				if (propertyValue.getWidgetProperties().get_property_id().equals("hint_msg_id")) {
					selectorType.setHintMsg(AppManager.getConfigManager().getMessages(context, propertyValue.getWidgetProperties().get_property_value()));
				}

			} catch (Exception e) {
			}
		}
		return selectorType;
	}

	private void getPreSetInfo(TypedArray attr) {
		setWidgetIdentifier(attr.getString(R.styleable.WidgetProperties_widget_identifier));
	}

	/**
	 * Keeps only the records whose identifier equals this widget's, ignoring case, then folds them
	 * through getData_source. With a null identifier the filtered list is empty. The result is
	 * never null, so missing future or past settings come back as null rather than the "1"
	 * fallbacks used by the date pickers.
	 */
	private PropertySelector getProperties() {
		List<WidgetInfo> propertyValueList = new ArrayList<>();
		for (int i = 0; i < widgetProperties.size(); i++) {
			if (getWidgetIdentifier() != null
					&& getWidgetIdentifier().equalsIgnoreCase(widgetProperties.get(i).get_widget_identifier())) {
				propertyValueList.add(widgetProperties.get(i));
			}
		}
		return getData_source(propertyValueList);
	}

	private void initHintText() {
		hintTextLbl = findViewById(R.id.hintTextLbl);
	}

	/**
	 * Only keys 1 to 5 map to a layout. Any other key gives -1, which is not a valid resource id
	 * for inflation.
	 */
	private void initLayout(int key) {
		View.inflate(context, DynamicLayoutType.getEnum(key), this);
	}

	private void initializeSelector() {

		initializeSelector(null);

	}

	/**
	 * The hint is overwritten only when hintMsg is non-empty, so otherwise the widget keeps
	 * whatever hint it already has.
	 */
	private void setHint(BaseWidget widget) {
		if (!BaseMethods.isNullOrEmptyString(getHintMsg())) {
			widget.setHint(getHintMsg());
		}
	}

	/**
	 * Takes vcWidgetId from each matching record it reaches. Any non-selector value stops the scan
	 * at the first match. For "selector", matching records are scanned until the one whose
	 * property id is selector_type. Example: records for "dob" of (selector, is_visible) then
	 * (selector, selector_type=dobSelector) leave selector_type as "dobSelector", which leads to
	 * initializeDatePicker.
	 */
	private void setStaticData() {
		for (int i = 0; i < widgetProperties.size(); i++) {

			if (getWidgetIdentifier() != null
					&& getWidgetIdentifier().equalsIgnoreCase(widgetProperties.get(i).get_widget_identifier())) {
				vcWidgetId = widgetProperties.get(i).get_vc_widget_id();

				if ("selector".equalsIgnoreCase(vcWidgetId)) {
					if ("selector_type".equalsIgnoreCase(widgetProperties.get(i).getWidgetProperties().get_property_id())) {
						selector_type = widgetProperties.get(i).getWidgetProperties().get_property_value();
						widget_type_id = widgetProperties.get(i).get_widget_type_id();
						break;
					}
				} else {
					break;
				}
			}
		}

		// An unrecognised selector type falls back to a plain input. A selector with no
		// selector_type, or any vcWidgetId other than input or selector, initializes nothing.
		if ("input".equalsIgnoreCase(vcWidgetId)) {
			initializeInput();
		} else if ("selector".equalsIgnoreCase(vcWidgetId)) {
			if (!BaseMethods.isNullOrEmptyString(selector_type)) {

				if ("dataSelector".equalsIgnoreCase(selector_type) || "dataSelectorDialog".equalsIgnoreCase(selector_type)) {
					initializeSelector();
				} else if ("dobSelector".equalsIgnoreCase(selector_type) || "dateSelector".equalsIgnoreCase(selector_type) || "dateSelectorDialog".equalsIgnoreCase(selector_type)) {
					initializeDatePicker();
				} else if ("expirySelector".equalsIgnoreCase(selector_type) || "expirySelectorDialog".equalsIgnoreCase(selector_type)) {
					initializeExpiryDatePicker(null);
				} else if ("timeSelector".equalsIgnoreCase(selector_type)) {
					initializeTimeSelector();
				} else {
					initializeInput();
				}
			}
		}

	}

	/**
	 * Copies the label and the style-2 message into the widget only when they are non-empty. Only
	 * the style 2 and 5 paths call this.
	 */
	private void setValues(BaseWidget widget) {
		if (!BaseMethods.isNullOrEmptyString(getLabelMsg())) {
			widget.setLabelMsg(getLabelMsg());
		}

		if (!BaseMethods.isNullOrEmptyString(getMsgOptsInStyle2())) {
			widget.setMsgOptsInStyle2(msgOptsInStyle2);
		}

	}

	public DatePickerWithMinMaxDateEditTextV3 getDatePicker() {
		return datePicker;
	}

	public CardExpiryDateEditTextV3 getExpiryDatePicker() {
		return expiryDatePicker;
	}

	public String getHintMsg() {
		return hintMsg;
	}

	public InputFields getInputWidget() {
		return inputWidget;
	}

	public String getLabelMsg() {
		return labelMsg;
	}

	public BaseTextView getLbl() {
		return lbl;
	}

	public String getMarginLTRB() {
		return marginLTRB;
	}

	public String getMsgOptsInStyle2() {
		return msgOptsInStyle2;
	}

	public InputFields getOTPVerificationField() {
		return otpInputField;
	}

	/**
	 * Unlike getProperties, this folds the whole unfiltered list, so records for other identifiers
	 * are included and later ones win. It rebuilds the selector on every call and caches the
	 * result in data_source.
	 */
	public PropertySelector getPropertySelector() {
		data_source = getData_source(widgetProperties);
		return data_source;
	}

	public SimpleItemSelectorEditTextV3 getSelectorWidget() {
		return selectorWidget;
	}

	public BaseToggleButton getToggleButton() {
		return toggleButton;
	}

	public DatePickerEditTextV3 getWidgetDatePicker() {
		return widgetDatePicker;
	}

	public String getWidgetIdentifier() {
		return widgetIdentifier;
	}

	public List<WidgetInfo> getWidgetProperties() {
		return widgetProperties;
	}

	/**
	 * The divider is looked up each time and hidden only when the inflated layout contains it.
	 */
	public void hideLastWrapperLine() {
		if (findViewById(R.id.verifyDivider) != null) {
			findViewById(R.id.verifyDivider).setVisibility(GONE);
		}
	}

	/**
	 * The view must exist in the inflated layout. It reaches the input widget only if
	 * initializeInput or initializeExpiryDatePicker has already run, so call this afterwards.
	 */
	public void initDrawableRightText() {
		drawableRightText = findViewById(R.id.drawableRightText);
		drawableRightText.setVisibility(View.VISIBLE);
		if(getInputWidget()!=null){
			getInputWidget().setDrawableRightText(drawableRightText);
		}
	}


	/**
	 * Does nothing when the identifier is null. The future, past and current-date flags come from
	 * the records for this identifier. Style "3" adds the label and style "2" adds the hint
	 * animation, while style "5" gets neither here.
	 */
	public void initializeDatePicker() {
		if (getWidgetIdentifier() != null) {
			widgetDatePicker = findViewById(R.id.right_datepicker_field);
			widgetDatePicker.setVisibility(View.VISIBLE);
			widgetDatePicker.setMaxLines(2);
			widgetDatePicker.setWidget_identifier(getWidgetIdentifier());
			widgetDatePicker.setWidgetInfo(widgetProperties);
			widgetDatePicker.setDynamicWidgetLayout();
			widgetDatePicker.setEllipsize(TextUtils.TruncateAt.END);
			PropertySelector propertySelector = getProperties();
			widgetDatePicker.setFutureDateEnabled(propertySelector != null ? propertySelector.getFuture_date_enabled()
					: "1");
			widgetDatePicker.setPastDateEnabled(
					propertySelector != null ? propertySelector.getPast_date_enabled() : "1");
			widgetDatePicker.setCurrentDateEnabled(
					propertySelector != null ? propertySelector.getIs_current_date_allowed() : "1");

			if ("3".equals(type)) {
				initializeLbl();
			}
			if ("2".equals(type)) {
				initHintText();
				widgetDatePicker.initAnimation(hintTextLbl);
			}
		}

	}

	/**
	 * This is the same setup on the min/max date view. In style "2" it also applies the label,
	 * style-2 message and hint text before starting the animation. setStaticData never calls it,
	 * so callers must invoke it explicitly.
	 */
	public void initializeDatePickerWithAgeLimit() {
		if (getWidgetIdentifier() != null) {
			datePicker = findViewById(R.id.right_datepicker_minmax_field);
			datePicker.setVisibility(View.VISIBLE);
			datePicker.setMaxLines(2);
			datePicker.setWidget_identifier(getWidgetIdentifier());
			datePicker.setWidgetInfo(widgetProperties);
			datePicker.setDynamicWidgetLayout();
			datePicker.setEllipsize(TextUtils.TruncateAt.END);
			PropertySelector propertySelector = getProperties();
			datePicker.setFutureDateEnabled(propertySelector != null ? propertySelector.getFuture_date_enabled()
					: "1");
			datePicker.setPastDateEnabled(
					propertySelector != null ? propertySelector.getPast_date_enabled() : "1");
			datePicker.setCurrentDateEnabled(
					propertySelector != null ? propertySelector.getIs_current_date_allowed() : "1");

			if ("3".equals(type)) {
				initializeLbl();

			}
			if ("2".equals(type)) {
				initHintText();
				setValues(datePicker);
				setHint(datePicker);
				datePicker.initAnimation(hintTextLbl);
			}
		}

	}

	public void initializeExpiryDatePicker(String defaultValue) {

		// The lookup happens before the identifier check, so expiryDatePicker is set even when
		// nothing else gets configured.
		expiryDatePicker = findViewById(R.id.right_expiry_date_picker);
		if (getWidgetIdentifier() != null) {
			// The expiry view is stored as inputWidget, so getInputWidget and
			// initDrawableRightText operate on it.
			inputWidget = expiryDatePicker;
			inputWidget.setVisibility(View.VISIBLE);
			inputWidget.setWidget_identifier(getWidgetIdentifier());
			inputWidget.setWidgetInfo(widgetProperties);
			inputWidget.setDynamicWidgetLayout();

			if ("3".equals(type)) {
				initializeLbl();
			}

			if ("2".equals(type) || "5".equals(type )) {
				initHintText();
				setValues(inputWidget);
				inputWidget.initAnimation(hintTextLbl);
			}

			// The default value is trimmed before display and is skipped when null or empty.
			if (!BaseMethods.isNullOrEmptyString(defaultValue)) {
				defaultValue = defaultValue.trim();
				inputWidget.setText(defaultValue);
			}

			inputWidget.setLongClickable(false);

		}

	}

	public void initializeInput() {
		initializeInput(false, null);
	}

	/**
	 * The read-only mode leaves the field clickable but unfocusable with no cursor, so taps still
	 * deliver click events while typing is blocked. Long-clicking is always disabled at the end,
	 * whatever the mode.
	 */
	public void initializeInput(boolean isReadOnly, String defaultValue) {

		if (getWidgetIdentifier() != null) {
			inputWidget = findViewById(R.id.right_input_field);
			inputWidget.setVisibility(View.VISIBLE);
			inputWidget.setWidget_identifier(getWidgetIdentifier());
			inputWidget.setWidgetInfo(widgetProperties);
			inputWidget.setDynamicWidgetLayout();

			if (isReadOnly) {
				inputWidget.setFocusable(false);
				inputWidget.setClickable(true);
				inputWidget.setCursorVisible(false);
			}

			if ("3".equals(type)) {
				initializeLbl();
			}

			if ("2".equals(type) || "5".equals(type )) {
				initHintText();
				setValues(inputWidget);
				inputWidget.initAnimation(hintTextLbl);
			}

			if (!BaseMethods.isNullOrEmptyString(defaultValue)) {
				defaultValue = defaultValue.trim();
				inputWidget.setText(defaultValue);
			}

			inputWidget.setLongClickable(false);

		}
	}

	/**
	 * The label gets the identifier, the asterisk flag and the record list before
	 * initializeProperties, which needs them, and the hint colour is applied last.
	 */
	public void initializeLbl() {
		if (getWidgetIdentifier() != null) {
			lbl = findViewById(R.id.left_lbl_field);
			lbl.setVisibility(View.VISIBLE);
			lbl.setWidget_identifier(getWidgetIdentifier());
			lbl.setRemoveEsteric(isRemoveEsteric());
			lbl.setWidgetInfo(widgetProperties);
			lbl.initializeProperties(false);
			lbl.setHintColor();
		}

	}

	/**
	 * The field wraps to at most two lines and is ellipsized at the end. selectedValue is shown
	 * only when non-empty.
	 */
	public void initializeSelector(String selectedValue) {
		if (getWidgetIdentifier() != null) {
			selectorWidget = findViewById(R.id.right_selector_field);
			selectorWidget.setVisibility(View.VISIBLE);
			selectorWidget.setSingleLine(false);
			selectorWidget.setMaxLines(2);
			selectorWidget.setWidget_identifier(getWidgetIdentifier());
			selectorWidget.setWidgetInfo(widgetProperties);
			selectorWidget.setDynamicWidgetLayout();
			selectorWidget.setEllipsize(TextUtils.TruncateAt.END);

			if ("3".equals(type)) {
				initializeLbl();
			}
			if ("2".equals(type) || "5".equals(type)) {
				initHintText();
				selectorWidget.initAnimation(hintTextLbl);
			}

			if (!BaseMethods.isNullOrEmptyString(selectedValue)) {
				selectorWidget.setText(selectedValue);
			}
		}

	}

	public void initializeTimeSelector() {
		if (getWidgetIdentifier() != null) {
			// The time picker reuses the date picker's view, so widgetDatePicker refers to
			// whichever of the two was set up last.
			widgetDatePicker = findViewById(R.id.right_datepicker_field);
			boolean[] pickerType = {false, false, false, true, true, false, true};
			widgetDatePicker.setType(pickerType);
			widgetDatePicker.setVisibility(View.VISIBLE);
			widgetDatePicker.setMaxLines(2);
			widgetDatePicker.setWidget_identifier(getWidgetIdentifier());
			widgetDatePicker.setWidgetInfo(widgetProperties);
			widgetDatePicker.setDynamicWidgetLayout();
			widgetDatePicker.setEllipsize(TextUtils.TruncateAt.END);
			widgetDatePicker.setTimePicker(true);

			if ("3".equals(type)) {
				initializeLbl();
			}

			if ("2".equals(type)) {
				initHintText();
				widgetDatePicker.initAnimation(hintTextLbl);
			}
		}

	}

	/**
	 * In style "2" the hint view is only looked up, with no animation started. The checked state
	 * is always set explicitly from the argument.
	 */
	public void initializeToggle(boolean isChecked) {
		if (getWidgetIdentifier() != null) {
			findViewById(R.id.layout_toggle_right).setVisibility(View.VISIBLE);
			toggleButton = findViewById(R.id.toggle_right);
			toggleButton.setWidget_identifier(getWidgetIdentifier());

			if ("2".equals(type)) {
				initHintText();
			}

			if ("3".equals(type)) {
				initializeLbl();
			}

			if (isChecked) {
				toggleButton.setChecked(true);
			} else {
				toggleButton.setChecked(false);
			}
		}

	}

	/**
	 * This reuses the input field's id, treating it as a BaseTextView, and shows the trimmed key
	 * only when non-empty.
	 */
	public void initializeVerifyScreen(String verifyKey) {
		if (getWidgetIdentifier() != null) {
			verifyLabel = findViewById(R.id.right_input_field);

			verifyLabel.setWidget_identifier(getWidgetIdentifier());
			verifyLabel.setAppWidgetsProperties(widgetProperties);

			if (!BaseMethods.isNullOrEmptyString(verifyKey)) {
				verifyKey = verifyKey.trim();
				verifyLabel.setText(verifyKey);
			}

		}

	}

	public boolean isRemoveEsteric() {
		return removeEsteric;
	}

	/**
	 * The identifier must already be set, because setStaticData matches records against it
	 * immediately. A null list throws in setStaticData's size() call.
	 */
	@Override
	public void setAppWidgetsProperties(List<WidgetInfo> widgetProperties) {
		this.widgetProperties = widgetProperties;
		setStaticData();
	}

	@Override
	public void setAppWidgetsProperties(List<WidgetInfo> widgetProperties, BaseFragment fragment) {

	}

	public void setHintMsg(String hintMsg) {
		this.hintMsg = hintMsg;
	}

	public void setLabelMsg(String labelMsg) {
		this.labelMsg = labelMsg;
	}

	public void setMarginLTRB(String marginLTRB) {
		this.marginLTRB = marginLTRB;
	}

	public void setMsgOptsInStyle2(String msgOptsInStyle2) {
		this.msgOptsInStyle2 = msgOptsInStyle2;
	}

	public void setRemoveEsteric(boolean removeEsteric) {
		this.removeEsteric = removeEsteric;
	}

	public void setToggleButton(BaseToggleButton toggleButton) {
		this.toggleButton = toggleButton;
	}

	public void setWidgetIdentifier(String widgetIdentifier) {
		this.widgetIdentifier = widgetIdentifier;
	}

	/**
	 * This stores the list without running setStaticData, so no child view is configured. It suits
	 * a later explicit initialize call.
	 */
	public void setWidgetProperties(List<WidgetInfo> widgetProperties) {
		this.widgetProperties = widgetProperties;
	}

	/**
	 * Returns null for a null or empty identifier. Otherwise it returns a new list, possibly
	 * empty, of the records matching it ignoring case.
	 */
	public List<WidgetInfo> getWidgetProperties(String withIdentifier) {

		List<WidgetInfo> widgetPropertiesList = null;
		if (!BaseMethods.isNullOrEmptyString(withIdentifier)) {
			widgetPropertiesList = new ArrayList<>();
			for (WidgetInfo info : widgetProperties) {
				if (withIdentifier.equalsIgnoreCase(info.get_widget_identifier())) {
					widgetPropertiesList.add(info);
				}
			}
		}
		return widgetPropertiesList;
	}

	/**
	 * Maps each input-style number to the layout inflated for it.
	 */
	private enum DynamicLayoutType {
		input(1, R.layout.edit_text_layout),
		inputWithHint(2, R.layout.edit_text_hint_layout),
		inputWithLabel(3, R.layout.edit_text_lbl_layout),
		inputWithLabelVerify(4, R.layout.edit_text_lbl_verify_layout),
		inputWithLabelDynamic(5, R.layout.edit_text_lbl_dynamic);

		private int key, layoutId;

		DynamicLayoutType(int key, int layoutId) {
			this.key = key;
			this.layoutId = layoutId;
		}

		/**
		 * This is a linear scan of the five constants, returning the layout of the first key that
		 * matches.
		 */
		static int getEnum(int key) {
			for (DynamicLayoutType type : DynamicLayoutType.values())
				if (key == type.getKey())
					return type.getLayoutId();
			return -1; // not found
		}

		public int getKey() {
			return key;
		}

		public int getLayoutId() {
			return layoutId;
		}
	}

	/**
	 * Holds the property values for one widget as strings. Before any setter runs, the date format
	 * is "MM/dd/yyyy", the current-date flag is "1" and every other field is null. Being a
	 * non-static inner class, each instance holds a reference to its EditTextLabel.
	 */
	public class PropertySelector {

		private String
				data_source,
				source,
				lbl_msg_id,
				is_visible,
				selector_type,
				future_date_enabled,
				past_date_enabled,
				date_format = "MM/dd/yyyy",
				is_current_date_allowed = "1",
				selectorTitle,
				hintMsg,
				is_ReadOnly;

		public String getData_source() {
			return data_source;
		}

		public String getDate_format() {
			return date_format;
		}

		public String getFuture_date_enabled() {
			return future_date_enabled;
		}

		public String getHintMsg() {
			return hintMsg;
		}

		public String getIs_ReadOnly() {
			return is_ReadOnly;
		}

		public String getIs_current_date_allowed() {
			return is_current_date_allowed;
		}

		public String getIs_visible() {
			return is_visible;
		}

		public String getLbl_msg_id() {
			return lbl_msg_id;
		}

		public String getPast_date_enabled() {
			return past_date_enabled;
		}

		public String getSelectorTitle() {
			return selectorTitle;
		}

		public String getSelector_type() {
			return selector_type;
		}

		public String getSource() {
			return source;
		}

		public void setData_source(String data_source) {
			this.data_source = data_source;
		}

		public void setDate_format(String date_format) {
			this.date_format = date_format;
		}

		public void setFuture_date_enabled(String future_date_enabled) {
			this.future_date_enabled = future_date_enabled;
		}

		public void setHintMsg(String hintMsg) {
			this.hintMsg = hintMsg;
		}

		public void setIs_ReadOnly(String is_ReadOnly) {
			this.is_ReadOnly = is_ReadOnly;
		}

		public void setIs_current_date_allowed(String is_current_date_allowed) {
			this.is_current_date_allowed = is_current_date_allowed;
		}

		public void setIs_visible(String is_visible) {
			this.is_visible = is_visible;
		}

		public void setLbl_msg_id(String lbl_msg_id) {
			this.lbl_msg_id = lbl_msg_id;
		}

		public void setPast_date_enabled(String past_date_enabled) {
			this.past_date_enabled = past_date_enabled;
		}

		public void setSelectorTitle(String selectorTitle) {
			this.selectorTitle = selectorTitle;
		}

		public void setSelector_type(String selector_type) {
			this.selector_type = selector_type;
		}

		public void setSource(String source) {
			this.source = source;
		}

	}

}
