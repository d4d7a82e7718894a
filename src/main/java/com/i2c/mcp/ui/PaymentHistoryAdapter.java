/*
 * Fills payment-history rows from ScheduledPaymentDetails items: payee name, a comma-separated
 * address, the paying card, a formatted amount, a status icon, a sign marker and, when enabled, a
 * status line. Views are looked up once per inflated row and reused through a ViewHolder kept in
 * the row's default tag. Each row is also tagged with the adapter's section id under a separate
 * key. Card details come from CardUtils, which resolves the card by reference number and formats
 * amounts and status labels.
 */
package com.i2c.mcp.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Card;
import app.model.ScheduledPaymentDetails;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class PaymentHistoryAdapter extends ArrayAdapter<ScheduledPaymentDetails> {

    private Context context;

    /**
     * Stored on every row under the Section1 tag key.
     */
    private int sectionId;

    /**
     * Fixed for the whole adapter, so every row either shows or hides its status line.
     */
    private boolean showStatus;

    public PaymentHistoryAdapter(Context context, int layoutId, List<ScheduledPaymentDetails> records, int sectionId,
            boolean showStatus) {
        super(context, layoutId, records);
        this.context = context;
        this.sectionId = sectionId;
        this.showStatus = showStatus;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and cached only for new rows; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_history, null);
            holder = new ViewHolder();
            holder.payeeName = (TextView) convertView.findViewById(R.id.txtPayeeName);
            holder.payeeAddress = (TextView) convertView.findViewById(R.id.txtPayeeAddress);
            holder.fromCard = (TextView) convertView.findViewById(R.id.txtFromCard);
            holder.paymentStatus = (TextView) convertView.findViewById(R.id.txtPaymentStatus);
            holder.paymentAmount = (TextView) convertView.findViewById(R.id.txtPaymentAmount);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.imgStatus);
            holder.balanceIndicator = (TextView) convertView.findViewById(R.id.balance_indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            String currencySymbol = "", currencyCode = "";
            double amount = 0;
            // The keyed tag set just below stores the section id without replacing the ViewHolder
            // held in the default tag.
            ScheduledPaymentDetails payment = getItem(position);

            // Remember the section this row belongs to
            convertView.setTag(R.id.Section1, sectionId);

            String temp = payment.getPayeeName();
            // A null or empty payee name becomes an empty string, which clears any text left on a
            // recycled row.
            if (CardUtils.isNullOrEmptyValue(temp)) {
                temp = "";
            }
            holder.payeeName.setText(temp);

            // Each part after the street is prefixed with ", ", so street "S", state "T" and zip
            // "Z" give "S, T, Z"; trim strips only outer whitespace.
            StringBuffer addressBuffer = new StringBuffer();

            if (!CardUtils.isNullOrEmptyValue(payment.getStreet())) {
                addressBuffer.append(payment.getStreet());
            }

            if (!CardUtils.isNullOrEmptyValue(payment.getCity())) {
                addressBuffer.append(", " + payment.getCity());
            }

            if (!CardUtils.isNullOrEmptyValue(payment.getState())) {
                addressBuffer.append(", " + payment.getState());
            }
            if (!CardUtils.isNullOrEmptyValue(payment.getZipCode())) {
                addressBuffer.append(", " + payment.getZipCode());
            }

            holder.payeeAddress.setText(addressBuffer.toString().trim());

            // An unknown reference number leaves the card nickname empty.
            Card card = CardUtils.findCardByReferenceNo(payment.getCardReferenceNumber());
            String cardNick = "";
            if (card != null) {
                cardNick = CardUtils.getCardNick(card);
            }
            String cardNumber = payment.getCardNumber();
            if (CardUtils.isNullOrEmptyValue(cardNumber)) {
                cardNumber = "";
            }

            // A resource value of 1 shows only the nickname; any other value adds the card number,
            // so nickname "N" and number "9" give "N 9", and an empty nickname leaves just "9"
            // after the trim.
            if (1 == context.getResources().getInteger(R.integer.card_detail_on_confrm)) {
                holder.fromCard.setText(context.getString(R.string.paymentHistory_label_from) + ": " + cardNick.trim());
            } else {
                holder.fromCard.setText(context.getString(R.string.paymentHistory_label_from) + ": "
                        + cardNick.concat(" " + cardNumber).trim());
            }

            currencySymbol = payment.getCurrencySymbol();
            currencyCode = payment.getCurrencyCode();

            amount = payment.getAmount();

            // Formatting of the symbol, amount and code is left to CardUtils; the sign marker is
            // set separately below.
            holder.paymentAmount.setText(
                    CardUtils.formatSignedAmountWithCurrency(currencySymbol, amount, currencyCode, true));
            holder.statusImage.setImageDrawable(
                    ContextCompat.getDrawable(context, CardUtils.getStatusIconRes(payment.getStatusId())));

            // A positive amount gets "-" in the negative colour, while zero or a negative amount
            // gets "+" in the positive colour; for example, 25.0 shows "-".
            if(amount>0){
                holder.balanceIndicator.setText("-");
                holder.balanceIndicator.setTextColor(ContextCompat.getColor(context,R.color.amount_negative));
            }else {
                holder.balanceIndicator.setText("+");
                holder.balanceIndicator.setTextColor(ContextCompat.getColor(context,R.color.amount_positive));
            }
            // The status view is only ever hidden here and never made visible again, which stays
            // consistent because showStatus is the same for every row.
            if (showStatus) {
                holder.paymentStatus.setText(context.getString(R.string.paymentHistory_label_status) + ": "
                        + CardUtils.getStatusLabel(payment.getStatusId(), context));
            } else {
                holder.paymentStatus.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row so that binding skips repeated findViewById calls.
     */
    class ViewHolder {

        TextView payeeName;

        TextView payeeAddress;

        TextView fromCard;

        TextView paymentStatus;

        TextView paymentAmount;

        ImageView statusImage;

        TextView balanceIndicator;

    }

}
