/*
 * Binds transaction records into list rows built from item_card_activity, reusing recycled rows
 * through a holder stored in each view's tag. For each row it fills the formatted amount and a
 * separate sign marker whose text and colour depend on whether the amount is below zero. It also
 * fills a date line, or clears it when there is no date. The title lines come from the acceptor
 * name and location when present, and from the description otherwise.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.TransactionRecord;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class ActivityAdapter extends ArrayAdapter<TransactionRecord> {

    /**
     * Kept so row binding can inflate layouts, resolve the sign colours and format dates.
     */
    private Context context;

    public ActivityAdapter(Context context, int layoutResourceId, List<TransactionRecord> items) {
        super(context, layoutResourceId, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ActivityHolder holder;

        // A null view means no row can be recycled, so a new one is inflated and its child views
        // are looked up once and cached in the tag; later calls read them back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_card_activity, null);
            holder = new ActivityHolder();

            holder.txtActivityLine1 = (TextView) view.findViewById(R.id.txtActivityLine1);
            holder.txtActivityLine2 = (TextView) view.findViewById(R.id.txtActivityLine2);
            holder.txtBalance = (TextView) view.findViewById(R.id.txtBalance);
            holder.txtStatus = view.findViewById(R.id.txtStatus);
            holder.txtAmountSign = view.findViewById(R.id.txtAmountSign);
            view.setTag(holder);
        } else
            holder = (ActivityHolder) view.getTag();

        if (holder != null) {
            TransactionRecord transaction = getItem(position);
            // The amount text is formatted with the final flag set to true, and the separate sign
            // view below is set on every bind so a recycled row never keeps the previous row's
            // sign.
            holder.txtBalance.setText(CardUtils.formatSignedAmountWithCurrency(transaction.getCurrencySymbol(), transaction.getAmount(), transaction.getCurrencyCode(),true));
            // Only a strictly negative amount gets "-" and the negative colour; an amount of 0
            // falls to the else branch and shows "+" with the positive colour, for example -12.5
            // gives "-" and 0 gives "+".
            if (transaction.getAmount() < 0) {
                holder.txtAmountSign.setTextColor(ContextCompat.getColor(context,R.color.amount_negative));
                holder.txtAmountSign.setText("-");
            } else {
                holder.txtAmountSign.setText("+");
                holder.txtAmountSign.setTextColor(ContextCompat.getColor(context,R.color.amount_positive));
            }
            // The text is cleared when there is no date, because a recycled row would otherwise
            // still show the previous transaction's date.
            if (null != transaction.getTransDate()) {
                holder.txtStatus.setText(CardUtils.formatDateString(transaction.getTransDate(), context));
            } else
                holder.txtStatus.setText("");

            String acceptorNameAndLocation = transaction.getAcceptorNameAndLocation();
            if (CardUtils.isNullOrEmptyValue(acceptorNameAndLocation)) {
                holder.txtActivityLine1.setText(transaction.getDescription());
                holder.txtActivityLine2.setVisibility(View.GONE);
            } else {
                holder.txtActivityLine2.setVisibility(View.VISIBLE);
                holder.txtActivityLine1.setText(acceptorNameAndLocation);
                holder.txtActivityLine2.setText(transaction.getDescription());
            }

        }
        return view;
    }

    /**
     * Caches the five child views of one row so getView does not repeat the findViewById lookups
     * when the row is reused.
     */
    class ActivityHolder {
        TextView txtActivityLine1;
        TextView txtActivityLine2;
        TextView txtBalance;
        TextView txtStatus;
        TextView txtAmountSign;
    }
}
