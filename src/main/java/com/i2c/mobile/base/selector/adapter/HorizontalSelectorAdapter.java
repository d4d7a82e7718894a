/*
 * Shows a list of key/value options as rows in a RecyclerView, with one option at a time drawn as
 * the selection. The constructor reads the colors once from the widget's property map and falls
 * back to color resources. Each view holder applies font, size, alignment and underline from the
 * same map when it is created. Binding compares each row's key with the selected option's key to
 * pick the selected or unselected colors. A tap stores that row as the selection, writes it into
 * the parent widget's selectedData field, redraws all rows and then notifies the callback.
 */
package com.i2c.mobile.base.selector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.TextGravity;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.HorizontalSelectorWidget;

import java.util.List;
import java.util.Map;

public class HorizontalSelectorAdapter extends RecyclerView.Adapter<HorizontalSelectorAdapter.MyViewHolder> {

    private Context context;
    private DataSelectorCallback callback;
    /**
     * Compared case-insensitively with the IS_TITLE_UNDERLINED value, so any value other than "1"
     * leaves the title without an underline.
     */
    protected static final String TRUE = "1";
    private List<KeyValuePair> dataSet;
    /**
     * While this is null, every row is bound with the unselected colors.
     */
    private KeyValuePair selectedOption = null;
    HorizontalSelectorWidget parent;
    private Map<String, String> widgetProperties;

    private int selected_bg_color;
    private int unselected_bg_color;
    private int selected_text_color;
    private int unselected_text_color;

    public HorizontalSelectorAdapter(Context ctx, List<KeyValuePair> dataset
            , HorizontalSelectorWidget parent
            , Map<String, String> props
            , DataSelectorCallback clbk) {
        context = ctx;
        callback = clbk;
        dataSet = dataset;
        this.parent = parent;
        this.widgetProperties = props;

        // The props map must not be null. Color.parseColor accepts values such as "#FF0000" or
        // "red" and throws IllegalArgumentException for text it cannot parse.
        if (this.widgetProperties.containsKey(PropertyId.SELECTED_BG_COLOR.getPropertyId())) {
            selected_bg_color = Color.parseColor(this.widgetProperties.get(PropertyId.SELECTED_BG_COLOR.getPropertyId()));
        } else {
            selected_bg_color =  parent.getResources().getColor(R.color.hrzntl_slctr_selected_bg_color);
        }

        if (this.widgetProperties.containsKey(PropertyId.UNSELECTED_BG_COLOR.getPropertyId())) {
            unselected_bg_color = Color.parseColor(this.widgetProperties.get(PropertyId.UNSELECTED_BG_COLOR.getPropertyId()));
        } else {
            unselected_bg_color =  parent.getResources().getColor(R.color.white);
        }

        if (this.widgetProperties.containsKey(PropertyId.TEXT_COLOR_SELECTED.getPropertyId())) {
            selected_text_color = Color.parseColor(this.widgetProperties.get(PropertyId.TEXT_COLOR_SELECTED.getPropertyId()));
        } else {
            selected_text_color =  parent.getResources().getColor(R.color.white);
        }

        if (this.widgetProperties.containsKey(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId())) {
            unselected_text_color = Color.parseColor(this.widgetProperties.get(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId()));
        } else {
            unselected_text_color =  parent.getResources().getColor(R.color.hrzntl_slctr_unselected_text_color);
        }


    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Only stores the reference and does not notify the adapter, so rows already on screen keep
     * their old colors until they are bound again.
     */
    public void setSelectedOption(KeyValuePair o) {
        selectedOption = o;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        LinearLayout lytBg;

        public MyViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_horizontal_selector, which onCreateViewHolder inflates
            // for every row.
            this.textViewName = (TextView) itemView.findViewById(R.id.testText);
            this.lytBg = (LinearLayout) itemView.findViewById(R.id.lytBg);

            if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
                textViewName.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
            }

            if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
                // The value is parsed as a float and passed to setTextSize(float), which uses sp,
                // so "14" gives 14sp text. A non-numeric value throws NumberFormatException.
                textViewName.setTextSize(Float.parseFloat(getPropertyValue(PropertyId.FONT_SIZE.getPropertyId())));
            }
            if (isPropertyConfigured(PropertyId.TEXT_ALIGNMENT.getPropertyId())) {
                textViewName.setGravity(TextGravity.getEnum(getPropertyValue(PropertyId.TEXT_ALIGNMENT.getPropertyId())));
            }
            if (isPropertyConfigured(PropertyId.IS_TITLE_UNDERLINED.getPropertyId())) {
                if (getPropertyValue(PropertyId.IS_TITLE_UNDERLINED.getPropertyId()).equalsIgnoreCase(TRUE)) {
                    textViewName.setPaintFlags(textViewName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        }

        protected boolean isPropertyConfigured(String id) {
            return widgetProperties.containsKey(id);
        }

        public String getPropertyValue(String id) {
            return widgetProperties.get(id);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        holder.textViewName.setText(dataSet.get(listPosition).getValue());
        // Keys match without regard to case, so "Abc" and "ABC" both count as selected. The row's
        // key must not be null.
        if (selectedOption != null && dataSet.get(listPosition).getKey().equalsIgnoreCase(selectedOption.getKey())) {
            // mutate() gives this row its own drawable state, so setting its color does not
            // recolor the other rows that share the round_rect_bg resource.
            Drawable shape = ContextCompat.getDrawable(context, R.drawable.round_rect_bg).mutate();
            ((GradientDrawable) shape).setColor(selected_bg_color);
            holder.lytBg.setBackground(shape);
            holder.textViewName.setTextColor(selected_text_color);
        } else {
            Drawable shape = ContextCompat.getDrawable(context, R.drawable.round_rect_bg).mutate();
            ((GradientDrawable) shape).setColor(unselected_bg_color);
            holder.lytBg.setBackground(shape);
            holder.textViewName.setTextColor(unselected_text_color);
        }


        holder.lytBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was last bound, which picks the tapped
                // item out of dataSet.
                selectedOption = dataSet.get(listPosition);
                parent.selectedData = selectedOption;
                // Rebinds every row, so the previously selected row goes back to the unselected
                // colors and each row's click listener is set up again.
                notifyDataSetChanged();
                // The callback is optional and runs only after the adapter and the parent widget
                // already hold the new selection.
                if (callback != null)
                    callback.onDataSelected(selectedOption);
            }
        });

    }


    @Override
    public HorizontalSelectorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to its layout itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_horizontal_selector, parent, false);

        return new HorizontalSelectorAdapter.MyViewHolder(itemView);
    }
}
