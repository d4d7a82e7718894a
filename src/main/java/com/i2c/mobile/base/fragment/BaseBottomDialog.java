/*
 * Base bottom-sheet dialog that loads the configured widget properties for the screen named by
 * vc_id, groups the dynamic widgets into ordered sections, styles the subclass's content view, and
 * runs runtime permission requests. Lifecycle order matters: onAttach stores the activity,
 * onCreate uses it with vc_id to load properties and build dynamicData, and onActivityCreated
 * picks animations and sheet behavior from selectedTheme. Permission requests flow from
 * requestAppPermissions to onRequestPermissionsResult through the shared showRequestPermission
 * flag, and every dismissal is funneled through dismiss() so callBack hears of it.
 */
package com.i2c.mobile.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.dialog.DialogListener;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.enums.ThemeType;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseToggleButton;
import com.i2c.mobile.base.widget.InputFields;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BaseBottomDialog extends BottomSheetDialogFragment {

    /**
     * Filled in onCreate only when vc_id is non-empty; otherwise it stays null and dynamicData is
     * never built.
     */
    public List<WidgetInfo> appWidgetsProperties;

    /**
     * Created empty in onCreate together with selectorCurrentSelectValue; nothing in this class
     * adds to them, so subclasses fill and read them.
     */
    public List<InputFields> inputFieldsList;
    public List<BaseToggleButton> buttonFieldsList;

    public HashMap<String, String> selectorCurrentSelectValue;

    public String vc_id;
    /**
     * Matched case-insensitively against ThemeType names; it must be set before the dialog is
     * created for getTheme to see it.
     */
    protected String selectedTheme;
    /**
     * Keyed by widget identifier in ascending dynamic widget order; a LinkedHashMap so iteration
     * follows that sort.
     */
    public LinkedHashMap<String, ArrayList<WidgetInfo>> dynamicData;
    ArrayList<ArrayList<WidgetInfo>> dynamic_widget_array;
    public List<WidgetInfo> bottomWidgetsProperties;
    public Bitmap blurredBitmap = null;
    public Activity activity;
    /**
     * Never assigned in this class; a subclass must set it before onActivityCreated, which passes
     * it to assignWidgetProperties.
     */
    protected View contentView;


    protected DialogListener callBack = null;

    boolean showRequestPermission;

    /**
     * Only takes effect under SELECTOR_THEME, where false keeps the sheet expanded and unhideable.
     */
    protected boolean shouldSlideDown = true;


    /**
     * Collects runs of consecutive dynamic widgets (is_dynamic "1") that share an identifier into
     * groups. A change of identifier, or a widget with null is_dynamic, ends the current group; a
     * widget with any other is_dynamic value is skipped without ending it. Example: A(1,X),
     * B(1,X), C(null,Y), D(1,Z) gives [A,B] and [D]. C flushes [A,B], D opens a new group because
     * flag is false, and the final check flushes [D].
     */
    private void getDynamicData() {

        dynamicData = new LinkedHashMap<>();
        ArrayList<WidgetInfo> dynamicList = new ArrayList<>();
        String identifier = "1";
        boolean flag = false;
        if (appWidgetsProperties != null) {
            for (WidgetInfo info : appWidgetsProperties) {
                if (info.get_is_dynamic() != null) {
                    if (info.get_is_dynamic().equals("1")) {
                        if (!identifier.equals(info.get_widget_identifier()) && flag) {
                            //set data
                            putData(identifier, dynamicList);
                            dynamicList = new ArrayList<>();
                            flag = true;
                        }
                        dynamicList.add(info);
                        flag = true;
                        identifier = info.get_widget_identifier();

                    }
                } else {
                    if (flag) {
                        //set data
                        putData(identifier, dynamicList);
                        dynamicList = new ArrayList<>();
                        flag = false;

                    }
                    identifier = info.get_widget_identifier();
                }
            }
            // Flushes the group still open when the list ends in dynamic widgets.
            if (flag) {
                putData(identifier, dynamicList);
            }
            if (dynamic_widget_array != null && dynamic_widget_array.size() > 0) {
                sortArrayMap();
            }
        }
    }

    /**
     * identifier is unused here; groups are keyed later in sortArrayMap by their first widget.
     * Every group passed in holds at least one widget, because a flush only happens while flag is
     * true, which follows an add.
     */
    private void putData(String identifier, ArrayList<WidgetInfo> dynamicList) {
        if (dynamic_widget_array == null)
            dynamic_widget_array = new ArrayList<>();
        dynamic_widget_array.add(dynamicList);
    }

    /**
     * To Sort the Array List
     *
     */
    private void sortArrayMap() {
        // Orders groups by their first widget's dynamic_wdgt_order parsed as an int, so a
        // non-numeric or null order throws NumberFormatException. The sort is stable, so groups
        // with equal orders keep their list order; orders 3, 1, 2 become 1, 2, 3.
        Collections.sort(dynamic_widget_array, new Comparator<List<WidgetInfo>>() {
            @Override
            public int compare(List<WidgetInfo> arrayList, List<WidgetInfo> t1) {
                int x = Integer.parseInt(arrayList.get(0).get_dynamic_wdgt_order());
                int y = Integer.parseInt(t1.get(0).get_dynamic_wdgt_order());
                return (x == y) ? 0 : (x > y) ? 1 : -1;
            }
        });

        dynamicData.clear();
        // Rebuild the map in sorted order
        for (ArrayList<WidgetInfo> array : dynamic_widget_array) {
            // If two groups share an identifier, the later put replaces the earlier list, but the
            // key keeps the position of its first insertion.
            dynamicData.put(array.get(0).get_widget_identifier(), array);
        }
    }


    /**
     * Empty hook for subclasses; called at once when every permission is already held, or after
     * the user grants all of them.
     */
    public void onPermissionsGranted(int requestCode) {

    }

    public void assignWidgetProperties(ViewGroup viewGroup) {
        BaseMethods.assignWidgetProperties(viewGroup, appWidgetsProperties);

    }


    /**
     * Dismiss the current dialog
     */
    @Override
    public void dismiss() {
        // callBack is told before the dialog goes away, on every call, so a second dismiss()
        // notifies again.
        if (callBack != null) {
            callBack.onDialogDismissed();
        }
        super.dismiss();
    }

    @Override
    public int getTheme() {
        // Any selectedTheme that matches none of the three selector themes, or a null one, falls
        // back to MENU_THEME.
        int theme = ThemeType.MENU_THEME.getThemeValue();

        if (selectedTheme != null && selectedTheme.equalsIgnoreCase(ThemeType.SELECTOR_THEME.getThemeTypes())) {
            theme = ThemeType.SELECTOR_THEME.getThemeValue();
        } else if (selectedTheme != null && selectedTheme.equalsIgnoreCase(ThemeType.SELECTOR_THEME_WITHOUT_CORNERS.getThemeTypes())) {
            theme = ThemeType.SELECTOR_THEME_WITHOUT_CORNERS.getThemeValue();
        } else if (selectedTheme != null && selectedTheme.equalsIgnoreCase(ThemeType.SELECTOR_THEME_WHITE.getThemeTypes())) {
            theme = ThemeType.SELECTOR_THEME_WHITE.getThemeValue();
        }
        return theme;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null && selectedTheme != null && selectedTheme.equalsIgnoreCase(ThemeType.MENU_THEME.getThemeTypes())) {
            getDialog().getWindow().getAttributes().windowAnimations = ThemeType.MENU_THEME.getThemeValue();
        }
        if (getDialog() != null && getDialog().getWindow() != null && selectedTheme != null && selectedTheme.equalsIgnoreCase(ThemeType.SELECTOR_THEME.getThemeTypes())) {
            getDialog().getWindow().getAttributes().windowAnimations = ThemeType.SELECTOR_THEME.getThemeValue();
            FrameLayout bottomSheet = (FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet);
            final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            if (!shouldSlideDown) {
                // Not hideable and skipping the collapsed state means a downward drag cannot park
                // or hide the sheet.
                bottomSheetBehavior.setHideable(false);
                bottomSheetBehavior.setSkipCollapsed(true);
            }

            BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View view, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // A swipe that hides the sheet cancels the dialog (the dialog's own sheet
                        // callback does too; a second cancel does nothing), so the cancel listener
                        // below runs dismiss() once and callBack is notified once.
                        getDialog().cancel();
                    }
                    // keep the sheet expanded when sliding down is disabled
                    if (!shouldSlideDown && newState == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(View view, float slideOffset) {
                }
            });


        } else if (getDialog() != null && getDialog().getWindow() != null && selectedTheme != null && selectedTheme.equalsIgnoreCase(ThemeType.SELECTOR_THEME_WITHOUT_CORNERS.getThemeTypes())) {
            getDialog().getWindow().getAttributes().windowAnimations = ThemeType.SELECTOR_THEME_WITHOUT_CORNERS.getThemeValue();
        } else if (getDialog() != null && getDialog().getWindow() != null && selectedTheme != null && selectedTheme.equalsIgnoreCase(ThemeType.SELECTOR_THEME_WHITE.getThemeTypes())) {
            getDialog().getWindow().getAttributes().windowAnimations = ThemeType.SELECTOR_THEME_WHITE.getThemeValue();
        }

        assignWidgetProperties((ViewGroup) contentView);
        // Back presses and outside touches also cancel the dialog, so every cancel, not just a
        // swipe, reaches callBack through dismiss().
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FrameLayout bottomSheet = (FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet);
                final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other Context throws ClassCastException.
        // onCreate relies on this field being set first.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!BaseMethods.isNullOrEmptyString(vc_id)) {
            // getDynamicData must follow these loads because it reads appWidgetsProperties.
            appWidgetsProperties = AppManager.getConfigManager().getModuleProperties(activity, vc_id);
            bottomWidgetsProperties = AppManager.getConfigManager().getBottomBarProperties(activity, vc_id);
            getDynamicData();
            inputFieldsList = new ArrayList<>();
            buttonFieldsList = new ArrayList<>();
            selectorCurrentSelectValue = new HashMap<>();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
        // result is granted. Results 0 and -1 sum to -1 and take the else branch; an empty array,
        // as when the request is interrupted, takes it too.
        int sumGrantResult = 0;
        for (int i : grantResults) {
            sumGrantResult += i;
        }
        if (grantResults.length > 0 && sumGrantResult == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(requestCode);
        } else {
            // Only when no permission needed a rationale before the request; caseId 1 makes the
            // dialog's positive button open the app's settings screen.
            if (!showRequestPermission)
                showPermissionDialog(requestCode, BaseMethods.getMessages(activity, "2702"), permissions, 1);
        }
    }





    @Override
    public void onResume() {
        super.onResume();
    }

    public void requestAppPermissions(String[] requestedPermissions,
                                      final int requestCode) {
        // Sums checkSelfPermission results the same way, so any missing permission makes the total
        // nonzero, and ORs the rationale flag across all permissions.
        int permissionCheck = 0;
        showRequestPermission = false;
        for (int i = 0; i < requestedPermissions.length; i++) {
            permissionCheck = permissionCheck
                    + ContextCompat.checkSelfPermission(getActivity(),
                    requestedPermissions[i]);
            showRequestPermission = showRequestPermission || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    requestedPermissions[i]);
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // caseId 0 makes the dialog's positive button repeat this request.
            if (showRequestPermission) {
                //Show information about why you need the permission
                showPermissionDialog(requestCode, BaseMethods.getMessages(activity, "2700"), requestedPermissions, 0);
            } else {
                requestPermissions(requestedPermissions, requestCode);
            }
        } else {
            onPermissionsGranted(requestCode);
        }
    }

    public void setBlurredBackgroundBitmap(Bitmap blurredBitmap) {
        this.blurredBitmap = blurredBitmap;
    }

    /**
     * caseId 1 opens this app's details page in system settings and caseId 0 requests the
     * permissions again. Any other caseId, and the negative and cancel buttons, do nothing.
     */
    void showPermissionDialog(final int rcode, String message, final String[] requestedPermissions, int caseId
    ) {
        DialogManager.getCustomAlertDialog(getActivity(), getString(R.string.app_name), message,
                BaseMethods.getMessages(activity, "329"), BaseMethods.getMessages(activity, "605"), null, new DialogManager.BaseDialogOnClickListener() {

                    @Override
                    public void onPositiveButtonClicked(View v) {
                        if (1 == caseId) {
                            Intent intent = new Intent();
                            intent.setAction(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        } else if (caseId == 0)
                            requestPermissions(requestedPermissions, rcode);
                    }

                    @Override
                    public void onCancelButtonClicked(View v) {

                    }

                    @Override
                    public void onNegativeButtonClicked(View v) {

                    }
                }).show();
    }


}
