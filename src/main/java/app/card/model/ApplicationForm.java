/*
 * Carries a load-from-credit-card request on top of McpRequest: card reference, amount, card
 * number, security code, expiry month and year, nickname, saved-card index and a save flag. Each
 * setter writes exactly one field and its getter returns it, and no field is computed from
 * another.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Load-from-credit-card request for one card reference. All values are held as text and never
 * parsed here, so "03" or "12.50" stays exactly as set and no numeric range applies.
 */
public class ApplicationForm extends McpRequest {
    private String cardReferenceNo;
    private String amount;
    private String securityCode;
    /**
     * creditCardNumber and creditCardIndex are independent; setting one does not clear the other,
     * so both may be set at once.
     */
    private String creditCardNumber;
    /**
     * expiryMonth and expiryYear are separate strings that nothing combines or compares, so an
     * expiry already in the past is stored like any other.
     */
    private String expiryMonth;
    private String expiryYear;
    private String cardNickName;
    private String creditCardIndex;
    /**
     * saveCardDetails is text rather than a boolean, so a value such as "Y" or "true" is stored
     * without checking.
     */
    private String saveCardDetails;

    public String getAmount() {
        return amount;
    }

    public void setCreditCardIndex(String creditCardIndex) {
        this.creditCardIndex = creditCardIndex;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setCardNickName(String cardNickName) {
        this.cardNickName = cardNickName;
    }

    public void setSaveCardDetails(String saveCardDetails) {
        this.saveCardDetails = saveCardDetails;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getCreditCardIndex() {
        return creditCardIndex;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getCardNickName() {
        return cardNickName;
    }

    public String getSaveCardDetails() {
        return saveCardDetails;
    }

    public String getSecurityCode() {
        return securityCode;
    }
}
