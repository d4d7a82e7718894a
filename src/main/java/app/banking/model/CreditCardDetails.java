/*
 * Extends Card with its own private copies of the address, name, CVV and zip fields, overriding
 * those accessors. It adds credit-card-only data such as a masked number, network, nickname,
 * index, save type and expiry string. The overrides use only the fields declared here, so calls
 * through a Card reference to this object reach these copies.
 */
package app.banking.model;

import app.model.Card;
import java.io.Serializable;

public class CreditCardDetails extends Card implements Serializable {
    /**
     * Fixed at 1L; changing it breaks deserialization of instances written before.
     */
    private static final long serialVersionUID = 1L;
    private String address1;
    private String address2;
    private String city;
    private String countryCode;
    /**
     * Both ints read 0 when never set, so 0 cannot be told apart from an unset value.
     */
    private int creditCardIndex;
    private int creditCardSaveType;
    /**
     * Stored as plain text and returned unchanged by getCvv.
     */
    private String cvv;
    /**
     * Defaults to false and is read through getDefaultCardfalse rather than an is accessor.
     */
    private boolean defaultCardfalse;
    /**
     * Written by both setExpiryDate and setExpiryDateString, which do the same thing.
     */
    private String expiryDateString;
    private String firstName;
    private String lastName;
    private String maskedCreditCardNo;
    private String network;
    private String nickName;
    private String stateCode;
    private String zipCode;

    public CreditCardDetails() {
    }

    /**
     * Overrides Card's accessor to return this class's own field, so a Card reference to this
     * object yields this value.
     */
    @Override
    public String getAddress1() {
        return address1;
    }

    @Override
    public String getAddress2() {
        return address2;
    }

    @Override
    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getCreditCardIndex() {
        return creditCardIndex;
    }

    public int getCreditCardSaveType() {
        return creditCardSaveType;
    }

    @Override
    public String getCvv() {
        return cvv;
    }

    public boolean getDefaultCardfalse() {
        return defaultCardfalse;
    }

    public String getExpiryDateString() {
        return expiryDateString;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public String getMaskedCreditCardNo() {
        return maskedCreditCardNo;
    }

    public String getNetwork() {
        return network;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStateCode() {
        return stateCode;
    }

    @Override
    public String getZipCode() {
        return zipCode;
    }

    @Override
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    @Override
    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreditCardIndex(int creditCardIndex) {
        this.creditCardIndex = creditCardIndex;
    }

    public void setCreditCardSaveType(int creditCardSaveType) {
        this.creditCardSaveType = creditCardSaveType;
    }

    @Override
    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setDefaultCardfalse(boolean defaultCardfalse) {
        this.defaultCardfalse = defaultCardfalse;
    }

    /**
     * Same effect as setExpiryDateString; both store the string unchanged, with no format check.
     */
    public void setExpiryDate(String expiryDateString) {
        this.expiryDateString = expiryDateString;
    }

    public void setExpiryDateString(String expiryDateString) {
        this.expiryDateString = expiryDateString;
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMaskedCreditCardNo(String maskedCreditCardNo) {
        this.maskedCreditCardNo = maskedCreditCardNo;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    @Override
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

}
