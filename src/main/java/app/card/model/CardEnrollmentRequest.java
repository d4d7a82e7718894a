/*
 * Enrollment request holding personal, contact, home-address and second-address values. Its
 * setters follow one naming scheme and its getters another, and several pairs cross over.
 * setCountry fills countryName while setCountryCode fills country; setState fills stateName while
 * setStateCode fills state; and each setBilling method fills a ship field. A caller that writes
 * through one name must read back through the mapped getter, not the one with the same name.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardEnrollmentRequest extends McpRequest {

	private String addressLine1;

	private String addressLine2;

	private String addressLine3;

	private String addressLine4;

	private String addressLine5;

	private String city;

	private String country;

	private String countryName;

	private String dateOfBirth;

	private String email;

	private String firstName;

	private String gender;

	private String homePhone;

	private String lastName;

	private String middleName;

	private String mobilePhone;

	private String nameEmbossedOnCard;

	private String placeOfBirth;

	private String receiveMoneyOption;

	private String sameAsPhysicalAddress;

	private String shipAddressLine1;

	private String shipAddressLine2;

	private String shipAddressLine3;

	private String shipAddressLine4;

	private String shipAddressLine5;

	private String shipCity;

	private String shipCountry;

	private String shipCountryName;

	private String shipState;

	private String shipStateName;

	private String shipZip;

	private String state;

	private String stateName;

	private String workPhone;

	private String zip;

	public String getAddressLine1() {
		return addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public String getAddressLine3() {
		return addressLine3;
	}

	public String getAddressLine4() {
		return addressLine4;
	}

	public String getAddressLine5() {
		return addressLine5;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Returns what setCountryCode stored, not the value passed to setCountry. For example,
	 * setCountry("Canada") followed by setCountryCode("CA") makes getCountry() return "CA" and
	 * getCountryName() return "Canada".
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Writes countryName, so setCountry followed by getCountry does not return the same value.
	 */
	public void setCountry(String country) {
		this.countryName = country;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getNameEmbossedOnCard() {
		return nameEmbossedOnCard;
	}

	public String getPlaceOfBirth() {
		return placeOfBirth;
	}

	public String getReceiveMoneyOption() {
		return receiveMoneyOption;
	}

	public String getSameAsPhysicalAddress() {
		return sameAsPhysicalAddress;
	}

	public String getShipAddressLine1() {
		return shipAddressLine1;
	}

	public String getShipAddressLine2() {
		return shipAddressLine2;
	}

	public String getShipAddressLine3() {
		return shipAddressLine3;
	}

	public String getShipAddressLine4() {
		return shipAddressLine4;
	}

	public String getShipAddressLine5() {
		return shipAddressLine5;
	}

	public String getShipCity() {
		return shipCity;
	}

	public String getShipCountry() {
		return shipCountry;
	}

	public String getShipCountryName() {
		return shipCountryName;
	}

	public String getShipState() {
		return shipState;
	}

	public String getShipStateName() {
		return shipStateName;
	}

	public String getShipZip() {
		return shipZip;
	}

	/**
	 * Returns what setStateCode stored; the value passed to setState is read through getStateName.
	 * For example, setState("Ohio") and setStateCode("OH") make this return "OH".
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.stateName = state;
	}

	public String getStateName() {
		return stateName;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * Each setAddressN writes addressLineN one to one, and the value is read back through
	 * getAddressLineN.
	 */
	public void setAddress1(String address1) {
		this.addressLine1 = address1;
	}

	public void setAddress2(String address2) {
		this.addressLine2 = address2;
	}

	public void setAddress3(String address3) {
		this.addressLine3 = address3;
	}

	public void setAddress4(String address4) {
		this.addressLine4 = address4;
	}

	public void setAddress5(String address5) {
		this.addressLine5 = address5;
	}

	/**
	 * Billing values are stored in the ship fields, so getShipAddressLine1 returns what
	 * setBillingAddress1 stored; this class has no separate billing field.
	 */
	public void setBillingAddress1(String billingAddress1) {
		this.shipAddressLine1 = billingAddress1;
	}

	public void setBillingAddress2(String billingAddress2) {
		this.shipAddressLine2 = billingAddress2;
	}

	public void setBillingCity(String billingCity) {
		this.shipCity = billingCity;
	}

	/**
	 * Name and code are split here too: setBillingCountry fills shipCountryName and
	 * setBillingCountryCode fills shipCountry. The state pair below does the same with
	 * shipStateName and shipState.
	 */
	public void setBillingCountry(String billingCountry) {
		this.shipCountryName = billingCountry;
	}

	public void setBillingCountryCode(String billingCountryCode) {
		this.shipCountry = billingCountryCode;
	}

	public void setBillingState(String billingState) {
		this.shipStateName = billingState;
	}

	public void setBillingStateCode(String billingStateCode) {
		this.shipState = billingStateCode;
	}

	public void setBillingZip(String billingZip) {
		this.shipZip = billingZip;
	}

	public void setCountryCode(String countryCode) {
		this.country = countryCode;
	}

	/**
	 * The value passed as sameBillingAddress is stored as sameAsPhysicalAddress and returned
	 * unchanged; no ship field is copied from the home address here.
	 */
	public void setSameBillingAddress(String sameBillingAddress) {
		this.sameAsPhysicalAddress = sameBillingAddress;
	}

	/**
	 * socialLoginType is stored in receiveMoneyOption, so getReceiveMoneyOption returns it;
	 * CardPackageRequest maps the same pair the same way.
	 */
	public void setSocialLoginType(String socialLoginType) {
		this.receiveMoneyOption = socialLoginType;
	}

	public void setStateCode(String stateCode) {
		this.state = stateCode;
	}
}
