package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Adds receipt details to McpRequest. Amount, tax, tip and surcharge are kept as strings, so no
 * arithmetic or rounding happens here and their format is whatever the caller supplies.
 */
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
    /**
     * Declared between the accessors, but it is an ordinary private field like the others and
     * starts null.
     */
    private String tipAmount;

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
    }
