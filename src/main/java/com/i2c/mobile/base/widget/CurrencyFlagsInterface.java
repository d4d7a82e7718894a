/*
 * Abstract list adapter for currency flag entries. Subclasses supply the four BaseAdapter methods
 * and a popover for a row. They may also override the two list setters, which do nothing here, to
 * receive either general currency accounts or purse accounts.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.i2c.mobile.base.bo.CurrencyDAO;
import com.i2c.mobile.base.bo.WalletTransferCurrencyDAO;

import java.util.List;

public abstract class CurrencyFlagsInterface extends BaseAdapter {

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);

    @Override
    public abstract long getItemId(int position);

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract PopoverView setPopOverView(int position);

    public void setValuesToAdapter(List<CurrencyDAO> accounts, Context context){
        // for other Accounts
    }

    protected void setPurseAccounts(List<WalletTransferCurrencyDAO> mPurseAccounts, Context context){
        // for purse Accounts
    }
}
