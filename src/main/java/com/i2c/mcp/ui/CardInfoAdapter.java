/*
 * Binds a list of strings to spinner-style rows, each showing the text next to a radio button.
 * Rows are recycled through a ViewHolder kept in the view tag. Every radio shares one click
 * listener supplied by the caller, and tapping anywhere on a row forwards to that radio. A
 * preselected string, compared without case, starts checked.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;

/**
 * This classes adapts String objects as views for UI.
 */
public class CardInfoAdapter extends ArrayAdapter<String> {
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Optional; when set, the row whose text equals it ignoring case is drawn checked. Only the
     * second constructor assigns it.
     */
    private String selectedValue;

    public CardInfoAdapter(Context context, int resource, List<String> cardsInfo,
                           View.OnClickListener clickListener) {
        super(context, resource, cardsInfo);
        this.context = context;
        this.clickListener = clickListener;
    }

    public CardInfoAdapter(Context context, int resource, List<String> cardsInfo, String selectedValue,
                           View.OnClickListener clickListener) {
        this(context, resource, cardsInfo, clickListener);
        this.selectedValue = selectedValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder vh;
        // A fresh row is inflated only when there is nothing to recycle. The balance block is
        // hidden once here, so recycled rows keep it hidden.
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_spinner_selector, null);
            vh = new ViewHolder();
            vh.cardInfo = (TextView) view.findViewById(R.id.txtCardInfo);
            vh.balanceView = (LinearLayout) view.findViewById(R.id.BalanceView);
            vh.balanceView.setVisibility(View.GONE);
            vh.radioButton = (RadioButton) view.findViewById(R.id.radio_spinner);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        if (vh != null) {
            String cardInfo = getItem(position);
            // Cleared first because a recycled row may still show the check from the item it held
            // before.
            vh.radioButton.setChecked(false);
            vh.cardInfo.setText(cardInfo);
            vh.radioButton.setOnClickListener(clickListener);
            // The shared listener reads this tag to tell which position was tapped.
            vh.radioButton.setTag(position);
            if (!CardUtils.isNullOrEmptyValue(selectedValue) && !CardUtils.isNullOrEmptyValue(cardInfo)) {
                if (cardInfo.equalsIgnoreCase(selectedValue)) {
                    vh.radioButton.setChecked(true);
                }
            }
            final RadioButton radio = vh.radioButton;
            // Row taps call performClick on the radio, so the caller's listener fires just as for
            // a direct radio tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radio.performClick();
                }
            });
        }

        return view;
    }

    class ViewHolder {
        TextView cardInfo;
        LinearLayout balanceView;
        RadioButton radioButton;
    }
}
