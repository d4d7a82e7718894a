/*
 * One direct deposit entry: amount, card number, currency, description, effective date, sign flag
 * and status, all as text with plain getters and setters.
 */
package app.model;

public class DirectDeposit {

	/**
	 * The amount is text, so any arithmetic must first parse it and handle null or non-numeric
	 * values.
	 */
	private String amount;

	private String cardNo;

	private String currencyCode;

	private String currencySymbol;

	private String description;

	/**
	 * Kept as a String; no date format is parsed or checked here.
	 */
	private String effectiveDate;

	/**
	 * Kept as a String rather than a boolean; the setter accepts any text.
	 */
	private String isPositiveVal;

	private String status;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getIsPositiveVal() {
		return isPositiveVal;
	}

	public void setIsPositiveVal(String isPositiveVal) {
		this.isPositiveVal = isPositiveVal;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
