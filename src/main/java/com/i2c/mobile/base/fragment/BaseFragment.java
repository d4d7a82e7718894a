package com.i2c.mobile.base.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.activities.BaseActivity;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetPropertyInfo;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.listener.BaseModuleContainerCallback;
import com.i2c.mobile.base.listener.IDashboardCallback;
import com.i2c.mobile.base.listener.MandatoryInputWidgetListener;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.model.CaptchaModel;
import com.i2c.mobile.base.model.FiltersContainerCallback;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.toolbar.CenterTitleToolbar;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.AbstractInputWidget;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseToggleButton;
import com.i2c.mobile.base.widget.BaseWidgetView;
import com.i2c.mobile.base.widget.ButtonWidget;
import com.i2c.mobile.base.widget.CaptchaWidget;
import com.i2c.mobile.base.widget.ContainerWidget;
import com.i2c.mobile.base.widget.DefaultInputWidget;
import com.i2c.mobile.base.widget.EditTextLabel;
import com.i2c.mobile.base.widget.InputFields;
import com.i2c.mobile.base.widget.SelectorInputWidget;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditTextV3;
import com.i2c.mobile.base.widget.ToggleBtnWgt;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseFragment extends Fragment implements CenterTitleToolbar.CenterTitleToolbarClickListener {
    /**
     * Radius passed to BaseMethods.getBlurredBackground when onActivityCreated builds a background
     * from blurredBitmap.
     */
    private static final int BLUR_RADIUS = 20;
    /**
     * Orientation flags taken by initializeFLVerifyScreen; only DYNAMIC_VERTICAL changes the
     * layout, by stacking the source label below the hint label.
     */
    public static final int DYNAMIC_HORIZONTAL = 1;
    public static final int DYNAMIC_VERTICAL = 2;
    private static final String FALSE = "false";
    private static final String ONE = "1";
    private static final String TRUE = "true";
    private static final String ZERO = "0";
    private static final String TAG = BaseFragment.class.getName();
    public Map<String, String> moduleWidgetSharedValues;
    private DashboardMenuItem dashboardMenuItem;
    private FragmentCallback fragmentCallback;
    /**
     * Widgets found under contentView by initMandatoryWidgets: inputs, captchas and toggles only,
     * in depth-first layout order, which setImeAction relies on to chain focus from one input to
     * the next. It is null until initMandatoryWidgets first runs, so every method that iterates it
     * (button checks, parameter collection, loadSourceData, getWidgets) must run after
     * onActivityCreated.
     */
    private List<BaseWidgetView> VCWidgets;
    private String[] accountTypeKeyArray;
    private String[] accountTypeValuesArray;
    public Activity activity;
    public BaseModuleContainerCallback baseModuleCallBack;
    private InputFields bankSelector;
    /**
     * Input built for a cardSelector row in initialize; setSelecedCard writes the chosen card name
     * into it, so that row must exist first.
     */
    private InputFields cardSelectorlbl;
    public List<WidgetInfo> bottomWidgetsProperties;
    public String[] countryArray;
    public String[] countryKeys;
    private String currentCountryKey;
    private String currentDataKey;
    private String currentGenderKey;
    private String currentStateKey;
    public String[] dataArray;
    public String[] dataKeys;
    /**
     * Holds one list of WidgetInfo rows per widget group, appended by putData and ordered by
     * sortArrayMap; it is created lazily on the first group.
     */
    List<List<WidgetInfo>> dynamic_wiget_array;
    /**
     * Widget groups keyed by widget identifier, in ascending dynamic order once sortArrayMap has
     * rebuilt it; initialize, initializeVerifyScreen and initializeFLVerifyScreen all read it in
     * that order.
     */
    public Map<String, List<WidgetInfo>> dynamicData;
    public String[] genderArray;
    public String[] genderKeys;
    public String overRideStyle;
    /**
     * Request parameters built by validateDynamicFields, keyed by each field's placeholder tag; a
     * new map replaces it on each call.
     */
    public Map<String, String> paramsValues;
    /**
     * True when the last requestAppPermissions call found any permission for which the system asks
     * for a rationale; onRequestPermissionsResult only offers the settings screen when this is
     * false.
     */
    boolean showRequestPermission;
    public String[] statesArray;
    public String[] statesKeys;
    /**
     * Screen configuration id whose widget rows onCreate and onResume load; when it is null or
     * empty, no rows are loaded and the dynamic field lists are never created.
     */
    public String vc_id;
    /**
     * Displayed text of each validated dynamic field keyed by its source tag, filled alongside
     * paramsValues; replaced on each call to validateDynamicFields.
     */
    public Map<String, String> verifyValues;
    protected View contentView;
    private String DATE_FIRST_MONTH_LATER_FORMAT;
    /**
     * Display items per data source name, read each time a selector adapter from initialize asks
     * for its items; each array must line up index by index with the selectorKeys array of the
     * same name.
     */
    public Map<String, String[]> selectorValues;
    /**
     * Chosen key per selector data source, created on the first selection; validateDynamicFields
     * sends this key in place of the displayed text.
     */
    private Map<String, String> selectorCurrentSelectKey;
    /**
     * Chosen display text per data source; it is created in onCreate only when vc_id is set.
     */
    public Map<String, String> selectorCurrentSelectValue;
    /**
     * use in the dynamic view
     */
    public List<InputFields> inputFieldsList;
    /**
     * Toggle buttons built by initialize; validateDynamicFields sends each as 1 or 0.
     */
    public List<BaseToggleButton> buttonFieldsList;
    /**
     * Every widget property row for vc_id, one row per property of one widget; the add-on-top
     * methods empty it in place before another fragment is pushed.
     */
    public List<WidgetInfo> appWidgetsProperties;
    /**
     * Keys per data source name, parallel to selectorValues: a selection at index i stores
     * keys[i], so a key array shorter than its value array fails on the later items.
     */
    public Map<String, String[]> selectorKeys;
    /**
     * Selector whose data source is states or shipStates, kept so setStatesTotalItems and
     * setStatesValue can change it after the country list changes; when several rows match, the
     * last one built wins.
     */
    SimpleItemSelectorEditTextV3 statesSelector;
    /**
     * Layout that initialize filled, kept so updateSelector can search its EditTextLabel children
     * for a selector by data source.
     */
    protected LinearLayout llDynamicContainerLayout;
    private BaseDashboardActivity dashboard;
    /**
     * Plain progress dialog used when the is_app_v4 resource flag is false or the host is not a
     * BaseActivity; it is created on the first show and reused afterwards.
     */
    private ProgressDialog pd;
    private String title;
    /**
     * Message for pd; when it is empty, the processing string resource is shown instead.
     */
    public String progressDialogLabel;
    /**
     * When set, the next onResume reloads this screen's property rows and then clears the flag.
     */
    public boolean isHitAgain;
    protected FiltersContainerCallback containerCallback;
    /**
     * dob hold the age limit according to source, we can add multiple key in map while adding entry in map
     * like for age limit
     * 1) keys will be minAgeLimit , maxAgeLimit
     * 2) pass a string value of age with above key means to get the current minimum year and maximum year
     */
    private Map<String, Map<String, String>> dobAgeLimit;
    /**
     * Initial values keyed by source; initialize uses them to prefill inputs, selectors, date
     * fields and toggles.
     */
    Map<String, String> preValuesMap;
    /**
     * Buttons whose CHECK_MANDATORY_FIELDS or CHECK_FIELD_STATE_CHANGE property is 1;
     * chkButtonWidgetsState recomputes their enabled state.
     */
    private List<ButtonWidget> mandatoryButtonWidgets;
    private boolean shouldClearCompleteBackstackForcefully;
    /**
     * When set before onActivityCreated, a blurred copy of this bitmap becomes the content view
     * background.
     */
    public Bitmap blurredBitmap = null;
    /**
     * Output map of generateSecretParams; getSecretQuestionParams creates it before each walk,
     * since the walk only puts into it.
     */
    private Map<String, String> widgetsValuesMap = null;
    private String widgetsCommaSepValues = "";
    /**
     * Running index added to mainKey so each collected value gets its own key; with mainKey q and
     * extension Id, values land under q0Id, q1Id and so on. getSecretQuestionParams resets it to
     * 0.
     */
    int paramKeyIndex = 0;
    /**
     * Sources whose dynamic fields initialize builds as read-only.
     */
    List<String> noEditableSources;
    /**
     * Per-source visibility overrides; a value of N, in any case, makes initialize skip that
     * field.
     */
    private Map<String, String> visibleFields;
    /**
     * Set on mandatory input widgets only; each text change goes through onTextChanged, which
     * subclasses may override, and from there to chkButtonWidgetsState.
     */
    private MandatoryInputWidgetListener mandatoryInputWidgetListener = new MandatoryInputWidgetListener() {
        @Override
        public void onTextChange() {
            BaseFragment.this.onTextChanged();
        }
    };
    /**
     * Set on every captcha widget found, mandatory or not, so any captcha change re-checks the
     * rule-bound buttons.
     */
    private CaptchaWidget.Callback mandatoryCaptchaWidgetListener = new CaptchaWidget.Callback() {
        @Override
        public void validate(CaptchaModel captchaModel) {
            chkButtonWidgetsState();
        }
    };
    /**
     * Set only on toggles marked mandatory; toggling one re-checks the rule-bound buttons.
     */
    private ToggleBtnWgt.Callback mandatoryToggleBtnWidgetListener = new ToggleBtnWgt.Callback() {
        @Override
        public void toggleStatus(boolean isChecked) {
            chkButtonWidgetsState();
        }
    };

    /**
     * Creates the selector maps and an empty age-limit map; the field lists that depend on vc_id
     * are created later, in onCreate.
     */
    public BaseFragment() {
        isHitAgain = false;
        DATE_FIRST_MONTH_LATER_FORMAT = "dd/MM/yyyy";
        selectorValues = new HashMap<>();
        selectorKeys = new HashMap<>();// to hold second key value as per key value pair used in hashmap
        llDynamicContainerLayout = null;
        progressDialogLabel = "";
        this.dobAgeLimit = new HashMap<>();
    }

    /**
     * Returns the next entry, or null once the iterator is exhausted, so initializeFLVerifyScreen
     * can read entries two at a time.
     */
    private Map.Entry<String, List<WidgetInfo>> getWidgetProps(Iterator<Map.Entry<String, List<WidgetInfo>>> iterator) {
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    /**
     * Enabled state for buttons with the field-state-change rule. It is false if a visible
     * mandatory field is empty. Otherwise it becomes true at the first visible input whose text is
     * non-empty and whose compareServerWithUserInput returns false, and false when no input
     * qualifies. With no collected widgets, or no visible inputs, it stays true. Example: two
     * visible filled inputs that both return true from compareServerWithUserInput give false; if
     * either returns false, the result is true.
     */
    private boolean buttonWgtCheckFieldStateChange() {
        boolean result = true;
        if (VCWidgets.size() > 0) {
            boolean buttonWidgetEnabled = buttonWgtCheckMandatoryFields();
            result = buttonWidgetEnabled;
            if (buttonWidgetEnabled) {
                AbstractInputWidget widget;
                for (BaseWidgetView widgetView : VCWidgets) {
                    if (widgetView.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    if (widgetView.getWidgetView() instanceof AbstractInputWidget) {
                        widget = (AbstractInputWidget) widgetView.getWidgetView();
                        if (!BaseMethods.isNullOrEmptyString(widget.getText())) {
                            if (!BaseMethods.isNullOrEmptyString(widget.getText())) {
                                if (!widget.compareServerWithUserInput()) {
                                    result = true;
                                    break;
                                }
                            }
                        }
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Groups consecutive rows whose is_dynamic is 1 by widget identifier and stores each group
     * through putData, then sortArrayMap builds dynamicData from them. A row with a null
     * is_dynamic closes the open group, and a row with any other value is passed over without
     * closing it. Rows of one widget must be adjacent: rows A, A, B, A give three groups, [A,A],
     * [B] and [A], and the last A group then replaces the first under the same key in dynamicData.
     */
    private void getDynamicData() {
        List<WidgetInfo> array = new ArrayList<>();
        WidgetInfo item;
        String widget_identifier;
        dynamicData = new LinkedHashMap<>();
        String current_widget_identifier = "1";
        String type;
        boolean shouldRun = false;
        if (appWidgetsProperties != null) {
            Iterator<WidgetInfo> iterator = appWidgetsProperties.iterator();
            while (iterator.hasNext()) {
                item = iterator.next();
                if (item.get_is_dynamic() != null) {
                    type = item.get_is_dynamic();
                    if (type.equals("1")) {
                        widget_identifier = item.get_widget_identifier();
                        // An identifier change flushes the group collected so far; shouldRun marks
                        // that the open group holds at least one row.
                        if (!current_widget_identifier.equals(widget_identifier)) {
                            if (shouldRun) {
                                shouldRun = false;
                                putData(current_widget_identifier, array);
                                array = new ArrayList<WidgetInfo>();
                            }
                        }
                        array.add(item);
                        shouldRun = true;
                        current_widget_identifier = widget_identifier;
                    }
                } else {
                    // A row without is_dynamic ends the open group, so the next dynamic row starts
                    // a fresh list even if it has the same identifier.
                    if (shouldRun) {
                        shouldRun = false;
                        putData(current_widget_identifier, array);
                        array = new ArrayList<WidgetInfo>();
                    }
                    current_widget_identifier = item.get_widget_identifier();
                }
            }
            // Flushes the group still open when the rows run out.
            if (shouldRun) {
                putData(current_widget_identifier, array);
            }
            // sortArrayMap is also what fills dynamicData; putData only appends to
            // dynamic_wiget_array, so without groups dynamicData stays empty.
            if (dynamic_wiget_array != null && dynamic_wiget_array.size() > 0)
                this.sortArrayMap();
        }
    }

    /**
     * Same grouping as getDynamicData but for rows whose is_dynamic is 0, writing into the same
     * dynamicData and dynamic_wiget_array.
     */
    private void getWidgetProperties() {
        List<WidgetInfo> array = new ArrayList<>();
        WidgetInfo item;
        String widget_identifier;
        dynamicData = new LinkedHashMap<>();
        String current_widget_identifier = "1";
        String type;
        boolean shouldRun = false;
        if (appWidgetsProperties != null) {
            Iterator<WidgetInfo> iterator = appWidgetsProperties.iterator();
            while (iterator.hasNext()) {
                item = iterator.next();
                if (item.get_is_dynamic() != null) {
                    type = item.get_is_dynamic();
                    if (type.equals("0")) {
                        widget_identifier = item.get_widget_identifier();
                        if (!current_widget_identifier.equals(widget_identifier)) {
                            if (shouldRun) {
                                shouldRun = false;
                                putData(current_widget_identifier, array);
                                array = new ArrayList<WidgetInfo>();
                            }
                        }
                        array.add(item);
                        shouldRun = true;
                        current_widget_identifier = widget_identifier;
                    }
                } else {
                    if (shouldRun) {
                        shouldRun = false;
                        putData(current_widget_identifier, array);
                        array = new ArrayList<WidgetInfo>();
                    }
                    current_widget_identifier = item.get_widget_identifier();
                }
            }
            if (shouldRun) {
                putData(current_widget_identifier, array);
            }
            if (dynamic_wiget_array != null && dynamic_wiget_array.size() > 0)
                this.sortArrayMap();
        }
    }

    /**
     * create dynamic views and add them to the given layout
     *
     * @param ll: is linearlayout class to add our dynamic views in it.
     */
    private void initialize(LinearLayout ll) {
        // Builds one EditTextLabel per group, in dynamicData order. The first row of a group gives
        // the widget kind (vc_widget_id), placeholder and type id, and getData_source folds the
        // properties of all its rows into ps.
        for (Map.Entry<String, List<WidgetInfo>> entry : dynamicData.entrySet()) {
            List<WidgetInfo> array = entry.getValue();
            String currentKey = entry.getKey();
            // Reading array.get(0) relies on every group holding at least one row, which holds
            // because putData only receives a group after a row has been added to it.
            String WidgetID = array.get(0).get_vc_widget_id();
            String widgetPlaceHolder = array.get(0).get_widget_placeholder();
            String widget_type_id = array.get(0).get_widget_type_id();
            final PropertySelector ps = getData_source(array);
            LinearLayout.LayoutParams curParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            final EditTextLabel etl = new EditTextLabel(activity, CacheManager.inputStyle);
            etl.setWidgetProperties(this.appWidgetsProperties);
            etl.setLayoutParams(curParams);
            etl.setWidgetIdentifier(currentKey);
            // A one-element array so the anonymous listeners below can read the flag from a final
            // local.
            final boolean[] isReadOnly = {false};
            if (noEditableSources != null)
                isReadOnly[0] = noEditableSources.contains(ps.getSource());
            // Prefill value looked up by the group's source; null or empty means no prefill.
            String value = null;
            if (preValuesMap != null) {
                value = preValuesMap.get(ps.getSource());
            }
            // When is_visible is 0, or visibleFields marks the source N, the row is skipped before
            // it is added to ll or to any field list, so validateDynamicFields never checks it.
            if ("0".equalsIgnoreCase(ps.getIs_visible())) {
                continue;
            } else if (getVisibleFields() != null && !BaseMethods.isNullOrEmptyString(getVisibleFields().get(ps.getSource()))
                    && getVisibleFields().get(ps.getSource()).equalsIgnoreCase("N")) {
                etl.setVisibility(View.GONE);
                continue;
            }

            // input rows become editable text fields; read-only ones are also made non-clickable
            // and disabled.
            if (WidgetID.equalsIgnoreCase("input")) {
                etl.initializeInput(isReadOnly[0], !BaseMethods.isNullOrEmptyString(value) ? value : null);
                if (isReadOnly[0]) {
                    etl.getInputWidget().setClickable(false);
                    etl.getInputWidget().setEnabled(false);
                }
                // The plain tag holds the placeholder, which validateDynamicFields uses as the
                // parameter name. The keyed tags carry the type id (matched against roles such as
                // password or ssn), the source (key for verifyValues) and the widget kind (tested
                // for selector).
                etl.getInputWidget().setTag(widgetPlaceHolder);
                etl.getInputWidget().setTag(R.string.dynamic_db_widget_type_id, widget_type_id);
                etl.getInputWidget().setTag(R.string.dynamic_db_source, ps.getSource());
                etl.getInputWidget().setTag(R.string.dynamic_db_vc_widget_id, WidgetID);
                inputFieldsList.add(etl.getInputWidget());
                // The secure-input toggle drawable is added only when the property is exactly 1.
                if (!BaseMethods.isNullOrEmptyString(ps.getShow_toggle_secure_input_btn()))
                    if ("1".equals(ps.getShow_toggle_secure_input_btn()))
                        etl.initDrawableRightText();
            } else if (WidgetID.equalsIgnoreCase("selector")) {
                // dataSelector, dataSelectorDialog and genderSelectorDialog types become list
                // selectors backed by the selectorValues and selectorKeys entries under the row's
                // data_source name.
                if (!BaseMethods.isNullOrEmptyString(ps.getSelector_type()) && (ps.getSelector_type().equalsIgnoreCase("dataSelector")
                        || ps.getSelector_type().equalsIgnoreCase("dataSelectorDialog") ||
                        ps.getSelector_type().equalsIgnoreCase("genderSelectorDialog"))) {
                    etl.initializeSelector(!BaseMethods.isNullOrEmptyString(value) ? value : null);
                    etl.getSelectorWidget().setTag(widgetPlaceHolder);
                    etl.getSelectorWidget().setTag(R.string.dynamic_db_widget_type_id, widget_type_id);
                    etl.getSelectorWidget().setTag(R.string.dynamic_db_source, ps.getSource());
                    etl.getSelectorWidget().setTag(R.string.dynamic_db_data_source, ps.getData_source());
                    etl.getSelectorWidget().setTag(R.string.dynamic_db_vc_widget_id, WidgetID);
                    // disable the selector when it is not editable or marked read-only
                    if (isReadOnly[0] || "1".equalsIgnoreCase(ps.getIs_ReadOnly())) {
                        etl.getSelectorWidget().setEnable(false);
                    }
                    //check if a selector is for states, then perform actions in case of no states
                    if ("states".equalsIgnoreCase(ps.getData_source())
                            || "shipStates".equalsIgnoreCase(ps.getData_source())) {
                        statesSelector = etl.getSelectorWidget();
                        // An empty countries or shipCountries list means there is nothing to
                        // choose states from, so the states selector is disabled straight away; a
                        // missing list leaves it unchanged.
                        if (selectorValues.get("countries") != null && selectorValues.get("countries").length == 0) {
                            setStatesTotalItems(0);
                        } else if (selectorValues.get("shipCountries") != null && selectorValues.get("shipCountries").length == 0) {
                            setStatesTotalItems(0);
                        }
                    }
                    // Items are fetched from selectorValues on every call, so a subclass can fill
                    // or replace that array after the view is built.
                    etl.getSelectorWidget().setAdapter(new SimpleItemSelectorAdapter() {
                        @Override
                        public String getTitle() {
                            return null;
                        }

                        @Override
                        public String[] getItemArray() {
                            return BaseFragment.this.selectorValues.get(ps.getData_source());
                        }

                        @Override
                        public int getDefaultSelectedIndex() {
                            return super.getDefaultSelectedIndex();
                        }

                        @Override
                        public void onItemSelected(String item, int index) {
                            // A negative index leaves the selection unchanged. Otherwise the key
                            // at the same index is stored for the request and the text for
                            // display, and itemSelected lets a subclass react to the choice.
                            if (index > -1) {
                                if (selectorCurrentSelectKey == null)
                                    selectorCurrentSelectKey = new HashMap<>();
                                final String[] keys = selectorKeys.get(ps.getData_source());
                                selectorCurrentSelectKey.put(ps.getData_source(), keys[index]);
                                selectorCurrentSelectValue.put(ps.getData_source(), item);
                                etl.getSelectorWidget().setText(item);
                                itemSelected(index, ps.getData_source());
                            }
                        }

                        @Override
                        public String getErrorString() {
                            return null;
                        }
                    });
                    // A prefill is applied by passing it through onItemSelected at its position in
                    // the current item array, so its key is recorded the same way as a user's
                    // pick.
                    if (!BaseMethods.isNullOrEmptyString(value))
                        etl.getSelectorWidget().getAdapter().onItemSelected(value,
                                BaseMethods.getIndex(etl.getSelectorWidget().getAdapter().getItemArray(), value));
                    inputFieldsList.add(etl.getSelectorWidget());

                } else if (!BaseMethods.isNullOrEmptyString(ps.getSelector_type()) && ps.getSelector_type().equalsIgnoreCase("cardSelector")) {
                    etl.initializeInput(true, value);
                    etl.getInputWidget().setTag(widgetPlaceHolder);
                    etl.getInputWidget().setTag(R.string.dynamic_db_vc_widget_id, WidgetID);
                    if (isReadOnly[0]) {
                        etl.getInputWidget().setClickable(false);
                    }
                    etl.getInputWidget().setTag(R.string.dynamic_db_widget_type_id, widget_type_id);
                    etl.getInputWidget().setTag(R.string.dynamic_db_source, ps.getSource());
                    etl.getInputWidget().setInputType(InputType.TYPE_NULL);
                    inputFieldsList.add(etl.getInputWidget());
                    cardSelectorlbl = etl.getInputWidget();
                    etl.getInputWidget().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            etl.getInputWidget().setError(null);
                            initializeCardSelectorFW();
                        }
                    });
                } else if (!BaseMethods.isNullOrEmptyString(ps.getSelector_type()) && ps.getSelector_type().equalsIgnoreCase("bankAccountSelector")) {
                    etl.initializeInput(true, value);
                    etl.getInputWidget().setTag(widgetPlaceHolder);
                    if (isReadOnly[0])
                        etl.getInputWidget().setClickable(false);
                    etl.getInputWidget().setTag(R.string.dynamic_db_widget_type_id, widget_type_id);
                    etl.getInputWidget().setTag(R.string.dynamic_db_source, ps.getSource());
                    etl.getInputWidget().setTag(R.string.dynamic_db_vc_widget_id, WidgetID);
                    etl.getInputWidget().setInputType(InputType.TYPE_NULL);
                    inputFieldsList.add(etl.getInputWidget());
                    bankSelector = etl.getInputWidget();
                    etl.getInputWidget().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            etl.getInputWidget().setError(null);
                            initializeBankSelector(ps);
                        }
                    });
                } else {
                    etl.initializeInput(true, !BaseMethods.isNullOrEmptyString(value) ? value : null);
                    etl.getInputWidget().setTag(widgetPlaceHolder);
                    etl.getInputWidget().setTag(R.string.dynamic_db_widget_type_id, widget_type_id);
                    etl.getInputWidget().setTag(R.string.dynamic_db_source, ps.getSource());
                    etl.getInputWidget().setTag(R.string.dynamic_db_vc_widget_id, WidgetID);
                    etl.getInputWidget().setInputType(InputType.TYPE_NULL);
                    if (isReadOnly[0])
                        etl.getInputWidget().setClickable(false);
                    inputFieldsList.add(etl.getInputWidget());
                    if (!BaseMethods.isNullOrEmptyString(ps.getSelector_type()) &&
                            (ps.getSelector_type().equalsIgnoreCase("dobSelector") ||
                                    ps.getSelector_type().equalsIgnoreCase("dateSelector") || ps.getSelector_type().equalsIgnoreCase("dateSelectorDialog"))) {
                        // myCalendar holds the current pick and seeds the picker. It starts at
                        // now, or at the prefill parsed with date_format; a prefill that fails to
                        // parse leaves it at now.
                        final Calendar myCalendar = Calendar.getInstance();
                        if (!BaseMethods.isNullOrEmptyString(value)) {
                            SimpleDateFormat format = new SimpleDateFormat(ps.getDate_format(), Locale.US);
                            try {
                                Date preDate = format.parse(value);
                                myCalendar.setTime(preDate);
                            } catch (ParseException e) {
                                Arrays.toString(e.getStackTrace());
                            }
                        }
                        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                Date date = new Date();
                                if (!"0".equalsIgnoreCase(ps.getPast_date_enabled()) || (DateUtils.isToday(myCalendar.getTimeInMillis()) || myCalendar.getTime().after(date))) { //diff = "0" means dont allow past dates
                                    String format = ps.getDate_format();
                                    if (BaseMethods.isNullOrEmptyString(format))
                                        format = BaseMethods.getAppProperty("dateformate_small");
                                    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                                    etl.getInputWidget().setText(sdf.format(myCalendar.getTime()));
                                }
                            }

                        };
                        // A read-only date field gets no click listener, so it keeps its prefilled
                        // text.
                        if (isReadOnly[0]) {
                            etl.getInputWidget().setOnClickListener(null);
                        } else {
                            etl.getInputWidget().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A bound left null leaves that side of the range open.
                                    Calendar minDay = null;
                                    Calendar maxDay = null;
                                    // When past_dates_enabled is 0, maxDay becomes tomorrow if
                                    // is_current_date_allowed is 0 and one second before now
                                    // otherwise. When only future_dates_enabled is 0, minDay
                                    // becomes yesterday or one second before now by the same test.
                                    // Both values go to setRangDate below in the order (maxDay,
                                    // minDay).
                                    if ("0".equalsIgnoreCase(ps.getPast_date_enabled())) {
                                        if ("0".equalsIgnoreCase(ps.getIs_current_date_allowed())) {
                                            Calendar.getInstance().add(Calendar.DATE, 1);
                                            maxDay = Calendar.getInstance();
                                            maxDay.add(Calendar.DATE, 1);
                                        } else {
                                            maxDay = Calendar.getInstance();
                                            maxDay.setTimeInMillis(System.currentTimeMillis() - 1000);
                                        }
                                        //only future dates allowed
                                    } else if ("0".equalsIgnoreCase(ps.getFuture_date_enabled())) {
                                        if ("0".equalsIgnoreCase(ps.getIs_current_date_allowed())) {
                                            Calendar.getInstance().add(Calendar.DATE, -1);
                                            minDay = Calendar.getInstance();
                                            minDay.add(Calendar.DATE, -1);
                                        } else {
                                            minDay = Calendar.getInstance();
                                            minDay.setTimeInMillis(System.currentTimeMillis() - 1000);
                                        }
                                        //only past dates allowed
                                    }
                                    // Age limits registered for this source replace those bounds:
                                    // the age is subtracted from the current year while today's
                                    // month and day are kept. Example: in year Y, a maxAgeLimit of
                                    // 18 sets maxDay to the same day in Y-18, and a minAgeLimit of
                                    // 100 sets minDay to Y-100. Limits are parsed with
                                    // Integer.parseInt, so a non-numeric value throws.
                                    if (dobAgeLimit != null && dobAgeLimit.get(ps.getSource()) != null) {
                                        Map<String, String> ageLimit = dobAgeLimit.get(ps.getSource());
                                        if (!BaseMethods.isNullOrEmptyString(ageLimit.get("maxAgeLimit"))) {
                                            etl.getInputWidget().setMaxAgeLimit(ageLimit.get("maxAgeLimit"));
                                        }
                                        if (!BaseMethods.isNullOrEmptyString(ageLimit.get("minAgeLimit"))) {
                                            etl.getInputWidget().setMinAgeLimit(ageLimit.get("minAgeLimit"));
                                        }
                                        // current date minus the age limit gives the date range bounds
                                        if (!BaseMethods.isNullOrEmptyString(etl.getInputWidget().getMaxAgeLimit())) {
                                            maxDay = Calendar.getInstance();
                                            maxDay.set((maxDay.get(Calendar.YEAR) -
                                                            (Integer.parseInt(etl.getInputWidget().getMaxAgeLimit())))
                                                    , maxDay.get(Calendar.MONTH)
                                                    , maxDay.get(Calendar.DAY_OF_MONTH));
                                        }

                                        if (!BaseMethods.isNullOrEmptyString(etl.getInputWidget().getMinAgeLimit())) {
                                            minDay = Calendar.getInstance();
                                            minDay.set((minDay.get(Calendar.YEAR) -
                                                            (Integer.parseInt(etl.getInputWidget().getMinAgeLimit())))
                                                    , minDay.get(Calendar.MONTH)
                                                    , minDay.get(Calendar.DAY_OF_MONTH));
                                        }
                                    }
                                    // Button labels come from config messages by id unless the
                                    // input widget carries its own text, and the submit color
                                    // falls back to the fixed value when no default_button_color
                                    // property is set.
                                    String positiveLbl = AppManager.getConfigManager().getMessages(activity, "332");
                                    String negativeLbl = AppManager.getConfigManager().getMessages(activity, "157");
                                    String btnMessageColor = "#FAA532";
                                    String heading = "";
                                    Typeface typeFace = null;
                                    btnMessageColor = BaseMethods.isNullOrEmptyString(BaseMethods.getAppProperty("default_button_color")) ? btnMessageColor : BaseMethods.getAppProperty("default_button_color");
                                    //if custom lbl is coming from fw then set it
                                    if (!BaseMethods.isNullOrEmptyString(etl.getInputWidget().getPositiveBtnMsgId()))
                                        positiveLbl = etl.getInputWidget().getPositiveBtnMsgId();
                                    if (!BaseMethods.isNullOrEmptyString(etl.getInputWidget().getNegativeBtnMsgId()))
                                        negativeLbl = etl.getInputWidget().getNegativeBtnMsgId();
                                    if (!BaseMethods.isNullOrEmptyString(etl.getInputWidget().getSelectorTitle()))
                                        heading = etl.getInputWidget().getSelectorTitle();
                                    // A font that fails to load leaves typeFace null, so the
                                    // picker uses its default typeface.
                                    try {
                                        String font = BaseMethods.getAppProperty("default_text_font");
                                        typeFace = BaseMethods.getTypeface(activity, font);
                                    } catch (Exception e) {
                                        typeFace = null;
                                    }
                                    //custom title if title is not provided
                                    if (BaseMethods.isNullOrEmptyString(heading) && etl.getInputWidget().getLabelMsg() != null)
                                        heading = etl.getInputWidget().getLabelMsg();
                                    // The picker is rebuilt on every click, so its range follows
                                    // the current day and any age limits changed since the last
                                    // opening. When past_dates_enabled is 0, a pick before today
                                    // is ignored and the field keeps its earlier text; otherwise
                                    // the pick is formatted with date_format, or with the
                                    // dateformate_small property when that is empty.
                                    final TimePickerBuilder builder = new TimePickerBuilder(activity, 2,
                                            false, new OnTimeSelectListener() {
                                        @Override
                                        public void onTimeSelect(Date date, View v) {
                                            myCalendar.setTimeInMillis(date.getTime());
                                            Date pDate = new Date();
                                            //diff = "0" means dont allow past dates
                                            if (!"0".equalsIgnoreCase(ps.getPast_date_enabled()) || (DateUtils.isToday(myCalendar.getTimeInMillis()) || myCalendar.getTime().after(pDate))) {
                                                String format = ps.getDate_format();
                                                if (BaseMethods.isNullOrEmptyString(format))
                                                    format = BaseMethods.getAppProperty("dateformate_small");
                                                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                                                etl.getInputWidget().setText(sdf.format(myCalendar.getTime()));
                                            }
                                        }
                                    });
                                    builder.setCancelable(true);
                                    builder.setContentTextSize(20);
                                    builder.setTypeface(typeFace);
                                    builder.setTitleColor(Color.parseColor("#000000"));
                                    builder.setTextColorCenter(Color.parseColor("#000000"));
                                    builder.setTextColorOut(Color.parseColor("#A7A7A7"));
                                    builder.setDividerColor(Color.parseColor("#ED8E87"));
                                    builder.setOutSideCancelable(false);
                                    builder.setTitleText(heading);
                                    builder.setCancelText(negativeLbl);
                                    builder.setSubmitText(positiveLbl);
                                    builder.setLineSpacingMultiplier(2f);
                                    builder.setDividerVisible(false);
                                    // Only the first three flags, year, month and day in the
                                    // picker's wheel order, are on.
                                    boolean[] type = {true, true, true, false, false, false, false};
                                    builder.setType(type);
                                    builder.setRangDate(maxDay, minDay);
                                    builder.setDate(myCalendar);
                                    final TimePickerView pvTime = builder.build();
                                    // With an age limit for this source, the picker opens at
                                    // minDay rather than at the current pick.
                                    if (dobAgeLimit != null && dobAgeLimit.get(ps.getSource()) != null) {
                                        pvTime.setDate(minDay);
                                    }
                                    pvTime.prepare();
                                    pvTime.setSubmitButtonColor(activity, btnMessageColor);
                                    pvTime.show();
                                    etl.getInputWidget().setError(null);
                                }
                            });
                        }
                    } else if (!BaseMethods.isNullOrEmptyString(ps.getSelector_type()) &&
                            ((ps.getSelector_type().equalsIgnoreCase("expiry")) ||
                                    (ps.getSelector_type().equalsIgnoreCase("expiryDate")) ||
                                    ps.getSelector_type().equalsIgnoreCase("expirySelectorDialog") ||
                                    ps.getSelector_type().equalsIgnoreCase("expirySelector"))) {

                        // Expiry types get a month-and-year picker built once, so its range is
                        // fixed when the row is built. The range runs from now to year +15 at one
                        // month before the current month; for example, built in June of year Y it
                        // ends in May of Y+15. The pick is written as MM/yy.
                        final Calendar startCal = Calendar.getInstance();
                        int curMonth = startCal.get(Calendar.MONTH) - 1;
                        int curYear = startCal.get(Calendar.YEAR);

                        final Calendar endCal = Calendar.getInstance();
                        endCal.set(curYear + 15, curMonth, startCal.get(Calendar.DAY_OF_MONTH));

                        String positiveLbl = AppManager.getConfigManager().getMessages(activity, "332");
                        String negativeLbl = AppManager.getConfigManager().getMessages(activity, "157");
                        String btnMessageColor = "#FAA532";
                        String heading = "";
                        Typeface typeFace = null;
                        btnMessageColor = BaseMethods.isNullOrEmptyString(BaseMethods.getAppProperty("default_button_color")) ? btnMessageColor : BaseMethods.getAppProperty("default_button_color");
                        if (!BaseMethods.isNullOrEmptyString(etl.getInputWidget().getPositiveBtnMsgId()))
                            positiveLbl = etl.getInputWidget().getPositiveBtnMsgId();
                        if (!BaseMethods.isNullOrEmptyString(etl.getInputWidget().getNegativeBtnMsgId()))
                            negativeLbl = etl.getInputWidget().getNegativeBtnMsgId();
                        if (!BaseMethods.isNullOrEmptyString(etl.getInputWidget().getSelectorTitle()))
                            heading = etl.getInputWidget().getSelectorTitle();
                        try {
                            String font = BaseMethods.getAppProperty("default_text_font");
                            typeFace = BaseMethods.getTypeface(activity, font);
                        } catch (Exception ex) {
                            typeFace = null;
                        }
                        //custom title if title is not provided
                        if (BaseMethods.isNullOrEmptyString(heading) && etl.getInputWidget().getLabelMsg() != null)
                            heading = etl.getInputWidget().getLabelMsg();
                        TimePickerBuilder builder = new TimePickerBuilder(activity, 2,
                                false, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {

                                // When the field is configured as secure, the MM/yy text is masked
                                // as a password after each pick.
                                String text = BaseMethods.convertToDateString(date, "MM/yy");
                                etl.getInputWidget().setText(text);
                                if (com.i2c.mobile.base.util.BaseMethods.isSecure(etl.getInputWidget().getSecureInput()))
                                    etl.getInputWidget().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                            }
                        });
                        builder.setCancelable(true);
                        builder.setContentTextSize(20);
                        builder.setTypeface(typeFace);
                        builder.setTitleColor(Color.parseColor("#000000"));
                        builder.setTextColorCenter(Color.parseColor("#000000"));
                        builder.setTextColorOut(Color.parseColor("#A7A7A7"));
                        builder.setDividerColor(Color.parseColor("#ED8E87"));
                        builder.setOutSideCancelable(false);
                        builder.setTitleText(heading);
                        builder.setCancelText(negativeLbl);
                        builder.setSubmitText(positiveLbl);
                        builder.setLineSpacingMultiplier(2f);
                        builder.setDividerVisible(false);
                        boolean[] type = {true, true, false, false, false, false, false};
                        builder.setType(type);
                        builder.setRangDate(startCal, endCal);
                        final TimePickerView pvTime = builder.build();
                        pvTime.prepare();
                        pvTime.setSubmitButtonColor(activity, btnMessageColor);
                        etl.getInputWidget().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvTime.show();
                            }
                        });
                    }
                }
            } else if (WidgetID.equalsIgnoreCase("toggleBtn")) {
                etl.initializeToggle((!BaseMethods.isNullOrEmptyString(value) && value.equals("1")));
                if (isReadOnly[0]) {
                    etl.getToggleButton().setEnabled(false);
                }
                etl.getToggleButton().setTag(widgetPlaceHolder);
                etl.getToggleButton().setTag(R.string.dynamic_db_widget_type_id, widget_type_id);
                etl.getToggleButton().setTag(R.string.dynamic_db_source, ps.getSource());
                etl.getToggleButton().setTag(R.string.dynamic_db_vc_widget_id, WidgetID);
                buttonFieldsList.add(etl.getToggleButton());
            }
            // Each row that got this far is added in dynamicData order; rows skipped by continue
            // above are never added.
            ll.addView(etl);
        }
        // Kept so updateSelector can later find selectors among these rows.
        llDynamicContainerLayout = ll;
    }

    /**
     * Appends a group; the key it gets in dynamicData is read later from its first row in
     * sortArrayMap.
     */
    private void putData(String id, List<WidgetInfo> list) {
        if (dynamic_wiget_array == null)
            dynamic_wiget_array = new ArrayList<>();

        dynamic_wiget_array.add(list);
    }

    /**
     * Orders groups by the numeric dynamic_wdgt_order of their first row, then rebuilds
     * dynamicData in that order, which the LinkedHashMap keeps. Orders are parsed as doubles, so
     * 10 comes after 9 and 1.5 between 1 and 2; a missing or non-numeric order makes
     * Double.parseDouble throw. Collections.sort is stable, so groups with equal orders keep their
     * grouping order.
     */
    private void sortArrayMap() {
        Collections.sort(dynamic_wiget_array, new Comparator<List<WidgetInfo>>() {
            @Override
            public int compare(List<WidgetInfo> l1, List<WidgetInfo> l2) {
                WidgetInfo b1 = l1.get(0);
                WidgetInfo b2 = l2.get(0);
                double p1 = Double.parseDouble(b1.get_dynamic_wdgt_order());
                Double p2 = Double.parseDouble(b2.get_dynamic_wdgt_order());

                if (p1 == p2)
                    return 0;
                return p1 > p2 ? 1 : -1;
            }
        });
        dynamicData.clear();
        Iterator<List<WidgetInfo>> iterator = dynamic_wiget_array.iterator();
        while (iterator.hasNext()) {
            List<WidgetInfo> list = iterator.next();
            dynamicData.put(list.get(0).get_widget_identifier(), list);
        }
    }

    /**
     * Both property lists are emptied in place before the host adds the fragment; onResume reloads
     * them only when isHitAgain is set.
     */
    public void addFragmentOnTop(Fragment fragment) {
        if (this.appWidgetsProperties != null) {
            this.appWidgetsProperties.clear();
        }
        if (this.bottomWidgetsProperties != null) {
            this.bottomWidgetsProperties.clear();
        }
        ((BaseActivity) activity).addFragmentOnTop(fragment);
    }

    /**
     * Same clearing as addFragmentOnTop, followed by the host's fade-animated add.
     */
    public void addFragmentOnTopWithFadeAnimation(Fragment fragment) {
        if (this.appWidgetsProperties != null) {
            this.appWidgetsProperties.clear();
        }
        if (this.bottomWidgetsProperties != null) {
            this.bottomWidgetsProperties.clear();
        }
        ((BaseActivity) activity).addFragmentOnTopWithFadeAnimation(fragment);
    }

    /**
     * Same clearing as addFragmentOnTop, followed by the host's add with no animation.
     */
    public void addFragmentOnTopWithoutAnimation(Fragment fragment) {
        if (this.appWidgetsProperties != null) {
            this.appWidgetsProperties.clear();
        }
        if (this.bottomWidgetsProperties != null) {
            this.bottomWidgetsProperties.clear();
        }
        ((BaseActivity) activity).addFragmentOnTopWithoutAnimation(fragment);
    }

    /**
     * Builds a new row that copies the identity fields of widget (order, dynamic flag, vc id,
     * widget kind, identifier, placeholder, sequence, type id) and carries one property made of
     * property, value and type. The row is returned, not added to any list.
     */
    public WidgetInfo addNewProperty(WidgetInfo widget, String property, String value, String type) {
        WidgetInfo info = new WidgetInfo();
        info.set_dynamic_wdgt_order(widget.get_dynamic_wdgt_order());
        info.set_is_dynamic(widget.get_is_dynamic());
        info.set_vc_id(widget.get_vc_id());
        info.set_vc_widget_id(widget.get_vc_widget_id());
        info.set_widget_identifier(widget.get_widget_identifier());
        info.set_widget_placeholder(widget.get_widget_placeholder());
        info.set_widget_sequence(widget.get_widget_sequence());
        info.set_widget_type_id(widget.get_widget_type_id());
        WidgetPropertyInfo pro = new WidgetPropertyInfo();
        pro.set_property_id(property);
        pro.set_property_value(value);
        pro.set_value_type(type);
        info.setWidgetProperties(pro);
        return info;
    }

    /**
     * Delegates to BaseMethods with this screen's property rows and this fragment;
     * onActivityCreated calls it before initMandatoryWidgets, which reads the mandatory and
     * button-rule properties of the widgets.
     */
    public void assignWidgetProperties(ViewGroup contentView) {
        BaseMethods.assignWidgetProperties(contentView, this.appWidgetsProperties, this);
    }

    /**
     * Returns false as soon as one visible widget has IS_MANDATORY set to 1 and is unfilled: an
     * input with empty text, a captcha with no selected ids, or an unchecked toggle. Hidden and
     * optional widgets never block, and an empty VCWidgets gives true.
     */
    protected boolean buttonWgtCheckMandatoryFields() {

        boolean enabled = true;

        Iterator<BaseWidgetView> iterator = VCWidgets.iterator();
        while (iterator.hasNext()) {
            BaseWidgetView widgetImp = iterator.next();
            if (widgetImp.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (widgetImp.getWidgetView() instanceof AbstractInputWidget) {
                AbstractInputWidget input = (AbstractInputWidget) widgetImp.getWidgetView();
                if (BaseMethods.isNullOrEmptyString(input.getText())) {
                    if (input.isPropertyConfigured(PropertyId.IS_MANDATORY.getPropertyId()) && "1".equalsIgnoreCase(input.getPropertyValue(PropertyId.IS_MANDATORY.getPropertyId()))) {
                        enabled = false;
                        break;
                    }
                }
            } else if (widgetImp.getWidgetView() instanceof CaptchaWidget) {
                CaptchaWidget captchaWidget = (CaptchaWidget) widgetImp.getWidgetView();
                if (BaseMethods.isNullOrEmptyString(captchaWidget.getSelectedIds())) {
                    if (widgetImp.getWidgetView().isPropertyConfigured(PropertyId.IS_MANDATORY.getPropertyId()) && "1".equalsIgnoreCase(captchaWidget.getPropertyValue(PropertyId.IS_MANDATORY.getPropertyId()))) {
                        enabled = false;
                        break;
                    }
                }
            } else if (widgetImp.getWidgetView() instanceof ToggleBtnWgt) {
                ToggleBtnWgt toggleWidget = (ToggleBtnWgt) widgetImp.getWidgetView();
                if (!toggleWidget.isChecked()) {
                    if (widgetImp.getWidgetView().isPropertyConfigured(PropertyId.IS_MANDATORY.getPropertyId()) && "1".equalsIgnoreCase(toggleWidget.getPropertyValue(PropertyId.IS_MANDATORY.getPropertyId()))) {
                        enabled = false;
                        break;
                    }
                }
            }
        }
        return enabled;
    }

    /**
     * Like getParametersValues, but an input must also have non-empty text. It stops at the first
     * failing widget and returns what was gathered up to then instead of null. Inputs whose
     * IS_VISIBLE property is configured with a value other than 1 are passed over.
     */
    public Map<String, String> checkParametersValues() {
        Map<String, String> mapParams = new ConcurrentHashMap<>();
        Iterator<BaseWidgetView> iterator = VCWidgets.iterator();
        while (iterator.hasNext()) {
            BaseWidgetView widgetImp = iterator.next();
            if (widgetImp.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (widgetImp.getWidgetView() instanceof AbstractInputWidget) {
                AbstractInputWidget widgetView = (AbstractInputWidget) widgetImp.getWidgetView();
                if (!"0".equals(widgetView.getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId()))
                        && widgetView.validate() && !BaseMethods.isNullOrEmptyString(widgetView.getText())) {
                    if (!BaseMethods.isNullOrEmptyString(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {
                        if (widgetImp.getWidgetView() instanceof SelectorInputWidget) {
                            // Selectors send their selector value rather than the shown text. The
                            // placeholder is the parameter name, and widgets without one are
                            // checked but not sent. The map is a ConcurrentHashMap, which rejects
                            // null keys and values.
                            mapParams.put(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()), ((SelectorInputWidget) widgetView).getSelectorValue());
                        } else
                            mapParams.put((widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId())), widgetView.getText());
                    }
                } else if (widgetView.isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId()) && !"1".equals(widgetView.getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId()))) {
                } else {
                    break;
                }
            } else if (widgetImp.getWidgetView() instanceof CaptchaWidget) {
                CaptchaWidget widgetView = (CaptchaWidget) widgetImp.getWidgetView();
                if (widgetView != null) {
                    if (widgetView.validate()) {
                        if (!BaseMethods.isNullOrEmptyString(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {
                            mapParams.put(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()), widgetView.getSelectedIds());
                        }
                    } else
                        break;
                }
            } else if (widgetImp.getWidgetView() instanceof ToggleBtnWgt) {
                ToggleBtnWgt widgetView = (ToggleBtnWgt) widgetImp.getWidgetView();
                if (widgetView != null) {
                    if (widgetView.validate()) {
                        if (!BaseMethods.isNullOrEmptyString(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {
                            mapParams.put(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()), widgetView.isChecked() ? "true" : "false");
                        }
                    } else
                        break;
                }
            }
        }
        return mapParams;
    }

    /**
     * Recomputes the enabled state of each collected button; a button with both rules set uses
     * only the field-state-change rule. mandatoryButtonWidgets is created by initMandatoryWidgets,
     * so this must run after it.
     */
    protected void chkButtonWidgetsState() {
        for (ButtonWidget button : this.mandatoryButtonWidgets) {
            if (button.isPropertyConfigured(PropertyId.CHECK_FIELD_STATE_CHANGE.getPropertyId()) &&
                    "1".equalsIgnoreCase(button.getPropertyValue(PropertyId.CHECK_FIELD_STATE_CHANGE.getPropertyId()))) {
                button.setEnable(buttonWgtCheckFieldStateChange());
            } else if (button.isPropertyConfigured(PropertyId.CHECK_MANDATORY_FIELDS.getPropertyId()) && "1".equalsIgnoreCase(button.getPropertyValue(PropertyId.CHECK_MANDATORY_FIELDS.getPropertyId()))) {
                button.setEnable(buttonWgtCheckMandatoryFields());
            }
        }
    }

    /**
     * Falls back to getActivity when onAttach has not set activity yet, as most of the
     * host-forwarding methods below do.
     */
    public void clearBackStackInclusive(String stateName) {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).clearBackStackInclusive(stateName);
    }

    /**
     * Empties the text of each DefaultInputWidget held by a BaseWidgetView under contentView,
     * searching nested groups; other widget kinds are not cleared directly.
     */
    public void clearInputData() {
        clearInputData((ViewGroup) contentView);
    }

    /**
     * Walks the tree and resets widgets that have a placeholder: selectors lose their selection,
     * other inputs get empty text, and captchas reset only when they currently validate. Input
     * widgets and captchas are not searched further, and children that are not ViewGroups are
     * skipped.
     */
    public void clearParametersValues(ViewGroup viewgroup) {
        if (viewgroup == null)
            return;
        for (int i = 0; i < viewgroup.getChildCount(); i++) {
            View child = viewgroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (child instanceof AbstractInputWidget) {
                    AbstractInputWidget input = ((AbstractInputWidget) child);
                    if (!BaseMethods.isNullOrEmptyString(input.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {
                        if (child instanceof SelectorInputWidget) {
                            ((SelectorInputWidget) input).clearSelection();
                        } else input.setText("");
                    }
                } else if (child instanceof CaptchaWidget) {
                    CaptchaWidget captcha = ((CaptchaWidget) child);
                    if (captcha != null) {
                        if (captcha.validate()) {
                            if (!BaseMethods.isNullOrEmptyString(captcha.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {
                                captcha.resetCaptcha();
                            }
                        }
                    }
                } else
                    clearParametersValues((ViewGroup) child);
            }
        }//outer for
    }

    public void closeDrawer(int gravity) {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).closeDrawer(gravity);
    }

    public void closeRightDrawer() {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).closeRightDrawer();
    }

    public void disableDrawer() {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).disableDrawer();
    }

    public void disableRightDrawer() {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).disableRightDrawer();
    }

    /**
     * Only affects pd; the v4 overlay shown through BaseActivity is hidden by hideProgressDialog.
     */
    public void dismissDialog() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    public void enableDrawer() {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).enableDrawer();
    }

    public void enableRightDrawer() {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).enableRightDrawer();
    }

    /**
     * Walks viewgroup recursively and puts each valid widget that has a placeholder into
     * widgetsValuesMap as a "placeholder,value" string, under mainKey + paramKeyIndex +
     * placeHolderIdExtension, numbered in tree order. Example: mainKey q, extension Id, first
     * widget with placeholder answer and text blue gives q0Id mapped to answer,blue. Unlike
     * getParametersValues it keeps walking after a failure and only sets result to false, and
     * toggles are written as true or N.
     */
    public boolean generateSecretParams(ViewGroup viewgroup, boolean result, String mainKey, String placeHolderIdExtension) {
        if (viewgroup == null) return result;
        if (viewgroup != null) {
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                View child = viewgroup.getChildAt(i);

                if (child instanceof ViewGroup) {
                    if (child instanceof AbstractInputWidget) {
                        AbstractInputWidget widgetView = (AbstractInputWidget) child;
                        if (widgetView != null && !"0".equals(widgetView.getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId()))
                                && widgetView.validate()) {
                            if (!BaseMethods.isNullOrEmptyString(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {
                                if (child instanceof SelectorInputWidget) {
                                    widgetsValuesMap.put(mainKey + paramKeyIndex + placeHolderIdExtension,
                                            widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()) + ","
                                                    + ((SelectorInputWidget) widgetView).getSelectorValue());
                                    paramKeyIndex++;
                                } else {
                                    widgetsValuesMap.put(mainKey + paramKeyIndex + placeHolderIdExtension, widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()) + "," + widgetView.getText());
                                    paramKeyIndex++;
                                }
                            }
                        } else if (widgetView.isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId()) && !"1".equals(widgetView.getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId()))) {

                        } else {
                            // Inputs hidden by an IS_VISIBLE value other than 1 were skipped by
                            // the empty branch above; any other invalid input marks the whole walk
                            // as failed.
                            result = false;
                        }
                    } else if (child instanceof CaptchaWidget) {
                        CaptchaWidget captcha = (CaptchaWidget) child;
                        if (captcha != null) {
                            if (captcha.validate()) {
                                if (!BaseMethods.isNullOrEmptyString(captcha.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {
                                    widgetsValuesMap.put(mainKey + paramKeyIndex + placeHolderIdExtension, captcha.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()) + "," + captcha.getSelectedIds());
                                    paramKeyIndex++;
                                }
                            } else {
                                result = false;
                            }
                        }
                    } else if (child instanceof ToggleBtnWgt) {
                        ToggleBtnWgt toggleWgt = (ToggleBtnWgt) child;
                        if (toggleWgt != null) {
                            if (toggleWgt.validate()) {
                                if (!BaseMethods.isNullOrEmptyString(toggleWgt.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {
                                    widgetsValuesMap.put(mainKey + paramKeyIndex + placeHolderIdExtension, toggleWgt.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()) + "," + (toggleWgt.isChecked() ? "true" : "N"));
                                    paramKeyIndex++;
                                }
                            } else {
                                result = false;
                            }
                        }
                    } else
                        result = generateSecretParams((ViewGroup) child, result, mainKey, placeHolderIdExtension);
                }
            }//outer for
        }
        return result;
    }

    public String[] getAccountTypeKeyArray() {
        return accountTypeKeyArray;
    }

    public String[] getAccountTypeValuesArray() {
        return accountTypeValuesArray;
    }

    public String[] getCountryArray() {
        return countryArray;
    }

    public String[] getCountryKeys() {
        return countryKeys;
    }

    public IDashboardCallback getDashboard() {
        return this.dashboard;
    }

    public BaseDashboardActivity getDashboardActivity() {
        return this.dashboard;
    }

    public DashboardMenuItem getDashboardMenuItem() {
        return this.dashboardMenuItem;
    }

    public String[] getDataArray() {
        return dataArray;
    }

    public String[] getDataKeys() {
        return dataKeys;
    }

    /**
     * Folds a group's rows into one PropertySelector. Each row carries one property id and value
     * and sets the matching field, so a later row with the same id overrides an earlier one.
     * Label, selector title and hint ids are resolved to text through the config manager. A row
     * whose property or id is missing throws inside the try and is skipped silently, and unknown
     * ids are ignored.
     */
    protected PropertySelector getData_source(List<WidgetInfo> it) {
        PropertySelector ps = new PropertySelector();
        for (WidgetInfo info : it) {
            try {
                if (info.getWidgetProperties().get_property_id().equals("selector_type")) {
                    ps.setSelector_type(info.getWidgetProperties().get_property_value());
                }
                if (info.getWidgetProperties().get_property_id().equals("data_source")) {
                    ps.setData_source(info.getWidgetProperties().get_property_value());
                }

                if (info.getWidgetProperties().get_property_id().equals("source")) {
                    ps.setSource(info.getWidgetProperties().get_property_value());
                }
                if (info.getWidgetProperties().get_property_id().equals("lbl_msg_id")) {
                    ps.setLbl_msg_id(AppManager.getConfigManager().getMessages(activity, info.getWidgetProperties().get_property_value()));
                }

                if (info.getWidgetProperties().get_property_id().equals("is_visible")) {
                    ps.setIs_visible(info.getWidgetProperties().get_property_value());
                }
                if (info.getWidgetProperties().get_property_id().equals("future_dates_enabled")) {
                    ps.setFuture_date_enabled(info.getWidgetProperties().get_property_value());
                }
                if (info.getWidgetProperties().get_property_id().equals("past_dates_enabled")) {
                    ps.setPast_date_enabled(info.getWidgetProperties().get_property_value());
                }

                if (info.getWidgetProperties().get_property_id().equals("is_current_date_allowed")) {
                    ps.setIs_current_date_allowed(info.getWidgetProperties().get_property_value());
                }
                if (info.getWidgetProperties().get_property_id().equals("date_format")) {
                    ps.setDate_format(info.getWidgetProperties().get_property_value());
                }
                if (info.getWidgetProperties().get_property_id().equals("selector_title")) {
                    ps.setSelectorTitle(AppManager.getConfigManager().getMessages(activity, info.getWidgetProperties().get_property_value()));
                }
                if (info.getWidgetProperties().get_property_id().equals("is_readonly")) {
                    ps.setIs_ReadOnly(info.getWidgetProperties().get_property_value());
                }
                if (info.getWidgetProperties().get_property_id().equals("hint_msg_id")) {
                    ps.setHintMsg(AppManager.getConfigManager().getMessages(activity, info.getWidgetProperties().get_property_value()));
                }
                if (info.getWidgetProperties().get_property_id().equals("show_toggle_secure_input_btn")) {
                    ps.setShow_toggle_secure_input_btn(info.getWidgetProperties().get_property_value());
                }
            } catch (Exception ex) {
            }
        }
        return ps;
    }

    public Map<String, Map<String, String>> getDobAgeLimit() {
        return dobAgeLimit;
    }

    public FragmentCallback getFragmentCallback() {
        return this.fragmentCallback;
    }

    public Fragment getFragmentFromBackStack(String tag) {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        return ((BaseActivity) activity).getFragmentFromBackStack(tag);
    }

    public View getFragmentView() {
        return contentView;
    }

    public String[] getGenderArray() {
        return genderArray;
    }

    public String[] getGenderKeys() {
        return genderKeys;
    }

    public List<String> getNoEditableSources() {
        return noEditableSources;
    }

    /**
     * Collects values from the visible widgets in VCWidgets, keyed by placeholder, and gives up at
     * the first widget that fails validation. Inputs hidden by an IS_VISIBLE value other than 1
     * are passed over. An input that validates with empty text is sent as an empty string.
     */
    public Map<String, String> getParametersValues() {
        Map<String, String> mapParams = new ConcurrentHashMap<>();
        boolean allOk = true;
        Iterator<BaseWidgetView> iterator = VCWidgets.iterator();
        while (iterator.hasNext()) {
            BaseWidgetView widgetImp = iterator.next();
            if (widgetImp.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (widgetImp.getWidgetView() instanceof AbstractInputWidget) {
                AbstractInputWidget widgetView = (AbstractInputWidget) widgetImp.getWidgetView();
                if (!"0".equals(widgetView.getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId())) && widgetView.validate()) {
                    if (!BaseMethods.isNullOrEmptyString(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {

                        if (widgetImp.getWidgetView() instanceof SelectorInputWidget) {
                            mapParams.put(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()), ((SelectorInputWidget) widgetView).getSelectorValue());
                        } else
                            mapParams.put((widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId())), widgetView.getText());
                    }
                } else if (widgetView.isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId()) && !"1".equals(widgetView.getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId()))) {
                } else {
                    allOk = false;
                    break;
                }
            } else if (widgetImp.getWidgetView() instanceof CaptchaWidget) {
                CaptchaWidget widgetView = (CaptchaWidget) widgetImp.getWidgetView();
                if (widgetView != null) {
                    if (widgetView.validate()) {
                        if (!BaseMethods.isNullOrEmptyString(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {
                            mapParams.put(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()), widgetView.getSelectedIds());
                        }
                    } else {
                        allOk = false;
                        break;
                    }
                }
            } else if (widgetImp.getWidgetView() instanceof ToggleBtnWgt) {
                ToggleBtnWgt widgetView = (ToggleBtnWgt) widgetImp.getWidgetView();
                if (widgetView != null) {
                    if (widgetView.validate()) {
                        if (!BaseMethods.isNullOrEmptyString(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()))) {
                            mapParams.put(widgetView.getPropertyValue(PropertyId.WIDGET_PLACEHOLDER.getPropertyId()), widgetView.isChecked() ? "true" : "false");
                        }
                    } else {
                        allOk = false;
                        break;
                    }
                }
            }
        }

        // null means a widget failed validation; an empty map means nothing valid had a
        // placeholder.
        return allOk ? mapParams : null;
    }

    public DashboardMenuItem getParentDashboardMenuItem() {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        return ((BaseActivity) activity).getParentDashboardMenuItem();
    }

    public Map<String, String> getPreValuesMap() {
        return preValuesMap;
    }

    /**
     * Resets the shared index and output map before the walk, so both start clean for each call;
     * returns null if any widget under layout failed.
     */
    public Map<String, String> getSecretQuestionParams(ViewGroup layout, String mainKey, String placeHolderIdExtension) {
        widgetsValuesMap = new ConcurrentHashMap<>();
        paramKeyIndex = 0;
        if (generateSecretParams(layout, true, mainKey, placeHolderIdExtension))
            return widgetsValuesMap;
        else
            return null;
    }

    public String[] getStatesArray() {
        return statesArray;
    }

    public String[] getStatesKeys() {
        return statesKeys;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getVisibleFields() {
        return visibleFields;
    }

    /**
     * Returns widgets whose identifier matches one of identifiers, ignoring case, and whose VC id
     * equals vc_id; at most one per identifier, in the order of identifiers.
     */
    public List<BaseWidgetView> getWidgets(String[] identifiers) {
        if (identifiers == null) {
            if (VCWidgets.size() > 0) {
                return null;
            }
        }
        List<BaseWidgetView> listWidgetToReturn = new ArrayList<>();


        for (String identifier : identifiers) {
            for (BaseWidgetView widget : VCWidgets) {
                if (widget.getWidgetIdentifier() != null && widget.getVC_Id() != null &&
                        widget.getWidgetIdentifier().equalsIgnoreCase(identifier) && widget.getVC_Id().equalsIgnoreCase(this.vc_id)) {
                    listWidgetToReturn.add(widget);
                    break;
                }
            }
        }
        return listWidgetToReturn;
    }

    public void goToFirstFragment() {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).goToFirstFragment();
    }

    public void goToFragment(String tag) {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).goToFragment(tag);
    }

    /**
     * The host must be an AppCompatActivity with a support action bar.
     */
    public void hideActionBar() {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        if (this.activity != null) {
            (((AppCompatActivity) activity).getSupportActionBar()).hide();
        }
    }

    public void hideBottomMenuIcon() {
        if (((BaseActivity) getActivity()).getBottomNavigationButton() != null) {
            ((BaseActivity) getActivity()).getBottomNavigationButton().setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the host is not a BaseActivity.
     */
    protected void hideFooter() {
        if (activity instanceof BaseActivity) {
            BaseActivity ba = ((BaseActivity) activity);
            ba.hideFooter();
        }
    }

    /**
     * Sets the window to keep the keyboard hidden, then hides it for the focused view. With no
     * focused view, getWindowToken throws and the catch swallows it, leaving only the soft-input
     * mode change.
     */
    public void hideKeyborad() {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception ex) {
        }
    }

    /**
     * When is_app_v4 is true and the host is a BaseActivity, the host's overlay is hidden and pd
     * is left alone; otherwise pd is cancelled if it is showing.
     */
    public void hideProgressDialog() {
        if (activity != null && (activity.getResources().getBoolean(R.bool.is_app_v4))) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideProgressDialogVC();
                return;
            }
        }
        if (pd != null && pd.isShowing()) {
            pd.cancel();
        }

    }

    /**
     * Rebuilds VCWidgets and mandatoryButtonWidgets from the current contentView, sets the initial
     * button states, then asks selectors and default inputs to load their source data. The lists
     * are cleared first, so calling it again after the view changes does not duplicate widgets.
     */
    protected void initMandatoryWidgets() {
        if (VCWidgets == null) {
            VCWidgets = new ArrayList<>();
        } else {
            VCWidgets.clear();
        }
        if (this.mandatoryButtonWidgets == null) {
            this.mandatoryButtonWidgets = new ArrayList<>();
        } else {
            this.mandatoryButtonWidgets.clear();
        }
        initMandatoryWidgets((ViewGroup) contentView);
        chkButtonWidgetsState();
        loadSourceData();
    }

    /**
     * Pairs consecutive dynamicData groups as a hint label and a source label inside an inflated
     * item_dynamic_layout row. For example, groups A, B, C, D give rows (A,B) and (C,D). Any views
     * already in linearLayout are removed first.
     */
    public void initializeFLVerifyScreen(LinearLayout linearLayout, boolean hideLastSeparator, int orienatationFrag) {
        if (linearLayout != null && dynamicData != null && dynamicData.size() != 0) {

            if (linearLayout.getChildCount() > 0)
                linearLayout.removeAllViews();

            View separator = null;
            Iterator<Map.Entry<String, List<WidgetInfo>>> it = dynamicData.entrySet().iterator();
            // i advances by two because each pass takes two entries through getWidgetProps.
            for (int i = 0; i < dynamicData.entrySet().size(); i = i + 2) {
                ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_dynamic_layout, null);

                BaseWidgetView hintLblWidget;
                BaseWidgetView srcLblWidget;
                Map.Entry<String, List<WidgetInfo>> widgetPropH = getWidgetProps(it);
                Map.Entry<String, List<WidgetInfo>> widgetPropS = getWidgetProps(it);


                    // A pair is added only when the second group's source has non-empty shared
                    // data from baseModuleCallBack; otherwise neither label is shown.
                    if (widgetPropS.getValue() != null && getData_source(widgetPropS.getValue()).getSource() != null && !BaseMethods.isNullOrEmptyString(baseModuleCallBack.getWidgetSharedData(getData_source(widgetPropS.getValue()).getSource()))) {

                        hintLblWidget = (BaseWidgetView) view.findViewById(R.id.hintLblWidget);
                        srcLblWidget = (BaseWidgetView) view.findViewById(R.id.sourceLblWidget);


                        hintLblWidget.setWidgetIdentifier(widgetPropH.getKey());
                        hintLblWidget.setParentFragment(this);
                        hintLblWidget.setAppWidgetsProperties(widgetPropH.getValue());
                        hintLblWidget.setTag(widgetPropH.getValue().get(0).get_widget_identifier());


                        srcLblWidget.setWidgetIdentifier(widgetPropS.getKey());
                        srcLblWidget.setParentFragment(this);
                        srcLblWidget.setAppWidgetsProperties(widgetPropS.getValue());
                        srcLblWidget.setTag(widgetPropS.getValue().get(0).get_widget_identifier());
                        // The source label is placed below the hint label instead of keeping the
                        // inflated layout's own params.
                        if (orienatationFrag == DYNAMIC_VERTICAL) {
                            hintLblWidget.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.BELOW, R.id.hintLblWidget);
                            srcLblWidget.setLayoutParams(params);
                        }
                        separator = view.findViewById(R.id.separator);
                        linearLayout.addView(view);

                    }

            }

            // separator holds the last added row's separator, so only that one is hidden.
            if (hideLastSeparator) {
                if (separator != null)
                    separator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a read-only label row for each group whose source has a non-empty value in
     * sharedPrefMap and whose is_visible is not 0; with a null map nothing is added. The last row
     * added has its bottom line hidden.
     */
    public void initializeVerifyScreen(LinearLayout linearLayout, Map<String, String> sharedPrefMap) {
        linearLayout.setBackgroundResource(R.drawable.bg_verify_fields_layout);
        EditTextLabel etl = null;
        for (Map.Entry<String, List<WidgetInfo>> entry : dynamicData.entrySet()) {
            List<WidgetInfo> array = entry.getValue();
            String currentKey = entry.getKey();
            final PropertySelector ps = getData_source(array);
            if (sharedPrefMap == null) {
                continue;
            }

            String value = null;
            if (!BaseMethods.isNullOrEmptyString(sharedPrefMap.get(ps.getSource()))) {
                value = sharedPrefMap.get(ps.getSource());

                if ("0".equalsIgnoreCase(ps.getIs_visible())) {
                    continue;
                }

                LinearLayout.LayoutParams curParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                etl = new EditTextLabel(activity, "4");
                etl.setLayoutParams(curParams);
                etl.setWidgetIdentifier(currentKey);
                etl.setRemoveEsteric(true);
                etl.setWidgetProperties(this.appWidgetsProperties);
                etl.initializeLbl();
                etl.initializeVerifyScreen(value);
                linearLayout.addView(etl);
            }
        }//end for verify
        if (etl != null) {
            etl.hideLastWrapperLine();
        }
    }

    /**
     * Asks each collected selector to load its source text and each default input to load its
     * source and mask; other widget kinds are skipped.
     */
    protected void loadSourceData() {
        Iterator<BaseWidgetView> iterator = VCWidgets.iterator();
        while (iterator.hasNext()) {
            BaseWidgetView widgetInterface = iterator.next();
            if (widgetInterface.getWidgetView() instanceof SelectorInputWidget) {
                SelectorInputWidget selector = (SelectorInputWidget) widgetInterface.getWidgetView();
                selector.loadSourceText();
            } else if (widgetInterface.getWidgetView() instanceof DefaultInputWidget) {
                DefaultInputWidget input = (DefaultInputWidget) widgetInterface.getWidgetView();
                input.loadSourceAndMaskProperty();
            }
        }
    }

    /**
     * Properties are assigned before widgets are collected, because collection reads the mandatory
     * and button-rule properties.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        assignWidgetProperties((ViewGroup) contentView);
        initMandatoryWidgets();
        // The blur is computed from blurredBitmap each time the activity is created.
        if (blurredBitmap != null) {
            // Initialize gausian blurred image background
            BitmapDrawable ob = new BitmapDrawable(getResources(),
                    BaseMethods.getBlurredBackground(blurredBitmap, BLUR_RADIUS));
            contentView.setBackground(ob);
        }
    }

    /**
     * Keeps the host for the many methods that use activity. If a menu item was set before attach,
     * its name becomes the title. The cast requires the context to be an Activity.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;

        if (this.dashboardMenuItem != null)
            setTitle(dashboardMenuItem.getMenuName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Loads the module and bottom-bar rows and groups the dynamic ones only when vc_id is set
     * before onCreate. The field lists and selection map used by initialize and
     * validateDynamicFields are created here too, so those depend on a vc_id.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!BaseMethods.isNullOrEmptyString(this.vc_id)) {
            this.appWidgetsProperties = AppManager.getConfigManager().getModuleProperties(activity, this.vc_id);
            this.bottomWidgetsProperties = AppManager.getConfigManager().getBottomBarProperties(activity, this.vc_id);
            this.getDynamicData();
            inputFieldsList = new ArrayList<>();
            buttonFieldsList = new ArrayList<>();
            selectorCurrentSelectValue = new HashMap<>();
        }
    }

    /**
     * Inflates activity_base with no parent and keeps it as contentView, the root that
     * assignWidgetProperties, initMandatoryWidgets and clearInputData walk.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = getActivity().getLayoutInflater().inflate(R.layout.activity_base, null);
        return contentView;
    }

    /**
     * Dismisses a showing pd so the dialog does not outlive the fragment's window.
     */
    public void onDestroy() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The toolbar's left button acts as the host's back press.
     */
    @Override
    public void onLeftButtonClicked(BaseButton button) {

        activity.onBackPressed();

    }

    /**
     * @return boolean : to notify whether current fragment needs to handle the back key pressed event. Return true to consume event.
     * <p>
     * Override in child
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a zero sum means every permission
     * was granted; for example, results {0, -1} sum to -1 and count as denied. An empty result, as
     * when the request is interrupted, also counts as denied. When denied and no rationale was due
     * at request time, the dialog offers the app settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        int sum = 0;
        for (int result : grantResults) {
            sum = sum + result;
        }

        if (grantResults.length > 0 && sum == 0) {
            onPermissionsGranted(requestCode);
        } else if (!showRequestPermission) {
            showPermissionDialog(requestCode, R.string.txt_enable_permission, permissions);
        }
    }

    /**
     * Hook called when every requested permission is granted, either at once from
     * requestAppPermissions or after the system dialog.
     */
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Registers this fragment as the dashboard's current content before the superclass call,
     * reloads properties when isHitAgain is set, and in the v4 flavour resets the host's progress
     * overlay animation.
     */
    public void onResume() {
        if (this.dashboard != null) {
            this.dashboard.setCurrentContentFragment(BaseFragment.this);
        }
        super.onResume();
        if (!BaseMethods.isNullOrEmptyString(vc_id) && isHitAgain) {
            this.appWidgetsProperties = AppManager.getConfigManager().getModuleProperties(activity, this.vc_id);
            this.bottomWidgetsProperties = AppManager.getConfigManager().getBottomBarProperties(activity, this.vc_id);
            this.getDynamicData();
            isHitAgain = false;
        }
        if(activity != null && (activity.getResources().getBoolean(R.bool.is_app_v4))) {
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).resetProgressDialogVCAnimation();
        }

    }

    /**
     * Subclasses that override this must call super to keep button states updated on typing.
     */
    protected void onTextChanged() {
        chkButtonWidgetsState();
    }

    public void openDrawer(int gravity) {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).openDrawer(gravity);
    }

    public void openRightDrawer() {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).openRightDrawer();
    }

    /**
     * Pops the top back stack entry; returns false when the stack is empty or the fragment has no
     * manager.
     */
    public boolean removeCurrentFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                return true;
            }
        }
        return false;
    }

    /**
     * Pops up to the given count and returns false once the stack reports no entries; entries
     * already popped stay popped.
     */
    public boolean removeNoOfFragments(int noOfFragmentsToRemove) {
        FragmentManager fragmentManager = getFragmentManager();
        for (int lint_index = 0; lint_index < noOfFragmentsToRemove; lint_index = lint_index + 1) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                return false;
            }
        }
        return true;
    }

    public void removeTopFragment() {
        ((BaseActivity) this.activity).removeTopFragment(BaseFragment.this);
    }

    public void removeTopFragments() {
        ((BaseActivity) this.activity).removeTopFragments(BaseFragment.this);
    }

    public void replaceFragment(Fragment replaceFragment) {
        ((BaseActivity) activity).replaceFragment(replaceFragment);
    }

    /**
     * The right toolbar button does nothing here; subclasses override this to react.
     */
    @Override
    public void onRightButtonClicked(BaseButton button) {

    }

    public void requestAppPermissions(final String[] requestedPermissions) {
        // Callers of this overload get REQUEST_PERMISSION as the request code in onPermissionsGranted.
        requestAppPermissions(requestedPermissions, BaseDashboardActivity.REQUEST_PERMISSION);
    }

    /**
     * Writes with commit, which is synchronous, into the private preferences file named after the
     * app_name string.
     */
    public void saveSharedPreference(String key, String value) {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences(getContext().getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setAccountTypeKeyArray(String[] accountTypeKeyArray) {
        this.accountTypeKeyArray = accountTypeKeyArray;
    }

    public void setAccountTypeValuesArray(String[] accountTypeValuesArray) {
        this.accountTypeValuesArray = accountTypeValuesArray;
    }

    public void setBlurredBackgroundBitmap(Bitmap bitmap) {
        blurredBitmap = bitmap;
    }

    public void setCountryArray(String[] countryArray) {
        this.countryArray = countryArray;
    }

    public void setCountryKeys(String[] countryKeys) {
        this.countryKeys = countryKeys;
    }

    /**
     * Shows a title set earlier on the dashboard just attached, so setTitle and setDashboard work
     * in either order.
     */
    public void setDashboard(BaseDashboardActivity dashboard) {
        this.dashboard = dashboard;
        if (this.title != null && this.dashboard != null)
            getDashboardActivity().setTitle(this.title);
    }

    public void setDashboardMenuItem(DashboardMenuItem item) {
        this.dashboardMenuItem = item;
    }

    public void setDataArray(String[] dataArray) {
        this.dataArray = dataArray;
    }

    public void setDataKeys(String[] dataKeys) {
        this.dataKeys = dataKeys;
    }

    /**
     * Limits are read each time a date picker opens, so a new map takes effect on the next
     * opening; a null map turns age limits off.
     */
    public void setDobAgeLimit(Map<String, Map<String, String>> age) {
        this.dobAgeLimit = age;
    }

    public void setFragmentCallback(FragmentCallback callback) {
        this.fragmentCallback = callback;
    }

    public void setGenderArray(String[] genderArray) {
        this.genderArray = genderArray;
    }

    public void setGenderKeys(String[] genderKeys) {
        this.genderKeys = genderKeys;
    }

    /**
     * sets the ime action of each input widget, linking it to the next input widget.
     */
    protected void setImeAction() {
        if (VCWidgets != null) {
            for (int i = 0; i < VCWidgets.size(); i++) {
                BaseWidgetView VCWidget = VCWidgets.get(i);
                DefaultInputWidget nextView = null;
                if (VCWidget.getWidgetView() instanceof DefaultInputWidget) {
                    DefaultInputWidget currentView = (DefaultInputWidget) VCWidget.getWidgetView();
                    // The last widget is told it is last, and a widget followed by one that is not
                    // a DefaultInputWidget gets a null next view.
                    if (i != VCWidgets.size() - 1) {
                        if (VCWidgets.get(i + 1).getWidgetView() instanceof DefaultInputWidget) {
                            nextView = (DefaultInputWidget) VCWidgets.get(i + 1).getWidgetView();
                        }
                    }
                    currentView.setImeAction((i == VCWidgets.size() - 1), nextView);
                }
            }
        }
    }

    /**
     * Builds the dynamic fields into linearLayout; call it after onCreate so that dynamicData and
     * the field lists exist.
     */
    public void setManualData(LinearLayout linearLayout) {
        this.initialize(linearLayout);
    }

    public void setModuleContainerCallback(FiltersContainerCallback f_callback) {
        this.containerCallback = f_callback;
    }

    /**
     * initialize reads this while building rows, so it must be set before setManualData.
     */
    public void setNoEditableSources(List<String> noEdit) {
        this.noEditableSources = noEdit;
    }

    /**
     * Read by initialize, so it must be set before setManualData.
     */
    public void setPreValuesMap(Map<String, String> preValues) {
        this.preValuesMap = preValues;
    }

    public void setRightMenu(View v) {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        ((BaseActivity) activity).setRightMenu(v);
    }

    /**
     * Needs the cardSelector row from initialize; a null name leaves the text unchanged.
     */
    public void setSelecedCard(String cardname) {
        if (cardname != null)
            cardSelectorlbl.setText(cardname);

    }

    public void setShouldClearCompleteBackstackForcefully(boolean shouldClearCompleteBackstackForcefully) {
        this.shouldClearCompleteBackstackForcefully = shouldClearCompleteBackstackForcefully;
    }

    public void setStatesArray(String[] statesArray) {
        this.statesArray = statesArray;
    }

    public void setStatesKeys(String[] statesKeys) {
        this.statesKeys = statesKeys;
    }


    /***
     * Enables or disables the states selector depending on the number of available states;
     * with 0 items the current state selection is removed and the selector is disabled.
     *
     * @param totalItems number of available states
     */
    public void setStatesTotalItems(int totalItems) {
        if (statesSelector != null) {
            if (totalItems == 0) {
                // The data source tag names the states list, so the remembered display text for
                // that source is dropped before the selector is disabled.
                selectorCurrentSelectValue.remove(statesSelector.getTag(R.string.dynamic_db_data_source));
                statesSelector.makeSelector(false);
            } else {
                statesSelector.makeSelector(true);
            }
        }
    }

    /**
     * Shows the first state and records its key under the states name. Both arrays must be
     * non-empty, and selectorCurrentSelectKey must already exist from an earlier selection.
     */
    public void setStatesValue(String[] statesArray, String[] statesKeys) {
        if (statesSelector != null) {
            statesSelector.setText(statesArray[0]);
            selectorCurrentSelectKey.put("states", statesKeys[0]);
        }
    }

    /**
     * Stores the title and shows it on the dashboard if one is attached; otherwise setDashboard
     * shows it later.
     */
    public void setTitle(String title) {
        this.title = title;
        if (this.title != null && this.dashboard != null)
            getDashboardActivity().setTitle(this.title);
    }

    /**
     * Read by initialize, so it must be set before setManualData.
     */
    public void setVisibleFields(Map<String, String> visibleFields) {
        this.visibleFields = visibleFields;
    }

    public boolean shouldClearCompleteBackstackForcefully() {
        return shouldClearCompleteBackstackForcefully;
    }

    /**
     * @return True should Put in backstack
     */
    public boolean shouldPutInBackStack() {
        return false;
    }

    public void showActionBar() {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        if (this.activity != null) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            ab.show();
        }
    }

    public void showBottomMenuIcon() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = getActivity() == null ? null : (BaseActivity) getActivity();
            if (baseActivity != null) {
                if ((baseActivity).getBottomNavigationButton() != null)
                    baseActivity.getBottomNavigationButton().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows errorMsg in the standard dialog; validateDynamicFields uses it for selectors with no
     * pick, and subclasses can override it to change how the error appears.
     */
    protected void showCustomAlertForSelectors(String errorMsg) {
        DialogManager.showDialog(activity, errorMsg);
    }

    protected void showFooter() {
        if (activity instanceof BaseActivity) {
            BaseActivity ba = ((BaseActivity) activity);
            ba.showFooter();
        }
    }

    /**
     * Looks only at the first row of array that has a widget kind other than ButtonWgt. If that
     * row is the IS_VISIBLE property, its value is set in place to 1 or 0 and null is returned;
     * otherwise a new IS_VISIBLE row copied from it is returned for the caller to add. Rows with
     * an empty widget kind are passed over, and with no eligible row the result is null.
     */
    public WidgetInfo showHideFields(List<WidgetInfo> array, boolean show) {
        WidgetInfo info;
        info = new WidgetInfo();
        Iterator<WidgetInfo> it = array.iterator();
        while (it.hasNext()) {
            WidgetInfo wi = it.next();
            if (!BaseMethods.isNullOrEmptyString(wi.get_vc_widget_id()) && !wi.get_vc_widget_id().equalsIgnoreCase("ButtonWgt")) {
                WidgetPropertyInfo pro = wi.getWidgetProperties();
                if (pro.get_property_id().equalsIgnoreCase(PropertyId.IS_VISIBLE.getPropertyId())) {
                    if (show) {
                        pro.set_property_value("1");
                    } else {
                        pro.set_property_value("0");
                    }
                    break;
                } else {
                    if (show) {
                        return addNewProperty(wi, PropertyId.IS_VISIBLE.getPropertyId(), "1", "value");
                    } else {
                        return addNewProperty(wi, PropertyId.IS_VISIBLE.getPropertyId(), "0", "value");
                    }
                }
            }
        }
        return null;
    }

    public void showKeyboard(EditText editText) {
        try {
            editText.requestFocus();
            InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    /**
     * One dialog serves two cases, chosen by the message id. txt_enable_permission opens this
     * app's system settings page in a new task kept out of recents; txt_grant_permission asks the
     * system again with the same request code. The negative and cancel buttons do nothing.
     */
    void showPermissionDialog(final int requestCode, final int stringId, final String[] requestedPermissions) {
        DialogManager.getCustomAlertDialog(getActivity(), R.string.app_name, stringId, R.string.btn_yes, R.string.btn_no, new DialogManager.BaseDialogOnClickListener() {
            @Override
            public void onNegativeButtonClicked(View v) {

            }

            @Override
            public void onPositiveButtonClicked(View v) {
                if (R.string.txt_enable_permission == stringId) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                } else if (R.string.txt_grant_permission == stringId) {
                    requestPermissions(requestedPermissions, requestCode);
                }

            }

            @Override
            public void onCancelButtonClicked(View v) {

            }
        }).show();

    }

    /**
     * Hides the keyboard, then shows either the host's v4 overlay or pd. pd keeps the message it
     * was created with, so a progressDialogLabel set later is not shown. Any exception, such as
     * one from getString while detached, is swallowed.
     */
    public void showProgressDialog() {
        try {
            hideKeyborad();
            if (this.activity == null)
                this.activity = getActivity();
            if (this.activity != null && (activity.getResources().getBoolean(R.bool.is_app_v4)) && activity instanceof BaseActivity) {
                ((BaseActivity) activity).showProgressDialogVC();
            } else {
                if (pd == null && this.activity != null) {
                    pd = new ProgressDialog(this.activity);
                    pd.setIndeterminate(true);
                    pd.setCancelable(false);
                    pd.setMessage(BaseMethods.isNullOrEmptyString(progressDialogLabel) ? getString(R.string.processing) : progressDialogLabel);
                    pd.show();
                } else if (this.activity != null && pd != null)
                    pd.show();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Uses the dashboard as the toast context, so setDashboard must have run.
     */
    protected void showTaskNotEnabled() {
        Toast.makeText(this.getDashboardActivity(), R.string.task_not_active, Toast.LENGTH_LONG).show();
    }

    /**
     * Hook called after a dynamic selector pick, with the item index and the data source name.
     */
    public void itemSelected(int itemSelected, String source) {
    }

    /**
     * updates selector model, sets event, and values.
     */
    protected void updateSelector(String dataSourceName) {
        // Finds the first EditTextLabel whose selector's data source tag equals dataSourceName,
        // ignoring case. Every child of llDynamicContainerLayout is cast to EditTextLabel, so that
        // layout must hold only rows from initialize.
        SimpleItemSelectorEditTextV3 matchedSelector = null;
        if (llDynamicContainerLayout != null) {
            for (int i = 0; i < llDynamicContainerLayout.getChildCount(); i++) {
                EditTextLabel etDest = (EditTextLabel) llDynamicContainerLayout.getChildAt(i);
                SimpleItemSelectorEditTextV3 selectorWidget = etDest.getSelectorWidget();
                if (selectorWidget != null && selectorWidget.getTag(R.string.dynamic_db_data_source) != null && !BaseMethods.isNullOrEmptyString(selectorWidget.getTag(R.string.dynamic_db_data_source).toString())) {
                    if (dataSourceName.equalsIgnoreCase(selectorWidget.getTag(R.string.dynamic_db_data_source).toString())) {
                        matchedSelector = selectorWidget;
                        break;
                    }
                }
            }
        }
        if (matchedSelector == null) {
            return;
        }
        matchedSelector.setAdapter(null);
        final SimpleItemSelectorEditTextV3 finalSelector = matchedSelector;
        // The new adapter reads items and keys from the emailSubjects entries and records the
        // chosen key under that name, whatever dataSourceName was.
        finalSelector.setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String[] getItemArray() {
                return BaseFragment.this.selectorValues.get("emailSubjects");
            }

            @Override
            public int getDefaultSelectedIndex() {
                return super.getDefaultSelectedIndex();
            }

            @Override
            public void onItemSelected(String item, int index) {

                if (index > -1) {
                    if (selectorCurrentSelectKey == null)
                        selectorCurrentSelectKey = new HashMap<>();
                    final String[] keys = selectorKeys.get("emailSubjects");
                    selectorCurrentSelectKey.put("emailSubjects", keys[index]);
                    finalSelector.setText(item);
                    itemSelected(index, "emailSubjects");
                }
            }

            @Override
            public String getErrorString() {
                // The widget's own empty-value message takes precedence over the fixed fallback
                // text.
                return !BaseMethods.isNullOrEmptyString(finalSelector.getEmptyErrorMsg()) ? finalSelector.getEmptyErrorMsg() : "Automatic frequency cannot be empty";
            }
        });
    }

    /**
     * here we will validate all the fields of this view and will create Params map if validations are passed.
     *
     * @return map of params or null if any validation failed
     */
    public Map<String, String> validateDynamicFields() {
        this.paramsValues = new HashMap<>();
        this.verifyValues = new HashMap<>();
        Boolean confirmRoutingValue = false;
        String accountNumber = null;
        String routingNumber = null;
        // used to check ssn equality
        String ssn = null;
        int i;
        String dlNumber = null;
        String password = null;
        String pin = null;
        // Fields are checked in build order, and the first one whose own validate fails ends the
        // run with null. A confirm field is compared only against a partner that came earlier in
        // the list; one that comes before its partner is not compared.
        for (i = 0; i < inputFieldsList.size(); i++) {
            if (inputFieldsList.get(i).validate()) {
                //check password and verify password value.
                if (inputFieldsList.get(i).isSecure()) {
                    // Password pairs are matched only among secure fields; the type-id tag set by
                    // initialize decides each field's role.
                    if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("password")) {
                        password = inputFieldsList.get(i).getText().toString();
                    } else if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("confirmPassword") && password != null) {
                        if (!inputFieldsList.get(i).getText().toString().equals(password)) {
                            inputFieldsList.get(i).setError(inputFieldsList.get(i).getInvalidErrorMsg());
                            return null;
                        }
                    }
                }

                //added to check for pin
                if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("pin")) {
                    pin = inputFieldsList.get(i).getText().toString();
                } else if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("confirmPin") && pin != null) {
                    if (!inputFieldsList.get(i).getText().toString().equals(pin)) {
                        inputFieldsList.get(i).setError(inputFieldsList.get(i).getInvalidErrorMsg());
                        return null;
                    }
                }

                // account and account_number share accountNumber, so a confirm field is checked
                // against whichever of the two came last.
                if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("account")) {
                    accountNumber = inputFieldsList.get(i).getText().toString();
                } else if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("confirm_acc") && accountNumber != null) {
                    if (!inputFieldsList.get(i).getText().toString().equals(accountNumber)) {
                        inputFieldsList.get(i).setError(inputFieldsList.get(i).getInvalidErrorMsg());
                        return null;
                    }
                }

                if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("account_number")) {
                    accountNumber = inputFieldsList.get(i).getText().toString();
                } else if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("confirm_account_number") && accountNumber != null) {
                    if (!inputFieldsList.get(i).getText().toString().equals(accountNumber)) {
                        inputFieldsList.get(i).setError(inputFieldsList.get(i).getInvalidErrorMsg());
                        return null;
                    }

                }


                if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("routing_number")) {
                    routingNumber = inputFieldsList.get(i).getText().toString();
                } else if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("confirm_routing_number") && routingNumber != null) {
                    // Records that a confirm routing field was present, so the routing number is
                    // not copied into the confirm parameter below.
                    confirmRoutingValue = true;
                    if (!(inputFieldsList.get(i).getText().toString().equals(routingNumber))) {
                        inputFieldsList.get(i).setError(inputFieldsList.get(i).getInvalidErrorMsg());
                        return null;
                    }


                }

                if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("ssn")) {
                    ssn = inputFieldsList.get(i).getText().toString();
                } else if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("confirm_ssn") && !BaseMethods.isNullOrEmptyString(ssn)) {
                    if (!inputFieldsList.get(i).isFieldHideManually()) // ssn is hidden then do not perform validation
                        if (!inputFieldsList.get(i).getText().toString().equals(ssn)) {
                            inputFieldsList.get(i).setError(inputFieldsList.get(i).getInvalidErrorMsg());
                            return null;
                        }

                }

                if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("driving_license")) {
                    dlNumber = inputFieldsList.get(i).getText().toString();
                } else if (((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_widget_type_id)).equalsIgnoreCase("driving_license_confirm") && !BaseMethods.isNullOrEmptyString(dlNumber)) {
                    if (!inputFieldsList.get(i).isFieldHideManually()) { // field is hidden then do not perform validation
                        if (!inputFieldsList.get(i).getText().toString().equals(dlNumber)) {
                            inputFieldsList.get(i).setError(inputFieldsList.get(i).getInvalidErrorMsg());
                            return null;
                        }
                    }
                }

                // Selectors with a recorded selection map send the chosen key, not the shown text;
                // one with no key shows its invalid message in a dialog and ends the run. Fields
                // hidden manually, and any field checked before the first selection created the
                // key map, send getServerValue instead.
                if (selectorCurrentSelectKey != null && inputFieldsList.get(i).getTag(R.string.dynamic_db_vc_widget_id).equals("selector") && inputFieldsList.get(i).getTag(R.string.dynamic_db_data_source) != null
                        && !inputFieldsList.get(i).isFieldHideManually()) {
                    String currentKey = selectorCurrentSelectKey.get(inputFieldsList.get(i).getTag(R.string.dynamic_db_data_source));
                    if (BaseMethods.isNullOrEmptyString(currentKey)) {
                        String strtError = inputFieldsList.get(i).getInvalidErrorMsg();
                        showCustomAlertForSelectors(strtError);
                        return null;
                    }
                    paramsValues.put((String) inputFieldsList.get(i).getTag(), currentKey);
                } else {
                    paramsValues.put((String) inputFieldsList.get(i).getTag(), inputFieldsList.get(i).getServerValue());
                }
                // verifyValues gets the displayed text keyed by source, even for selectors whose
                // request value is a key.
                verifyValues.put((String) inputFieldsList.get(i).getTag(R.string.dynamic_db_source), inputFieldsList.get(i).getText().toString());

            } else {
                return null;
            }
        }

        // Without a confirm routing field, the routing number is copied into the confirm
        // parameter; for example, routing 123 with no confirm field adds
        // achAccount.confirmRoutingNo with the value 123.
        if (!confirmRoutingValue && (routingNumber != null)) {
            paramsValues.put("achAccount.confirmRoutingNo", routingNumber);
        }


        // Toggles go into both maps as 1 or 0; a toggle that fails validate returns null and
        // discards the values already gathered.
        if (buttonFieldsList != null && buttonFieldsList.size() > 0) {
            for (i = 0; i < buttonFieldsList.size(); i++) {
                if (buttonFieldsList.get(i).validate()) {
                    verifyValues.put((String) buttonFieldsList.get(i).getTag(R.string.dynamic_db_source), buttonFieldsList.get(i).isChecked() ? "1" : "0");
                    paramsValues.put((String) buttonFieldsList.get(i).getTag(), buttonFieldsList.get(i).isChecked() ? "1" : "0");
                } else
                    return null;
            }
        }
        return paramsValues;
    }

    private void clearInputData(ViewGroup viewgroup) {
        if (viewgroup == null)
            return;
        if (viewgroup != null) {
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                View child = viewgroup.getChildAt(i);

                if (child instanceof BaseWidgetView
                        && ((BaseWidgetView) child).getWidgetView() instanceof DefaultInputWidget) {
                    BaseWidgetView mainWidgetImp = (BaseWidgetView) child;
                    DefaultInputWidget defaultInputWidget = (DefaultInputWidget) mainWidgetImp.getWidgetView();
                    defaultInputWidget.setText("");
                } else if (child instanceof ViewGroup) {
                    clearInputData((ViewGroup) child);
                }
            }//outer for
        }
    }

    /**
     * Adds up checkSelfPermission results, where granted is 0 and denied is -1, so any denial
     * makes the sum non-zero. If any permission needs a rationale, the app's own dialog explains
     * before asking; otherwise the system dialog is requested directly. When all are granted,
     * onPermissionsGranted runs at once. showRequestPermission is kept for
     * onRequestPermissionsResult.
     */
    public void requestAppPermissions(final String[] requestedPermissions, final int requestCode) {
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        showRequestPermission = false;
        for (String permission : requestedPermissions) {
            permissionCheck = permissionCheck + androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), permission);
            showRequestPermission = showRequestPermission || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (showRequestPermission) {
                showPermissionDialog(requestCode, R.string.txt_grant_permission, requestedPermissions);
            } else {
                requestPermissions(requestedPermissions, requestCode);
            }
        } else {
            onPermissionsGranted(requestCode);
        }
    }

    /**
     * Looks up the label through the host BaseActivity for the task, screen and widget ids and
     * sets it as the support action bar title; the cast needs activity, which is set on attach.
     */
    public void setTitle(String taskId, String vcId, String vcWidgetId) {
        String title = ((BaseActivity) this.activity).getLabelProperties(this.getContext(), taskId, vcId, vcWidgetId);
        if (this.activity != null) {
            ActionBar support = null;
            if (this.activity != null) {
                support = ((AppCompatActivity) activity).getSupportActionBar();
            }
            if (support != null) {
                support.setTitle(title);
            }
        }
    }

    /**
     * Depth-first walk over BaseWidgetViews. Container widgets are searched further; inputs,
     * captchas and toggles go to VCWidgets, with listeners on mandatory inputs, mandatory toggles
     * and every captcha; buttons with a rule property of 1 go to mandatoryButtonWidgets. Other
     * widget views are not searched further.
     */
    private void initMandatoryWidgets(ViewGroup viewgroup) {
        if (viewgroup != null) {
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                View child = viewgroup.getChildAt(i);
                if (child instanceof BaseWidgetView) {
                    BaseWidgetView widgetImp = (BaseWidgetView) child;
                    if (!(widgetImp.getWidgetView() instanceof ContainerWidget)) {
                        if (widgetImp.getWidgetView() instanceof AbstractInputWidget) {
                            if (widgetImp.getWidgetView().isPropertyConfigured(PropertyId.IS_MANDATORY.getPropertyId())
                                    && "1".equalsIgnoreCase(widgetImp.getWidgetView().getPropertyValue(PropertyId.IS_MANDATORY.getPropertyId()))) {
                                ((AbstractInputWidget) widgetImp.getWidgetView()).setMandatoryInputWidgetListener(mandatoryInputWidgetListener);
                            }
                            VCWidgets.add(widgetImp);
                            continue;
                        }
                        if (widgetImp.getWidgetView() instanceof CaptchaWidget) {
                            ((CaptchaWidget) widgetImp.getWidgetView()).setCallback(mandatoryCaptchaWidgetListener);
                            VCWidgets.add(widgetImp);
                            continue;
                        }
                        if (widgetImp.getWidgetView() instanceof ToggleBtnWgt) {
                            if (widgetImp.getWidgetView().isPropertyConfigured(PropertyId.IS_MANDATORY.getPropertyId())
                                    && "1".equalsIgnoreCase(widgetImp.getWidgetView().getPropertyValue(PropertyId.IS_MANDATORY.getPropertyId()))) {
                                ((ToggleBtnWgt) widgetImp.getWidgetView()).setCallback(mandatoryToggleBtnWidgetListener);
                            }
                            VCWidgets.add(widgetImp);
                            continue;
                        }
                        // A button qualifies when either CHECK_MANDATORY_FIELDS or
                        // CHECK_FIELD_STATE_CHANGE is configured as 1.
                        if (widgetImp.getWidgetView() instanceof ButtonWidget && (widgetImp.getWidgetView().isPropertyConfigured(PropertyId.CHECK_MANDATORY_FIELDS.getPropertyId())
                                && "1".equalsIgnoreCase(widgetImp.getWidgetView().getPropertyValue(PropertyId.CHECK_MANDATORY_FIELDS.getPropertyId()))
                                || widgetImp.getWidgetView().isPropertyConfigured(PropertyId.CHECK_FIELD_STATE_CHANGE.getPropertyId())
                                && "1".equalsIgnoreCase(widgetImp.getWidgetView().getPropertyValue(PropertyId.CHECK_FIELD_STATE_CHANGE.getPropertyId())))) {
                            mandatoryButtonWidgets.add((ButtonWidget) widgetImp.getWidgetView());
                        }
                        continue;
                    }
                }
                if (child instanceof ViewGroup) {
                    initMandatoryWidgets((ViewGroup) child);
                }
            }
        }
    }

    /**
     * Empty hooks for subclasses to override; this class does not call them itself.
     */
    public void getStatesOfCountry(String countryCode) {
    }

    public void hideFadingEdge() {
    }

    public void hideLeftMenuBtn() {
    }

    public void hideRightMenuBtn() {
    }

    public void onCharSelected(KeyValuePair pair) {
    }

    public void onDataSelectorSelected(KeyValuePair pair, SelectorInputWidget widget) {
    }

    public void onDataSelectorSelected(KeyValuePair pair, String source) {
    }

    public void onDataSelectorSelected(String value) {
    }

    public void onUtilityBtnClicked(String value) {
    }

    public void setSelectorWidgetListener() {

    }

    /**
     * Result callback that callers set through setFragmentCallback; onSuccess takes any number of
     * result objects.
     */
    public interface FragmentCallback {
        void onFailure();

        void onSuccess(Object... items);
    }

    /**
     * Flattened view of one widget group's properties, built by getData_source. A field whose
     * property is missing from the rows stays null, except is_current_date_allowed and
     * date_format, which have defaults.
     */
    protected class PropertySelector {

        public String getData_source() {
            return data_source;
        }

        public void setData_source(String data_source) {
            this.data_source = data_source;
        }

        private String data_source;
        private String source;
        private String lbl_msg_id;
        private String selector_type;
        private String is_visible;


        private String future_date_enabled;
        private String past_date_enabled;

        /**
         * Defaults to 1, so the date picker uses the one-second-before-now bound unless a row sets
         * 0.
         */
        private String is_current_date_allowed = "1";
        /**
         * Empty by default, in which case the date pickers fall back to the dateformate_small
         * property when formatting the pick.
         */
        private String date_format = "";
        private String selectorTitle;
        private String is_ReadOnly;
        private String hintMsg;
        private String show_toggle_secure_input_btn;

        public String getDate_format() {
            return date_format;
        }

        public void setDate_format(String date_format) {
            this.date_format = date_format;
        }

        public String getFuture_date_enabled() {
            return future_date_enabled;
        }

        public void setFuture_date_enabled(String future_date_enabled) {
            this.future_date_enabled = future_date_enabled;
        }

        public String getHintMsg() {
            return hintMsg;
        }

        public void setHintMsg(String hint_MSg) {
            this.hintMsg = hint_MSg;
        }

        public String getIs_ReadOnly() {
            return is_ReadOnly;
        }

        public void setIs_ReadOnly(String is_ReadOnly) {
            this.is_ReadOnly = is_ReadOnly;
        }

        public String getIs_current_date_allowed() {
            return is_current_date_allowed;
        }

        public void setIs_current_date_allowed(String is_current_date_allowed) {
            this.is_current_date_allowed = is_current_date_allowed;
        }

        public String getIs_visible() {
            return is_visible;
        }

        public void setIs_visible(String is_visible) {
            this.is_visible = is_visible;
        }

        public String getLbl_msg_id() {
            return lbl_msg_id;
        }

        public void setLbl_msg_id(String lbl_msg_id) {
            this.lbl_msg_id = lbl_msg_id;
        }

        public String getPast_date_enabled() {
            return past_date_enabled;
        }

        public void setPast_date_enabled(String past_date_enabled) {
            this.past_date_enabled = past_date_enabled;
        }

        public String getSelectorTitle() {
            return selectorTitle;
        }

        public void setSelectorTitle(String selectorTitle) {
            this.selectorTitle = selectorTitle;
        }

        public String getSelector_type() {
            return selector_type;
        }

        public void setSelector_type(String selector_type) {
            this.selector_type = selector_type;
        }

        public void setShow_toggle_secure_input_btn(String show_toggle_secure_input_btn) {
            this.show_toggle_secure_input_btn = show_toggle_secure_input_btn;
        }

        public String getShow_toggle_secure_input_btn() {
            return show_toggle_secure_input_btn;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }

    /**
     * only to be overriden if we are not using default field widgets and using selector and calender dialog
     */
    protected void initializeBankSelector(PropertySelector ps) {

    }

    /**
     * Empty hook called when a cardSelector row is clicked; an override can send the chosen name
     * back through setSelecedCard.
     */
    public void initializeCardSelectorFW() {

    }
}
