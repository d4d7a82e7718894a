/*
 * Shows a selector widget's dataList in a wheel picker and keeps the inherited selectedData in
 * step with it. getView builds and styles the picker through initializeDataPicker and stores it in
 * pvOptions; setAdapter and setSelectedValue both use pvOptions, so getView must run before them.
 * setAdapter moves the wheel to the current selection and loads the list. setSelectedValue asks
 * the picker to report its position, which reaches the select listener and then
 * setSelectedDataFromIndex, replacing selectedData with a copy of the chosen entry.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class DataSelectorWidget extends AbstractSelectorWidget {

    public OptionsPickerView pvOptions;

    public DataSelectorWidget(Context context, Map<String, String> metaDataMap, BaseFragment parentFragment) {
        super(context, metaDataMap, parentFragment);
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();
    }


    /**
     * Finds the list position whose key equals selectedData's key, ignoring case; with keys [A, b,
     * C] and selected key "B" it gives 1. It gives 0 for an empty list or when no key matches, and
     * needs selectedData to be non-null.
     */
    public int getIndexFromData() {
        if (dataList != null && dataList.size() > 0)
            for (int i = 0; i < dataList.size(); i++) {
                if (selectedData.getKey().equalsIgnoreCase(dataList.get(i).getKey()))
                    return i;
            }

        return 0;
    }

    @Override
    protected View getView() {
        View spinner = initializeDataPicker();

        // The tag joins vcId and widgetId, so the view can be found later with findViewWithTag.
        spinner.setTag("Selector:" + vcId + widgetId);
        return spinner;
    }


    public View initializeDataPicker() {
        int themeColor;
        String bgColor = getPropertyValue(PropertyId.BG_COLOR.getPropertyId());
        if (!BaseMethods.isNullOrEmptyString(bgColor)) {
            // Color.parseColor throws IllegalArgumentException on a malformed value such as a
            // missing '#'; with no property set, the background falls back to white.
            themeColor = Color.parseColor(bgColor);
        } else {
            themeColor = Color.parseColor("#ffffff");
        }
        // Only the first wheel's index is used; the other two indexes are ignored.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, 3, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                setSelectedDataFromIndex(options1);
            }
        });

        builder.setCancelable(false);
        builder.setItemVisibleCount(5);
        builder.setBgColor(themeColor);
        builder.setTitleBgColor(themeColor);
        // Both cancel options are off, so the picker stays until a selection is made.
        builder.setOutSideCancelable(false);
        builder.setLineSpacingMultiplier(2.0F);
        // Each text size and color is applied only when its property is set; sizes go through
        // Integer.parseInt, which throws NumberFormatException on non-numeric text.
        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_SIZE_CENTER.getPropertyId())))
            builder.setTextSizeCenter(Integer.parseInt(getPropertyValue(PropertyId.TEXT_SIZE_CENTER.getPropertyId())));

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_SIZE_OUTER.getPropertyId())))
            builder.setTextSizeOut(Integer.parseInt(getPropertyValue(PropertyId.TEXT_SIZE_OUTER.getPropertyId())));

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_COLOR_CENTER.getPropertyId())))
            builder.setTextColorCenter(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR_CENTER.getPropertyId())));

        if (!BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TEXT_COLOR_OUTER.getPropertyId())))
            builder.setTextColorOut(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR_OUTER.getPropertyId())));

        pvOptions = builder.build();
        return pvOptions.getView();
    }


    @Override
    public void setAdapter() {
        // The starting position is set before the items are loaded; without a selection the wheel
        // keeps its default position.
        if (selectedData != null)
            pvOptions.setSelectOptions(getIndexFromData());
        pvOptions.setPicker(dataList);
    }

    @Override
    public void setSelectedValue() {
        pvOptions.returnData();
    }

    /**
     * Only an index inside dataList changes selectedData; an out-of-range index or an empty list
     * leaves the previous selection in place. The pair is copied into a new KeyValuePair rather
     * than shared with the list entry.
     */
    public void setSelectedDataFromIndex(int options1) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (options1 == i) {
                    selectedData = new KeyValuePair();
                    selectedData.setKey(dataList.get(i).getKey());
                    selectedData.setValue(dataList.get(i).getValue());
                    return;
                }
            }
        }
    }

}
