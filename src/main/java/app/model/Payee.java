/*
 * Serializable record of a bill payee: id, name, account number, nickname, address, currency code
 * and symbol, delivery time, card number, encConsumerAcctNo, serial number and default fee, plus
 * the last payment and the next scheduled payment, each as a date and an amount. Every field has a
 * plain getter and setter with no checks or derived values. Amounts and the fee are primitive
 * doubles that read 0.0 until set, so an unset amount looks the same as a zero one.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

public class Payee implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String accountNumber;
	private String nick;
	private Address address;
	private String currencyCode;
	private String currencySymbol;
	private String deliveryTime;
	/**
	 * The setter keeps the Calendar object it is given and the getter returns that same object, so
	 * a caller that later changes it also changes this Payee's date; null is accepted.
	 */
	private Calendar lastPaymentDate;
	/**
	 * A double, so a sum like 0.1 plus 0.2 is held as 0.30000000000000004 rather than exactly 0.3.
	 */
	private double lastPaymentAmount;
	private Calendar nextScheduleDate;
	private double nextScheduleAmount;
	private String cardNumber;
	/**
	 * Kept apart from accountNumber; neither value is derived from the other here.
	 */
	private String encConsumerAcctNo;
	private String serialNo;
	private double defaultFee;

	public String getAccountNumber() {
		return accountNumber;
	}

	public Address getAddress() {
		return address;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public double getDefaultFee() {
		return defaultFee;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public String getEncConsumerAcctNo() {
		return encConsumerAcctNo;
	}

	public String getId() {
		return id;
	}

	public double getLastPaymentAmount() {
		return lastPaymentAmount;
	}

	public Calendar getLastPaymentDate() {
		return lastPaymentDate;
	}

	public String getName() {
		return name;
	}

	public double getNextScheduleAmount() {
		return nextScheduleAmount;
	}

	public Calendar getNextScheduleDate() {
		return nextScheduleDate;
	}

	public String getNick() {
		return nick;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public void setDefaultFee(double defaultFee) {
		this.defaultFee = defaultFee;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setEncConsumerAcctNo(String encConsumerAcctNo) {
		this.encConsumerAcctNo = encConsumerAcctNo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastPaymentAmount(double lastPaymentAmount) {
		this.lastPaymentAmount = lastPaymentAmount;
	}

	public void setLastPaymentDate(Calendar lastPaymentDate) {
		this.lastPaymentDate = lastPaymentDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNextScheduleAmount(double nextScheduleAmount) {
		this.nextScheduleAmount = nextScheduleAmount;
	}

	public void setNextScheduleDate(Calendar nextScheduleDate) {
		this.nextScheduleDate = nextScheduleDate;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
}
