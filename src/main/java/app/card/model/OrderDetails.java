/*
 * Serializable holder for an order: id, status, item codes and names, shipping and payment
 * methods, billing zip and city, notes and invoice number, each with a setter and getter. A second
 * group of fields, from addedMccs to removedMccs, covers card alert settings and has getters only.
 * serialVersionUID is fixed at 1L, so adding or removing a field does not by itself stop older
 * streams from loading.
 */
package app.card.model;

public class OrderDetails implements java.io.Serializable{

    private static final long serialVersionUID = 1L;
    private String orderId;
	private String orderStatus;
	/**
	 * itemCodes and itemNames are separate lists; nothing ties their sizes or order together, so a
	 * code and a name at the same index need not match.
	 */
	private java.util.List<String> itemCodes;
	private java.util.List<String> itemNames;
	private String shippingMethod;
	private String paymentMethod;
	private String billingZip;
	private String billingCity;
	private String notes;
	private String invoiceNumber;
	
	public String getShippingMethod() {
        return shippingMethod;
    }
	
	public String getBillingCity() {
        return billingCity;
    }
	
	public String getBillingZip() {
        return billingZip;
    }
	
	/**
	 * Stores the caller's list, not a copy. Serialization then writes whatever that list holds at
	 * that moment, and writeObject fails with NotSerializableException unless the list
	 * implementation is serializable.
	 */
	public void setItemCodes(java.util.List<String> itemCodes) {
        this.itemCodes = itemCodes;
    }
	
	public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
	
	public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
	
	public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
	
	public void setNotes(String notes) {
        this.notes = notes;
    }
	
	public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }
	
	public void setBillingCity(String billingCity) {
        this.billingCity = billingCity;
    }
	
	public void setBillingZip(String billingZip) {
        this.billingZip = billingZip;
    }
	
	public String getInvoiceNumber() {
        return invoiceNumber;
    }
	
	public String getOrderId() {
        return orderId;
    }
	
	public String getOrderStatus() {
        return orderStatus;
    }
	
	public String getPaymentMethod() {
		return paymentMethod;
	}
	
	public java.util.List<String> getItemCodes() {
        return itemCodes;
    }
	
	public java.util.List<String> getItemNames() {
        return itemNames;
    }
	
	public String getNotes() {
        return notes;
    }
	
	public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
	
	public void setItemNames(java.util.List<String> itemNames) {
        this.itemNames = itemNames;
    }

    /**
     * addedMccs and removedMccs are single strings, not lists, so any separator inside them is
     * left unparsed here.
     */
    private String addedMccs;

    public String getAddedMccs() {
        return addedMccs;
    }

    private String cardRefNo;

    public String getCardRefNo() {
        return cardRefNo;
    }

    private String alertId;

    public String getAlertId() {
        return alertId;
    }

    private String useEmail;

    public String getUseEmail() {
        return useEmail;
    }

    private String emailAddress;

    public String getEmailAddress() {
        return emailAddress;
    }

    private String useSms;

    public String getUseSms() {
        return useSms;
    }

    private String mobileNo;

    public String getMobileNo() {
        return mobileNo;
    }

    private String active;

    public String getActive() {
        return active;
    }

    private String usePushNotification;

    public String getUsePushNotification() {
        return usePushNotification;
    }

    private String removedMccs;

    public String getRemovedMccs() {
        return removedMccs;
    }
}
