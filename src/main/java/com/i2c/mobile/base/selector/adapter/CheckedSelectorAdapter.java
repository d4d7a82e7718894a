/*
 * Renders key/value options as tappable rows whose look comes from a string property map keyed by
 * PropertyId ids. Each view holder applies font, size, colour, alignment, underline and row height
 * once when created. onBindViewHolder then sets each row's text, icons, selection background and
 * view tags. A tap stores the row's item as selectedOption and copies it into the owning widget's
 * selectedData. It then rebinds every row so only the matching key gets the selected colour, and
 * finally passes the item to the callback.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.CardType;
import com.i2c.mobile.base.enums.TextGravity;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.selector.callback.DataSelectorCallback;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.CheckedSelectorWidget;

import java.util.List;
import java.util.Map;

public class CheckedSelectorAdapter extends RecyclerView.Adapter<CheckedSelectorAdapter.MyViewHolder> {
    protected static final String TRUE = "1";
    int height;
    /**
     * Static, so once any adapter sets it, it stays true for every instance.
     */
    private static boolean ONE_CLICK_ENABLE = false;
    private Context context;
    private List<KeyValuePair> dataSet;
    CheckedSelectorWidget parent;
    private DataSelectorCallback callback = null;
    /**
     * Rows are matched against this by key, ignoring case, not by position or identity.
     */
    private KeyValuePair selectedOption = null;
    private Map<String, String> widgetProperties = null;
    private int selected_bg_color = 0;
    private int unselected_bg_color = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView checkedSelectorIcon;
        ImageView imgSelected;
        LinearLayout lytContainer;
        TextView tvContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            this.lytContainer = (LinearLayout) itemView.findViewById(R.id.lytContainer);
            this.imgSelected = (ImageView) itemView.findViewById(R.id.imgSelected);
            this.checkedSelectorIcon = (ImageView) itemView.findViewById(R.id.checkedSelectorIcon);
            // Every styling lookup reads the outer adapter's map, which must already be set; the
            // holder is only created after the constructor has stored it.
            if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
                this.tvContent.setTypeface(BaseMethods.getTypeface(CheckedSelectorAdapter.this.context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
            }
            if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
                // setTextSize(float) takes sp, and a non-numeric value throws
                // NumberFormatException; onBindViewHolder later overrides this with the adjusted
                // size.
                this.tvContent.setTextSize(Float.parseFloat(getPropertyValue(PropertyId.FONT_SIZE.getPropertyId())));
            }
            if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything it cannot parse.
                this.tvContent.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
            }
            if (isPropertyConfigured(PropertyId.TEXT_ALIGNMENT.getPropertyId())) {
                this.tvContent.setGravity(TextGravity.getEnum(getPropertyValue(PropertyId.TEXT_ALIGNMENT.getPropertyId())));
            }
            // Only the exact text "1", compared ignoring case, turns the underline on.
            if (isPropertyConfigured(PropertyId.IS_TITLE_UNDERLINED.getPropertyId()) && getPropertyValue(PropertyId.IS_TITLE_UNDERLINED.getPropertyId()).equalsIgnoreCase(CheckedSelectorAdapter.TRUE)) {
                TextView textView = this.tvContent;
                // The underline flag is ORed in to keep the existing flags.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            // The property only switches the fixed height on; the height used is the constructor
            // argument, not the property's value.
            if (isPropertyConfigured(PropertyId.BUTTON_HEIGHT.getPropertyId())) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CheckedSelectorAdapter.this.height);
                this.lytContainer.setLayoutParams(params);
            }
        }

        public String getPropertyValue(String id) {
            return CheckedSelectorAdapter.this.widgetProperties.get(id);
        }

        protected boolean isPropertyConfigured(String id) {
            return CheckedSelectorAdapter.this.widgetProperties.containsKey(id);
        }
    }

    /**
     * data_props must be non-null; both background colours are resolved once here. For example
     * "#FF0000" gives 0xFFFF0000, and a missing key falls back to a colour resource.
     */
    public CheckedSelectorAdapter(Context context, List<KeyValuePair> data, CheckedSelectorWidget view, Map<String, String> data_props, DataSelectorCallback callback, int height) {
        this.context = context;
        this.dataSet = data;
        this.parent = view;
        this.callback = callback;
        this.height = height;
        this.widgetProperties = data_props;
        if (data_props.containsKey(PropertyId.SELECTED_BG_COLOR.getPropertyId())) {
            this.selected_bg_color = Color.parseColor(this.widgetProperties.get(PropertyId.SELECTED_BG_COLOR.getPropertyId()));
        } else {
            this.selected_bg_color = view.getResources().getColor(R.color.chckd_slctr_selected_bg_color);
        }
        if (data_props.containsKey(PropertyId.UNSELECTED_BG_COLOR.getPropertyId())) {
            this.unselected_bg_color = Color.parseColor(this.widgetProperties.get(PropertyId.UNSELECTED_BG_COLOR.getPropertyId()));
        } else {
            this.unselected_bg_color = view.getResources().getColor(R.color.dialog_background);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checked_selector, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        TextView textView = holder.tvContent;
        textView.setText(this.dataSet.get(listPosition).getValue());
        // Only the key's presence matters; the value read here does not affect the flag.
        if (this.widgetProperties.containsKey(PropertyId.IS_ONE_TAP_ENABLED.getPropertyId())) {
            String value = this.widgetProperties.get(PropertyId.IS_ONE_TAP_ENABLED.getPropertyId());
            ONE_CLICK_ENABLE = true;
        }
        if (this.widgetProperties.containsKey(PropertyId.IMG_NAME.getPropertyId())) {
            // The first character of the item's value picks a card-type drawable, so the value
            // must be non-empty.
            int cardTypeId = CardType.getEnum(String.valueOf(this.dataSet.get(listPosition).getValue().charAt(0)));
            // A result of 0 means no card type matched, so the drawable named by IMG_NAME is
            // looked up instead; an unknown name also resolves to 0.
            if (cardTypeId != 0) {
                holder.imgSelected.setImageResource(cardTypeId);
                holder.checkedSelectorIcon.setImageResource(cardTypeId);
                holder.imgSelected.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelected.setImageResource(this.context.getResources().getIdentifier(this.widgetProperties.get(PropertyId.IMG_NAME.getPropertyId()), "drawable", this.context.getPackageName()));
                holder.checkedSelectorIcon.setImageResource(this.context.getResources().getIdentifier(this.widgetProperties.get(PropertyId.IMG_NAME.getPropertyId()), "drawable", this.context.getPackageName()));
                holder.imgSelected.setVisibility(View.VISIBLE);
            }
        } else if (this.dataSet.get(listPosition).isImgVisibility()) {
            holder.checkedSelectorIcon.setImageResource(this.context.getResources().getIdentifier(this.dataSet.get(listPosition).getImg(), "drawable", this.context.getPackageName()));
            holder.checkedSelectorIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedSelectorIcon.setVisibility(View.GONE);
        }
        if (this.widgetProperties.containsKey(PropertyId.TEXT_COLOR.getPropertyId())) {
            textView.setTextColor(Color.parseColor(this.widgetProperties.get(PropertyId.TEXT_COLOR.getPropertyId())));
        }
        if (this.widgetProperties.containsKey(PropertyId.FONT_SIZE.getPropertyId())) {
            // Overrides the raw size set in the holder, so bound rows use the adjusted size.
            textView.setTextSize(BaseMethods.getAdjustedTextSize(this.widgetProperties.get(PropertyId.FONT_SIZE.getPropertyId()), this.context));
        }
        if (this.widgetProperties.containsKey(PropertyId.FONT_NAME.getPropertyId())) {
            textView.setTypeface(BaseMethods.getTypeface(this.context, this.widgetProperties.get(PropertyId.FONT_NAME.getPropertyId())));
        }
        // In image mode, selection changes only the background, and imgSelected visibility comes
        // from the icon branch above. With no selection yet, no background is set, so the row
        // keeps the one it already has.
        if (this.widgetProperties.containsKey(PropertyId.IMG_NAME.getPropertyId())) {
            KeyValuePair keyValuePair = this.selectedOption;
            if (keyValuePair != null) {
                if (this.dataSet.get(listPosition).getKey().equalsIgnoreCase(this.selectedOption.getKey())) {
                    // mutate() gives this row its own drawable state, so setting the colour does
                    // not recolour other rows built from the same resource. The cast requires that
                    // resource to be a shape drawable.
                    Drawable background = ContextCompat.getDrawable(this.context, R.drawable.checked_selected_bg).mutate();
                    ((GradientDrawable) background).setColor(this.selected_bg_color);
                    holder.lytContainer.setBackground(background);
                } else {
                    Drawable background = ContextCompat.getDrawable(this.context, R.drawable.checked_selected_bg).mutate();
                    ((GradientDrawable) background).setColor(this.unselected_bg_color);
                    holder.lytContainer.setBackground(background);
                }
            }
        } else if (this.selectedOption != null) {
            // Outside image mode, the check image also marks the selected row and is hidden on all
            // others.
            if (this.dataSet.get(listPosition).getKey().equalsIgnoreCase(this.selectedOption.getKey())) {
                Drawable background = ContextCompat.getDrawable(this.context, R.drawable.checked_selected_bg).mutate();
                ((GradientDrawable) background).setColor(this.selected_bg_color);
                holder.lytContainer.setBackground(background);
                holder.imgSelected.setVisibility(View.VISIBLE);
            } else {
                Drawable background = ContextCompat.getDrawable(this.context, R.drawable.checked_selected_bg).mutate();
                ((GradientDrawable) background).setColor(this.unselected_bg_color);
                holder.lytContainer.setBackground(background);
                holder.imgSelected.setVisibility(View.GONE);
            }
        }
        // listPosition is captured at bind time; notifyDataSetChanged rebinds every row, so each
        // listener is replaced with a current position.
        holder.lytContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedSelectorAdapter.this.selectedOption = CheckedSelectorAdapter.this.dataSet.get(listPosition);
                // selectedOption is set before notifying so the rebinds see the new choice, and
                // the widget is updated before the callback runs.
                CheckedSelectorAdapter.this.parent.selectedData = CheckedSelectorAdapter.this.selectedOption;
                CheckedSelectorAdapter.this.notifyDataSetChanged();
                if (CheckedSelectorAdapter.this.callback != null) {
                    CheckedSelectorAdapter.this.callback.onDataSelected(CheckedSelectorAdapter.this.selectedOption);
                }
            }
        });
        // Tags are the VC_ID and WIDGET_ID values joined with a prefix, e.g. "V1" and "W2" give
        // "Label:V1W2". They are the same on every row, and both images share one "Image:" tag.
        if (this.widgetProperties.containsKey(PropertyId.VC_ID.getPropertyId()) && this.widgetProperties.containsKey(PropertyId.WIDGET_ID.getPropertyId())) {
            TextView tvContent = holder.tvContent;
            tvContent.setTag("Label:" + this.widgetProperties.get(PropertyId.VC_ID.getPropertyId()) + this.widgetProperties.get(PropertyId.WIDGET_ID.getPropertyId()));
            ImageView imgSelected = holder.imgSelected;
            imgSelected.setTag("Image:" + this.widgetProperties.get(PropertyId.VC_ID.getPropertyId()) + this.widgetProperties.get(PropertyId.WIDGET_ID.getPropertyId()));
            ImageView checkedSelectorIcon = holder.checkedSelectorIcon;
            checkedSelectorIcon.setTag("Image:" + this.widgetProperties.get(PropertyId.VC_ID.getPropertyId()) + this.widgetProperties.get(PropertyId.WIDGET_ID.getPropertyId()));
            View view = holder.itemView;
            view.setTag("SelectorItem" + this.widgetProperties.get(PropertyId.VC_ID.getPropertyId()) + this.widgetProperties.get(PropertyId.WIDGET_ID.getPropertyId()));
        }
    }

    /**
     * Only stores the option; rows show it at their next bind, so a refresh is needed if they are
     * already on screen.
     */
    public void setSelectedOption(KeyValuePair option) {
        this.selectedOption = option;
    }

    @Override
    public int getItemCount() {
        // A null data set counts as zero rows.
        List<KeyValuePair> list = this.dataSet;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
