/*
 * Selector widget that lists options in a RecyclerView, either as a horizontal strip or as a grid.
 * getView creates the list, applyProperties picks its layout manager, and setAdapter then builds
 * the adapter from dataList and scrolls to selectedData. The callback must be given through
 * setSelectorCallback before setAdapter, because the adapter receives it only when it is created.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.selector.adapter.HorizontalSelectorAdapter;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;
import com.i2c.mobile.base.ui.VerticalSpaceItemDecoration;

import java.util.Map;

public class HorizontalSelectorWidget extends AbstractSelectorWidget {

    RecyclerView horizontalSelector;
    private DataSelectorCallback callback;

    public HorizontalSelectorWidget(Context context, Map<String, String> widgetData, BaseFragment parentFragment) {
        super(context, widgetData, parentFragment);
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();
        Map<String, String> propertyValueMap = getWidgetProperties();

        // A configured column count, which must parse as an integer, switches to a grid with 15dp
        // spacing between rows. Otherwise items scroll horizontally in a single row.
        if (propertyValueMap.containsKey(PropertyId.NO_OF_COLUMNS.getPropertyId())) {
            String numberOfColumns = propertyValueMap.get(PropertyId.NO_OF_COLUMNS.getPropertyId());
            horizontalSelector.setLayoutManager(new GridLayoutManager(context, Integer.parseInt(numberOfColumns)));


            int mSpaceHight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            horizontalSelector.addItemDecoration(new VerticalSpaceItemDecoration(mSpaceHight));
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            horizontalSelector.setLayoutManager(layoutManager);

        }
    }

    /**
     * Returns the position of selectedData, matched by case-insensitive key, or 0 when dataList is
     * null or no key matches. selectedData must not be null.
     */
    public int getIndexFromData() {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (selectedData.getKey().equalsIgnoreCase(dataList.get(i).getKey())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    protected View getView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        horizontalSelector = (RecyclerView) inflater.inflate(R.layout.selector_widget, null);
        // Tags the list with Selector: followed by vcId and widgetId, joined directly.
        horizontalSelector.setTag("Selector:" + vcId + widgetId);
        return horizontalSelector;
    }

    @Override
    public void setAdapter() {
        HorizontalSelectorAdapter adapter = new HorizontalSelectorAdapter(context, dataList, this, getWidgetProperties(), callback);

        // The cast works for both layouts because GridLayoutManager extends LinearLayoutManager.
        // The selected item is placed 200 pixels from the start edge, so applyProperties must
        // already have set a layout manager.
        if (selectedData != null) {
            adapter.setSelectedOption(selectedData);
            ((LinearLayoutManager) horizontalSelector.getLayoutManager()).scrollToPositionWithOffset(getIndexFromData(), 200);
        }

        horizontalSelector.setAdapter(adapter);
    }

    @Override
    public void setSelectorCallback(DataSelectorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setSelectedValue() {
    }
}
