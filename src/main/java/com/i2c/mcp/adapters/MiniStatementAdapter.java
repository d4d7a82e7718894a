/*
 * Lists cash-back transactions as mini statement rows. Each row shows the description, the signed
 * amount in the card summary's currency, a plus or negative indicator coloured by sign, and a
 * formatted date. The summary Card supplies the currency symbol and code for every row, and the
 * transaction list given to the constructor drives the count and the content.
 */
package com.i2c.mcp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Card;
import app.model.CashBackTransaction;
import app.model.OfferDetails;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class MiniStatementAdapter extends com.paging.listview.PagingBaseAdapter<OfferDetails> {

        private List<CashBackTransaction> transactions;
        private Activity activity;
        Context context;

        private Card summary;

        /**
         * The inflater belongs to this adapter and is taken from its activity.
         */
        private LayoutInflater inflater = null;

        /**
         * Both the list and the summary must be non-null, because getCount and every getView read
         * them directly.
         */
        public MiniStatementAdapter(Activity a, List<CashBackTransaction> listTransactions, Card summary) {
                transactions = listTransactions;
                this.activity = a;
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                context = a;
                this.summary = summary;
        }

        public int getCount() {
                return transactions.size();
        }

        /**
         * Returns the boxed position; the transaction itself is set as the row view's tag.
         */
        public Object getItem(int position) {
                return position;
        }


        public long getItemId(int position) {
                return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
                View vi = convertView;
                if (convertView == null)
                        vi = inflater.inflate(R.layout.item_account_summary_mini_statement, null);

                CashBackTransaction transaction = transactions.get(position);
                // The tag holds the transaction, so the views are looked up again on every bind
                // instead of being cached in a holder.
                vi.setTag(transaction);

                MiniStatementViewHolder holder = new MiniStatementViewHolder();
                holder.amount = (TextView) vi.findViewById(R.id.txtAmount);
                holder.date   = (TextView) vi.findViewById(R.id.txtLastDepositDate);
                holder.description   = (TextView) vi.findViewById(R.id.txtMessage);
                TextView indicator = (TextView)vi.findViewById(R.id.txtAmountSign);
                holder.balanceIndicator = (TextView)vi.findViewById(R.id.balance_indicator);
                holder.description.setText(transaction.getTransDesc());

                // An amount that is null or fails to parse is caught and treated as 0, which then
                // shows the plus indicator.
                double amountDouble = 0;
                try{
                        amountDouble = Double.parseDouble(transaction.getAmount());
                } catch (Exception exception){

                }
                String amount = CardUtils.formatSignedAmountWithCurrency(summary.getCurrencySymbol(),amountDouble, summary.getCurrencyCode(), true);
                holder.amount.setText(amount);

                // Only values below zero get the negative text and colour; zero counts as
                // positive.
                if (amountDouble < 0){
                        holder.balanceIndicator.setText(activity.getResources().getString(R.string.indicator_negative));
                        holder.balanceIndicator.setTextColor(context.getResources().getColor(R.color.amount_negative));
                } else {
                        holder.balanceIndicator.setText(activity.getResources().getString(R.string.indicator_plus));
                        holder.balanceIndicator.setTextColor(context.getResources().getColor(R.color.amount_positive));
                }

                // A missing date clears the field, so a recycled row shows no stale date.
                if (transaction.getTransDate() != null) {
                        holder.date.setText(CardUtils.formatDateString(transaction.getTransDate(),activity));
                } else {
                        holder.date.setText("");
                }


                return vi;
        }
        /**
         * Groups the row's views for one bind; it is rebuilt each time and never stored.
         */
        class MiniStatementViewHolder {

                TextView description;
                TextView amount;
                TextView date;
                TextView balanceIndicator;


        }



}
