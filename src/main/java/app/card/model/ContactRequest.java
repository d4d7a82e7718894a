/*
 * Serializable holder that mixes product details (code, name, weight, category, unit, description)
 * with payment details: a card reference, a schedule date, an amount, a payee serial number, a
 * consumer account number and a transaction id. weight and amount are primitive doubles that read
 * 0.0 until set, while every String starts null. The payment fields are mostly filled through
 * setters named differently from their getters, such as setPaymentId for getTransactionId.
 */
package app.card.model;

import java.io.Serializable;

public class ContactRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String productCode;
    private String productName;
    private double weight;
    private String category;
    private String unit;
    private String description;

    public void setWeight(double weight) {
        this.weight = weight;
    }
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public double getWeight() {
        return weight;
    }
    public String getDescription() {
        return description;
    }
    public String getProductCode() {
        return productCode;
    }
    public String getUnit() {
        return unit;
    }
    public String getProductName() {
        return productName;
    }
    public String getCategory() {
        return category;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Written only by setReferenceNo.
     */
    private String cardRefNo;

    public String getCardRefNo() {
        return cardRefNo;
    }

    /**
     * Both setScheduleDate and setPaymentDate write this field, so the later call decides what
     * getScheduleDate returns.
     */
    private String scheduleDate;

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    /**
     * A double, so a value like 0.1 is held as a binary approximation; it defaults to 0.0, which
     * cannot be told apart from an explicit zero.
     */
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    private String payeeSrNo;

    public String getPayeeSrNo() {
        return payeeSrNo;
    }

    /**
     * Filled by setAccountNumber and kept as the plain text passed in.
     */
    private String consumerAcctNo;

    public String getConsumerAcctNo() {
        return consumerAcctNo;
    }

    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setReferenceNo(String referenceNo) {
        this.cardRefNo = referenceNo;
    }

    public void setPaymentDate(String paymentDate) {
        this.scheduleDate = paymentDate;
    }

    public void setSerialNo(String serialNo) {
        this.payeeSrNo = serialNo;
    }

    public void setAccountNumber(String accountNumber) {
        this.consumerAcctNo = accountNumber;
    }

    public void setPaymentId(String paymentId) {
        this.transactionId = paymentId;
    }
}
