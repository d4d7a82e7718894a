/*
 * Carries a cardholder profile as a serializable set of text values: name, birth date, phone
 * numbers, identity numbers, licence and foreign-ID details, and several requirement flags. Each
 * value is stored exactly as its setter receives it and is read back unchanged by its getter. No
 * method formats, splits, joins, masks or validates anything, and no field depends on another.
 * Every field is a String, so flags and numeric values stay as text that callers must parse or
 * compare themselves.
 */
package app.model;

import java.io.Serializable;

public class CardProfile implements Serializable
{
	/**
	 * Fixed serialization version. Changing it makes earlier serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No field is transient, so default Java serialization writes every field here, identity
	 * numbers included.
	 */
	private String cardNo;
	private String cardPrgCountryCode;
	private String chIdntfType;
	private String contactEmailConfirm;
	/**
	 * Free text: nothing here parses it or checks that it is a date.
	 */
	private String dob2;
	/**
	 * The driverLicenseNo/driverLicenseState pair and the drivingLicesneNo/drivingLicesneState
	 * pair are distinct fields. Setting one pair leaves the other untouched, so readers must use
	 * the same pair that the writer filled.
	 */
	private String driverLicenseNo;
	private String driverLicenseState;
	private String driversLiscenceStateName;
	private String drivingLicesneNo;
	private String drivingLicesneState;
	private String firstName;
	private String foreignIdCountry;
	private String foreignIdCountryName;
	private String foreignIdNo;
	private String foreignIdType;
	private String foreignIdTypeName;
	/**
	 * homePH, homePH1, homePH2, homePH3 and homePhone are five independent fields. No setter keeps
	 * any of them in step with the others, so a caller that splits or joins a number must set each
	 * one itself.
	 */
	private String homePH;
	private String homePH1;
	private String homePH2;
	private String homePH3;
	private String homePhone;
	/**
	 * isSupCard, ofacAvsRequired and ssnDlRequired are flags held as text. This class fixes no
	 * accepted values for them, so any comparison happens in the caller.
	 */
	private String isSupCard;
	private String lastName;
	private String maskedSSN;
	/**
	 * mobilePH and mobilePH1 to mobilePH3 likewise have no link between them.
	 */
	private String mobilePH;
	private String mobilePH1;
	private String mobilePH2;
	private String mobilePH3;
	private String ofacAvsRequired;
	/**
	 * Kept as a String, so a caller that needs a number must parse it and handle null or
	 * non-numeric text.
	 */
	private String pinLength;
	private String profileInfo;
	/**
	 * ssn, ssn1 to ssn3 and maskedSSN are independent. Setting ssn neither fills its parts nor
	 * produces a masked form, and maskedSSN holds only what a caller put there.
	 */
	private String ssn;
	private String ssn1;
	private String ssn2;
	private String ssn3;
	private String ssnDlRequired;
	
	
	public String getCardNo() {
		return cardNo;
	}
	public String getCardPrgCountryCode() {
		return cardPrgCountryCode;
	}
	public String getChIdntfType() {
		return chIdntfType;
	}
	public String getContactEmailConfirm() {
		return contactEmailConfirm;
	}
	public String getDob2() {
		return dob2;
	}
	public String getDriverLicenseNo() {
		return driverLicenseNo;
	}
	public String getDriverLicenseState() {
		return driverLicenseState;
	}
	public String getDriversLiscenceStateName() {
		return driversLiscenceStateName;
	}
	public String getDrivingLicesneNo() {
		return drivingLicesneNo;
	}
	public String getDrivingLicesneState() {
		return drivingLicesneState;
	}
	public String getFirstName() {
		return firstName;
	}
	public String getForeignIdCountry() {
		return foreignIdCountry;
	}
	public String getForeignIdCountryName() {
		return foreignIdCountryName;
	}
	public String getForeignIdNo() {
		return foreignIdNo;
	}
	public String getForeignIdType() {
		return foreignIdType;
	}
	public String getForeignIdTypeName() {
		return foreignIdTypeName;
	}
	public String getHomePH() {
		return homePH;
	}
	public String getHomePH1() {
		return homePH1;
	}
	public String getHomePH2() {
		return homePH2;
	}
	public String getHomePH3() {
		return homePH3;
	}
	public String getHomePhone() {
		return homePhone;
	}
	public String getIsSupCard() {
		return isSupCard;
	}
	public String getLastName() {
		return lastName;
	}
	public String getMaskedSSN() {
		return maskedSSN;
	}
	public String getMobilePH() {
		return mobilePH;
	}
	public String getMobilePH1() {
		return mobilePH1;
	}
	public String getMobilePH2() {
		return mobilePH2;
	}
	public String getMobilePH3() {
		return mobilePH3;
	}
	public String getOfacAvsRequired() {
		return ofacAvsRequired;
	}
	public String getPinLength() {
		return pinLength;
	}
	public String getProfileInfo() {
		return profileInfo;
	}
	public String getSsn() {
		return ssn;
	}
	public String getSsn1() {
		return ssn1;
	}
	public String getSsn2() {
		return ssn2;
	}
	public String getSsn3() {
		return ssn3;
	}
	public String getSsnDlRequired() {
		return ssnDlRequired;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardPrgCountryCode(String cardPrgCountryCode) {
		this.cardPrgCountryCode = cardPrgCountryCode;
	}
	public void setChIdntfType(String chIdntfType) {
		this.chIdntfType = chIdntfType;
	}
	public void setContactEmailConfirm(String contactEmailConfirm) {
		this.contactEmailConfirm = contactEmailConfirm;
	}
	public void setDob2(String dob2) {
		this.dob2 = dob2;
	}
	public void setDriverLicenseNo(String driverLicenseNo) {
		this.driverLicenseNo = driverLicenseNo;
	}
	public void setDriverLicenseState(String driverLicenseState) {
		this.driverLicenseState = driverLicenseState;
	}
	public void setDriversLiscenceStateName(String driversLiscenceStateName) {
		this.driversLiscenceStateName = driversLiscenceStateName;
	}
	public void setDrivingLicesneNo(String drivingLicesneNo) {
		this.drivingLicesneNo = drivingLicesneNo;
	}
	public void setDrivingLicesneState(String drivingLicesneState) {
		this.drivingLicesneState = drivingLicesneState;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setForeignIdCountry(String foreignIdCountry) {
		this.foreignIdCountry = foreignIdCountry;
	}
	public void setForeignIdCountryName(String foreignIdCountryName) {
		this.foreignIdCountryName = foreignIdCountryName;
	}
	public void setForeignIdNo(String foreignIdNo) {
		this.foreignIdNo = foreignIdNo;
	}
	public void setForeignIdType(String foreignIdType) {
		this.foreignIdType = foreignIdType;
	}
	public void setForeignIdTypeName(String foreignIdTypeName) {
		this.foreignIdTypeName = foreignIdTypeName;
	}
	public void setHomePH(String homePH) {
		this.homePH = homePH;
	}
	public void setHomePH1(String homePH1) {
		this.homePH1 = homePH1;
	}
	public void setHomePH2(String homePH2) {
		this.homePH2 = homePH2;
	}
	public void setHomePH3(String homePH3) {
		this.homePH3 = homePH3;
	}
	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}
	public void setIsSupCard(String isSupCard) {
		this.isSupCard = isSupCard;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setMaskedSSN(String maskedSSN) {
		this.maskedSSN = maskedSSN;
	}
	public void setMobilePH(String mobilePH) {
		this.mobilePH = mobilePH;
	}
	public void setMobilePH1(String mobilePH1) {
		this.mobilePH1 = mobilePH1;
	}
	public void setMobilePH2(String mobilePH2) {
		this.mobilePH2 = mobilePH2;
	}
	public void setMobilePH3(String mobilePH3) {
		this.mobilePH3 = mobilePH3;
	}
	public void setOfacAvsRequired(String ofacAvsRequired) {
		this.ofacAvsRequired = ofacAvsRequired;
	}
	public void setPinLength(String pinLength) {
		this.pinLength = pinLength;
	}
	public void setProfileInfo(String profileInfo) {
		this.profileInfo = profileInfo;
	}
	public void setSsn(String ssn) {
		this.ssn = ssn;
	}
	public void setSsn1(String ssn1) {
		this.ssn1 = ssn1;
	}
	public void setSsn2(String ssn2) {
		this.ssn2 = ssn2;
	}
	public void setSsn3(String ssn3) {
		this.ssn3 = ssn3;
	}
	public void setSsnDlRequired(String ssnDlRequired) {
		this.ssnDlRequired = ssnDlRequired;
	}
	/**
	 * Static accessor that returns the serialization version constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
