/*
 * Turns each transaction record into a list row. The row layout is inflated once, and its text
 * views are cached in a holder kept as the view's tag. Each call fills that holder from the record
 * at the given position. The amount is formatted with a currency symbol looked up from the
 * record's currency code, and the sign and its colour depend on whether the amount is below zero.
 * The row shows the date or a blank, and one or two description lines depending on whether an
 * acceptor name and location exist.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.TransactionRecord;
import app.util.CardUtils;
import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class CardActivityAdapter extends ArrayAdapter<TransactionRecord> {

	private Context context;

	public CardActivityAdapter(Context context, int textViewResourceId,
			List<TransactionRecord> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CardActivityViewHolder holder = null;
		// Only a fresh view pays for inflation and findViewById; a recycled view brings back the
		// holder stored under its tag at creation.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_card_activity, null);

			holder = new CardActivityViewHolder();
			holder.line1View = (TextView) convertView
					.findViewById(R.id.txtActivityLine1);

			holder.line2View = (TextView) convertView
					.findViewById(R.id.txtActivityLine2);

			holder.balanceView = (TextView) convertView
					.findViewById(R.id.txtBalance);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.txtStatus);
			holder.amountSignView = (TextView) convertView
					.findViewById(R.id.txtAmountSign);

			convertView.setTag(holder);
		} else {
			holder = (CardActivityViewHolder) convertView.getTag();
		}
		if (holder != null) {
			TransactionRecord record = getItem(position);

			holder.balanceView.setText(CardUtils.formatSignedAmountWithCurrency(
					CardUtils.lookupCurrencySymbol(record.getCurrencyCode()), record.getAmount(), record.getCurrencyCode(), true));

			// Zero counts as non-negative, so an amount of 0 gets "+" in the positive colour. Both
			// branches set the colour because a recycled row keeps the colour of the last row it
			// showed.
			if (record.getAmount() < 0) {
				holder.amountSignView.setTextColor(ContextCompat.getColor(
						context, R.color.amount_negative));
				holder.amountSignView.setText("-");
			} else {
				holder.amountSignView.setText("+");
				holder.amountSignView.setTextColor(ContextCompat.getColor(context, R.color.amount_positive));
			}

			if (record.getTransDate() != null) {
				holder.statusView.setText(CardUtils.formatCalendar(
						record.getTransDate(), context));
			} else {
				// Cleared explicitly so a recycled row does not keep the previous record's date.
				holder.statusView.setText("");
			}

			String nameLocation = record.getAcceptorNameAndLocation();

			if (CardUtils.isNullOrEmptyValue(nameLocation) == true) {

				holder.line1View.setText(record.getDescription());
				holder.line2View.setVisibility(View.GONE);
			} else {
				holder.line2View.setVisibility(View.VISIBLE);
				holder.line1View.setText(nameLocation);
				holder.line2View.setText(record.getDescription());
			}
		}
		
		return convertView;
	}

	/**
	 * Holds the row's views so findViewById runs once per inflated row, not once per bind.
	 */
	class CardActivityViewHolder {
		TextView line1View;
		TextView line2View;
		TextView balanceView;
		TextView statusView;
		TextView amountSignView;
	}

}
