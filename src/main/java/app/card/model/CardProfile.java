/*
 * Holds a customer profile together with send-money fields on an McpRequest. The profile covers
 * address, occupation, employer, nationality, name, contact numbers, a card reference and an
 * attribute map, and its fields pair setters and getters of the same name. The send-money fields
 * are written through setters with other names: setSelectedCardRef fills toCardReferenceNo and
 * setSendMode fills sendMoneyOption. setFirstName, setMiddleName and setLastName fill the rec name
 * fields, and setProvider, setAppName and setUserId fill the sclMdia fields. Some getters share a
 * field, so a value set once can be read under two names. All values are strings or a map, null
 * until set.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

import java.util.Map;

public class CardProfile extends McpRequest {

    private String street;
    private String city;
    private String state;
    private String country;
    private String postalCode;

    private String occupation;
    private String employer;

    private String nationality;
    private String customerName;

    private String emailAddress;
    /**
     * phoneNumber backs both getPhoneNumber and getMobileNo, while mobileNumber is a separate
     * field read by getMobileNumber. setMobileNumber therefore does not change what getMobileNo
     * returns.
     */
    private String phoneNumber;
    private String mobileNumber;

    private String cardReferenceNo;

    /**
     * The map is stored and returned by reference, so edits to it after setAttributes show through
     * both getAttributes and getAdditionalParams.
     */
    private Map<String, String> attributes;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getCountry() {
        return country;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getStreet() {
        return street;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getEmployer() {
        return employer;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    private String sendMoneyOption;

    public String getSendMoneyOption() {
        return sendMoneyOption;
    }

    /**
     * amount is text and is not parsed, so an empty or non-numeric value is kept as is.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    private String toCardReferenceNo;

    public String getToCardReferenceNo() {
        return toCardReferenceNo;
    }

    private String recFirstName;

    public String getRecFirstName() {
        return recFirstName;
    }

    private String recMiddleName;

    public String getRecMiddleName() {
        return recMiddleName;
    }

    private String recLastName;

    public String getRecLastName() {
        return recLastName;
    }

    /**
     * Example: setPhoneNumber("1") followed by setMobileNumber("2") makes getMobileNo return "1"
     * and getMobileNumber return "2".
     */
    public String getMobileNo() {
        return phoneNumber;
    }

    private String sclMdiaSiteName;

    public String getSclMdiaSiteName() {
        return sclMdiaSiteName;
    }

    private String sclMdiaAppName;

    public String getSclMdiaAppName() {
        return sclMdiaAppName;
    }

    private String sclMdiaUserId;

    public String getSclMdiaUserId() {
        return sclMdiaUserId;
    }

    /**
     * Returns the attributes map, the same object that getAttributes returns, not a copy.
     */
    public Map<String, String> getAdditionalParams() {
        return attributes;
    }

    /**
     * Fills toCardReferenceNo, which is separate from cardReferenceNo; read it with
     * getToCardReferenceNo.
     */
    public void setSelectedCardRef(String selectedCardRef) {
        this.toCardReferenceNo = selectedCardRef;
    }

    public void setSendMode(String sendMode) {
        this.sendMoneyOption = sendMode;
    }

    public void setUserId(String userId) {
        this.sclMdiaUserId = userId;
    }

    public void setProvider(String provider) {
        this.sclMdiaSiteName = provider;
    }

    public void setAppName(String appName) {
        this.sclMdiaAppName = appName;
    }

    /**
     * The rec name setters write recFirstName, recMiddleName and recLastName, which are separate
     * from customerName, so setting them leaves customerName unchanged.
     */
    public void setFirstName(String firstName) {
        this.recFirstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.recMiddleName = middleName;
    }

    public void setLastName(String lastName) {
        this.recLastName = lastName;
    }
}
