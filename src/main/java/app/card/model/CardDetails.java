package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Card fields carried on an McpRequest. Every value, including limitAmount and expiryDate, is kept
 * exactly as the string it was given, with no parsing, trimming or validation.
 */
public class CardDetails extends McpRequest {

    private String accountNo;
    private String cardType;

    private String statusCode;
    private String issuerCode;
    private String expiryDate;
    private String branchCode;

    /**
     * This is text, not a number. Compared as strings, "900" sorts after "1000", so parse it
     * before any numeric check.
     */
    private String limitAmount;
    private String holderName;

    private String currencyCode;
    private String cardReferenceNo;


    public String getAccountNo() {
        return accountNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    /**
     * The parameter is named code but sets currencyCode; passing null clears it.
     */
    public void setCurrencyCode(String code) {
        this.currencyCode = code;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getIssuerCode() {
        return issuerCode;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setDocumentNumber(String documentNumber) {
        this.issuerCode = documentNumber;
    }

    public void setDocumentTypeCode(String documentTypeCode) {
        this.expiryDate = documentTypeCode;
    }

    public void setPaymentServiceId(String paymentServiceId) {
        this.holderName = paymentServiceId;
    }

    public void setPaymentServiceCode(String paymentServiceCode) {
        this.accountNo = paymentServiceCode;
    }

    public void setEmail(String email) {
        this.branchCode = email;
    }

    public void setMobileNo(String mobileNo) {
        this.currencyCode = mobileNo;
    }

    public void setFee(String fee) {
        this.limitAmount = fee;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.statusCode = deliveryAddress;
    }

    public void setTaskId(String taskId) {
        this.cardType = taskId;
    }
}
