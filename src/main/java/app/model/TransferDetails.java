/*
 * Holder for one transfer between cards. It keeps two card references, cardReferenceNo and
 * toCardReferenceNo, the chosen Customer, and an amount, fee, total and contact info.
 */
package app.model;

/**
 * 
 * TransferDetails class model 
 */
public class TransferDetails {

    private String cardReferenceNo;
    /**
     * Holds the Customer object passed to the setter, not a copy, so it is shared with the caller.
     */
    private Customer selectedCustomer;
    /**
     * amount, fee and totalAmount are separate strings, and totalAmount is never computed from the
     * other two here. Whoever sets them must keep them consistent.
     */
    private String amount;
    private String totalAmount;
    private String contactInfo;
    private String fee;
    private String toCardReferenceNo;

    public String getAmount() {
        return this.amount;
    }

    public String getCardReferenceNo() {
        return this.cardReferenceNo;
    }

    public String getContactInfo() {
        return this.contactInfo;
    }

    public String getFee() {
        return this.fee;
    }

    public Customer getSelectedCustomer() {
        return this.selectedCustomer;
    }

    public String getToCardReferenceNo() {
        return this.toCardReferenceNo;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setSelectedCustomer(Customer selectedCustomer) {
        this.selectedCustomer = selectedCustomer;
    }

    public void setToCardReferenceNo(String toCardReferenceNo) {
        this.toCardReferenceNo = toCardReferenceNo;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

}
