/*
 * Holds one currency entry for display: code, image, title, abbreviation, amount, symbol and a
 * selection flag, all set by the constructor and changeable afterwards through setters. No field
 * is validated or derived, so whatever the caller passes, null included, comes back unchanged.
 */
package com.i2c.mobile.base.model;

public class BaseCardDao {
    private String currencyCode;
    private String currencyImage;
    private String currencyTitle;
    private String currencyAbrv;
    private String amount;
    private String symbol;
    private boolean isSelected;

    /**
     * There is no no-argument constructor, so every field must be supplied here. Each argument
     * goes straight into the field of the same name, with no check.
     */
    public BaseCardDao(String currencyCode, String currencyImage, String currencyTitle, String currencyAbrv, String amount, String symbol, boolean isSelected) {
        this.currencyCode = currencyCode;
        this.currencyImage = currencyImage;
        this.currencyTitle = currencyTitle;
        this.currencyAbrv = currencyAbrv;
        this.amount = amount;
        this.symbol = symbol;
        this.isSelected = isSelected;
    }

    /**
     * amount is kept as text, so any parsing, rounding or formatting with symbol is left to the
     * caller.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Pairs with isSelected() further down. The flag changes only through this call or the
     * constructor.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }



    public String getCurrencyAbrv() {
        return currencyAbrv;
    }

    public void setCurrencyAbrv(String currencyAbrv) {
        this.currencyAbrv = currencyAbrv;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyImage() {
        return currencyImage;
    }

    public void setCurrencyImage(String currencyImage) {
        this.currencyImage = currencyImage;
    }

    public String getCurrencyTitle() {
        return currencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
