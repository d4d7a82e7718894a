/*
 * Holds a bank account with its routing number, a postal address, contact details and identity
 * document fields for a request built on McpRequest. Every value is a String that a setter stores
 * unchanged and a getter returns unchanged, so empty, null and padded values all pass through.
 * Several setters are named differently from the fields they fill, and a few descriptive fields
 * can be read here but not set.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class BankingAddressRecord extends McpRequest {

    /**
     * Both numbers are kept as text, so a routing number such as "0123" keeps its leading zero.
     */
    private String bankAccountNumber;
    private String routingNumber;
    private String countryCode;
    private String postalCode;
    /**
     * stateCode, cityName, postalCode and districtCode are not checked against countryCode, so any
     * combination is stored.
     */
    private String stateCode;
    private String cityName;
    private String streetLine2;
    private String streetLine1;
    private String districtCode;
    /**
     * The four contact fields are independent and none is required. No format check runs, so an
     * email without "@" is kept as given.
     */
    private String contactName;
    private String contactPhone;
    private String contactEmail;
    private String contactFax;

    public String getStreetLine1() {
        return streetLine1;
    }

    public String getStreetLine2() {
        return streetLine2;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactFax() {
        return contactFax;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setStreetLine1(String streetLine1) {
        this.streetLine1 = streetLine1;
    }

    public void setStreetLine2(String streetLine2) {
        this.streetLine2 = streetLine2;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactFax(String contactFax) {
        this.contactFax = contactFax;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getStateCode() {
            return stateCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCityName() {
            return cityName;
    }

    public String getDistrictCode() {
            return districtCode;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactName() {
            return contactName;
    }

    /**
     * identificationType does not select or clear any of the ID fields below; each of them keeps
     * whatever was last set.
     */
    private String identificationType;

    public String getIdentificationType() {
        return identificationType;
    }

    public void setIdentificationType(String identificationType) {
        this.identificationType = identificationType;
    }

    /**
     * socialSecurityNo is written only by setSsn; no setter here carries the field's own name.
     */
    private String socialSecurityNo;

    public String getSocialSecurityNo() {
        return socialSecurityNo;
    }

    /**
     * This is a separate field; nothing here compares it with socialSecurityNo, so a mismatch is
     * stored as given.
     */
    private String confirmSocialSecurityNo;

    public String getConfirmSocialSecurityNo() {
        return confirmSocialSecurityNo;
    }

    /**
     * driversLicense, confirmDriversLicense and driversLicenseState are filled by
     * setDrivingLicense, setConfirmDrivingLicense and setDrivingLicenseState.
     */
    private String driversLicense;

    public String getDriversLicense() {
        return driversLicense;
    }

    private String confirmDriversLicense;

    public String getConfirmDriversLicense() {
        return confirmDriversLicense;
    }

    private String driversLicenseState;

    public String getDriversLicenseState() {
        return driversLicenseState;
    }

    /**
     * foreignIdType, foreignId and foreignIdCountry have setters. The Desc fields and the
     * nationality fields do not, so their getters return null on a fresh instance.
     */
    private String foreignIdType;

    public String getForeignIdType() {
        return foreignIdType;
    }

    public void setForeignIdType(String foreignIdType) {
        this.foreignIdType = foreignIdType;
    }

    private String foreignIdTypeDesc;

    public String getForeignIdTypeDesc() {
        return foreignIdTypeDesc;
    }

    private String foreignId;

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    private String foreignIdDesc;

    public String getForeignIdDesc() {
        return foreignIdDesc;
    }

    private String foreignIdCountry;

    public String getForeignIdCountry() {
        return foreignIdCountry;
    }

    public void setForeignIdCountry(String foreignIdCountry) {
        this.foreignIdCountry = foreignIdCountry;
    }

    private String nationality;

    public String getNationality() {
        return nationality;
    }

    private String nationalityDesc;

    public String getNationalityDesc() {
        return nationalityDesc;
    }

    /**
     * Under JavaBeans naming this defines a write-only property ssn rather than a setter for
     * socialSecurityNo, which is read through getSocialSecurityNo.
     */
    public void setSsn(String ssn) {
        this.socialSecurityNo = ssn;
    }

    public void setConfirmSsn(String confirmSsn) {
        this.confirmSocialSecurityNo = confirmSsn;
    }

    /**
     * The same naming split applies here: the property is drivingLicense on write and
     * driversLicense on read.
     */
    public void setDrivingLicense(String drivingLicense) {
        this.driversLicense = drivingLicense;
    }

    public void setConfirmDrivingLicense(String confirmDrivingLicense) {
        this.confirmDriversLicense = confirmDrivingLicense;
    }

    public void setDrivingLicenseState(String drivingLicenseState) {
        this.driversLicenseState = drivingLicenseState;
    }
}
