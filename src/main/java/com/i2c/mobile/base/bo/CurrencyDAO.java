/*
 * Plain holder of a currency's code, symbol and description with a getter and setter for each;
 * every field starts null, and none is checked or derived from another.
 */
package com.i2c.mobile.base.bo;

/**
 * A currency offered in a currency picker.
 */
public class CurrencyDAO {

    /**
     * No link between code and symbol is enforced.
     */
    private String currencyCode;
    private String currencySymbol;
    private String currencyDesc;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencyDesc() {
        return currencyDesc;
    }

    public void setCurrencyDesc(String currencyDesc) {
        this.currencyDesc = currencyDesc;
    }
}
