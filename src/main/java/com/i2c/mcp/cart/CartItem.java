package com.i2c.mcp.cart;

/**
 * One line of a load or transfer cart: the amounts, their currencies and the rate between them.
 */
public class CartItem {

	private String fromCurrency;

	private String currencyCode;

	private Double exchangeRate;

	private String amount;

	private String baseCurrency;

	private double transferAmount;

	private String logoUrl;

	public String getFromCurrency() {
		return fromCurrency;
	}

	public void setFromCurrency(String fromCurrency) {
		this.fromCurrency = fromCurrency;
	}

	public String getFromAmount() {
		// The line's cost in the card's currency (fromCurrency), as the rate quote gave it.
		return String.valueOf(transferAmount);
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBaseCurrency() {
		return baseCurrency;
	}

	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}

	public void setTransferAmount(double transferAmount) {
		this.transferAmount = transferAmount;
	}

	public String getAccountCurrency() {
		// The card's currency: the one the line is paid from.
		return fromCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.fromCurrency = accountCurrency;
	}

	public String getConvertedAmount() {
		// The amount bought, in the line's own currency.
		return amount;
	}

	public String getCurrency() {
		return fromCurrency;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getToCurrency() {
		// The currency bought: the one the cart rows show.
		return currencyCode;
	}

	public void setToCurrency(String toCurrency) {
		this.currencyCode = toCurrency;
	}
}
