/*
 * RecyclerView adapter for a horizontal strip of single characters, such as an alphabet index,
 * whose content and styling come from a CharSelectorWidget's configured properties. The
 * constructor reads colors, font, size, cell height and the character list. onCreateViewHolder
 * gives each cell the normal size and text style, and onBindViewHolder then widens the selected
 * cell, narrows its two neighbours and sets edge margins. A tap or setSelectedChar changes
 * selectedPosition, rebinds every row and hands the chosen key/value pair to the BaseFragment
 * callback. Widths, margins and the height are unit strings that BaseMethods converts for the
 * device.
 */
package com.i2c.mobile.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.CharSelectorWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CharSelectorAdapter extends RecyclerView.Adapter<CharSelectorAdapter.CharSelectorViewHolder> {


    private static final String NORMAL_HOLDER_WIDTH = "26";
    /**
     * Static and assigned only when BUTTON_HEIGHT is configured, so an adapter without that
     * property uses whatever height an earlier instance set, or null if none did.
     */
    private static String HOLDER_HEIGHT;
    private static final String SELECTED_HOLDER_WIDTH = "28";
    private static final String NEIGHBOUR_HOLDER_WIDTH = "25";
    private static final String RECYCLER_VIEW_MARGIN_LEFT = "12";
    private static final String RECYCLER_VIEW_MARGIN_RIGHT = "8";
    private List<String> keysList;
    private List<String> valuesList;
    /**
     * -2 means nothing selected; with -1, position 0 would equal selectedPosition + 1 and be drawn
     * as a neighbour, while -2 gives neighbours -3 and -1, which no position matches.
     */
    private int selectedPosition = -2;
    private BaseFragment callback;
    private String selectedTextColor;
    private String textColor;
    private String fontName;
    private String fontSize;
    private RecyclerView recyclerView;
    private CharSelectorWidget charSelectorWidget;
    private Context context;

    /**
     * Each property is used only when configured and non-empty; otherwise its field stays null and
     * the related styling is skipped or left to BaseMethods defaults.
     */
    public CharSelectorAdapter(RecyclerView recyclerView, BaseFragment callback, CharSelectorWidget charSelectorWidget) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.charSelectorWidget = charSelectorWidget;
        this.context = this.charSelectorWidget.getContext();
        if (this.charSelectorWidget.isPropertyConfigured(PropertyId.SELECTED_TEXT_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(this.charSelectorWidget.getPropertyValue(PropertyId.SELECTED_TEXT_COLOR.getPropertyId()))) {
            this.selectedTextColor = this.charSelectorWidget.getPropertyValue(PropertyId.SELECTED_TEXT_COLOR.getPropertyId());
        }
        if (this.charSelectorWidget.isPropertyConfigured(PropertyId.CHARS_LIST.getPropertyId()) && !BaseMethods.isNullOrEmptyString(this.charSelectorWidget.getPropertyValue(PropertyId.CHARS_LIST.getPropertyId()))) {
            setKeyValueList(Objects.requireNonNull(this.charSelectorWidget.getPropertyValue(PropertyId.CHARS_LIST.getPropertyId())));
        }
        if (this.charSelectorWidget.isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(this.charSelectorWidget.getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId()))) {
            this.textColor = this.charSelectorWidget.getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId());
        }
        if (this.charSelectorWidget.isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId()) && !BaseMethods.isNullOrEmptyString(this.charSelectorWidget.getPropertyValue(PropertyId.FONT_NAME.getPropertyId()))) {
            this.fontName = this.charSelectorWidget.getPropertyValue(PropertyId.FONT_NAME.getPropertyId());
        }
        if (this.charSelectorWidget.isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId()) && !BaseMethods.isNullOrEmptyString(this.charSelectorWidget.getPropertyValue(PropertyId.FONT_SIZE.getPropertyId()))) {
            this.fontSize = this.charSelectorWidget.getPropertyValue(PropertyId.FONT_SIZE.getPropertyId());
        }
        if (this.charSelectorWidget.isPropertyConfigured(PropertyId.BUTTON_HEIGHT.getPropertyId()) && !BaseMethods.isNullOrEmptyString(this.charSelectorWidget.getPropertyValue(PropertyId.BUTTON_HEIGHT.getPropertyId()))) {
            HOLDER_HEIGHT = this.charSelectorWidget.getPropertyValue(PropertyId.BUTTON_HEIGHT.getPropertyId());
        }
    }

    /**
     * Only the selected width shows the circle and the selected color; neighbour and normal cells
     * differ from each other only in width.
     */
    private void applyProperties(CharSelectorViewHolder holder, String holderWidth) {
        if (holder == null) {
            return;
        }
        if (holderWidth.equals(SELECTED_HOLDER_WIDTH)) {
            if (selectedTextColor != null) {
                holder.charTextView.setTextColor(Color.parseColor(selectedTextColor));
            }
            holder.selectedBackground.setVisibility(View.VISIBLE);
        } else {
            if (textColor != null) {
                holder.charTextView.setTextColor(Color.parseColor(textColor));
            }
            holder.selectedBackground.setVisibility(View.GONE);
        }
        // Width is set on every bind because recycled holders keep the width of the cell they last
        // showed.
        ViewGroup.LayoutParams lp = holder.cellLayout.getLayoutParams();
        lp.width = BaseMethods.widthAdjustment(holderWidth, charSelectorWidget.getContext());
        holder.cellLayout.setLayoutParams(lp);

        // The holder showing the first value gets a left margin of 12 units and the one showing
        // the last value a right margin of 8; any other holder is reset to zero so a recycled edge
        // cell loses its margin.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.cellLayout.getLayoutParams();
        if (holder.charTextView.getText() == valuesList.get(0)) {
            p.setMargins(BaseMethods.widthAdjustment(RECYCLER_VIEW_MARGIN_LEFT, context), 0, 0, 0);
        } else if (holder.charTextView.getText() == valuesList.get(getItemCount() - 1)) {
            p.setMargins(0, 0, BaseMethods.widthAdjustment(RECYCLER_VIEW_MARGIN_RIGHT, context), 0);
        } else {
            p.setMargins(0, 0, 0, 0);
        }
        holder.cellLayout.setLayoutParams(p);
    }


    /**
     * Runs once per new holder; the 26-unit width set here is replaced on each bind by the width
     * for the cell's position.
     */
    private void applyTextViewProperties(View view) {
        TextView textView = view.findViewById(R.id.charSelectorTextView);
        RelativeLayout cellLayout = view.findViewById(R.id.charSelectorCellLayout);
        ImageView selectedCircle = view.findViewById(R.id.charSelectorSelectedCircleBg);

        ViewGroup.LayoutParams lp = cellLayout.getLayoutParams();
        lp.width = BaseMethods.widthAdjustment(NORMAL_HOLDER_WIDTH, context);
        lp.height = BaseMethods.heightAdjustment(HOLDER_HEIGHT, context);
        cellLayout.setLayoutParams(lp);

        textView.setTypeface(BaseMethods.getTypeface(context, fontName));
        if (textColor != null) {
            textView.setTextColor(Color.parseColor(textColor));
        }
        textView.setTextSize(BaseMethods.getAdjustedTextSize(fontSize, context));

    }

    /**
     * A linear scan that returns the first match for a duplicate key, or -2 (the no-selection
     * value) when the key is absent.
     */
    private Integer getIndexFromKey(String key) {
        for (int i = 0; i < keysList.size(); i++) {
            if (keysList.get(i).equals(key)) {
                return i;
            }
        }
        return -2;
    }

    // Each comma-separated entry is "value<sep>key": first char is the value, third char the key.
    private void setKeyValueList(String charsString) {

        valuesList = new ArrayList<>();
        keysList = new ArrayList<>();
        // Splitting on "," means a comma cannot itself be a value or key.
        String[] array = charsString.split(",");
        for (int i = 0; i < array.length; i++) {

            char[] keyValuePair = array[i].toCharArray();
            // Only three-character entries count; "A:1,B:2" gives values [A, B] and keys [1, 2],
            // while "AB:1" is skipped and its key never listed.
            if (keyValuePair.length == 3) {
                valuesList.add(Character.toString(keyValuePair[0]));
                keysList.add(Character.toString(keyValuePair[2]));
            }
        }

    }

    @Override
    public int getItemCount() {
        return valuesList.size();
    }

    /**
     * Selects by key from code; unlike a tap it notifies and calls back even when the key is
     * already selected, and an unknown key does nothing.
     */
    public void setSelectedChar(String key) {

        Integer index = getIndexFromKey(key);
        if (index >= 0) {
            selectedPosition = index;
            notifyDataSetChanged();

            if (callback != null) {

                KeyValuePair pair = new KeyValuePair();
                pair.setKey(keysList.get(selectedPosition));
                pair.setValue(valuesList.get(selectedPosition));

                // Scrolls only when the last item is chosen, bringing the end of the strip into
                // view.
                if (selectedPosition == getItemCount() - 1) {
                    recyclerView.smoothScrollToPosition(getItemCount() - 1);
                }
                callback.onCharSelected(pair);
            }
        }
    }

    @Override
    public void onBindViewHolder(CharSelectorViewHolder holder, final int position) {
        holder.charTextView.setText(valuesList.get(position));

        // With selectedPosition 3, position 3 gets width 28, positions 2 and 4 get 25, and every
        // other position 26.
        if (selectedPosition == position) {
            applyProperties(holder, SELECTED_HOLDER_WIDTH);
        } else if (position == selectedPosition - 1) {
            applyProperties(holder, NEIGHBOUR_HOLDER_WIDTH);
        } else if (position == selectedPosition + 1) {
            applyProperties(holder, NEIGHBOUR_HOLDER_WIDTH);
        } else {
            applyProperties(holder, NORMAL_HOLDER_WIDTH);
        }

        // The listener keeps the position of this bind, which stays valid because each selection
        // change calls notifyDataSetChanged and rebinds every row.
        holder.cellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tapping the selected cell is ignored, so the callback fires only on a real
                // change.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (callback != null) {

                        KeyValuePair pair = new KeyValuePair();
                        pair.setKey(keysList.get(selectedPosition));
                        pair.setValue(valuesList.get(selectedPosition));

                        if (selectedPosition == getItemCount() - 1) {
                            recyclerView.smoothScrollToPosition(getItemCount() - 1);
                        }
                        callback.onCharSelected(pair);


                    }
                }
            }
        });

    }

    @Override
    public CharSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.char_selector_widget_cell_layout, parent, false);
        applyTextViewProperties(itemView);
        return new CharSelectorViewHolder(itemView);
    }

    /**
     * cellLayout is the inflated root, so its layout params are the ones the RecyclerView uses for
     * the cell size and margins.
     */
    public class CharSelectorViewHolder extends RecyclerView.ViewHolder {

        TextView charTextView;
        View cellLayout;
        ImageView selectedBackground;

        public CharSelectorViewHolder(View itemView) {
            super(itemView);
            cellLayout = itemView;
            charTextView = itemView.findViewById(R.id.charSelectorTextView);
            selectedBackground = itemView.findViewById(R.id.charSelectorSelectedCircleBg);
        }
    }
}
