/*
 * Holds a customer's profile as 64 text fields with one getter and one setter each: names, phone
 * numbers, a home address and a separate billing address, identity data, card references, and
 * several permission and display flags. Nothing is validated, trimmed or derived, so every value
 * reads back exactly as it was set and starts as null. The class is serializable with a fixed
 * version id, which a static accessor also exposes, and since every instance field is a String the
 * default Java serialization writes them all.
 */
package app.model;

import java.io.Serializable;

public class CustomerProfile implements Serializable {

    /**
     * Kept fixed so that adding or removing fields does not by itself stop streams written with
     * the earlier field set from being read; fields absent from such a stream come back null.
     * Changing this number makes those streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Five free-form home address lines with no fixed meaning per line; whether each line is shown
     * is held separately in showAddressLine1 to showAddressLine5, which this class never consults.
     */
    private String address1;

    private String address2;

    private String address3;

    private String address4;

    private String address5;

    /**
     * Permission flags are kept as raw text with no boolean helper, unlike CardPack's
     * identification-step flag, so callers must decide which spellings mean allowed and must
     * handle null themselves.
     */
    private String addressUpdateAllowed;

    /**
     * Billing address, held apart from the home address with its own city, state, country and zip
     * fields; setting one set never copies anything into the other.
     */
    private String billAddress1;

    private String billAddress2;

    private String billAddress3;

    private String billAddress4;

    private String billAddress5;

    private String billCity;

    private String billCountry;

    /**
     * Both a country name and a country code are kept, and the same holds for the billing state;
     * they are independent fields, so nothing keeps a name and its code in agreement.
     */
    private String billCountryCode;

    private String billState;

    private String billStateCode;

    private String billZip;

    private String birthCountry;

    private String businessName;

    private String cardReferenceNo;

    private String city;

    private String country;

    private String countryCode;

    /**
     * Stored as text in whatever format the source supplied; no date parsing or range check
     * happens here, so comparisons or age checks must parse it first.
     */
    private String dateOfBirth;

    private String defaultCard;

    private String displayLanguage;

    private String email;

    private String employmentStatus;

    private String firstName;

    /**
     * foreignId is meaningful only together with foreignIdType, yet the class does not require
     * both to be set.
     */
    private String foreignId;

    private String foreignIdType;

    private String gender;

    /**
     * language and displayLanguage are two separate fields, and neither falls back to the other
     * when it is null.
     */
    private String language;

    private String lastName;

    /**
     * Two fixed loyalty card slots rather than a list, so a third card has nowhere to go without a
     * new field; showLoyaltyCardNum is a separate text flag.
     */
    private String loyaltyCard1;

    private String loyaltyCard2;

    /**
     * A separate permission from addressUpdateAllowed; the two are never derived from each other.
     */
    private String mailingAddressUpdateAllowed;

    /**
     * Kept separate from cardReferenceNo; the class stores whatever masked form it is given and
     * does no masking itself.
     */
    private String maskCardNo;

    private String memberId;

    private String middleName;

    /**
     * Several phone fields, with preferredPhone held as text next to them; nothing checks that
     * preferredPhone matches one of the other fields.
     */
    private String mobileNo;

    private String nationality;

    private String nickName;

    private String occupation;

    private String otherPhoneNo;

    private String phoneOffice;

    private String phoneRes;

    private String pictureId;

    /**
     * postalCode, zipCode, workZipCode and schoolZipCode are four independent values, and setting
     * one never fills the others, so code that reads a postal value must pick the field its source
     * actually fills.
     */
    private String postalCode;

    private String preferredPhone;

    /**
     * Also plain text with no parsing; a null here is distinct from any explicit value, and this
     * class treats neither specially.
     */
    private String profileUpdateAllowed;

    private String schoolZipCode;

    private String serviceProviderCode;

    /**
     * Display flags, one per address line, stored as text; nothing in this class hides or blanks
     * an address line based on them.
     */
    private String showAddressLine1;

    private String showAddressLine2;

    private String showAddressLine3;

    private String showAddressLine4;

    private String showAddressLine5;

    private String showLoyaltyCardNum;

    /**
     * state and stateName are separate values, with billState and billStateCode as the matching
     * billing pair.
     */
    private String state;

    private String stateName;

    private String userId;

    private String workZipCode;

    private String zipCode;

    public String getAddress1() {
        return this.address1;
    }

    public String getAddress2() {
        return this.address2;
    }

    public String getAddress3() {
        return this.address3;
    }

    public String getAddress4() {
        return this.address4;
    }

    public String getAddress5() {
        return this.address5;
    }

    public String getAddressUpdateAllowed() {
        return this.addressUpdateAllowed;
    }

    public String getBillAddress1() {
        return this.billAddress1;
    }

    public String getBillAddress2() {
        return this.billAddress2;
    }

    public String getBillAddress3() {
        return this.billAddress3;
    }

    public String getBillAddress4() {
        return this.billAddress4;
    }

    public String getBillAddress5() {
        return this.billAddress5;
    }

    public String getBillCity() {
        return this.billCity;
    }

    public String getBillCountry() {
        return this.billCountry;
    }

    public String getBillCountryCode() {
        return this.billCountryCode;
    }

    public String getBillState() {
        return this.billState;
    }

    public String getBillStateCode() {
        return this.billStateCode;
    }

    public String getBillZip() {
        return this.billZip;
    }

    public String getBirthCountry() {
        return this.birthCountry;
    }

    public String getBusinessName() {
        return this.businessName;
    }

    public String getCardReferenceNo() {
        return this.cardReferenceNo;
    }

    public String getCity() {
        return this.city;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public String getDefaultCard() {
        return this.defaultCard;
    }

    public String getDisplayLanguage() {
        return this.displayLanguage;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmploymentStatus() {
        return this.employmentStatus;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getForeignId() {
        return this.foreignId;
    }

    public String getForeignIdType() {
        return this.foreignIdType;
    }

    public String getGender() {
        return this.gender;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getLoyaltyCard1() {
        return this.loyaltyCard1;
    }

    public String getLoyaltyCard2() {
        return this.loyaltyCard2;
    }

    public String getMailingAddressUpdateAllowed() {
        return this.mailingAddressUpdateAllowed;
    }

    public String getMaskCardNo() {
        return this.maskCardNo;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public String getMobileNo() {
        return this.mobileNo;
    }

    public String getNationality() {
        return this.nationality;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getOccupation() {
        return this.occupation;
    }

    public String getOtherPhoneNo() {
        return this.otherPhoneNo;
    }

    public String getPhoneOffice() {
        return this.phoneOffice;
    }

    public String getPhoneRes() {
        return this.phoneRes;
    }

    public String getPictureId() {
        return this.pictureId;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public String getPreferredPhone() {
        return this.preferredPhone;
    }

    public String getProfileUpdateAllowed() {
        return this.profileUpdateAllowed;
    }

    public String getSchoolZipCode() {
        return this.schoolZipCode;
    }

    public String getServiceProviderCode() {
        return this.serviceProviderCode;
    }

    public String getShowAddressLine1() {
        return this.showAddressLine1;
    }

    public String getShowAddressLine2() {
        return this.showAddressLine2;
    }

    public String getShowAddressLine3() {
        return this.showAddressLine3;
    }

    public String getShowAddressLine4() {
        return this.showAddressLine4;
    }

    public String getShowAddressLine5() {
        return this.showAddressLine5;
    }

    public String getShowLoyaltyCardNum() {
        return this.showLoyaltyCardNum;
    }

    public String getState() {
        return this.state;
    }

    public String getStateName() {
        return this.stateName;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getWorkZipCode() {
        return this.workZipCode;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    /**
     * Setters assign the reference as given, including null or empty text, and getters return it
     * unchanged; no trimming or normalisation happens anywhere in the class.
     */
    public void setAddress1(final String address1) {
        this.address1 = address1;
    }

    public void setAddress2(final String address2) {
        this.address2 = address2;
    }

    public void setAddress3(final String address3) {
        this.address3 = address3;
    }

    public void setAddress4(final String address4) {
        this.address4 = address4;
    }

    public void setAddress5(final String address5) {
        this.address5 = address5;
    }

    public void setAddressUpdateAllowed(final String addressUpdateAllowed) {
        this.addressUpdateAllowed = addressUpdateAllowed;
    }

    public void setBillAddress1(final String billAddress1) {
        this.billAddress1 = billAddress1;
    }

    public void setBillAddress2(final String billAddress2) {
        this.billAddress2 = billAddress2;
    }

    public void setBillAddress3(final String billAddress3) {
        this.billAddress3 = billAddress3;
    }

    public void setBillAddress4(final String billAddress4) {
        this.billAddress4 = billAddress4;
    }

    public void setBillAddress5(final String billAddress5) {
        this.billAddress5 = billAddress5;
    }

    public void setBillCity(final String billCity) {
        this.billCity = billCity;
    }

    public void setBillCountry(final String billCountry) {
        this.billCountry = billCountry;
    }

    public void setBillCountryCode(final String billCountryCode) {
        this.billCountryCode = billCountryCode;
    }

    public void setBillState(final String billState) {
        this.billState = billState;
    }

    public void setBillStateCode(final String billStateCode) {
        this.billStateCode = billStateCode;
    }

    public void setBillZip(final String billZip) {
        this.billZip = billZip;
    }

    public void setBirthCountry(final String birthCountry) {
        this.birthCountry = birthCountry;
    }

    public void setBusinessName(final String businessName) {
        this.businessName = businessName;
    }

    public void setCardReferenceNo(final String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Any string is accepted; for example, an empty string is stored and reads back as empty
     * rather than null.
     */
    public void setDateOfBirth(final String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDefaultCard(final String defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setDisplayLanguage(final String displayLanguage) {
        this.displayLanguage = displayLanguage;
    }

    /**
     * There is no format check, so a value without an at sign is stored just the same.
     */
    public void setEmail(final String email) {
        this.email = email;
    }

    public void setEmploymentStatus(final String employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setForeignId(final String foreignId) {
        this.foreignId = foreignId;
    }

    public void setForeignIdType(final String foreignIdType) {
        this.foreignIdType = foreignIdType;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setLoyaltyCard1(final String loyaltyCard1) {
        this.loyaltyCard1 = loyaltyCard1;
    }

    public void setLoyaltyCard2(final String loyaltyCard2) {
        this.loyaltyCard2 = loyaltyCard2;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged in
     * mailingAddressUpdateAllowed, which getMailingAddressUpdateAllowed returns.
     */
    public void setMailingAddressUpdateAllowed(final String mailingAddrsUpdateAllowed) {
        this.mailingAddressUpdateAllowed = mailingAddrsUpdateAllowed;
    }

    public void setMaskCardNo(final String maskCardNo) {
        this.maskCardNo = maskCardNo;
    }

    public void setMemberId(final String memberId) {
        this.memberId = memberId;
    }

    public void setMiddleName(final String middleName) {
        this.middleName = middleName;
    }

    public void setMobileNo(final String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNationality(final String nationality) {
        this.nationality = nationality;
    }

    public void setNickName(final String nickName) {
        this.nickName = nickName;
    }

    public void setOccupation(final String occupation) {
        this.occupation = occupation;
    }

    public void setOtherPhoneNo(final String otherPhoneNo) {
        this.otherPhoneNo = otherPhoneNo;
    }

    public void setPhoneOffice(final String phoneOffice) {
        this.phoneOffice = phoneOffice;
    }

    public void setPhoneRes(final String phoneRes) {
        this.phoneRes = phoneRes;
    }

    public void setPictureId(final String pictureId) {
        this.pictureId = pictureId;
    }

    public void setPostalCode(final String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPreferredPhone(final String preferredPhone) {
        this.preferredPhone = preferredPhone;
    }

    public void setProfileUpdateAllowed(final String profileUpdateAllowed) {
        this.profileUpdateAllowed = profileUpdateAllowed;
    }

    public void setSchoolZipCode(final String schoolZipCode) {
        this.schoolZipCode = schoolZipCode;
    }

    public void setServiceProviderCode(final String serviceProviderCode) {
        this.serviceProviderCode = serviceProviderCode;
    }

    public void setShowAddressLine1(final String showAddressLine1) {
        this.showAddressLine1 = showAddressLine1;
    }

    public void setShowAddressLine2(final String showAddressLine2) {
        this.showAddressLine2 = showAddressLine2;
    }

    public void setShowAddressLine3(final String showAddressLine3) {
        this.showAddressLine3 = showAddressLine3;
    }

    public void setShowAddressLine4(final String showAddressLine4) {
        this.showAddressLine4 = showAddressLine4;
    }

    public void setShowAddressLine5(final String showAddressLine5) {
        this.showAddressLine5 = showAddressLine5;
    }

    public void setShowLoyaltyCardNum(final String showLoyaltyCardNum) {
        this.showLoyaltyCardNum = showLoyaltyCardNum;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public void setStateName(final String stateName) {
        this.stateName = stateName;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setWorkZipCode(final String workZipCode) {
        this.workZipCode = workZipCode;
    }

    public void setZipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Static, so it reports the class-wide version id without needing an instance; it returns the
     * same 1L that Java serialization writes into each stream.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
