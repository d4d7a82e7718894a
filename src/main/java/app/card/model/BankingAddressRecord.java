package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Bank account, routing, address and contact fields for one party, all plain text.
 */
public class BankingAddressRecord extends McpRequest {

    /**
     * bankAccountNumber and routingNumber are text, so leading zeros survive. No length or
     * checksum rule is applied here.
     */
    private String bankAccountNumber;
    private String routingNumber;
    /**
     * countryCode, stateCode and postalCode are stored independently and not checked against any
     * list.
     */
    private String countryCode;
    private String postalCode;
    private String stateCode;
    private String cityName;
    /**
     * streetLine1 and streetLine2 are separate fields. Nothing requires the first to be set before
     * the second.
     */
    private String streetLine2;
    private String streetLine1;
    private String districtCode;
    /**
     * Contact fields are optional: each getter returns null until its setter has run.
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
}
