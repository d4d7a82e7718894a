/*
 * Shows payees as selectable rows with name, address and last payment, and supports text search
 * over them. The list passed in is kept as allPayees, while a separate filteredPayees list drives
 * getCount and getItem, so filter changes what is shown without touching the source. Each row's
 * radio carries its position in the filtered list and uses the caller's shared click listener.
 * Tapping the row forwards to the radio.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import app.model.Address;
import app.model.Payee;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class adapts Payee object as views for UI.
 */
public class PayeeAdapter extends ArrayAdapter<Payee> {
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Backs getCount and getItem. It starts as a copy of every payee and is rebuilt by filter.
     */
    private List<Payee> filteredPayees = new ArrayList<Payee>();
    /**
     * Holds the same list object passed to the constructor, so changes the caller makes to it show
     * up at the next filter call.
     */
    private List<Payee> allPayees;

    public PayeeAdapter(Context context, int resource, List<Payee> payeeList,
                        View.OnClickListener clickListener) {
        super(context, resource, payeeList);
        this.context = context;
        this.clickListener = clickListener;
        filteredPayees.addAll(payeeList);
        this.allPayees = payeeList;
    }

    /**
     * A null, empty or whitespace-only query restores every payee. Otherwise a payee matches when
     * the lowercased query appears in its lowercased name, formatted last amount, formatted last
     * date or joined address. The query itself is not trimmed, so " smith" still needs the leading
     * space to match.
     */
    public void filter(String charText) {
        filteredPayees.clear();
        if (TextUtils.isEmpty(charText) || TextUtils.isEmpty(charText.trim())) {
            filteredPayees.addAll(allPayees);
            notifyDataSetChanged();
            return;
        }

        charText = charText.toLowerCase();
        filteredPayees.clear();
        String lastDate;
        String lastAmount;
        StringBuffer strAddr;
        for (Payee p : allPayees) {
            lastDate = "";
            // If the date fails to format, lastDate stays empty and the payee can still match on
            // its other fields.
            try {
                lastDate = CardUtils.formatDateString(p.getLastPaymentDate(), context);
            } catch (Exception e) {
            }

            Address a = p.getAddress();
            // Parts are joined as street1, a space and street2, then comma-separated city, state
            // and zip, skipping empty parts: "1 Main St Apt 2, Springfield, IL, 62701".
            strAddr = new StringBuffer();
            if (a != null) {
                if (!CardUtils.isNullOrEmptyValue(a.getStreet1())) {
                    strAddr.append(a.getStreet1());
                }
                if (!CardUtils.isNullOrEmptyValue(a.getStreet2())) {
                    strAddr.append(" " + a.getStreet2());
                }
                if (!CardUtils.isNullOrEmptyValue(a.getCity())) {
                    strAddr.append(", " + a.getCity());
                }
                if (!CardUtils.isNullOrEmptyValue(a.getState())) {
                    strAddr.append(", " + a.getState());
                }
                if (!CardUtils.isNullOrEmptyValue(a.getZipCode())) {
                    strAddr.append(", " + a.getZipCode());
                }
            }
            lastAmount = CardUtils.formatAmountWithCurrencyCode(p.getCurrencySymbol(), p.getLastPaymentAmount(), p.getCurrencyCode());
            if (p.getName().toLowerCase().contains(charText)
                    || lastAmount.toLowerCase().contains(charText)
                    || lastDate.toLowerCase().contains(charText)
                    || strAddr.toString().toLowerCase().contains(charText)) {
                filteredPayees.add(p);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Overridden so the list view sees only the filtered payees, not the list given to
     * ArrayAdapter.
     */
    @Override
    public int getCount() {
        return filteredPayees.size();
    }

    @Override
    public Payee getItem(int position) {
        return filteredPayees.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        PayeeViewHolder vh;
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_spinner_selector_payee, null);
            vh = new PayeeViewHolder();
            vh.payeeName = (TextView) view.findViewById(R.id.txtPayeeName);
            TextView payeeCardNo = (TextView) view.findViewById(R.id.txtCardNumber);
            vh.payeeAddress = (TextView) view.findViewById(R.id.txtPayeeAddress);
            vh.lastPayment = (TextView) view.findViewById(R.id.txtLastPayment);
            vh.radioButton = (RadioButton) view.findViewById(R.id.radio_spinner);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (PayeeViewHolder) view.getTag();
        }

        if (vh != null) {
            Payee p = getItem(position);
            String payeeName = p.getName();
            if (CardUtils.isNullOrEmptyValue(payeeName)) {
                payeeName = "";
            }
            vh.payeeName.setText(payeeName);

            // Only a positive last amount shows the amount and date through the
            // spinner_payees_amount_text string; zero or a negative amount shows "-".
            if (p.getLastPaymentAmount() > 0) {
                String amount = CardUtils.formatSignedAmountWithCurrency(p.getCurrencySymbol(), p.getLastPaymentAmount(),
                        p.getCurrencyCode(), true);
                String date = CardUtils.formatDateString(p.getLastPaymentDate(), context);
                vh.lastPayment.setText(context.getString(R.string.spinner_payees_amount_text, amount, date));
            } else {
                vh.lastPayment.setText("-");
            }

            Address a = p.getAddress();
            if (a != null) {
                StringBuffer strAddr = new StringBuffer();

                if (!CardUtils.isNullOrEmptyValue(a.getStreet1())) {
                    strAddr.append(a.getStreet1());
                }
                if (!CardUtils.isNullOrEmptyValue(a.getStreet2())) {
                    strAddr.append(" " + a.getStreet2());
                }
                if (!CardUtils.isNullOrEmptyValue(a.getCity())) {
                    strAddr.append(", " + a.getCity());
                }
                if (!CardUtils.isNullOrEmptyValue(a.getState())) {
                    strAddr.append(", " + a.getState());
                }
                if (!CardUtils.isNullOrEmptyValue(a.getZipCode())) {
                    strAddr.append(", " + a.getZipCode());
                }
                // Trimmed so a missing street1 doesn't leave a leading space before street2.
                vh.payeeAddress.setText(strAddr.toString().trim());
            } else {
                vh.payeeAddress.setText("");
            }
            vh.radioButton.setOnClickListener(clickListener);
            // This is a position in the filtered list, so a listener must resolve it through
            // getItem rather than the original list.
            vh.radioButton.setTag(position);
            final RadioButton radio = vh.radioButton;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radio.performClick();
                }
            });
        }
        return view;
    }

    class PayeeViewHolder {
        TextView payeeName;
        TextView payeeAddress;
        TextView lastPayment;
        RadioButton radioButton;
    }

}
