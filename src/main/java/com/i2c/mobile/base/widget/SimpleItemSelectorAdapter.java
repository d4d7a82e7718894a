/*
 * Supplies the items, title, error text and selection handling for an item picker. Subclasses must
 * provide the string items and the selection callback. Image lists, purse lists and the currency
 * callbacks default to null or to doing nothing.
 */
package com.i2c.mobile.base.widget;

import androidx.annotation.Nullable;

import com.i2c.mobile.base.bo.CurrencyDAO;
import com.i2c.mobile.base.bo.WalletTransferCurrencyDAO;

import java.util.List;

public abstract class SimpleItemSelectorAdapter {

    public abstract String[] getItemArray();

    public abstract String getTitle();

    @Nullable
    protected List<CurrencyDAO> getItemArrayImages() {
        return null;
    }

    @Nullable
    protected List<WalletTransferCurrencyDAO> getItemPursesImages(boolean hideWallet, boolean hideEmptyPurse) {
        return null;
    }

    public abstract void onItemSelected(String item, int position);

    public void onCurrencySelected(CurrencyDAO item, int position) {

    }

    public void onWalletCurrencySelected(WalletTransferCurrencyDAO item, int position) {

    }

    public void showEmptyListAlert() {

    }

    public void setSelected(int selectionIndex) {
        // The item is forwarded only when the array is non-empty and the index is below its
        // length. With three items, index 3 does nothing.
        if (getItemArray() != null && getItemArray().length > 0 &&
                getItemArray().length > selectionIndex)
            onItemSelected(getItemArray()[selectionIndex], selectionIndex);
    }


    public abstract String getErrorString();

    /**
     * -1 means no item is preselected.
     */
    public int getDefaultSelectedIndex(){
        return -1;
    }
}
