package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Contact and postal fields for one card reference. Every setter stores its value unchanged.
 * customerEmail and customerPostal get no format check here, so "" and null are both kept.
 */
public class CustomerContact extends McpRequest {
    private String customerName;
    private String customerEmail;
    private String customerAddress;
    private String customerCity;
    private String cardReferenceNo;
    /**
     * Held as text, so postal codes with letters or leading zeros keep their form.
     */
    private String customerPostal;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerPostal(String customerPostal) {
        this.customerPostal = customerPostal;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerPostal() {
        return customerPostal;
    }
}
