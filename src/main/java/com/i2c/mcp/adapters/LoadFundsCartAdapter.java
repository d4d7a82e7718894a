/*
 * Lists cart items for loading funds; each row has a card logo, currency code, comma-formatted
 * amount, exchange rate and remove button. As in LoadFundsBendigoCartAdapter, the adapter listens
 * to every remove button and passes the tagged CartItem to the subclass's onRemoveItem. On tablets
 * the rate is shown without brackets.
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
import com.i2c.mobile.base.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class LoadFundsCartAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private List<CartItem> cartItems;

    public LoadFundsCartAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without refreshing; a null list gives zero rows.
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
        return 2131493213L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        CartViewHolder holder;

        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_loadfunds_cart, null);
            holder = new CartViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (CartViewHolder) rowView.getTag();
        }

        final CartItem cartItem = (CartItem) getItem(position);

        // The rate is shown as returned, relative to the base currency, for example "[1 USD = 0.75
        // EUR]" on phones and the same text without brackets on tablets.
        String exRateFormat = "[1 " + cartItem.getBaseCurrency() + " = " + cartItem.getExchangeRate() + " " + cartItem.getCurrencyCode() + "]";
        if(CardUtils.isTablet(context)){
         exRateFormat = "1 " + cartItem.getBaseCurrency() + " = " + cartItem.getExchangeRate() + " " + cartItem.getCurrencyCode();
        }
        holder.cardNumber.setText(cartItem.getCurrencyCode());
        // Both code labels are filled on every device.
        holder.cardNumberForTab.setText(cartItem.getCurrencyCode());
        // If the comma formatter gives null or empty text, the raw stored amount is shown instead.
        String amount = CardUtils.formatAmountWithCommas(cartItem.getAmount());
        if(CardUtils.isNullOrEmptyValue(amount)) {
            amount = cartItem.getAmount();
        }
        holder.amount.setText(CardUtils.getCurrencySymbolForCode(cartItem.getCurrencyCode()) + " " + amount);
        holder.exchangeRate.setText(exRateFormat);
        holder.removeButton.setOnClickListener(this);
        // Tagging at each bind keeps a recycled button tied to the item it currently shows.
        holder.removeButton.setTag(cartItem);
        // Without a logo URL, the pending Picasso load for this view is cancelled and the image is
        // cleared. A recycled row then shows neither the previous row's logo nor a late arrival of
        // it.
        if(!CardUtils.isNullOrEmptyValue(cartItem.getLogoUrl())) {
            Picasso.with(context).load(cartItem.getLogoUrl()).into(holder.cardLogo);
        } else {
            Picasso.with(context).cancelRequest(holder.cardLogo);
            holder.cardLogo.setImageDrawable(null);
        }
        return rowView;
    }

    @Override
    public void onClick(View v) {
        onRemoveItem((CartItem) v.getTag());
    }

    protected abstract void onRemoveItem(CartItem cartItem);

    private class CartViewHolder {

        public TextView cardNumber;
        public TextView cardNumberForTab;
        public TextView amount;
        public TextView exchangeRate;
        public ImageButton removeButton;
        public CircleImageView cardLogo;

        public CartViewHolder(View rowView) {
            cardNumber = (TextView) rowView.findViewById(R.id.lblCardNo);
            cardNumberForTab = (TextView) rowView.findViewById(R.id.lblCardNoForTab);
            amount = (TextView) rowView.findViewById(R.id.lblAmount);
            exchangeRate = (TextView) rowView.findViewById(R.id.lblExchangeRate);
            removeButton = (ImageButton) rowView.findViewById(R.id.btnRemove);
            cardLogo = (CircleImageView) rowView.findViewById(R.id.cardLogoForTab);
        }
    }
}
