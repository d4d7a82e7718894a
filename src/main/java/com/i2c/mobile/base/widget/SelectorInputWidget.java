/*
 * Shows a read-only input field whose value is picked from a key/value list on a separate selector
 * screen. A tap (on the field, or on the toggle view when both toggle types are unset) goes
 * through handleTouch. handleTouch either hands the tap to the parent fragment or pushes a new
 * SelectorFragment that calls back into onDataSelected. loadSourceText preselects a pair from
 * shared or cached data, and initSelector then shows it. selectedData holds the current pair, and
 * the getters read it. getView must run before onDataSelected whenever LAYOUT_OPTS is configured,
 * because getView creates selectorLayoutOptions.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.i2c.mobile.R;
import com.i2c.mobile.base.activities.BaseActivity;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.SelectorLayoutOptions;
import com.i2c.mobile.base.enums.WidgetDependentActions;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;
import com.i2c.mobile.base.selector.fragment.SelectorFragment;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type Selector input widget.
 */
public class SelectorInputWidget extends DefaultInputWidget implements DataSelectorCallback {

    /**
     * The constant TOGGLE_EVENT_NOT_SET.
     */
    public static final String TOGGLE_EVENT_NOT_SET = "00000";
    private static final String TRUE = "1";
    private static final String DELIMITER = ",";

    /**
     * Last accepted pair, or null. A pair replaces it only when both its key and value are
     * non-empty. Otherwise the previous pair stays and is still shown.
     */
    public KeyValuePair selectedData;
    /**
     * Null until the first tap opens a selector. After that it is the most recently opened one.
     * getSelectorValue and clearSelection act differently depending on whether it is set.
     */
    SelectorFragment selectorFragment;
    /**
     * When true, taps go to the parent fragment instead of opening a selector. It is set through
     * setTapsGoToParent.
     */
    boolean tapsGoToParent = false;
    /**
     * Set in getView only when LAYOUT_OPTS is configured. onDataSelected uses it under the same
     * condition.
     */
    SelectorLayoutOptions selectorLayoutOptions;
    /**
     * False after changeSelectableState(false). Taps are then ignored, loadSourceText does
     * nothing, and getSelectorValue returns the typed text.
     */
    private boolean isSelectable = true;
    private boolean isToFilterData;

    /**
     * Instantiates a new Selector input widget.
     *
     * @param ctx              the ctx
     * @param _widgetJSON      the widget json
     * @param _parentFragement the parent fragement
     */
    public SelectorInputWidget(final Context ctx,
                               final Map<String, String> _widgetJSON, final BaseFragment _parentFragement) {
        super(ctx, _widgetJSON, _parentFragement);
        // The field reacts to clicks without taking touch focus, so a tap opens the selector
        // instead of placing a cursor.
        edInputField.setFocusableInTouchMode(false);
        // The filter flag is on only when the property is configured and equals "1", compared
        // case-insensitively.
        if(isPropertyConfigured(PropertyId.IS_TO_FILTER_DATA_SOURCE.getPropertyId())
                && TRUE.equalsIgnoreCase(getPropertyValue(PropertyId.IS_TO_FILTER_DATA_SOURCE.getPropertyId()))){
            isToFilterData = true;
    }
        edInputField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                handleTouch(_widgetJSON, _parentFragement);
            }
        });
    }

    /**
     * Opens the selector screen on a tap, or passes the tap to the parent fragment when
     * tapsGoToParent is set. Nothing happens while isSelectable is false.
     */
    private void handleTouch(final Map<String, String> _widgetJSON, final BaseFragment _parentFragement) {
        if (isSelectable) {
            // instanceof is false for a null parent, so a null parent with tapsGoToParent set
            // makes the tap do nothing.
            if (tapsGoToParent && _parentFragement instanceof BaseFragment) {
                _parentFragement.setSelectorWidgetListener();
            } else if (!tapsGoToParent) {
                // A fresh fragment is built on every tap. It receives the current selection, so
                // the earlier choice is shown as selected, and it gets this widget as its
                // callback, so a choice comes back through onDataSelected.
                selectorFragment = new SelectorFragment(_widgetJSON
                        .get(PropertyId.VC_NAME.getPropertyId()));
                if (isPropertyConfigured(PropertyId.REQUEST_DATE_FORMAT.getPropertyId())) {
                    selectorFragment.setServerDateFormat(_widgetJSON.get(PropertyId.REQUEST_DATE_FORMAT.getPropertyId()));
                }
                selectorFragment.backgroundBitmap = BaseMethods
                        .getBackGroundView((BaseActivity) context);
                selectorFragment.setSelectedData(selectedData);
                selectorFragment.setWidgetSelector(this);
                selectorFragment.setCallback(this);
                selectorFragment.setToFilterData(isToFilterData);
                addFragmentOnTop(selectorFragment);

                // The parent's keyboard, fading edge and menu buttons are hidden while the
                // selector covers the screen.
                if (_parentFragement != null) {
                    _parentFragement.hideKeyborad();
                    _parentFragement.hideFadingEdge();
                    _parentFragement.hideLeftMenuBtn();
                    _parentFragement.hideRightMenuBtn();
                }
            }
        }
    }

    private void showHideFields(final KeyValuePair selectedData) {
        // Runs only when both dependent-widget properties are set. The IDs are comma separated, so
        // "a,b" looks up widgets a and b.
        if (isPropertyConfigured(PropertyId.DEPENDENT_WIDGET_IDS.getPropertyId())
                && isPropertyConfigured(PropertyId.DEPENDENT_WIDGET_ACTION_TYPE.getPropertyId())) {
            final String widgetId = getPropertyValue(PropertyId.DEPENDENT_WIDGET_IDS.getPropertyId());
            final List<BaseWidgetView> widgetViewList = parentFragment.getWidgets(widgetId.split(DELIMITER));

            // The action is looked up by its exact enum name. An unknown name makes valueOf throw
            // IllegalArgumentException.
            final WidgetDependentActions action = WidgetDependentActions
                    .valueOf(getPropertyValue(PropertyId.DEPENDENT_WIDGET_ACTION_TYPE.getPropertyId()));
            if (action != null) {
                if (selectedData != null && selectedData.isShowOtherOption()) {
                    if (selectedData.isShowOtherOption()) {
                        // true is passed only for a non-null pair flagged to show the other
                        // option. A null pair or an unflagged pair gets false.
                        action.performAction(widgetViewList, true);
                    }
                } else {
                    action.performAction(widgetViewList, false);
                }
            }

        }
    }

    /**
     * Add fragment on top.
     *
     * @param fragment the fragment
     */
    public void addFragmentOnTop(final Fragment fragment) {
        // The context must be a BaseActivity, because of the cast.
        final FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // The fragment's simple class name is used both as its tag and as its back-stack name, so
        // pressing back removes the selector.
        ft.add(R.id.container_body, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commit();
        // Runs the commit at once, so the fragment is attached before this method returns.
        fm.executePendingTransactions();
    }

    @Override
    public void applyProperties() {
        super.applyProperties();
        // The toggle is rewired only when SHOW_TOGGLE is "1" and both toggle types equal
        // TOGGLE_EVENT_NOT_SET. Its touch listener is then dropped and a click opens the selector,
        // just like a tap on the field.
        if (isPropertyConfigured(PropertyId.SHOW_TOGGLE.getPropertyId())
                && "1".equals(getPropertyValue(PropertyId.SHOW_TOGGLE.getPropertyId()))) {

            if (isPropertyConfigured(PropertyId.TOGGLE_CLICK_TYPE.getPropertyId())
                    && isPropertyConfigured(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId())

                    && TOGGLE_EVENT_NOT_SET.equals(
                    getPropertyValue(PropertyId.TOGGLE_CLICK_TYPE.getPropertyId()))

                    && TOGGLE_EVENT_NOT_SET.equals(
                    getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId()))

            ) {
                multiStatesWidget.setOnTouchListener(null);
                multiStatesWidget.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        handleTouch(getWidgetProperties(), parentFragment);
                    }
                });
            }
        }
        // With no key listener the keyboard cannot edit the text. Long values are cut with an
        // ellipsis at the end.
        edInputField.setKeyListener(null);
        edInputField.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void changeSelectableState(final boolean selectable) {
        isSelectable = selectable;
        // Turning selection off hides the toggle and lets the field take touch focus, so the user
        // can type a value by hand.
        if (isSelectable) {
            multiStatesWidget.setVisibility(View.VISIBLE);
            edInputField.setFocusableInTouchMode(false);
        } else {
            multiStatesWidget.setVisibility(View.GONE);
            edInputField.setFocusableInTouchMode(true);
        }
    }

    public void clearSelection() {
        selectedData = null;
        // When a selector was opened, clearing is left to it and the text is not reset here.
        // Otherwise the text is blanked directly.
        if (selectorFragment != null) {
            selectorFragment.clearSelection();
        } else {
            setText("");
        }
    }

    public String getSelectedKey() {
        String returnValue = "";
        // Returns "" unless both key and value are non-empty. A pair with a key but an empty value
        // therefore yields "".
        if (selectedData != null
                && !BaseMethods.isNullOrEmptyString(selectedData.getKey())
                && !BaseMethods.isNullOrEmptyString(selectedData.getValue())) {
            returnValue = selectedData.getKey();
        }
        return returnValue;
    }

    public KeyValuePair getSelectedKeyValue() {
        return selectedData;
    }

    public String getSelectedValue() {
        String returnValue = "";
        if (selectedData != null
                && !BaseMethods.isNullOrEmptyString(selectedData.getKey())
                && !BaseMethods.isNullOrEmptyString(selectedData.getValue())) {
            returnValue = selectedData.getValue();
        }
        return returnValue;
    }

    public String getSelectorValue() {
        String returnValue = "";
        // The CheckedSelectorWgt and DataSelectorWgt selector widgets, and any widget with a
        // request date format, report the key. Other widgets report the displayed value. Before
        // any selector has opened, this falls back to getSelectedKey.
        if (selectedData != null && selectorFragment != null) {
            if ("CheckedSelectorWgt".equalsIgnoreCase(selectorFragment.getSelectorWidget().getWidgetId())
                    || "DataSelectorWgt".equalsIgnoreCase(selectorFragment.getSelectorWidget().getWidgetId())
                    || isPropertyConfigured(PropertyId.REQUEST_DATE_FORMAT.getPropertyId())) {
                returnValue = selectedData.getKey();
            } else {
                returnValue = selectedData.getValue();
            }
        } else {
            returnValue = getSelectedKey();
        }
        // In non-selectable mode the trimmed typed text overrides whatever was chosen above.
        if (!isSelectable) {
            returnValue = edInputField.getText().toString().trim();
        }
        return returnValue;
    }

    @Override
    protected View getView() {
        final View returnView = super.getView();

        // Only the configured layout, divider and hint properties are passed on, together with a
        // margin computed by widthAdjustment("12").
        final Map<String, String> layoutOptions = new ConcurrentHashMap<>();
        if (isPropertyConfigured(PropertyId.LAYOUT_OPTS.getPropertyId())) {
            layoutOptions.put(PropertyId.LAYOUT_OPTS.getPropertyId(),
                    getPropertyValue(PropertyId.LAYOUT_OPTS.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.DIVIDER_ENABLED.getPropertyId())) {
            layoutOptions.put(PropertyId.DIVIDER_ENABLED.getPropertyId(),
                    getPropertyValue(PropertyId.DIVIDER_ENABLED.getPropertyId()));
        }
        if (isPropertyConfigured(PropertyId.HINT_MSG.getPropertyId())) {
            layoutOptions.put(PropertyId.HINT_MSG.getPropertyId(),
                    getPropertyValue(PropertyId.HINT_MSG.getPropertyId()));
        }
        layoutOptions.put(StringUtil.MARGIN, String.valueOf(widthAdjustment("12")));

        if (isPropertyConfigured(PropertyId.LAYOUT_OPTS.getPropertyId())) {
            // Requires LAYOUT_OPTS to hold an exact SelectorLayoutOptions name. That enum then
            // decorates the inflated view.
            selectorLayoutOptions = SelectorLayoutOptions.valueOf(getPropertyValue(
                    PropertyId.LAYOUT_OPTS.getPropertyId()));
            selectorLayoutOptions.drawView(returnView, layoutOptions);
        }

        return returnView;
    }

    public void initSelector(final KeyValuePair keyValue) {
        // Dependent widgets and the parent are updated before the pair is checked, so they also
        // see null or incomplete pairs.
        showHideFields(keyValue);
        parentFragment.onDataSelectorSelected(keyValue, this);

        if (keyValue != null
                && !BaseMethods.isNullOrEmptyString(keyValue.getKey())
                && !BaseMethods.isNullOrEmptyString(keyValue.getValue())) {
            setText(keyValue.getValue());

            selectedData = keyValue;
        } else if (selectedData != null
                && !BaseMethods.isNullOrEmptyString(selectedData.getKey())
                && !BaseMethods.isNullOrEmptyString(selectedData.getValue())) {
            setText(selectedData.getValue());
        } else {
            setText("");
        }
    }

    @Override
    public void loadSourceText() {
        if (isSelectable) {
            // Data shared through the module callback takes priority and is matched against each
            // pair's value. Cached widget data is matched against the key. If SOURCE is not
            // configured, the existing serverValue is matched by key.
            boolean usingKey = true;
            if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId())) {
                String Value;
                if (parentFragment != null && parentFragment.baseModuleCallBack != null
                        && (Value = parentFragment.baseModuleCallBack.getWidgetSharedData
                        (getPropertyValue(PropertyId.SOURCE.getPropertyId()))) != null) {
                    // shared data holds the displayed value, so match against values
                    usingKey = false;
                    serverValue = Value;
                } else {
                    final Map<String, String> widgetData = CacheManager.getInstance().getWidgetData();
                    final String sourcePropertyValue = getPropertyValue(
                            PropertyId.SOURCE.getPropertyId());
                    if (widgetData.containsKey(sourcePropertyValue)) {
                        serverValue = widgetData.get(sourcePropertyValue);
                    }
                }

            }

            if (!BaseMethods.isNullOrEmptyString(serverValue) && isPropertyConfigured(PropertyId.DATA_SOURCE.getPropertyId())) {
                final List<KeyValuePair> pairs = AppManager.getCacheManager()
                        .getSelectorDataSet(getPropertyValue(PropertyId.DATA_SOURCE.getPropertyId()));
                if (pairs != null && pairs.size() > 0) {
                    // The first matching pair wins. For example, serverValue "US" matches the pair
                    // ("US","United States") by key, and the field then shows "United States".
                    // With no match, selectedData keeps its previous pair.
                    for (final KeyValuePair pair : pairs) {
                        if (usingKey && serverValue.equals(pair.getKey())) {
                            selectedData = pair;
                            break;
                        } else if (!usingKey && serverValue.equals(pair.getValue())) {
                            selectedData = pair;
                            break;
                        }
                    }
                }
            }

            initSelector(selectedData);
        }
    }

    @Override
    public void onDataSelected(final KeyValuePair _data) {
        showHideFields(_data);
        // The parent is notified twice: once with the pair and once with this widget's ID. The
        // event carries the raw argument, which may be null or incomplete.
        parentFragment.onDataSelectorSelected(_data, this);
        if (_data != null && !BaseMethods.isNullOrEmptyString(_data.getKey())
                && !BaseMethods.isNullOrEmptyString(_data.getValue())) {
            setText(_data.getValue());
            selectedData = _data;
        } else if (selectedData != null
                && !BaseMethods.isNullOrEmptyString(selectedData.getKey())
                && !BaseMethods.isNullOrEmptyString(selectedData.getValue())) {
            setText(selectedData.getValue());
        } else {
            setText("");
        }
        parentFragment.onDataSelectorSelected(widgetId);
        EventBus.getDefault().post(new SelectorInputEvent(_data));

        // With layout options the label is blanked and the divider width is recomputed for the new
        // text.
        if (isPropertyConfigured(PropertyId.LAYOUT_OPTS.getPropertyId())) {
            tvLabel.setText("");
            selectorLayoutOptions.setDividerWidth(selectorView, dividerView,
                    getPropertyValue(PropertyId.LAYOUT_OPTS.getPropertyId()));

        }
    }

    /**
     * Changes only the text and leaves selectedData untouched, so the getters still report the
     * previous pair.
     */
    public void setCustomDataSelected(final String _value) {
        setText(_value);
    }

    public void setTapsGoToParent(final boolean tapsGoToParent) {
        this.tapsGoToParent = tapsGoToParent;
    }

    /**
     * The type Selector input event.
     */
    public static class SelectorInputEvent {

        /**
         * May hold null or a pair with empty parts, because onDataSelected posts its argument
         * unchanged.
         */
        private KeyValuePair selectedData;

        /**
         * Instantiates a new Selector input event.
         *
         * @param item the item
         */
        public SelectorInputEvent(final KeyValuePair item) {
            selectedData = item;
        }

        /**
         * Gets selected data.
         *
         * @return the selected data
         */
        public KeyValuePair getSelectedData() {
            return selectedData;
        }

        /**
         * Sets selected data.
         *
         * @param selectedData the selected data
         */
        public void setSelectedData(final KeyValuePair selectedData) {
            this.selectedData = selectedData;
        }
    }

}
