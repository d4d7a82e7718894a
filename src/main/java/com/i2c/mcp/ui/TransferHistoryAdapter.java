/*
 * Shows transfer records as history rows. Each row has a type title, from and to lines, an
 * optional exchange-rate line, a status icon, and the amount with a coloured sign. Views are
 * cached in a holder stored as the row's tag, and each row is also tagged with this adapter's
 * section index. Binding changes the record: it trims the owner type and replaces missing
 * currencies and main cards with "". Layout choices come from resources for card detail,
 * multi-currency and sign hiding.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.TransferRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;
import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class TransferHistoryAdapter extends ArrayAdapter<TransferRecord> {

	private Context context;
	/**
	 * Written onto every row under R.id.Section1, so code holding only the row view can tell which
	 * section it came from.
	 */
	private int sectionIndex;

	public TransferHistoryAdapter(Context context, int textViewResourceId,
			List<TransferRecord> objects, int index) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.sectionIndex = index;
	}



	public View getView(int position, View convertView, ViewGroup parent) {
		TransferViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_transfer_history,
					null);

			holder = new TransferViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.txtTransferTitle);
			holder.fromView = (TextView) convertView
					.findViewById(R.id.txtTransferFrom);
			holder.toView = (TextView) convertView
					.findViewById(R.id.txtTransferTo);
			TextView statusView = (TextView) convertView
					.findViewById(R.id.txtTransferStatus);
			holder.signView = (TextView) convertView.findViewById(R.id.balance_indicator);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.txtTransferAmount);
			holder.statusImage = (ImageView) convertView
					.findViewById(R.id.imgStatus);
			holder.exchangeRateView = (TextView) convertView
					.findViewById(R.id.exchange_rate_history_list);

			convertView.setTag(holder);
		} else {
			holder = (TransferViewHolder) convertView.getTag();
		}
		if (holder != null) {
			TransferRecord record = getItem(position);
			convertView.setTag(R.id.Section1, this.sectionIndex);
			// The trimmed type is written back to the record, so the type checks below and later
			// readers see the trimmed value.
			String ownerAchType = record.getOwnerAchType();
			if (!CardUtils.isNullOrEmptyValue(ownerAchType)) {
				ownerAchType = ownerAchType.trim();
				record.setOwnerAchType(ownerAchType);
			}
			holder.titleView.setText(CardUtils.getTransferTypeLabel(
					ownerAchType, context));

			// Defaults used for every type except "1", which swaps them below.
			String shownFromCard = record.getFromCard();
			String shownToCard = record.getToCard();
			String shownToName = record.getToName();
			if (record != null) {
				// For type "1" the from and to cards are shown swapped, and the from-name
				// is shown as the to-name. The record itself is not changed.
				if ("1".equals(ownerAchType)) {
					shownFromCard = record.getToCard();
					shownToCard = record.getFromCard();
					shownToName = record.getFromName();
				}

			}

			// From Label
			String fromCardName = "1".equals(ownerAchType) ? record.getAccountTitle() : record.getFromName();
			// The from name is the account title for type "1" and the record's from-name
			// otherwise.
			String fromCard = shownFromCard;
			// Values that CardUtils reports as null or empty become "", so the label shows only
			// what exists.
			fromCardName = CardUtils.isNullOrEmptyValue(fromCardName) ? "" : fromCardName;
			fromCard = CardUtils.isNullOrEmptyValue(fromCard) ? "" : fromCard;

			int cardDetailOnConfirm = context.getResources().getInteger(
					R.integer.card_detail_on_confrm);
			// When the card_detail_on_confrm integer is 1, the from and to lines show names only;
			// otherwise the card follows the name, as in "<from>: <name> <card>".
			if (1 == cardDetailOnConfirm) {
				holder.fromView.setText(context
						.getString(R.string.transferHistory_label_from)
						+ ": " + fromCardName);
			} else {
				holder.fromView.setText(context
						.getString(R.string.transferHistory_label_from)
						+ ": "
						+ fromCardName + " " + fromCard);
			}

			// To Label
			String toCardName = "2".equals(ownerAchType) ? record.getAccountTitle() : shownToName;
			// The to name is the account title for type "2". Otherwise it is shownToName, which
			// holds the from-name for type "1".
			String toCard = shownToCard;
			toCardName = CardUtils.isNullOrEmptyValue(toCardName) ? "" : toCardName;
			toCard = CardUtils.isNullOrEmptyValue(toCard) ? "" : toCard;

			if (1 == cardDetailOnConfirm) {
				holder.toView.setText(context
						.getString(R.string.transferHistory_label_to)
						+ ": " + toCardName);
			} else {
				holder.toView.setText(context
						.getString(R.string.transferHistory_label_to) + ": "
						+ toCardName + " " + toCard);
			}

			// Set Exchange Rate Label Visibility

			if(null==record.getFromCardCurrency()){
				// Missing currencies are stored as "" so the exchange-rate text, the
				// multi-currency labels and the amount formatter below never receive null.
				record.setFromCardCurrency("");
			}

			if(null==record.getToCardCurrency()){
				record.setToCardCurrency("");
			}

			// Shown only when the flag matches DeviceInfo.yesValue, ignoring case. The text reads
			// like "<exchange_rate>: 1 USD = 0.92 EUR", and a missing rate shows "0.00".
			if (DeviceInfo.yesValue.equalsIgnoreCase(record
					.getShowExchangeRate())) {
				holder.exchangeRateView.setVisibility(View.VISIBLE);
				String ExchangeRate = record.getExchangeRate();
				if(CardUtils.isNullOrEmptyValue(ExchangeRate)) {
					ExchangeRate="0.00";
				}
				holder.exchangeRateView.setText(context
						.getString(R.string.exchange_rate)
						+ ": 1 "
						+ record.getFromCardCurrency()
						+ " = "
						+ ExchangeRate
						+ " " + record.getToCardCurrency());
			} else {
				holder.exchangeRateView.setVisibility(View.GONE);
			}

			// Set the MainFromCard and MainToCard labels for multi-currency transfers.

			if (true == context.getResources().getBoolean(
					R.bool.showMultiCurrency)
					&& DeviceInfo.yesValue.equalsIgnoreCase(ownerAchType)) {

				// These from and to lines replace the ones set above: they apply when the
				// showMultiCurrency resource is true and the type matches DeviceInfo.yesValue.
				// Missing main cards become "" first.
				if (record != null
						&& CardUtils
								.isNullOrEmptyValue(record.getMainFromCard())) {
					record.setMainFromCard("");
				}

				if (record != null
						&& CardUtils.isNullOrEmptyValue(record.getMainToCard())) {
					record.setMainToCard("");
				}

				holder.fromView.setText(context
						.getString(R.string.transferHistory_label_from)
						+ ": "
						+ record.getMainFromCard()
						+ " "
						+ record.getFromCardCurrency());

				holder.toView.setText(context
						.getString(R.string.transferHistory_label_to) + ": "
						+ record.getMainToCard() + " "
						+ record.getToCardCurrency());
			}

			// A resource id of 0 means the status has no icon; the image is cleared so a recycled
			// row drops its old icon.
			if (CardUtils.getStatusIconRes(record.getStatusId()) != 0) {
				holder.statusImage.setImageDrawable(ContextCompat.getDrawable(context,
						CardUtils.getStatusIconRes(record.getStatusId())));
			} else {
				holder.statusImage.setImageDrawable(null);
			}

			if (CardUtils.isNullOrEmptyValue(record.getFromCardCurrencySymbol())) {
				record.getFromCardCurrencySymbol();
			}

			// Uses the from card's currency symbol and code; the true argument is passed just as
			// CardActivityAdapter passes it.
			holder.amountView.setText(CardUtils.formatSignedAmountWithCurrency(
					record.getFromCardCurrencySymbol(), record.getAmount(),
					record.getFromCardCurrency(), true));

			// Signs here are reversed from the activity list: an amount above 0, such as 25.0,
			// gets "-" in the negative colour unless the hide resource is set. Zero or below gets
			// "+" in the positive colour.
			if(record.getAmount()>0) {
				if (context.getResources().getBoolean(R.bool.hide_negative_sign_on_transfer_history_cupre_schedule_transfer)) {
					holder.signView.setText("");
				} else {
					holder.signView.setText("-");
					holder.signView.setTextColor(ContextCompat.getColor(context,
							R.color.amount_negative));
				}
			}else{
				holder.signView.setText("+");
				holder.signView.setTextColor(ContextCompat.getColor(context, R.color.amount_positive));
			}
		}

		return convertView;
	}

	/**
	 * Caches the text views and the status image of one transfer row.
	 */
	class TransferViewHolder {
		TextView titleView;
		TextView fromView;
		TextView toView;
		TextView amountView;
		TextView signView;
		ImageView statusImage;
		TextView exchangeRateView;
	}

}
