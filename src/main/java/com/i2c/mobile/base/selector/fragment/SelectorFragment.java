/*
 * Shows a pick-one selector over a blurred background bitmap and reports the user's choice to an
 * outer DataSelectorCallback. The owner configures it through the setters before onActivityCreated
 * runs. onActivityCreated finds the views and picks its behaviour from the selector widget id:
 * checked, purse, or the time/date default. It then asks SelectorDataController for the list,
 * which comes back through onDataFetched and is handed to the selector widget together with this
 * fragment as listener. Taps arrive in onDataSelected, which either enables the done button or
 * forwards the choice at once. Every close path calls slideDown and then triggerBackPress, which
 * runs onBackPressed once after a delay.
 */
package com.i2c.mobile.base.selector.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.selector.SelectorDataController;
import com.i2c.mobile.base.selector.callback.DataFetcherCallback;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.AbstractSelectorWidget;
import com.i2c.mobile.base.widget.AbstractWidget;
import com.i2c.mobile.base.widget.BaseWidgetView;
import com.i2c.mobile.base.widget.ButtonWidget;
import com.i2c.mobile.base.widget.CheckedSelectorWidget;
import com.i2c.mobile.base.widget.LabelWidget;
import com.i2c.mobile.base.widget.SelectorInputWidget;
import com.i2c.mobile.base.widget.TimeSelectorWidget;

import java.util.ArrayList;
import java.util.List;

public class SelectorFragment extends BaseFragment
        implements DataFetcherCallback, DataSelectorCallback {

    /**
     * Radius passed to BaseMethods.getBlurredBackground when the root background is built from
     * backgroundBitmap.
     */
    private static final int BLUR_RADIUS = 20;

    /**
     * Widget supplied through setWidgetSelector; it is read for DATA_SOURCE, SELECTOR_BUTTON_TITLE
     * and SELECTOR_TITLE, and the done handler casts it to SelectorInputWidget.
     */
    private AbstractWidget selectorInputWidget;
    /**
     * Replaced by onDataFetched and narrowed by updateDataSet when isToFilterData is set.
     */
    private List<KeyValuePair> dataSet;
    /**
     * Outer receiver of the result; it is called with no null check, so it must be set before any
     * selection or clearSelection.
     */
    private DataSelectorCallback callback;
    private BaseWidgetView selectorWidget;
    private boolean isToFilterData;
    private String serverDateFormat;
    private LinearLayout lytContent;
    /**
     * True once a new value has been picked in onDataSelected; it picks which branch the done
     * button takes and whether done is enabled.
     */
    private boolean isEnable;
    private ButtonWidget doneBtn;
    /**
     * Set only by the done button's enabled branch; onBackPressed reads it to decide whether a day
     * selector's preset value is reset.
     */
    private boolean daySelected = false;
    private BaseWidgetView iv_cancel;
    private String widgetType;
    /**
     * Read only at the end of onActivityCreated, so removeButtons must be called before that.
     */
    private boolean isRemoveButtons = false;
    /**
     * Guards triggerBackPress so that several close paths firing together schedule only one
     * onBackPressed.
     */
    private boolean isBackPressPending = false;

    private BaseWidgetView containerWgt;

    /**
     * Must be assigned before onActivityCreated, where it is blurred into the root background.
     */
    public Bitmap backgroundBitmap;
    /**
     * Preset value from setSelectedData; the same reference is compared in onDataSelected and
     * modified in place by onBackPressed.
     */
    private KeyValuePair selectedData;

    /**
     * The widget-id constants below are matched case-insensitively against
     * selectorWidget.getWidgetId().
     */
    public static final String DATA_SELECTOR_WGT = "DataSelectorWgt";

    public static final String DAY_SELECTOR_WGT = "DaySelectorWgt";

    public static final String PURSE_SELECTOR_WGT = "PurseSelectorWgt";

    public static final String CHECKED_SELECTOR_WGT = "CheckedSelectorWgt";

    /**
     * Key of the placeholder pair sent by setCustomSelection when done is pressed with no preset
     * value.
     */
    public static final String CUSTOMBUTTON = "CustomButton";


    public SelectorFragment() {
    }

    /**
     * vc_id is a field inherited from BaseFragment.
     */
    public SelectorFragment(String vc_id) {
        super();
        this.vc_id = vc_id;
    }

    /**
     * Sends a CUSTOMBUTTON pair with an empty value after 255 ms. The done handler calls
     * triggerBackPress right after this, which fires at 250 ms, so the pair reaches the callback
     * about 5 ms after onBackPressed has run.
     */
    private void setCustomSelection(final DataSelectorCallback callback) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onDataSelected(new KeyValuePair(CUSTOMBUTTON, ""));
            }
        }, 255);
    }

    /**
     * Makes the content view focusable and focused so that its key listener receives the hardware
     * back key.
     */
    private void setOnBackListener() {
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only back ACTION_DOWN closes the selector; returning true for every key also
                // consumes the matching ACTION_UP and any other key.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // handle back button action
                    BaseMethods.slideDown(containerWgt);
                    triggerBackPress();
                }
                return true;
            }
        });
    }

    /**
     * Keeps the items not flagged as selected, plus any item whose key matches selectedData's key
     * (ignoring case). Example: [A(sel), B, C(sel)] with preset key "c" gives [B, C]. If the
     * filter leaves nothing, the original list is kept.
     */
    private void updateDataSet() {
        List<KeyValuePair> tempList = new ArrayList<>();
        if (dataSet != null && dataSet.size() > 0) {
            for (KeyValuePair data : dataSet) {
                //To exclude selected Data
                if (!data.isSelected() || (selectedData != null && selectedData.getKey()
                        .equalsIgnoreCase(data.getKey()))) {
                    tempList.add(data);
                }
            }

            if (tempList.size() > 0) {
                dataSet = tempList;
            }
        }


    }

    /**
     * Reports a null selection to the outer callback without closing the selector.
     */
    public void clearSelection() {
        callback.onDataSelected(null);

    }

    /*
     * this method return value set for selector
     *
     * */
    public List<KeyValuePair> getDataSet() {
        return dataSet;
    }

    /*
     * this method return selector Type like calender(MultiColumnSelectorWidget)
     *
     * */
    public BaseWidgetView getSelectorWidget() {
        return selectorWidget;
    }

    public String getServerDateFormat() {
        return serverDateFormat;
    }

    public String getWidgetType() {
        return widgetType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on contentView, which onCreateView assigned.
        setOnBackListener();
        LinearLayout selectorContainer = (LinearLayout) contentView.findViewById(R.id.selectorContainer);
        containerWgt = (BaseWidgetView) contentView.findViewById(R.id.containerWgt);
        doneBtn = (ButtonWidget) ((BaseWidgetView) contentView.findViewById(R.id.doneBtn)).getWidgetView();
        lytContent = (LinearLayout) contentView.findViewById(R.id.lytSelector);
        LinearLayout footerLayout = (LinearLayout) contentView.findViewById(R.id.lytFooter);
        selectorWidget = (BaseWidgetView) contentView.findViewById(R.id.selector);
        // The server date format is pushed only into multi-column or time selectors, and only when
        // it is non-empty.
        if (selectorWidget.getWidgetView() instanceof com.i2c.mobile.base.widget.MultiColumnSelectorWidget
                || selectorWidget.getWidgetView() instanceof TimeSelectorWidget) {
            if (!BaseMethods.isNullOrEmptyString(serverDateFormat)) {
                selectorWidget.updateWidgetProperties(PropertyId.REQUEST_DATE_FORMAT.getPropertyId(), serverDateFormat);
            }
        }
        iv_cancel = (BaseWidgetView) contentView.findViewById(R.id.iv_cancel);
        // Cancel closes the same way as back: slide the panel down, then the delayed back press.
        iv_cancel.getWidgetView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseMethods.slideDown(containerWgt);
                triggerBackPress();
            }
        });
        // Checked selector: after the first layout, the list is capped at 35% of the screen
        // height. Example: on a 2000 px screen the cap is 700 px, so an 850 px list is cut to 700
        // px.
        if (CHECKED_SELECTOR_WGT.equalsIgnoreCase(selectorWidget.getWidgetId())) {
            lytContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int screenHeight = displaymetrics.heightPixels;
                    int screenWidth = displaymetrics.widthPixels;
                    int lytHeight = (int) (screenHeight * 0.35);
                    if (lytContent.getHeight() >= lytHeight) {
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lytHeight);
                        lytContent.setLayoutParams(param);
                    }
                    // The listener removes itself, so the cap is applied only on the first layout
                    // pass; removeGlobalOnLayoutListener is the pre-API-16 name.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        //noinspection deprecation
                        lytContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        lytContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            ((AbstractSelectorWidget) selectorWidget.getWidgetView()).selectedData = selectedData;
            ((AbstractSelectorWidget) (selectorWidget.getWidgetView())).setSelectedValue();
            // After the preset is pushed into the widget, a null widget selection means nothing is
            // chosen, so done starts disabled. A one-tap flag of "1" still enables it.
            if (selectorWidget.getWidgetView() instanceof AbstractSelectorWidget
                    && ((AbstractSelectorWidget) (selectorWidget.getWidgetView())).selectedData == null) {
                isEnable = false;

                if (selectorWidget.getWidgetView().isPropertyConfigured(PropertyId.IS_ONE_TAP_ENABLED.getPropertyId())
                        && selectorWidget.getWidgetView().getPropertyValue(PropertyId.IS_ONE_TAP_ENABLED.getPropertyId()).equalsIgnoreCase("1")) {
                    doneBtn.setEnable(true);
                }
            } else
                isEnable = true;

        } else if (PURSE_SELECTOR_WGT.equalsIgnoreCase(selectorWidget.getWidgetId())) {
            // Purse selector: same one-time cap, but at 50% of the screen height (1000 px on a
            // 2000 px screen).
            lytContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int screenHeight = displaymetrics.heightPixels;
                    int screenWidth = displaymetrics.widthPixels;

                    int lytHeight = (int) (screenHeight * 0.5);
                    if (lytContent.getHeight() >= lytHeight) {
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (lytHeight));
                        lytContent.setLayoutParams(param);
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        //noinspection deprecation
                        lytContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        lytContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }


                }
            });

            // With one-tap "1" the done button is hidden; onDataSelected treats a GONE button as
            // the signal to finish on the first tap.
            if (selectorWidget.getWidgetView().isPropertyConfigured(PropertyId.IS_ONE_TAP_ENABLED.getPropertyId())
                    && selectorWidget.getWidgetView().getPropertyValue(PropertyId.IS_ONE_TAP_ENABLED.getPropertyId()).equals("1")) {
                doneBtn.setVisibility(View.GONE);
            }
        } else {

            // Other selectors only get the preset time or date; isEnable keeps its default of
            // false.
            if (selectorWidget != null && selectorWidget.getWidgetView() instanceof TimeSelectorWidget) {
                ((TimeSelectorWidget) selectorWidget.getWidgetView()).setSelectedTime(selectedData);
            } else if (selectorWidget != null && selectorWidget.getWidgetView() instanceof com.i2c.mobile.base.widget.MultiColumnSelectorWidget) {
                ((com.i2c.mobile.base.widget.MultiColumnSelectorWidget) selectorWidget.getWidgetView()).setSelectedDate(selectedData);
            }
        }
        LinearLayout rootLayout = (LinearLayout) contentView.findViewById(R.id.rootView);
        rootLayout.setBackground(new BitmapDrawable(getResources(), BaseMethods.getBlurredBackground(backgroundBitmap, BLUR_RADIUS)));

        String dataSourceName = null;
        // The input widget's DATA_SOURCE wins over the selector widget's own. When neither is set,
        // no fetch and no progress dialog start.
        if (selectorInputWidget != null && selectorInputWidget.isPropertyConfigured(PropertyId.DATA_SOURCE.getPropertyId())) {
            dataSourceName = selectorInputWidget.getPropertyValue(PropertyId.DATA_SOURCE.getPropertyId());
        } else if (!BaseMethods.isNullOrEmptyString(selectorWidget.getWidgetView().getPropertyValue(PropertyId.DATA_SOURCE.getPropertyId()))) {
            dataSourceName = selectorWidget.getWidgetView().getPropertyValue(PropertyId.DATA_SOURCE.getPropertyId());
        }
        hideBottomMenuIcon();
        if (!BaseMethods.isNullOrEmptyString(dataSourceName)) {
            // The dialog is hidden in onDataFetched, which the controller reaches through this
            // fragment as DataFetcherCallback.
            showProgressDialog();
            SelectorDataController.getInstance().getData(activity, dataSourceName, this);
        }


        // With isEnable false and the widget not a CheckedSelectorWidget, the widget's current
        // value is read and sent. This is the time/date path, since those never set isEnable
        // before a tap. Otherwise the else branch runs: without IMG_NAME or IS_ONE_TAP_ENABLED it
        // also reads and sends the widget value. With either flag it sends the preset, or the
        // CUSTOMBUTTON placeholder when the preset is null. The checks here are by widget class,
        // not widget id.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEnable && (selectorWidget == null || !(selectorWidget.getWidgetView() instanceof CheckedSelectorWidget))) {
                    if (isEnable || selectorWidget != null && !(selectorWidget.getWidgetView() instanceof CheckedSelectorWidget)) {
                        ((AbstractSelectorWidget) selectorWidget.getWidgetView()).setSelectedValue();
                        callback.onDataSelected(((AbstractSelectorWidget) selectorWidget.getWidgetView()).selectedData);
                        BaseMethods.slideDown(containerWgt);
                        triggerBackPress();
                    }

                } else {
                    daySelected = true;
                    if (!selectorWidget.getWidgetView().isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())
                            && !selectorWidget.getWidgetView().isPropertyConfigured(PropertyId.IS_ONE_TAP_ENABLED.getPropertyId())) {
                        ((AbstractSelectorWidget) selectorWidget.getWidgetView()).setSelectedValue();
                        callback.onDataSelected(((AbstractSelectorWidget) selectorWidget.getWidgetView()).selectedData);
                    } else {
                        ((SelectorInputWidget) selectorInputWidget).selectedData = selectedData;
                        if (selectedData == null) {
                            setCustomSelection(callback);
                        } else {
                            callback.onDataSelected(selectedData);
                        }
                    }

                    BaseMethods.slideDown(containerWgt);
                    triggerBackPress();
                }
            }
        });
        // Button text and title come from the input widget's properties only when it configures
        // them; otherwise the layout's text stays.
        if (selectorInputWidget != null && selectorInputWidget.isPropertyConfigured(PropertyId.SELECTOR_BUTTON_TITLE.getPropertyId())) {
            doneBtn.setText(selectorInputWidget.getPropertyValue(PropertyId.SELECTOR_BUTTON_TITLE.getPropertyId()));
        }

        if (selectorInputWidget != null && selectorInputWidget.isPropertyConfigured(PropertyId.SELECTOR_TITLE.getPropertyId())) {
            LabelWidget labelWidget = (LabelWidget) ((BaseWidgetView) contentView.findViewById(R.id.title)).getWidgetView();
            labelWidget.setText(selectorInputWidget.getPropertyValue(PropertyId.SELECTOR_TITLE.getPropertyId()));
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // Opens the panel; the later isRemoveButtons check hides done regardless of the visibility
        // chosen above.
        BaseMethods.slideUp(containerWgt);
        if (isRemoveButtons) {
            if (doneBtn != null) {
                doneBtn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * For the day selector, closing without the done button's enabled branch overwrites the preset
     * pair's key and value with "-1". Because the reference is shared, the caller's object changes
     * too. The child back stack is popped first, then the activity's, then BaseFragment's
     * handling.
     */
    @Override
    public boolean onBackPressed() {
        if (DAY_SELECTOR_WGT.equalsIgnoreCase(selectorWidget.getWidgetId())) {

            if (selectedData != null && !daySelected) {
                selectedData.setKey("-1");
                selectedData.setValue("-1");
            }
        }

        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            // There are fragments in the backstack, so allow the fragment to handle back events
            getChildFragmentManager().popBackStack();
            return true;
        } else {
            // If there aren't any fragments in the backstack, handle with your Activity logic
            FragmentManager manager = ((AppCompatActivity) activity).getSupportFragmentManager();
            if (manager != null && manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
                return true;
            } else {
                return super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is kept for onActivityCreated and setOnBackListener.
        contentView = inflater.inflate(R.layout.fragment_selector, container, false);
        return contentView;
    }

    /**
     * Hides the progress dialog, stores and optionally filters the list, then gives it to the
     * selector widget with this fragment as listener and the preset for highlighting.
     */
    @Override
    public void onDataFetched(List<KeyValuePair> dataSet) {
        hideProgressDialog();
        this.dataSet = dataSet;
        if (isToFilterData) {
            updateDataSet();
        }
        ((AbstractSelectorWidget) selectorWidget.getWidgetView()).setDataList(SelectorFragment.this, this.dataSet, selectedData);
    }

    /**
     * Decides what a tap does. Re-tapping the preset (by equals) finishes at once on a checked
     * selector with image or one-tap; otherwise it disables done. A purse tap finishes only when
     * done is hidden. A checked tap with image or one-tap finishes; any other tap calls
     * onTextChanged and enables done. A preset of null never matches, since equals(null) is false.
     */
    @Override
    public void onDataSelected(KeyValuePair data) {

        if (data.equals(selectedData)) {

            if (CHECKED_SELECTOR_WGT.equalsIgnoreCase(selectorWidget.getWidgetId())) {
                if (selectorWidget.getWidgetView().isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())
                        || selectorWidget.getWidgetView().isPropertyConfigured(PropertyId.IS_ONE_TAP_ENABLED.getPropertyId())) {
                    ((AbstractSelectorWidget) selectorWidget.getWidgetView()).setSelectedValue();
                    callback.onDataSelected(((AbstractSelectorWidget) selectorWidget.getWidgetView()).selectedData);
                    BaseMethods.slideDown(containerWgt);
                    triggerBackPress();
                } else {
                    isEnable = false;
                    doneBtn.setEnable(isEnable);
                }
            } else {
                isEnable = false;
                doneBtn.setEnable(isEnable);
            }

        } else if (PURSE_SELECTOR_WGT.equalsIgnoreCase(selectorWidget.getWidgetId())) {
            if (doneBtn.getVisibility() == View.GONE) {
                ((AbstractSelectorWidget) selectorWidget.getWidgetView()).setSelectedValue();
                callback.onDataSelected(((AbstractSelectorWidget) selectorWidget.getWidgetView()).selectedData);
                BaseMethods.slideDown(containerWgt);
                triggerBackPress();

            }
        } else if (CHECKED_SELECTOR_WGT.equalsIgnoreCase(selectorWidget.getWidgetId())) {
            if (selectorWidget.getWidgetView().isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())
                    || selectorWidget.getWidgetView().isPropertyConfigured(PropertyId.IS_ONE_TAP_ENABLED.getPropertyId())) {
                ((AbstractSelectorWidget) selectorWidget.getWidgetView()).setSelectedValue();
                callback.onDataSelected(((AbstractSelectorWidget) selectorWidget.getWidgetView()).selectedData);
                BaseMethods.slideDown(containerWgt);
                triggerBackPress();
            } else {
                onTextChanged();
                isEnable = true;
                doneBtn.setEnable(isEnable);
            }
        } else {
            onTextChanged();
            isEnable = true;
            doneBtn.setEnable(isEnable);
        }
    }

    /**
     * Hides the action bar that onActivityCreated showed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    /**
     * Only takes effect when called before onActivityCreated.
     */
    public void removeButtons() {
        isRemoveButtons = true;
    }

    /**
     * Must be called before the user can pick or cancel, since callback is used without a null
     * check.
     */
    public void setCallback(DataSelectorCallback callback) {
        this.callback = callback;
    }

    /*
     * this method set value for selector
     *
     * */

    public void setDataSet(List<KeyValuePair> dataSet) {
        // Overwritten by onDataFetched whenever a data source is configured.
        this.dataSet = dataSet;
    }

    /*
     * this method for which value pre selected in  selector
     *
     *
     * */
    public void setSelectedData(KeyValuePair selectedData) {
        // Stored by reference, not copied, so onBackPressed's "-1" reset is visible to the caller.
        this.selectedData = selectedData;
    }

    public void setServerDateFormat(String serverDateFormat) {
        this.serverDateFormat = serverDateFormat;
    }

    /**
     * When true, onDataFetched runs updateDataSet before handing the list to the widget.
     */
    public void setToFilterData(boolean toFilterData) {
        isToFilterData = toFilterData;
    }

    /*
     * this method set selector input
     *
     *
     * */
    public void setWidgetSelector(AbstractWidget selectorInputWidget) {
        // Optional. When null, the data source falls back to the selector widget and the title and
        // button text keep their defaults.
        this.selectorInputWidget = selectorInputWidget;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    /**
     * Runs onBackPressed 250 ms later on the calling thread's looper. Calls made while one is
     * pending are dropped, so a cancel tap plus the back key close only once; the flag clears
     * after onBackPressed returns.
     */
    public void triggerBackPress() {
        if (isBackPressPending) {
            return;
        }
        isBackPressPending = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
                isBackPressPending = false;
            }
        }, 250);
    }
}
