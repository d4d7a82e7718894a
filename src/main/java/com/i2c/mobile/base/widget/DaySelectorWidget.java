/*
 * Shows day choices as a grid in a RecyclerView. getView inflates the list and sets the column
 * count, and setAdapter attaches a DaySelectorAdapter that gets the callback, the widget
 * properties and the selected key. setAdapter uses daySelector and callback, so getView and
 * setSelectorCallback must both run first.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.adapter.DaySelectorAdapter;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class DaySelectorWidget extends AbstractSelectorWidget {

    private RecyclerView daySelector;
    private DaySelectorAdapter adapter;
    private DataSelectorCallback callback;

    public DaySelectorWidget(Context context, Map<String, String> properties, BaseFragment fragment) {
        super(context, properties, fragment);
    }

    @Override
    protected View getView() {
        Map<String, String> properties = getWidgetProperties();
        String numberOfColumns = "";

        if (isPropertyConfigured(PropertyId.NO_OF_COLUMNS.getPropertyId())) {
            numberOfColumns = properties.get(PropertyId.NO_OF_COLUMNS.getPropertyId());
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's XML layout parameters are not applied.
        daySelector = (RecyclerView) inflater.inflate(R.layout.selector_widget, null);
        // Seven columns is the default; the NO_OF_COLUMNS property overrides it. A non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        int colums = 7;

        if (!BaseMethods.isNullOrEmptyString(numberOfColumns))
            colums = Integer.parseInt(numberOfColumns);
        daySelector.setLayoutManager(new GridLayoutManager(context, colums));
        daySelector.setTag("Selector:" + vcId + widgetId);
        return daySelector;
    }

    @Override
    public void setAdapter() {
        // -2 is passed when nothing is selected; otherwise the selected key must parse as an
        // integer or parseInt throws.
        int selectedId = -2;
        if (selectedData != null) {
            selectedId = Integer.parseInt(selectedData.getKey());
        }
        // setSelectorCallback has to run first, otherwise the adapter gets a null callback.
        adapter = new DaySelectorAdapter(daySelector, callback, this, getWidgetProperties(), selectedId);
        daySelector.setAdapter(adapter);
    }

    @Override
    public void setSelectedValue() {

    }

    @Override
    public void setSelectorCallback(DataSelectorCallback callback) {
        this.callback = callback;
    }

}
