/*
 * A friend record built on CardType2: nickname, serial number, holder name, the card number under
 * the names cardNumber, encCardNumber and maskedCardNo, location, currency and contact details.
 * Each field is a plain field with one getter and one setter. No setter checks, converts or
 * derives anything, so each field holds exactly what was last set.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Inherits CardType2's members, so a Buddy also carries those beside the fields below, and as a
 * Serializable its own non-transient fields are written when it is serialized.
 */
public class Buddy extends CardType2 implements Serializable{

	private String buddyNick;
	private String buddySerialNo;

	private String cardHolderName;
	private String cardNumber;
	/**
	 * cardReferenceNo and cardReffrenceNo are two separate fields with their own accessors; a
	 * value set through one is not seen through the other, so writer and reader must use the same
	 * name.
	 */
	private String cardReferenceNo;
	private String cardReffrenceNo;
	private String city;
	private String comments;

	/**
	 * Nothing in this class compares confirmCardNumber with cardNumber.
	 */
	private String confirmCardNumber;
	/**
	 * Calendar is mutable and the setter stores the caller's instance, so later changes to that
	 * object also change this record's createdAt.
	 */
	private Calendar createdAt;

	private String currencyCode;
	private String currencyDesc;
	private String currencySymbol;
	private String defaultCardNo;

	/**
	 * Held as text, not a boolean; the setter accepts any string, null included, and no value is
	 * interpreted here.
	 */
	private String disAlwC2CShareFunds;
	private String emailAddress;
	/**
	 * Each enc field is independent of its plain counterpart: setting cardNumber, defaultCardNo or
	 * userId does not update encCardNumber, encDefaultCardNo, encUserId or maskedCardNo.
	 */
	private String encCardNumber;
	private String encConfirmCardNumber;
	private String encDefaultCardNo;

	private String encUserId;
	private String firstName;
	private String lastName;
	private String maskedCardNo;
	private String state;
	private String userId;

	public String getBuddyNick() {
		return buddyNick;
	}

	public String getBuddySerialNo() {
		return buddySerialNo;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public String getCardReffrenceNo() {
		return cardReffrenceNo;
	}

	public String getCity() {
		return city;
	}

	public String getComments() {
		return comments;
	}

	public String getConfirmCardNumber() {
		return confirmCardNumber;
	}

	public Calendar getCreatedAt() {
		return createdAt;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCurrencyDesc() {
		return currencyDesc;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public String getDefaultCardNo() {
		return defaultCardNo;
	}

	public String getDisAlwC2CShareFunds() {
		return disAlwC2CShareFunds;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getEncCardNumber() {
		return encCardNumber;
	}

	public String getEncConfirmCardNumber() {
		return encConfirmCardNumber;
	}

	public String getEncDefaultCardNo() {
		return encDefaultCardNo;
	}

	public String getEncUserId() {
		return encUserId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMaskedCardNo() {
		return maskedCardNo;
	}

	public String getState() {
		return state;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Every setter below is a direct assignment with no null, blank or format check; a repeated
	 * call simply overwrites the earlier value.
	 */
	public void setBuddyNick(String buddyNick) {
		this.buddyNick = buddyNick;
	}

	public void setBuddySerialNo(String buddySerialNo) {
		this.buddySerialNo = buddySerialNo;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public void setCardReffrenceNo(String cardReffrenceNo) {
		this.cardReffrenceNo = cardReffrenceNo;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setConfirmCardNumber(String confirmCardNumber) {
		this.confirmCardNumber = confirmCardNumber;
	}

	public void setCreatedAt(Calendar createdAt) {
		this.createdAt = createdAt;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCurrencyDesc(String currencyDesc) {
		this.currencyDesc = currencyDesc;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public void setDefaultCardNo(String defaultCardNo) {
		this.defaultCardNo = defaultCardNo;
	}

	public void setDisAlwC2CShareFunds(String disAlwC2CShareFunds) {
		this.disAlwC2CShareFunds = disAlwC2CShareFunds;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setEncCardNumber(String encCardNumber) {
		this.encCardNumber = encCardNumber;
	}

	public void setEncConfirmCardNumber(String encConfirmCardNumber) {
		this.encConfirmCardNumber = encConfirmCardNumber;
	}

	public void setEncDefaultCardNo(String encDefaultCardNo) {
		this.encDefaultCardNo = encDefaultCardNo;
	}

	public void setEncUserId(String encUserId) {
		this.encUserId = encUserId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMaskedCardNo(String maskedCardNo) {
		this.maskedCardNo = maskedCardNo;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
