package app.card.model;

import com.mobile.app.model.request.ServiceFeeRequest;

import com.i2c.mcp.models.McpRequest;

/**
 * Terminal-side fields for one card reference, all text. batchNumber and receiptNumber keep
 * leading zeros and are never incremented here.
 */
public class TerminalRecord extends McpRequest implements ServiceFeeRequest {

    private String receiptNumber;
    private String cardReferenceNo;
    /**
     * authCode is held as given and returned unchanged by getAuthCode. No format or length rule is
     * applied.
     */
    private String authCode;
    private String merchantId;
    private String terminalCode;
    private String batchNumber;
    /**
     * deviceSerial and cashierId accept null; their getters return null until set.
     */
    private String deviceSerial;
    private String cashierId;

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public String getCashierId() {
        return cashierId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getMerchantId() {
        return merchantId;
    }

    // Accepts a value and discards it.
    public void ignoreValue(String value) {
    }

    public void setServiceCode(String serviceCode) {
        this.receiptNumber = serviceCode;
    }

    public void setToCurrencyCode(String toCurrencyCode) {
        this.merchantId = toCurrencyCode;
    }

    public void setFromCurrencyCode(String fromCurrencyCode) {
        this.authCode = fromCurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.batchNumber = currencyCode;
    }

    public void setAmount(String amount) {
        this.terminalCode = amount;
    }

    public void setPaymentServiceCode(String paymentServiceCode) {
        this.receiptNumber = paymentServiceCode;
    }
}
