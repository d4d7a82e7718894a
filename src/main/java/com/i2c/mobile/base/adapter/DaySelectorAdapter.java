/*
 * Shows a row of single-character day labels and lets the user pick one, highlighting the picked
 * cell with a background and an optional colour. The labels come from the widget's comma-separated
 * character list. The current and previous selection are held in static fields, so they carry over
 * from one adapter instance to the next. A click stores the choice on the widget as a key/value
 * pair, notifies the callback, and rebinds every cell so the highlight moves.
 */
package com.i2c.mobile.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.DaySelectorWidget;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class DaySelectorAdapter extends RecyclerView.Adapter<DaySelectorAdapter.DaySelectorViewHolder> {

    /**
     * Static, so every DaySelectorAdapter shares one selection; -1 means nothing is selected.
     * prevSelectedDay changes only in the constructor, never on click.
     */
    private static int selectedDay = -1, prevSelectedDay = -1;
    private Context context;
    private Map<String, String> widgetProperties;
    private DaySelectorWidget daySelectorWidget;
    private Map<Integer, String> valuesList;
    private RecyclerView recyclerView;

    public DaySelectorAdapter(RecyclerView recyclerView,
                              final DataSelectorCallback callback,
                              DaySelectorWidget daySelectorWidget,
                              Map<String, String> widgetProperties, int customSelectedIndex) {
        this.daySelectorWidget = daySelectorWidget;
        this.context = this.daySelectorWidget.getContext();
        this.widgetProperties = widgetProperties;
        this.recyclerView = recyclerView;
        this.callback = callback;

        // The label map is filled only when the character list property is both configured and
        // non-empty.
        if (daySelectorWidget.isPropertyConfigured(PropertyId.CHARS_LIST.getPropertyId()) &&
                !BaseMethods.isNullOrEmptyString(daySelectorWidget
                        .getPropertyValue(PropertyId.CHARS_LIST.getPropertyId()))) {
            setDataList(Objects.requireNonNull(daySelectorWidget.getPropertyValue(PropertyId.CHARS_LIST.getPropertyId())));
        }

        // -2 clears the shared selection; any other value keeps or updates what earlier adapters
        // left behind.
        if(customSelectedIndex == -2)
        {
            selectedDay = -1;
            prevSelectedDay = -1;
        }
        else
        {
            // The selected value may be a day label or -1. When
            // it is -1, the remembered previous selection is restored.
            if (this.daySelectorWidget.selectedData != null &&
                    !BaseMethods.isNullOrEmptyString(this.daySelectorWidget.selectedData.getValue()) &&
                    "-1".equals(this.daySelectorWidget.selectedData.getValue())) {
                // Example: an earlier adapter built with index 3 set prevSelectedDay to 3, so a
                // widget whose stored value is "-1" gets day 3 highlighted again.
                selectedDay = prevSelectedDay;
            } else {
                // Values of -1 or below leave the shared selectedDay as it is, and that value is
                // then saved as the previous selection.
                if (customSelectedIndex > -1) {
                    selectedDay = customSelectedIndex;
                }
                prevSelectedDay = selectedDay;
            }
        }
    }

    private DataSelectorCallback callback;


    /**
     * Keys are zero-based positions, so "M,T,W" maps 0 to "M", 1 to "T" and 2 to "W". String.split
     * drops trailing empty strings, so "M,T," yields only two entries.
     */
    private void setDataList(String dataList) {
        valuesList = new ConcurrentHashMap<>();
        String[] chars = dataList.split(",");
        for (int i = 0; i < chars.length; i++) {
            valuesList.put(i, chars[i]);
        }
    }

    @Override
    public int getItemCount() {
        return valuesList.size();
    }

    @Override
    public void onBindViewHolder(DaySelectorViewHolder holder, int position) {
        holder.charTextView.setText(valuesList.get(position));
        // Only the cell whose position equals the shared selectedDay gets the selected look; all
        // other cells are reset, because recycled holders may still show an earlier state.
        if (position == selectedDay) {
            if (widgetProperties.containsKey(PropertyId.SELECTED_TEXT_COLOR.getPropertyId())) {
                // Color.parseColor throws IllegalArgumentException if the configured value is not
                // a valid colour string.
                holder.charTextView.setTextColor(Color.parseColor(widgetProperties.get(PropertyId.SELECTED_TEXT_COLOR.getPropertyId())));
            }
            holder.selectedBackground.setVisibility(View.VISIBLE);
        } else {
            holder.selectedBackground.setVisibility(View.GONE);
            if (widgetProperties.containsKey(PropertyId.TEXT_COLOR.getPropertyId())) {
                holder.charTextView.setTextColor(Color.parseColor(widgetProperties.get(PropertyId.TEXT_COLOR.getPropertyId())));
            }
        }
        holder.cellLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The pair's key is the position as text and its value is the label, e.g. "2"/"W".
                // It is stored on the widget before the callback runs, so the callback can read
                // widget.selectedData. notifyDataSetChanged then rebinds all cells so the old
                // highlight is cleared.
                selectedDay = position;
                KeyValuePair keyValuePair = new KeyValuePair();
                keyValuePair.setKey(String.valueOf(position));
                keyValuePair.setValue(valuesList.get(position));
                daySelectorWidget.selectedData = keyValuePair;
                callback.onDataSelected(keyValuePair);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public DaySelectorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each cell is inflated from the fixed day selector cell layout; the view type is ignored.
        return new DaySelectorViewHolder(LayoutInflater.from(context).inflate(R.layout.day_selector_widget_cell, viewGroup, false));
    }

    public class DaySelectorViewHolder extends RecyclerView.ViewHolder {
        View cellLayout;
        ImageView topSeperator;
        TextView charTextView;
        ImageView selectedBackground;

        public DaySelectorViewHolder(View v) {
            super(v);
            cellLayout = v;
            topSeperator = v.findViewById(R.id.ivTopSeperator);
            charTextView = v.findViewById(R.id.daySelectorTextView);
            selectedBackground = v.findViewById(R.id.daySelectorSelectedCircleBg);
        }
    }
}
