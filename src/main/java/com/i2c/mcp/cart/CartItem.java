package com.i2c.mcp.cart;

/**
 * One line of a load or transfer cart: the amounts, their currencies and the rate between them.
 */
public class CartItem {

	private String fromCurrency;

	private String fromAmount;

	private String currencyCode;

	private Double exchangeRate;

	private String amount;

	private String baseCurrency;

	private double transferAmount;

	private String accountCurrency;

	private String convertedAmount;

	private String currency;

	private String logoUrl;

	private String toCurrency;

	public String getFromCurrency() {
		return fromCurrency;
	}

	public void setFromCurrency(String fromCurrency) {
		this.fromCurrency = fromCurrency;
	}

	public String getFromAmount() {
		return fromAmount;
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
		return accountCurrency;
	}

	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

	public String getConvertedAmount() {
		return convertedAmount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getToCurrency() {
		return toCurrency;
	}

	public void setToCurrency(String toCurrency) {
		this.toCurrency = toCurrency;
	}
}
