/*
 * Holds an internet load request on top of McpRequest: a card reference, issuer and network
 * details, a BIN and product type, two pairs of name fields, an amount and an action name. Values
 * are Strings stored unchecked. The name fields are numbered, and each is written by one or more
 * setters with other names, so whichever setter ran last decides what the numbered getters return.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class InternetLoadRequest extends McpRequest {


    private String cardReferenceNo;

    private String issuerName;
    /**
     * Unlike networkCode, networkName is not assigned by any method in this class, so
     * getNetworkName returns null as far as this class goes.
     */
    private String networkName;
    private String issuerCode;
    private String networkCode;
    private String bin;
    private String productType;

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }


    public String getIssuerName() {
    return issuerName;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getIssuerCode() {
        return issuerCode;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public String getBin() {
        return bin;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Written by setFirstNameKanji and setFirstName; the later of the two calls decides what
     * getFirstName1 returns.
     */
    private String firstName1;

    public String getFirstName1() {
        return firstName1;
    }

    /**
     * Shared in the same way by setLastNameKanji and setLastName.
     */
    private String lastName1;

    public String getLastName1() {
        return lastName1;
    }

    /**
     * Written only by setFirstNameKana.
     */
    private String firstName2;

    public String getFirstName2() {
        return firstName2;
    }

    /**
     * Shared by setLastNameKana and setSecondLastName, so a kana last name and a second last name
     * cannot both be held at once.
     */
    private String lastName2;

    public String getLastName2() {
        return lastName2;
    }

    /**
     * Filled only by setAmount, as unparsed text.
     */
    private String toAmount;

    public String getToAmount() {
        return toAmount;
    }

    /**
     * Written by setActionName and setAction; the last call wins.
     */
    private String actionName;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAmount(String amount) {
        this.toAmount = amount;
    }

    public void setFirstNameKanji(String firstNameKanji) {
        this.firstName1 = firstNameKanji;
    }

    public void setLastNameKanji(String lastNameKanji) {
        this.lastName1 = lastNameKanji;
    }

    public void setFirstNameKana(String firstNameKana) {
        this.firstName2 = firstNameKana;
    }

    public void setLastNameKana(String lastNameKana) {
        this.lastName2 = lastNameKana;
    }

    public void setFirstName(String firstName) {
        this.firstName1 = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName1 = lastName;
    }

    public void setSecondLastName(String secondLastName) {
        this.lastName2 = secondLastName;
    }

    public void setAction(String action) {
        this.actionName = action;
    }
}
