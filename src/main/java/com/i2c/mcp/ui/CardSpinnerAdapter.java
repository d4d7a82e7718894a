/*
 * Adapts a flat card list for a spinner using the item_spinner_selector row, recycling rows
 * through a tagged holder. Each row shows the nickname with the number and a raw currency-symbol
 * balance. The radio is checked from the card's default flag when the card is a CreditCardDetails.
 * Clicks on the radio, or on the whole row by forwarding to the radio, go to one shared click
 * listener. That listener can locate the row from the radio's tag.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import app.banking.model.CreditCardDetails;
import app.model.Card;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;

/**
 * Adapter Class for Spinner :
 * to provide data in spinner
 */
public class CardSpinnerAdapter extends ArrayAdapter<Card> {

    private Context context;
    private View.OnClickListener actionListener;
    /**
     * Supplied by the caller and stored as the first element of each radio tag, so one listener
     * can serve several spinners.
     */
    private int groupIndex;


    /**
     * Constructor to initialize Selection callback and adapter
     */
    public CardSpinnerAdapter(Context context, int layoutResourceId, List<Card> items, View.OnClickListener listener, int groupIndex) {
        super(context, layoutResourceId, items);
        this.context = context;
        actionListener = listener;
        this.groupIndex = groupIndex;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        CardItemHolder holder;

        // Views are looked up only when a new row is inflated; recycled rows reuse the holder from
        // the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_spinner_selector, null);
            holder = new CardItemHolder();
            holder.txtCardInfo = view.findViewById(R.id.txtCardInfo);
            holder.txtBalance = view.findViewById(R.id.txtBalance);
            holder.radioButton = view.findViewById(R.id.radio_spinner);
            holder.balanceView = view.findViewById(R.id.BalanceView);
            view.setTag(holder);
        } else {
            holder = (CardItemHolder) view.getTag();
        }

        if (holder != null) {
            Card card = getItem(position);
            String cardNo = "";
            if (!CardUtils.isNullOrEmptyValue(card.getNumber()))
                cardNo = card.getNumber();
            // The space is always added, so a card without a number shows its nickname followed by
            // a trailing space.
            holder.txtCardInfo.setText(CardUtils.getCardNick(card) + " " + cardNo);
            // The exact -1e-06 marker hides the balance block. Other balances are concatenated
            // unformatted, for example "$" and 12.5 give "$12.5".
            if (card.getBalance() == -1e-06) {
                holder.balanceView.setVisibility(View.GONE);
            } else {
                holder.balanceView.setVisibility(View.VISIBLE);
                holder.txtBalance.setText(card.getCurrencySymbol() + card.getBalance());
            }
            if (card instanceof CreditCardDetails) {
                holder.radioButton.setChecked(((CreditCardDetails) card).getDefaultCardfalse());
            } else {
                holder.radioButton.setChecked(false);
            }
            // The radio tag carries {groupIndex, position}, which is how the shared actionListener
            // learns which card was clicked.
            int[] key = {groupIndex, position};
            holder.radioButton.setTag(key);
            RadioButton radioButton=holder.radioButton;
            holder.radioButton.setOnClickListener(actionListener);
            // A click anywhere on the row calls performClick on the radio, which runs
            // actionListener with the radio as its view, so both paths reach the same handler with
            // the same tag.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    radioButton.performClick();
                }
            });
        }
        return view;
    }

    class CardItemHolder {
        TextView txtCardInfo;
        TextView txtBalance;
        RadioButton radioButton;
        View balanceView;

    }
}
