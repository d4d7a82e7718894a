/*
 * Records one funds transfer between two cards. It holds from and to card values, names and
 * currencies, the amount and fee, an exchange rate with a display flag, a status id, a user id,
 * comments and a Calendar date. It is serializable but does not implement Comparable, so sorting
 * by date needs an external Comparator. Nothing here computes totals, converts currency or
 * validates values.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

public class TransferRecord implements Serializable {
	
	/**
	 * Serialization version kept at 1; changing it breaks reading instances serialized before the
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	
	private String accountTitle;
	/**
	 * amount and fee are separate doubles that read 0.0 until set. No total or net amount is
	 * computed.
	 */
	private double amount;
	private String comments;
	private String currencyCode;
	private String currencySymbol;
	private Calendar date;
	/**
	 * The exchange rate is text, so arithmetic needs parsing. showExchangeRate is also text and is
	 * not tied to whether exchangeRate is filled.
	 */
	private String exchangeRate;
	private double fee;
	/**
	 * fromCard and mainFromCard, and toCard and mainToCard below, are independent values; setting
	 * one never updates the other.
	 */
	private String fromCard;
	/**
	 * Each side carries its own currency code and symbol, in addition to the record-level
	 * currencyCode and currencySymbol.
	 */
	private String fromCardCurrency;
	private String fromCardCurrencySymbol;
	private String fromName;
	private String id;
	private String mainFromCard;
	private String mainToCard;
	private String ownerAchType;
	private String showExchangeRate;
	private String statusId;
	private String toCard;
	private String toCardCurrency;
	private String toCardCurrencySymbol;
	private String toName;
	private String userId;
	
	

	public String getAccountTitle() {
		return accountTitle;
	}
	public double getAmount() {
		return amount;
	}
	public String getComments() {
		return comments;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public String getCurrencySymbol() {
		return currencySymbol;
	}
	/**
	 * Returns the stored Calendar itself, so a caller's changes to it alter this record's date.
	 */
	public Calendar getDate() {
		return date;
	}
	public String getExchangeRate() {
		return exchangeRate;
	}
	public double getFee() {
		return fee;
	}
	public String getFromCard() {
		return fromCard;
	}
	public String getFromCardCurrency() {
		return fromCardCurrency;
	}
	public String getFromCardCurrencySymbol() {
		return fromCardCurrencySymbol;
	}
	public String getFromName() {
		return fromName;
	}
	public String getId() {
		return id;
	}
	public String getMainFromCard() {
		return mainFromCard;
	}
	public String getMainToCard() {
		return mainToCard;
	}
	public String getOwnerAchType() {
		return ownerAchType;
	}
	public String getShowExchangeRate() {
		return showExchangeRate;
	}
	public String getStatusId() {
		return statusId;
	}
	public String getToCard() {
		return toCard;
	}
	public String getToCardCurrency() {
		return toCardCurrency;
	}
	public String getToCardCurrencySymbol() {
		return toCardCurrencySymbol;
	}
	public String getToName() {
		return toName;
	}
	public String getUserId() {
		return userId;
	}
	public void setAccountTitle(String accountTitle) {
		this.accountTitle = accountTitle;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}
	public void setDate(Calendar date) {
		this.date = date;
	}
	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public void setFromCard(String fromCard) {
		this.fromCard = fromCard;
	}
	public void setFromCardCurrency(String fromCardCurrency) {
		this.fromCardCurrency = fromCardCurrency;
	}
	public void setFromCardCurrencySymbol(String fromCardCurrencySymbol) {
		this.fromCardCurrencySymbol = fromCardCurrencySymbol;
	}
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMainFromCard(String mainFromCard) {
		this.mainFromCard = mainFromCard;
	}
	public void setMainToCard(String mainToCard) {
		this.mainToCard = mainToCard;
	}
	public void setOwnerAchType(String ownerAchType) {
		this.ownerAchType = ownerAchType;
	}
	public void setShowExchangeRate(String showExchangeRate) {
		this.showExchangeRate = showExchangeRate;
	}
	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}
	public void setToCard(String toCard) {
		this.toCard = toCard;
	}
	public void setToCardCurrency(String toCardCurrency) {
		this.toCardCurrency = toCardCurrency;
	}
	public void setToCardCurrencySymbol(String toCardCurrencySymbol) {
		this.toCardCurrencySymbol = toCardCurrencySymbol;
	}
	public void setToName(String toName) {
		this.toName = toName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
