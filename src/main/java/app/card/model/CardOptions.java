/*
 * Holds lettered option values, a card reference and document, payment, contact and fee fields on
 * an McpRequest, all as strings. The option fields, cardReferenceNo, amount, deliveryAddress,
 * email, serviceId and taskId pair setters and getters of the same name. The other fields are
 * filled through setters with other names: setDocumentNumber writes documentId, setDocumentTypeId
 * writes documentType, setPaymentId writes paymentMode, setMobileNo writes phoneNumber and setFee
 * writes feeAmount. Each value is null until set, and no setter touches more than one field.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardOptions extends McpRequest {

    /**
     * Each option letter has its own field and accessor pair, so setting one option never changes
     * another.
     */
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String optionG;
    private String optionH;
    private String optionI;
    private String optionJ;
    private String optionK;
    private String cardReferenceNo;

    public String getOptionI() {
        return optionI;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionJ(String optionJ) {
        this.optionJ = optionJ;
    }

    public void setOptionG(String optionG) {
        this.optionG = optionG;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionH(String optionH) {
        this.optionH = optionH;
    }

    public void setOptionK(String optionK) {
        this.optionK = optionK;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionI(String optionI) {
        this.optionI = optionI;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getOptionJ() {
        return optionJ;
    }

    public String getOptionG() {
        return optionG;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionH() {
        return optionH;
    }

    public String getOptionK() {
        return optionK;
    }

    public String getOptionB() {
        return optionB;
    }

    /**
     * amount and feeAmount are separate strings: setAmount fills only amount, setFee fills only
     * feeAmount, and neither is parsed.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private String documentId;

    public String getDocumentId() {
        return documentId;
    }

    private String documentType;

    public String getDocumentType() {
        return documentType;
    }

    private String paymentMode;

    public String getPaymentMode() {
        return paymentMode;
    }

    private String deliveryAddress;

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    private String feeAmount;

    public String getFeeAmount() {
        return feeAmount;
    }

    private String serviceId;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Example: setDocumentNumber("d") makes getDocumentId return "d"; this class has no
     * getDocumentNumber.
     */
    public void setDocumentNumber(String documentNumber) {
        this.documentId = documentNumber;
    }

    public void setDocumentTypeId(String documentTypeId) {
        this.documentType = documentTypeId;
    }

    /**
     * Stores into paymentMode, so getPaymentMode returns the id string passed here.
     */
    public void setPaymentId(String paymentId) {
        this.paymentMode = paymentId;
    }

    /**
     * Fills phoneNumber, which is read back with getPhoneNumber.
     */
    public void setMobileNo(String mobileNo) {
        this.phoneNumber = mobileNo;
    }

    /**
     * The fee goes to feeAmount, not to amount, so getAmount is unaffected.
     */
    public void setFee(String fee) {
        this.feeAmount = fee;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
