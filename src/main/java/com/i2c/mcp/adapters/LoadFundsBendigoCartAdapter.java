/*
 * Lists cart items for loading funds; each row shows the currency code, the amount with its
 * currency symbol, an exchange rate line and a remove button. The adapter is the click listener
 * for every remove button. It reads the CartItem back from the button's tag and hands it to the
 * subclass through onRemoveItem.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.cart.CartItem;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public abstract class LoadFundsBendigoCartAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private List<CartItem> cartItems;

    public LoadFundsBendigoCartAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged; a null list gives zero rows.
     */
    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    @Override
    public int getCount() {
        return cartItems == null ? 0 : cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cartItems.get(position);
    }

    /**
     * Every position reports the same constant id.
     */
    @Override
    public long getItemId(int position) {
        return 2131493214L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        BendigoCartViewHolder holder;

        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_loadfunds_cart_bendigo, null);
            holder = new BendigoCartViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (BendigoCartViewHolder) rowView.getTag();
        }

        final CartItem cartItem = (CartItem) getItem(position);

        // The rate is always shown with exactly six decimals. With account currency AUD, currency
        // code USD and a rate of 1.5, the line reads "[1 AUD = 1.500000 USD]".
        BigDecimal amount = new BigDecimal(cartItem.getExchangeRate());
        DecimalFormat format = new DecimalFormat("0.000000");
        format.setMaximumFractionDigits(6);
        String exRateFormat;
        exRateFormat = "["+"1 " + cartItem.getAccountCurrency() + " = " + format.format(amount) + " " + cartItem.getCurrencyCode() + "]";

        holder.cardNumber.setText(cartItem.getCurrencyCode());
        // The amount is shown as stored, after the symbol and a space.
        holder.amount.setText(CardUtils.getCurrencySymbolForCode(cartItem.getCurrencyCode()) + " " + cartItem.getAmount());
        holder.exchangeRate.setText(exRateFormat);
        // The item is tagged on the button at each bind, so a recycled button always removes the
        // item it currently shows.
        holder.removeButton.setOnClickListener(this);
        holder.removeButton.setTag(cartItem);

        return rowView;
    }

    @Override
    public void onClick(View v) {
        onRemoveItem((CartItem) v.getTag());
    }

    protected abstract void onRemoveItem(CartItem cartItem);

    private class BendigoCartViewHolder {

        public TextView cardNumber;
        public TextView amount;
        public TextView exchangeRate;
        public ImageButton removeButton;

        public BendigoCartViewHolder(View rowView) {
            cardNumber = (TextView) rowView.findViewById(R.id.lblCardNo);
            amount = (TextView) rowView.findViewById(R.id.lblAmount);
            exchangeRate = (TextView) rowView.findViewById(R.id.lblExchangeRate);
            removeButton = (ImageButton) rowView.findViewById(R.id.btnRemove);
        }
    }
}
