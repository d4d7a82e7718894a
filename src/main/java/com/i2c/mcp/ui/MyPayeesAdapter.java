package com.i2c.mcp.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.model.Address;
import app.model.Payee;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.indexableList.util.StringMatcher;

import java.util.List;

/**
 * This is an adapter class used to maintain the payee list.
 * 
 */
public class MyPayeesAdapter extends ArrayAdapter<Payee> implements
		SectionIndexer {

	/**
	 * For Keeping reference of context.
	 */
	private Context context;

	/**
	 * For keeping references of pay button click listener.
	 */
	private View.OnClickListener payClickListener;

	/**
	 * Index 0 is "#" for names starting with a digit; indexes 1 to 26 are A to Z, matching
	 * getSections position by position.
	 */
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * Constructor for initializing the reference variables.
	 * 
	 * @param context
	 *            : interested context
	 * @param textViewResourceId
	 *            : View resource id
	 * @param objects
	 *            : list of payees
	 */
	public MyPayeesAdapter(Context context, int textViewResourceId,
			List<Payee> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;

	}

	/**
	 * This method will set the listener for pay button.
	 * 
	 * @param payButtonClickListener
	 *            : For keeping references of pay button click listener.
	 */
	public void setPayButtonListener(View.OnClickListener payButtonClickListener) {
		payClickListener = payButtonClickListener;

	}

	@Override
	public int getPositionForSection(int section) {
		// Searches from the requested section downward and returns the first payee of the nearest
		// section at or before it that has one; for example, asking for "D" with no D names but
		// some C names returns the first C payee. Falls back to 0.
		for (int i = section; i >= 0; i--) {
			for (int j = 0; j < getCount(); j++) {
				if (i == 0) {
					// Section "#" matches a first character of 0 to 9; this character is not
					// upper-cased. An empty or null name throws here.
					for (int k = 0; k <= 9; k++) {
						if (StringMatcher.match(
								String.valueOf(getItem(j).getName().charAt(0)),
								String.valueOf(k)))
							return j;
					}
				} else {
					// The first character is upper-cased before matching, so lowercase names fall
					// under their letter.
					if (StringMatcher
							.match(String.valueOf(getItem(j).getName()
									.toUpperCase().charAt(0)), String
									.valueOf(alphabet.charAt(i))))
						return j;
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Always 0; positions are not mapped back to sections.
		return 0;
	}

	@Override
	public Object[] getSections() {

		// One section per alphabet character, in the order getPositionForSection uses.
		String[] sections = new String[alphabet.length()];
		for (int i = 0; i < alphabet.length(); i++)
			sections[i] = String.valueOf(alphabet.charAt(i));
		return sections;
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
		PayeeViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_my_payees, null);

			holder = new PayeeViewHolder();

			holder.payeeName = (TextView) convertView
					.findViewById(R.id.txtPayeeName);
			holder.payeeAddress = (TextView) convertView
					.findViewById(R.id.txtPayeeAddress);
			holder.lastPayment = (TextView) convertView
					.findViewById(R.id.txtLastPayment);
			holder.deliveryTime = (TextView) convertView
					.findViewById(R.id.txtDeliveryTime);
			holder.payButton = (Button) convertView.findViewById(R.id.btnPay);

			convertView.setTag(holder);
		} else {
			holder = (PayeeViewHolder) convertView.getTag();
		}

		if (holder != null) {
			Payee payee = getItem(position);

			// Prefers the nickname, then the name, then an empty string, so the row never shows
			// "null".
			String name = payee.getNick();

			if (TextUtils.isEmpty(name)) {
				name = payee.getName();
			}

			if (TextUtils.isEmpty(name)) {
				name = "";
			}

			String accNo = payee.getAccountNumber();

			if (CardUtils.isNullOrEmptyValue(accNo)) {
				accNo = "";
			}

			// For example, nick "Rent" and account "1234" show "Rent 1234"; with no account a
			// trailing space remains.
			holder.payeeName.setText(name + " " + accNo);

			// Parts are joined as "street1 street2, city, state, zip". trim removes only spaces,
			// so a missing street1 and street2 still leaves a leading ", " before the city.
			StringBuffer sb = new StringBuffer();

			Address addr = payee.getAddress();
			if (null != addr) {
				String tmp = addr.getStreet1();
				if (!CardUtils.isNullOrEmptyValue(tmp)) {
					sb.append(tmp);
				}

				tmp = addr.getStreet2();
				if (!CardUtils.isNullOrEmptyValue(tmp)) {
					sb.append(" " + tmp);
				}

				tmp = addr.getCity();
				if (!CardUtils.isNullOrEmptyValue(tmp)) {
					sb.append(", " + tmp);
				}

				tmp = addr.getState();
				if (!CardUtils.isNullOrEmptyValue(tmp)) {
					sb.append(", " + tmp);
				}

				tmp = addr.getZipCode();
				if (!CardUtils.isNullOrEmptyValue(tmp)) {
					sb.append(", " + tmp);
				}

			}

			holder.payeeAddress.setText(sb.toString().trim());

			double amountToSet = payee.getLastPaymentAmount();
			// A zero or negative amount shows "-" instead of the amount and date.
			if (amountToSet > 0) {
				String amount = CardUtils.formatTwoDecimals(amountToSet);

				String dateText = CardUtils.formatDateString(payee.getLastPaymentDate(),
						context);

				amount = context.getString(R.string.myPayees_amount_text,
						amount, dateText);
				holder.lastPayment.setText(context
						.getString(R.string.myPayees_label_lastPayment)
						+ ": " + amount);
			} else {
				holder.lastPayment.setText(context
						.getString(R.string.myPayees_label_lastPayment) + ": -");
			}

			String deliveryTime = payee.getDeliveryTime();
			if (CardUtils.isNullOrEmptyValue(deliveryTime)) {
				deliveryTime = "-";
			}
			holder.deliveryTime.setText(context
					.getString(R.string.myPayees_label_deliveryTime) + ": "
					+ deliveryTime);

			// The payee rides in the button tag so the one shared listener can tell which row was
			// tapped.
			holder.payButton.setTag(payee);
			holder.payButton.setOnClickListener(payClickListener);

		}
		return convertView;
	}

	/**
	 * This is a view holder class which contains all the payee ui references.
	 * 
	 *
	 */
	class PayeeViewHolder {

		/**
		 * For Keeping reference of payee name.
		 */
		TextView payeeName;

		/**
		 * For Keeping reference of payee address.
		 */
		TextView payeeAddress;

		/**
		 * For Keeping reference of Last Payment details.
		 */
		TextView lastPayment;

		/**
		 * For Keeping reference of delivery time .
		 */
		TextView deliveryTime;

		/**
		 * For Keeping reference of Pay button.
		 */
		Button payButton;

	}

}
