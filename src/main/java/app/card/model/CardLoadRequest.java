/*
 * Holds a card load request on top of McpRequest: the target card reference, biller and service
 * identifiers, a credit card's number, security code and expiry, the amount and the client's user
 * agent. Values are Strings stored as given. The credit card fields are filled through setters
 * with other names (setCardNumber, setExpiryMonth and setExpiryYear), and setAmount fills
 * toAmount, so a caller must use those names to populate the matching getters.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardLoadRequest extends McpRequest {


    /**
     * Separate from creditCardNumber; each has its own setter, and neither is derived from the
     * other.
     */
    private String cardReferenceNo;

    private String billerName;
    private String serviceName;
    private String billerCode;
    private String serviceCode;
    private String billerType;
    private String billerId;


    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }
    public void setBillerCode(String billerCode) {
        this.billerCode = billerCode;
    }
    public void setBillerType(String billerType) {
        this.billerType = billerType;
    }
    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }



    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }



    public String getBillerName() {
        return billerName;
    }

    public String getBillerCode() {
        return billerCode;
    }

    public String getBillerType() {
        return billerType;
   }
    public String getBillerId() {
        return billerId;
    }
    public String getServiceName() {
        return serviceName;
    }
    public String getServiceCode() {
        return serviceCode;
    }

    /**
     * Filled only by setCardNumber and kept as the full text passed in; nothing masks or checks
     * it.
     */
    private String creditCardNumber;

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    private String securityCode;

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * expMonth and expYear are separate strings with no range or past-date check, so "13" is
     * accepted as a month.
     */
    private String expMonth;

    public String getExpMonth() {
        return expMonth;
    }

    private String expYear;

    public String getExpYear() {
        return expYear;
    }

    /**
     * Written by setAmount; getToAmount returns the amount text unparsed.
     */
    private String toAmount;

    public String getToAmount() {
        return toAmount;
    }

    private String userAgent;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setCardNumber(String cardNumber) {
        this.creditCardNumber = cardNumber;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expYear = expiryYear;
    }

    public void setAmount(String amount) {
        this.toAmount = amount;
    }
}
