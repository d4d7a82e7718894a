/*
 * Currency-conversion request holding a card reference, an amount, source and target currency
 * codes and symbols, a rate, a quote id, an alert flag and a date, all as Strings. Most setters
 * use caller-side names that differ from the fields and getters, so each value must be read
 * through its mapped getter.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class LoadFundsRequest extends McpRequest {

	private String cardReferenceNo;

	private String exchangeRate;

	private String fromCurrSymbol;

	private String fromCurrency;

	private String quoteId;

	private String sendAlert;

	private String toAmount;

	private String toCurrSymbol;

	private String toCurrency;

	private String transferDate;

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getFromCurrSymbol() {
		return fromCurrSymbol;
	}

	public String getFromCurrency() {
		return fromCurrency;
	}

	public String getQuoteId() {
		return quoteId;
	}

	public void setQuoteId(String quoteId) {
		this.quoteId = quoteId;
	}

	public String getSendAlert() {
		return sendAlert;
	}

	public void setSendAlert(String sendAlert) {
		this.sendAlert = sendAlert;
	}

	public String getToAmount() {
		return toAmount;
	}

	public String getToCurrSymbol() {
		return toCurrSymbol;
	}

	public String getToCurrency() {
		return toCurrency;
	}

	public String getTransferDate() {
		return transferDate;
	}

	/**
	 * The amount is stored as toAmount, so setAmount("25.00") makes getToAmount() return "25.00";
	 * no conversion with exchangeRate happens here.
	 */
	public void setAmount(String amount) {
		this.toAmount = amount;
	}

	/**
	 * The currency setters map to shorter field names: setFromCurrencyCode writes fromCurrency and
	 * setFromCurrencySymbol writes fromCurrSymbol, and the to-side setters work the same way.
	 */
	public void setFromCurrencyCode(String fromCurrencyCode) {
		this.fromCurrency = fromCurrencyCode;
	}

	public void setFromCurrencySymbol(String fromCurrencySymbol) {
		this.fromCurrSymbol = fromCurrencySymbol;
	}

	/**
	 * setReferenceNo fills cardReferenceNo, and setTransactionDate below fills transferDate.
	 */
	public void setReferenceNo(String referenceNo) {
		this.cardReferenceNo = referenceNo;
	}

	public void setToCurrencyCode(String toCurrencyCode) {
		this.toCurrency = toCurrencyCode;
	}

	public void setToCurrencySymbol(String toCurrencySymbol) {
		this.toCurrSymbol = toCurrencySymbol;
	}

	public void setTransactionDate(String transactionDate) {
		this.transferDate = transactionDate;
	}
}
