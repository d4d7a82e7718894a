/*
 * Shows a vertical list of selectable options. Its adapter is built from the inherited dataList
 * and selectedData, the configured button height and the stored callback. getView must run before
 * setAdapter, because setAdapter reads the RecyclerView's layout manager. setSelectorCallback must
 * come before setAdapter, because the callback reaches the adapter only when the adapter is built.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.selector.adapter.CheckedSelectorAdapter;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;

import java.util.Map;

public class CheckedSelectorWidget extends AbstractSelectorWidget {

    CheckedSelectorAdapter adapter;
    private RecyclerView checkedSelector;
    private DataSelectorCallback callback;

    /**
     * Instantiates a new checked selector widget.
     *
     * @param context          the context for this widget
     * @param configProperties the properties of this widget
     * @param parentFragment   the parent fragment of this widget
     */
    public CheckedSelectorWidget(Context context, Map<String, String> configProperties, BaseFragment parentFragment) {
        super(context, configProperties, parentFragment);
    }

    protected void applyProperties() {

        super.applyProperties();

    }

    /**
     * Returns the position whose key matches the selected key, ignoring case, or 0 when the list
     * is null or nothing matches. selectedData must be non-null whenever dataList is, because its
     * key is read on every pass.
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

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedSelector = (RecyclerView) vi.inflate(R.layout.selector_widget,
                null);

        checkedSelector.setLayoutManager(new LinearLayoutManager(context));

        checkedSelector.setTag("Selector:" + vcId + widgetId);


        return checkedSelector;
    }

    @Override
    public void setAdapter() {

        int height = 0;

        // Height stays 0 when BUTTON_HEIGHT is not configured and is passed to the adapter as it
        // is.
        if (isPropertyConfigured(PropertyId.BUTTON_HEIGHT.getPropertyId()))
            height = heightAdjustment(getPropertyValue(PropertyId.BUTTON_HEIGHT.getPropertyId()));

        adapter = new CheckedSelectorAdapter(context, dataList, this, getWidgetProperties(), callback, height);

        if (selectedData != null) {
            adapter.setSelectedOption(selectedData);
            LinearLayoutManager layoutManager = (LinearLayoutManager) checkedSelector.getLayoutManager();
            // Places the selected row 200 pixels below the list's top edge.
            layoutManager.scrollToPositionWithOffset(getIndexFromData(), 200);
        }

        checkedSelector.setAdapter(adapter);

    }

    @Override
    public void setSelectorCallback(DataSelectorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setSelectedValue() {


        // Does nothing until setAdapter has built the adapter and a selection exists.
        if (selectedData != null && adapter != null) {
            adapter.setSelectedOption(selectedData);
            adapter.notifyDataSetChanged();
        }

    }


}
