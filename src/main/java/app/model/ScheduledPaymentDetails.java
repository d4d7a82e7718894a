/*
 * Carries one scheduled payment as mutable fields with plain getters and setters: card and account
 * numbers, payee name and serial number, an address, the amount with its currency code and symbol,
 * status and trace values, and three Calendar timestamps. Being Serializable, an instance can be
 * written out by Java serialization.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Every field is a String, a double or a Calendar, all serializable; a new field of a
 * non-serializable type would make serialization throw NotSerializableException.
 */
public class ScheduledPaymentDetails implements Serializable {

	/** The serial version UID. */
	private static final long serialVersionUID = 1L;

	private String accountNo = null;
	/**
	 * A primitive double, so an unset amount reads 0.0 rather than null, and decimal sums such as
	 * 0.1 + 0.2 are not exact.
	 */
	private double amount;
	private String cardNumber = null;
	private String cardReferenceNumber = null;
	private String city = null;
	private String currencyCode = null;
	private String currencySymbol = null;
	/**
	 * The three Calendar fields are stored and returned by reference, so a caller who changes the
	 * Calendar from getLogDate, getResponseDate or getScheduleDate changes this object's value
	 * too.
	 */
	private Calendar logDate = null;
	private String payeeName = null;
	private String payeeSerialNo = null;
	private String paymentId = null;
	private Calendar responseDate = null;
	private Calendar scheduleDate = null;
	private String state = null;
	private String statusId = null;
	private String street = null;
	private String traceAuditNo = null;
	private String transmissionStatus = null;
	private String zipCode  = null;
	public String getAccountNo() {
		return accountNo;
	}
	public double getAmount() {
		return amount;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public String getCardReferenceNumber() {
		return cardReferenceNumber;
	}
	public String getCity() {
		return city;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public String getCurrencySymbol() {
		return currencySymbol;
	}
	public Calendar getLogDate() {
		return logDate;
	}
	public String getPayeeName() {
		return payeeName;
	}
	public String getPayeeSerialNo() {
		return payeeSerialNo;
	}
	public String getPaymentId() {
		return paymentId;
	}
	public Calendar getResponseDate() {
		return responseDate;
	}
	public Calendar getScheduleDate() {
		return scheduleDate;
	}
	public String getState() {
		return state;
	}
	public String getStatusId() {
		return statusId;
	}
	public String getStreet() {
		return street;
	}
	public String getTraceAuditNo() {
		return traceAuditNo;
	}
	public String getTransmissionStatus() {
		return transmissionStatus;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	/**
	 * Accepts any double, including negative values, NaN or infinity; no check is made.
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public void setCardReferenceNumber(String cardReferenceNumber) {
		this.cardReferenceNumber = cardReferenceNumber;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}
	/**
	 * Keeps the caller's Calendar object itself, so later changes the caller makes to it show
	 * here.
	 */
	public void setLogDate(Calendar logDate) {
		this.logDate = logDate;
	}
	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}
	public void setPayeeSerialNo(String payeeSerialNo) {
		this.payeeSerialNo = payeeSerialNo;
	}
	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}
	public void setResponseDate(Calendar responseDate) {
		this.responseDate = responseDate;
	}
	public void setScheduleDate(Calendar scheduleDate) {
		this.scheduleDate = scheduleDate;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public void setTraceAuditNo(String traceAuditNo) {
		this.traceAuditNo = traceAuditNo;
	}
	public void setTransmissionStatus(String transmissionStatus) {
		this.transmissionStatus = transmissionStatus;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
	
	
}
