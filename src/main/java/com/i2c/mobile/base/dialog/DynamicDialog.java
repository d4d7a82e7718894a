/*
 * Builds a full-screen dialog with a transparent background whose content comes from
 * configuration. It inflates the subclass layout and loads widget properties for a view-controller
 * id. It groups the entries flagged as dynamic, sorts the groups and adds one BaseWidgetView per
 * group to the container llMain. It then scans that container for mandatory inputs and the buttons
 * that depend on them, and a shared text listener enables those buttons only while every mandatory
 * input has text. Clicks go to the subclass when it implements DialogCallback, and show and
 * dismiss run scale animations.
 */
package com.i2c.mobile.base.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.i2c.mobile.R;
import com.i2c.mobile.animation.AnimationListener;
import com.i2c.mobile.animation.Animator;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.listener.IWidgetTouchListener;
import com.i2c.mobile.base.listener.MandatoryInputWidgetListener;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.AbstractInputWidget;
import com.i2c.mobile.base.widget.BaseWidgetView;
import com.i2c.mobile.base.widget.ButtonWidget;
import com.i2c.mobile.base.widget.LabelWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DynamicDialog extends Dialog {


    protected List<WidgetInfo> appWidgetsProperties;
    /**
     * Dynamic groups keyed by the first entry's widget identifier, in ascending widget order; a
     * later group with the same identifier replaces an earlier one.
     */
    protected Map<String, List<WidgetInfo>> dynamicData;
    protected List<List<WidgetInfo>> dynamicWidgets;
    protected DialogListener dialogListener = null;
    private View dialogView;
    protected ViewGroup dynamicFormLayout;
    private String VC_ID;

    /*****************
     *
     * Mandatory input fields
     */

    protected List<AbstractInputWidget> mandatoryInputFieldsList = new ArrayList<>();
    protected List<ButtonWidget> mandatoryInputFieldsCheckButtonList = new ArrayList<>();
    /**
     * Recursion depth of initMandatoryWidgets, so the final enable step runs only in the outermost
     * call.
     */
    private int mandatoryScanDepth = 0;
    /**
     * Set when dismissal starts and reset by show(); it turns repeated dismiss() calls into
     * no-ops.
     */
    private boolean dismissing = false;


    /**
     * One listener is shared by every mandatory input. Each text change rechecks all of them and
     * enables the check buttons only if none is empty; with an empty list the buttons are enabled.
     */
    MandatoryInputWidgetListener mandatoryFieldsTextChangelistener = new MandatoryInputWidgetListener() {
        @Override
        public void onTextChange() {
            if (mandatoryInputFieldsList == null)
                return;
            boolean isAllFilled = true;
            for (AbstractInputWidget farmerInputWidget : mandatoryInputFieldsList) {
                if (BaseMethods.isNullOrEmptyString(farmerInputWidget.getText())) {
                    isAllFilled = false;
                    break;
                } else
                    isAllFilled = true;
            }

            if (isAllFilled) {
                for (ButtonWidget btn : mandatoryInputFieldsCheckButtonList) {
                    btn.setEnable(true);
                }
            } else {
                for (ButtonWidget btn : mandatoryInputFieldsCheckButtonList) {
                    btn.setEnable(false);
                }
            }
        }
    };

    public DynamicDialog(Context context, String VCID) {
        super(context);
        // Assigned before onCreate so the fallback id is there when properties are loaded.
        this.VC_ID = VCID;
        // Builds the content at once; the platform Dialog calls onCreate again on the first
        // show().
        onCreate(null);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public DynamicDialog(Context context) {
        super(context);
        onCreate(null);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Splits the entries into groups. An entry with no dynamic flag closes any open group. Entries
     * flagged "1" join the open group while their identifier matches the previous one. Other flag
     * values are skipped. Example: A(1), A(1), B(1), C(null), D(1) gives [A, A], [B], [D].
     */
    private void loadDynamicData() {
        dynamicData = new LinkedHashMap<>();
        List<WidgetInfo> childList = new ArrayList<>();

        String previousKey = "1";
        boolean notStatic = false;
        if (appWidgetsProperties != null) {
            for (WidgetInfo widgetInfo : appWidgetsProperties) {
                if (widgetInfo.get_is_dynamic() == null) {
                    if (notStatic)
                        putData(previousKey, childList);
                    childList = new ArrayList<>();
                    previousKey = widgetInfo.get_widget_identifier();
                    notStatic = false;
                    continue;
                }
                if (widgetInfo.get_is_dynamic().equals("1")) {
                    if (!previousKey.equals(widgetInfo.get_widget_identifier())) {
                        if (notStatic) {
                            putData(previousKey, childList);
                            childList = new ArrayList<>();
                        }
                    }
                    notStatic = true;
                    previousKey = widgetInfo.get_widget_identifier();
                    childList.add(widgetInfo);
                }
            }
            if (notStatic)
                putData(previousKey, childList);

            // dynamicData is filled only by sortArrayMap, so it stays empty when no group was
            // found.
            if (dynamicWidgets != null && dynamicWidgets.size() > 0)
                sortArrayMap();
        }
    }

    /**
     * The key is ignored; groups are keyed later, in sortArrayMap.
     */
    private void putData(String key, List<WidgetInfo> value) {
        if (dynamicWidgets == null)
            dynamicWidgets = new ArrayList<>();
        dynamicWidgets.add(value);
    }

    private void sortArrayMap() {

        // Sorts ascending by the first entry's dynamic_wdgt_order parsed as an int, so a
        // non-numeric value throws NumberFormatException. Collections.sort is stable, so groups
        // with equal orders keep their list order, and the LinkedHashMap rebuilt below keeps the
        // sorted order.
        Collections.sort(dynamicWidgets, new Comparator<List<WidgetInfo>>() {
            public int compare(List<WidgetInfo> o1, List<WidgetInfo> o2) {
                int x1 = Integer.parseInt(o1.get(0).get_dynamic_wdgt_order());
                int x2 = Integer.parseInt(o2.get(0).get_dynamic_wdgt_order());
                if (x1 == x2)
                    return 0;
                if (x1 > x2)
                    return 1;
                return -1;
            }
        });
        dynamicData.clear();

        for (List<WidgetInfo> d : dynamicWidgets) {
            dynamicData.put(d.get(0).get_widget_identifier(), d);
        }

    }

    /**
     * Walks the view tree depth-first. Only ViewGroup children are examined, so widgets that are
     * not ViewGroups are never found.
     */
    public void initMandatoryWidgets(ViewGroup layout) {
        if (null == layout)
            return;

        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (!(v instanceof ViewGroup))
                continue;

            if (v instanceof AbstractInputWidget) {
                AbstractInputWidget widget = (AbstractInputWidget) v;
                if (widget == null)
                    continue;

                // An input is mandatory when it is visible or has no visibility property, and
                // IS_MANDATORY is configured as 1. Otherwise its listener is cleared and it is
                // removed from the list.
                if ((!widget.isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId())
                        || Integer.parseInt(widget.getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId())) == 1)
                        && widget.isPropertyConfigured(PropertyId.IS_MANDATORY.getPropertyId())
                        && Integer.parseInt(widget.getPropertyValue(PropertyId.IS_MANDATORY.getPropertyId())) == 1) {
                    widget.setMandatoryInputWidgetListener(mandatoryFieldsTextChangelistener);
                    mandatoryInputFieldsList.add(widget);
                } else {
                    widget.setMandatoryInputWidgetListener(null);
                    mandatoryInputFieldsList.remove(widget);
                }

            } else if (v instanceof ButtonWidget) {
                ButtonWidget widget = (ButtonWidget) v;
                if (widget == null)
                    continue;
                // Unlike inputs, a button is tracked only when IS_VISIBLE is configured as 1 and
                // CHECK_MANDATORY_FIELDS is 1.
                if (widget.isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId())
                        && Integer.parseInt(widget.getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId())) == 1) {

                    if (widget.isPropertyConfigured(PropertyId.CHECK_MANDATORY_FIELDS.getPropertyId())
                            && Integer.parseInt(widget.getPropertyValue(PropertyId.CHECK_MANDATORY_FIELDS.getPropertyId())) == 1) {

                        mandatoryInputFieldsCheckButtonList.add(widget);
                    }
                }
            } else {
                // Any other ViewGroup is searched recursively; finally restores the depth even if
                // a nested scan throws.
                mandatoryScanDepth++;
                try {
                    initMandatoryWidgets((ViewGroup) v);
                } finally {
                    mandatoryScanDepth--;
                }
            }
        }

        // Only in the outermost call, and only when there are no mandatory inputs: the tracked
        // buttons are enabled, since no text change would ever enable them.
        if (mandatoryScanDepth == 0 && (mandatoryInputFieldsList == null || mandatoryInputFieldsList.size() == 0)) {
            if (mandatoryInputFieldsCheckButtonList != null && mandatoryInputFieldsCheckButtonList.size() > 0) {
                for (ButtonWidget btn : mandatoryInputFieldsCheckButtonList) {
                    btn.setEnable(true);
                }
            }
        }
    }


    @Override
    public void dismiss() {
        // cancel() calls dismiss() and the cancel listener calls it again, and taps during the 300
        // ms animation would start another one.
        if (dismissing)
            return;
        dismissing = true;
        if (dialogView != null) {
            // Shrinks the content to zero over 300 ms and closes the window only when the
            // animation stops.
            Animator
                    .animate(dialogView)
                    .scale(1.0f, 0.5f, 0.0f)
                    .duration(300)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            DynamicDialog.super.dismiss();
                        }
                    })
                    .start();
        } else {
            super.dismiss();
        }

        // The listener is notified at once, before the closing animation ends.
        if (dialogListener != null)
            dialogListener.onDialogDismissed();
    }

    protected void updateUI() {
    }

    protected abstract int getViewResId();

    /**
     * Called from the base constructor, before subclass fields are assigned; a null or empty
     * result makes onCreate use VC_ID.
     */
    protected abstract String getVCID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs twice, from the constructor and again on the first show(), so the lists
        // are cleared to avoid duplicates.
        mandatoryInputFieldsList.clear();
        mandatoryInputFieldsCheckButtonList.clear();
        dialogView = LayoutInflater.from(getContext()).inflate(getViewResId(), null);
        setContentView(dialogView);
        // Order matters here. Properties go onto the inflated views first; setManualDataFL then
        // adds and scans the groups; updateUI runs last so subclasses can find widgets by tag.
        if (!BaseMethods.isNullOrEmptyString(getVCID())) {
            appWidgetsProperties = AppManager.getConfigManager().getModuleProperties(getContext(), getVCID());
            BaseMethods.assignWidgetProperties((ViewGroup) dialogView, appWidgetsProperties);
            loadDynamicData();
            setManualDataFL(R.id.llMain);
            updateUI();
        } else if (!BaseMethods.isNullOrEmptyString(VC_ID)) {
            appWidgetsProperties = AppManager.getConfigManager().getModuleProperties(getContext(), VC_ID);
            BaseMethods.assignWidgetProperties((ViewGroup) dialogView, appWidgetsProperties);
            loadDynamicData();
            setManualDataFL(R.id.llMain);
            updateUI();
        }
        // Routes cancel from the back key or an outside touch through the animated dismiss.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Grows and fades in the window's decor view over 300 ms, alongside the content animation
        // started in show().
        int duration = 300;
        PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(getWindow().getDecorView(), pvhx, pvhy,pvhAlpha);
        anim.setDuration(duration);
        anim.start();
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(drawable);
        }
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The mandatory scan must follow the build so it sees the newly added widgets.
     */
    public void setManualDataFL(int mainId) {
        setManualDataFL((ViewGroup) findViewById(mainId));
        initMandatoryWidgets(dynamicFormLayout);
    }

    @Override
    public void show() {
        dismissing = false;
        super.show();
        if (dialogView != null)
            Animator
                    .animate(dialogView)
                    .scale(0.8f, 0.9f, 1f)
                    .duration(300)
                    .start();
    }

    /**
     * Adds one BaseWidgetView per group in map order, tagged with the group's identifier.
     * Subclasses find widgets by that tag, for example "4".
     */
    public void setManualDataFL(ViewGroup mainLay) {
        this.dynamicFormLayout = mainLay;
        for (final Map.Entry<String, List<WidgetInfo>> data : dynamicData.entrySet()) {
            List<WidgetInfo> properties = data.getValue();
             final BaseWidgetView layout = new BaseWidgetView(getContext());

            layout.setWidgetIdentifier(data.getKey());
            layout.setAppWidgetsProperties(properties);
            layout.setTag(data.getValue().get(0).get_widget_identifier());

            if (layout.getWidgetView() != null && (layout.getWidgetView() instanceof ButtonWidget))
                ((ButtonWidget)layout.getWidgetView()).setTouchListener(new IWidgetTouchListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks reach onButtonClick only if this dialog implements
                        // DialogCallback; the tag is read at click time.
                        if (DynamicDialog.this instanceof DialogCallback)
                               ((DialogCallback)DynamicDialog.this).onButtonClick(layout.getTag().toString(),getVCID());
                    }
                });

            if (layout.getWidgetView() != null && (layout.getWidgetView() instanceof LabelWidget)) {
                if (this instanceof DialogCallback)
                    ((DialogCallback) this).onTextChange(layout.getTag().toString());
            }
            mainLay.addView(layout);
        }
    }

}
