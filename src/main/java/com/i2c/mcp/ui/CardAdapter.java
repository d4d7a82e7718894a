package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.banking.model.CreditCardDetails;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;

/**
 * This is an adapter class used to maintain card list.
 * 
 */
public class CardAdapter extends ArrayAdapter<CreditCardDetails> {

	/**
	 * For keeping the references of the variables.
	 */
	private Context context;

	/**
	 * Constructor to setup the context , layout and Card list.
	 * 
	 * @param context
	 *            : Interested context
	 * @param textViewResourceId
	 *            : resource id
	 * @param objects
	 *            : Card list
	 */
	public CardAdapter(Context context, int textViewResourceId,
			List<CreditCardDetails> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.manage_cards_item, null);

			holder = new CardViewHolder();

			holder.cardImage = (ImageView) convertView
					.findViewById(R.id.creditCardImg);
			holder.cardNumber = (TextView) convertView
					.findViewById(R.id.txt_card_no);
			holder.expiryDate = (TextView) convertView
					.findViewById(R.id.txt_exp_date);

			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}

		if (holder != null) {
			CreditCardDetails card = getItem(position);
			CardUtils.isNullOrEmptyValue(card.getNumber());
			holder.cardNumber.setText(card.getNumber());
			holder.expiryDate.setText("");

			if (!CardUtils.isNullOrEmptyValue(card.getExpiryDateString())) {
				try {
					// The first two characters go to getMonthName and the rest is appended after
					// "20"; for example, "0725" shows the month name for "07" followed by ",
					// 2025".
					String expMonth = CardUtils.getMonthName(card
							.getExpiryDateString().substring(0, 2));
					// An empty month name leaves the expiry text empty.
					if (!CardUtils.isNullOrEmptyValue(expMonth)) {
						holder.expiryDate.setText(context
								.getString(R.string.expiry_tag)
								+ " "
								+ expMonth
								+ ", 20"
								+ card.getExpiryDateString().substring(2));
					}
				} catch (Exception ex) {
					// A string shorter than two characters makes substring throw; the failure is
					// only logged and the row is still returned.
					CardUtils.logInfo("Parsing Date",
							ex.getLocalizedMessage());
				}
			}
			setCardTypeImage(card.getNetwork(), holder.cardImage);
		}
		return convertView;
	}

	/**
	 * Helper method for adding card type image
	 * 
	 * @param cardLogoName
	 *            : card network name
	 * @param imageView
	 *            : view that shows the card type image
	 */
	private void setCardTypeImage(String cardLogoName, ImageView imageView) {
		if (context == null || imageView == null) {
			return;
		}

		// Drawable name comes from the lowercased network, e.g. "ABC" becomes "cardtypeabc"; a
		// null network throws here.
		String cardLogo = "cardtype" + cardLogoName.toLowerCase();

		// getIdentifier returns 0 when no drawable has that name, which selects the fallback image
		// below.
		int imgResId = context.getResources().getIdentifier(cardLogo,
				"drawable", context.getPackageName());

		if (imgResId > 0) {
			imageView.setImageResource(imgResId);
		}

		if (imgResId <= 0) {
			imageView.setImageResource(R.drawable.invalid);
		}
	}

	/**
	 * This is a view holder class which contains all the all ui references.
	 * 
	 */
	class CardViewHolder {
		/**
		 * For keeping the references of card type image.
		 */
		ImageView cardImage;

		/**
		 * For keeping the references of card number.
		 */
		TextView cardNumber;

		/**
		 * For keeping the references of card expiry date.
		 */
		TextView expiryDate;

	}

}
