package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape.
 * Adding or removing a field changes it.
 */
public class ContactDetails extends McpRequest implements java.io.Serializable{

	private String cardReferenceNo;
    /**
     * password is not transient, so it is written along with the other fields when this object is
     * serialized.
     */
    private String password;
    private String primaryPhone;
    private String secondaryPhone;
    private String faxNumber;
    private String emailAddress;

	public void setPrimaryPhone(String primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setSecondaryPhone(String secondaryPhone) {
        this.secondaryPhone = secondaryPhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

	public String getPassword() {
        return password;
    }

	public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

	public String getPrimaryPhone() {
        return primaryPhone;
    }

	public String getFaxNumber() {
        return faxNumber;
    }

	public String getEmailAddress() {
        return emailAddress;
    }

	public String getSecondaryPhone() {
        return secondaryPhone;
    }
}
