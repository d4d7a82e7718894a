/*
 * Carries the fields of an ACH account request on top of McpRequest: transaction details such as
 * amounts and the receipt, auth, batch and invoice numbers, plus bank routing and account data.
 * Every value is a String stored exactly as given, with no parsing, trimming or validation, so
 * amounts such as taxAmount or tipAmount stay text. Some fields are written only through setters
 * whose names differ from the field (setAccountTypeCode, setNickName, setComment). Four key/value
 * fields have getters but no setter in this class.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class AchAccountRequest extends McpRequest {

    private String transactionId;
    private String taxAmount;
    private String receiptNo;
    private String authNo;
    private String batchNo;
    private String invoiceNo;

    public String getInvoiceNo() {
        return invoiceNo;
    }
    private String tipAmount;

    /**
     * Amounts are kept as text: a value like "10.50" comes back unchanged, and null means the
     * setter was never called.
     */
    private String amountValue;
    private String surcharge ;
    public String getBatchNo() {
        return batchNo;
    }
    public void setAmountValue(String amountValue) {
        this.amountValue = amountValue;
    }
    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }
    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }
    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }
    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }
    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
    public String getAmountValue() {
        return amountValue;
    }
    public String getAuthNo() {
        return authNo;
    }
    public String getTaxAmount() {
        return taxAmount;
    }
    public String getSurcharge() {
        return surcharge;
    }
    public String getTransactionId() {
        return transactionId;
    }
    public String getReceiptNo() {
        return receiptNo;
    }
    public String getTipAmount() {return tipAmount;}
    

    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    private String routingNo;

    public String getRoutingNo() {
        return routingNo;
    }

    public void setRoutingNo(String routingNo) {
        this.routingNo = routingNo;
    }

    /**
     * Kept apart from routingNo; nothing here checks that the two match, so any comparison falls
     * to the caller.
     */
    private String confirmRoutingNo;

    public String getConfirmRoutingNo() {
        return confirmRoutingNo;
    }

    public void setConfirmRoutingNo(String confirmRoutingNo) {
        this.confirmRoutingNo = confirmRoutingNo;
    }

    /**
     * Written only by setAccountTypeCode below; there is no setAccountType.
     */
    private String accountType;

    public String getAccountType() {
        return accountType;
    }

    private String accountNo;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * Like confirmRoutingNo, it is stored apart from accountNo without any match check.
     */
    private String confirmAccountNo;

    public String getConfirmAccountNo() {
        return confirmAccountNo;
    }

    public void setConfirmAccountNo(String confirmAccountNo) {
        this.confirmAccountNo = confirmAccountNo;
    }

    /**
     * Written only by setNickName.
     */
    private String accountNickName;

    public String getAccountNickName() {
        return accountNickName;
    }

    private String achType;

    public String getAchType() {
        return achType;
    }

    public void setAchType(String achType) {
        this.achType = achType;
    }

    /**
     * Written only by setComment.
     */
    private String comments;

    public String getComments() {
        return comments;
    }

    /**
     * None of firstKey, firstValue, secondKey or secondValue is assigned by any method in this
     * class, so their getters return null as far as this class goes.
     */
    private String firstKey;

    public String getFirstKey() {
        return firstKey;
    }

    private String firstValue;

    public String getFirstValue() {
        return firstValue;
    }

    private String secondKey;

    public String getSecondKey() {
        return secondKey;
    }

    private String secondValue;

    public String getSecondValue() {
        return secondValue;
    }

    /**
     * Writes accountType, so getAccountType returns whatever was passed here.
     */
    public void setAccountTypeCode(String accountTypeCode) {
        this.accountType = accountTypeCode;
    }

    public void setNickName(String nickName) {
        this.accountNickName = nickName;
    }

    public void setComment(String comment) {
        this.comments = comment;
    }
}
