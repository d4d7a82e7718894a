/*
 * Carries document, payment, contact and task fields for one card on an McpRequest. Each setter
 * writes the field of the same name and each getter returns it. The class only stores and hands
 * back values, so the calls can come in any order.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Card fields carried on an McpRequest. Every value, including fee and documentTypeCode, is kept
 * exactly as the string it was given, with no parsing, trimming or validation.
 */
public class CardDetails extends McpRequest {

    /**
     * paymentServiceCode and paymentServiceId are separate fields, so setting one leaves the other
     * as it was.
     */
    private String paymentServiceCode;
    private String taskId;

    private String deliveryAddress;
    private String documentNumber;
    private String documentTypeCode;
    private String email;

    /**
     * A caller doing arithmetic with fee must parse it first, so an empty or unparsable fee only
     * surfaces at that point, not here.
     */
    private String fee;
    private String paymentServiceId;

    private String mobileNo;
    /**
     * cardReferenceNo is the only field that names the card; the other fields are tied to it only
     * by living on the same object.
     */
    private String cardReferenceNo;


    public String getPaymentServiceCode() {
        return paymentServiceCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDocumentTypeCode() {
        return documentTypeCode;
    }

    public String getEmail() {
        return email;
    }

    public String getFee() {
        return fee;
    }

    public String getPaymentServiceId() {
        return paymentServiceId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentTypeCode(String documentTypeCode) {
        this.documentTypeCode = documentTypeCode;
    }

    public void setPaymentServiceId(String paymentServiceId) {
        this.paymentServiceId = paymentServiceId;
    }

    public void setPaymentServiceCode(String paymentServiceCode) {
        this.paymentServiceCode = paymentServiceCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
