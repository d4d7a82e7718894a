/*
 * Holds the fields of a card funding or transfer form in one Serializable bean: cardholder name
 * and address, card number, expiry and CVV, amounts and fees, currency, a chosen date and a
 * ResponseStatus. Every member is a plain getter or setter, so nothing is validated, parsed or
 * derived here. Amounts stay in the string form they were given, except fee. A nested
 * BillingInfoResponse repeats the store-option and edit-address settings, and nothing here keeps
 * the two copies in step.
 */
package app.banking.model;

import app.model.ContactInfo;

import java.io.Serializable;
import java.util.Calendar;

public class CardDetails implements Serializable {

	/**
	 * Fixed at 1; Java serialization compares it when reading, so it must change if a field change
	 * makes older serialized forms incompatible.
	 */
	private static final long serialVersionUID = 1L;
	private String allowCurrencyExchange;
	private String convertedLoadFee;
	private String address1;
	private String address2;
	private String amountCharged;
	private String cardExpiry;
	private String transferAmount;
	private String city;
	private String country;
	private String countryCode;
	/**
	 * A separate object from this class's own creditCardStoreOption and editAddressForCreditCard,
	 * so setting one side leaves the other unchanged.
	 */
	private BillingInfoResponse creditCardBillingInfoResponse;
	private String creditCardIndex;
	private String creditCardStoreOption;
	/**
	 * Package-private, unlike the other fields, so code in this package can bypass the accessors.
	 */
	String creditCardNumber;
	/**
	 * The only amount held as a double; the other amounts and fees are strings, and nothing here
	 * converts between them.
	 */
	private double fee;
	private String firstName;
	private String lastName;
	private String loadFee;
	private ResponseStatus status;
	private String cvv;
	private String editAddressForCreditCard;
	/**
	 * A primitive int that reads as 0 until set; nothing here checks its value.
	 */
	private int drawableCreditCard;

	/**
	 * Shared by reference: getSelectedDate returns this same Calendar, so changing the returned
	 * object changes this bean's date.
	 */
	private Calendar selectedDate;

	private String state;
	private String stateCode;
	private String toCurrencyCode;
	private String transferFee;
	/**
	 * zipCode, zipPostalCode and zipcode are three independent fields; getZipCode and getZipcode
	 * differ only in letter case and return different values.
	 */
	private String zipCode;
	private String zipPostalCode;
	/**
	 * Primitive, so it reads as false until setSaveCardDetails is called.
	 */
	private boolean saveCardDetails;
	private String zipcode;

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getAllowCurrencyExchange() {
		return allowCurrencyExchange;
	}

	public String getAmountCharged() {
		return amountCharged;
	}

	public String getCardExpiry() {
		return cardExpiry;
	}

	public String getCity() {
		return city;
	}

	public String getConvertedLoadFee() {
		return convertedLoadFee;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * Returns the nested object itself, so calling setters on it changes this card's billing info.
	 */
	public BillingInfoResponse getCreditCardBillingInfoResponse() {
		return creditCardBillingInfoResponse;
	}

	public String getCreditCardIndex() {
		return creditCardIndex;
	}

	public String getCreditCardNumber() {
		return creditCardNumber;
	}

	public String getCreditCardStoreOption() {
		return creditCardStoreOption;
	}

	public String getCvv() {
		return cvv;
	}

	public int getDrawableCreditCard() {
		return drawableCreditCard;
	}

	public String getEditAddressForCreditCard() {
		return editAddressForCreditCard;
	}

	public double getFee() {
		return fee;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLoadFee() {
		return loadFee;
	}

	public Calendar getSelectedDate() {
		return selectedDate;
	}

	public String getState() {
		return state;
	}

	public String getStateCode() {
		return stateCode;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public String getToCurrencyCode() {
		return toCurrencyCode;
	}

	public String getTransferAmount() {
		return transferAmount;
	}

	public String getTransferFee() {
		return transferFee;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getZipPostalCode() {
		return zipPostalCode;
	}

	public String getZipcode() {
		return zipcode;
	}

	public boolean isSaveCardDetails() {
		return saveCardDetails;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setAllowCurrencyExchange(String allowCurrencyExchange) {
		this.allowCurrencyExchange = allowCurrencyExchange;
	}

	public void setAmountCharged(String amountCharged) {
		this.amountCharged = amountCharged;
	}

	public void setCardExpiry(String cardExpiry) {
		this.cardExpiry = cardExpiry;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setConvertedLoadFee(String convertedLoadFee) {
		this.convertedLoadFee = convertedLoadFee;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCreditCardBillingInfoResponse(
			BillingInfoResponse creditCardBillingInfoResponse) {
		this.creditCardBillingInfoResponse = creditCardBillingInfoResponse;
	}

	public void setCreditCardIndex(String creditCardIndex) {
		this.creditCardIndex = creditCardIndex;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	public void setCreditCardStoreOption(String creditCardStoreOption) {
		this.creditCardStoreOption = creditCardStoreOption;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public void setDrawableCreditCard(int drawableCreditCard) {
		this.drawableCreditCard = drawableCreditCard;
	}

	public void setEditAddressForCreditCard(String editAddressForCreditCard) {
		this.editAddressForCreditCard = editAddressForCreditCard;
	}

	/**
	 * Stores the fee exactly as given, with no rounding.
	 */
	public void setFee(double d) {
		this.fee = d;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLoadFee(String loadFee) {
		this.loadFee = loadFee;
	}

	public void setSaveCardDetails(boolean saveCardDetails) {
		this.saveCardDetails = saveCardDetails;
	}

	public void setSelectedDate(Calendar selectedDate) {
		this.selectedDate = selectedDate;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public void setStatus(ResponseStatus responseStatus) {
		this.status = responseStatus;
	}

	public void setToCurrencyCode(String toCurrencyCode) {
		this.toCurrencyCode = toCurrencyCode;
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

	public void setTransferFee(String transferFee) {
		this.transferFee = transferFee;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setZipPostalCode(String zipPostalCode) {
		this.zipPostalCode = zipPostalCode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	private ContactInfo profile;

	public void setProfile(ContactInfo profile) {
		this.profile = profile;
	}
}
