/*
 * Fills money-transfer history rows from TransferRecord items: a type label, sender and receiver
 * lines, a status icon, a formatted amount and a sign marker. It follows the same ViewHolder and
 * section-tag pattern as the payment history rows, storing the section id under the Section1 key
 * so the holder in the default tag is kept.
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

import app.model.TransferRecord;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class SendMoneyHistoryAdapter extends ArrayAdapter<TransferRecord> {

	private Context context;

	/**
	 * Tagged onto every bound row under the Section1 key.
	 */
	private int sectionId;

	public SendMoneyHistoryAdapter(Context context, int layoutId, List<TransferRecord> records, int sectionId) {
		super(context, layoutId, records);
		this.context = context;
		this.sectionId = sectionId;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sendmoney_history, null);
			holder = new ViewHolder();
			holder.transferTitle = (TextView) convertView.findViewById(R.id.txtTransferTitle);
			holder.transferFrom = (TextView) convertView.findViewById(R.id.txtTransferFrom);
			holder.transferTo = (TextView) convertView.findViewById(R.id.txtTransferTo);
			TextView statusLabel = (TextView) convertView.findViewById(R.id.txtTransferStatus);
			holder.balanceIndicator = (TextView) convertView.findViewById(R.id.balance_indicator);
			holder.transferAmount = (TextView) convertView.findViewById(R.id.txtTransferAmount);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.imgStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			TransferRecord record = getItem(position);

			// Remember the section this row belongs to
			convertView.setTag(R.id.Section1, sectionId);

			String temp = record.getOwnerAchType();
			// The raw owner ACH type picks the title label and also decides below which name is
			// shown as the sender.
			String label = CardUtils.getTransferTypeLabel(temp, context);
			holder.transferTitle.setText(label);

			// Types "1" and "2" use the account title as the sender; every other value, including
			// null, uses the from name.
			if ("1".equals(temp) || "2".equals(temp)) {
				temp = record.getAccountTitle();;
			} else {
				temp = record.getFromName();
			}
			String fromCard = record.getFromCard();

			// Missing values become empty strings, so the line reads the label, ": ", the name, a
			// space and the card; name "A" and card "12" give "A 12" after the label.
			if (CardUtils.isNullOrEmptyValue(temp)) {
				temp = "";
			}
			if (CardUtils.isNullOrEmptyValue(fromCard)) {
				fromCard = "";
			}
			holder.transferFrom
					.setText(context.getString(R.string.transferHistory_label_from) + ": " + temp + " " + fromCard);


			// The receiver line reuses temp and follows the same empty-value rule as the sender
			// line.
			temp = record.getToName();
			String toCard = record.getToCard();

			if (CardUtils.isNullOrEmptyValue(temp)) {
				temp = "";
			}
			if (CardUtils.isNullOrEmptyValue(toCard)) {
				toCard = "";
			}
			holder.transferTo
					.setText(context.getString(R.string.transferHistory_label_to) + ": " + temp + " " + toCard);

			holder.statusImage.setImageDrawable(
					ContextCompat.getDrawable(context, CardUtils.getStatusIconRes(record.getStatusId())));

			String currencySymbol = record.getFromCardCurrencySymbol();

			currencySymbol = (CardUtils.isNullOrEmptyValue(currencySymbol)) ? "" : currencySymbol;


			// The amount text uses the record's own currency symbol and currency, formatted by
			// CardUtils.
			holder.transferAmount.setText(
					CardUtils.formatSignedAmountWithCurrency(record.getFromCardCurrencySymbol(), record.getAmount(), record.getFromCardCurrency(), true));

			// Uses the same sign rule as payment history: positive amounts show "-", and zero or
			// negative amounts show "+".
			if(record.getAmount()>0){
				holder.balanceIndicator.setText("-");
				holder.balanceIndicator.setTextColor(ContextCompat.getColor(context,R.color.amount_negative));
			}else {
				holder.balanceIndicator.setText("+");
				holder.balanceIndicator.setTextColor(ContextCompat.getColor(context,R.color.amount_positive));
			}
		}
		return convertView;
	}

	/**
	 * Caches the child views of one row and is kept as the row's default tag.
	 */
	class ViewHolder {

		TextView transferTitle;

		TextView transferFrom;

		TextView transferTo;

		TextView transferAmount;

		TextView balanceIndicator;

		ImageView statusImage;
	}

}
