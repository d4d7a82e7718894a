/*
 * Lists purses as rows of currency code and balance. Each balance has the purse's currency symbol
 * in front and is formatted by CardUtils for that currency.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Purse;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.List;

public class CurrencyBalanceAdapter extends BaseAdapter {
	private final Context context;
	private List<Purse> currencies;

	public CurrencyBalanceAdapter(List<Purse> currencies, Context context) {
		this.context = context;
		this.currencies = currencies;
	}

	@Override
	public int getCount() {
		return currencies.size();
	}

	/**
	 * Rows carry no item or id: getItem gives null and getItemId gives 0 for every position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		CurrencyViewHolder holder;
		// The holder is only stored in the tag; its two views are looked up again after this
		// branch on every bind.
		if (rowView == null) {
			holder = new CurrencyViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.currency_item_with_balances,
					null);

			rowView.setTag(holder);

		} else {
			holder = (CurrencyViewHolder) rowView.getTag();
		}
		holder.currencyCode = (BaseTextView) rowView
				.findViewById(R.id.tv_currency_code);
		holder.balance = (BaseTextView) rowView
				.findViewById(R.id.tv_currency_balance);
		holder.currencyCode.setText(currencies.get(position).getPurseCurrencyCode());
		// Builds the symbol, one space, then CardUtils.formatNumber of the balance and code, so
		// with symbol "$" the text starts with "$ ".
		holder.balance.setText(currencies.get(position).getPurseCurrencySymbol()+" "+CardUtils.formatNumber(currencies.get(position).getPurseCurrencyBalance(), currencies.get(position).getPurseCurrencyCode()));
		

		return rowView;
	}

	private class CurrencyViewHolder {

		private TextView currencyCode;
		private TextView balance;
	}
}
