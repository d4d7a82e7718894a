/*
 * Request carrying card, amount, billing-address and shipping-method values, plus payee fields for
 * subclasses. Values go in through setters under one set of names and come out through getters
 * under another, so each value can be read back only through its mapped getter. Every value is a
 * String, and nothing is validated or converted.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class AccountRequest extends McpRequest {

	private String address1;

	private String address2;

	private String address3;

	private String address4;

	private String address5;

	private String cardNumber;

	private String cardType;

	private String city;

	private String country;

	private String countryCode;

	private String expiryDate;

	private String loadAmount;

	/**
	 * Stored as text and returned unchanged by getSameAsShippingAddress; no address fields are
	 * copied or cleared here because of it.
	 */
	private String sameAsShippingAddress;

	private String securityCode;

	private String shippingMethod;

	private String shippingMethodCode;

	private String state;

	private String stateCode;

	private String zip;

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	public void setAddress4(String address4) {
		this.address4 = address4;
	}

	public void setAddress5(String address5) {
		this.address5 = address5;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setLoadAmount(String loadAmount) {
		this.loadAmount = loadAmount;
	}

	public void setSameAsShippingAddress(String sameAsShippingAddress) {
		this.sameAsShippingAddress = sameAsShippingAddress;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public void setShippingMethod(String shippingMethod) {
		this.shippingMethod = shippingMethod;
	}

	public void setShippingMethodCode(String shippingMethodCode) {
		this.shippingMethodCode = shippingMethodCode;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * The payee fields are protected and have no setter in this class. PayeeRequest assigns them
	 * directly; until that happens, each getter returns null.
	 */
	protected String payeeName;

	public String getPayeeName() {
		return payeeName;
	}

	protected String payeeNick;

	public String getPayeeNick() {
		return payeeNick;
	}

	protected String consumerAcctNo;

	public String getConsumerAcctNo() {
		return consumerAcctNo;
	}

	protected String payeeSrNo;

	public String getPayeeSrNo() {
		return payeeSrNo;
	}

	protected String addressSrNo;

	public String getAddressSrNo() {
		return addressSrNo;
	}

	protected String street1;

	public String getStreet1() {
		return street1;
	}

	/**
	 * getCity and getBillCity read the same field, as do getState and getBillStateName, so one
	 * setCity or setState call feeds both names.
	 */
	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	protected String zipPostalCode;

	public String getZipPostalCode() {
		return zipPostalCode;
	}

	protected String prevConsumerAcctNo;

	public String getPrevConsumerAcctNo() {
		return prevConsumerAcctNo;
	}

	protected String payeeCid;

	public String getPayeeCid() {
		return payeeCid;
	}

	/**
	 * The card getters rename their fields: cardType, cardNumber, expiryDate and securityCode come
	 * back as creditCardType, creditCardNo, creditCardExpiry and creditCardCvv.
	 */
	public String getCreditCardType() {
		return cardType;
	}

	public String getCreditCardNo() {
		return cardNumber;
	}

	public String getCreditCardExpiry() {
		return expiryDate;
	}

	public String getCreditCardCvv() {
		return securityCode;
	}

	public String getLoadAmount() {
		return loadAmount;
	}

	/**
	 * Returns the code, not the name. After setShippingMethod("Ground") and
	 * setShippingMethodCode("G1"), this returns "G1" and getShippingMethodName returns "Ground".
	 */
	public String getShippingMethod() {
		return shippingMethodCode;
	}

	public String getShippingMethodName() {
		return shippingMethod;
	}

	public String getSameAsShippingAddress() {
		return sameAsShippingAddress;
	}

	/**
	 * Country and state follow the same split: getBillCountry and getBillState return the codes,
	 * while getBillCountryName and getBillStateName return the values passed to setCountry and
	 * setState.
	 */
	public String getBillCountry() {
		return countryCode;
	}

	public String getBillCountryName() {
		return country;
	}

	public String getBillAddressLine1() {
		return address1;
	}

	public String getBillAddressLine2() {
		return address2;
	}

	public String getBillAddressLine3() {
		return address3;
	}

	public String getBillAddressLine4() {
		return address4;
	}

	public String getBillState() {
		return stateCode;
	}

	public String getBillStateName() {
		return state;
	}

	public String getBillCity() {
		return city;
	}

	public String getBillZip() {
		return zip;
	}

	public String getBillAddressLine5() {
		return address5;
	}
}
