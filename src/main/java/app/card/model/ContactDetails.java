/*
 * Holds a card reference, password, date of birth, home phone and two last-four-digit phone values
 * for a request on McpRequest, each stored as given. Because the class is Serializable and no
 * field is transient, serializing an instance writes all six fields, the password included.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class ContactDetails extends McpRequest implements java.io.Serializable{

	private String cardReferenceNo;
    private String password;
    /**
     * dateOfBirth is not parsed, so "1990-01-31" and "31/01/1990" are both kept exactly as
     * written.
     */
    private String dateOfBirth;
    /**
     * The two last-four fields are separate from homePhone; nothing here trims them or checks that
     * they hold four digits.
     */
    private String last4OfHomeOrMobileNo;
    private String homePhone;
    private String last4CellNo;

	public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public void setLast4CellNo(String last4CellNo) {
        this.last4CellNo = last4CellNo;
    }

    public void setLast4OfHomeOrMobileNo(String last4OfHomeOrMobileNo) {
        this.last4OfHomeOrMobileNo = last4OfHomeOrMobileNo;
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

	public String getDateOfBirth() {
        return dateOfBirth;
    }

	public String getHomePhone() {
        return homePhone;
    }

	public String getLast4CellNo() {
        return last4CellNo;
    }

	public String getLast4OfHomeOrMobileNo() {
        return last4OfHomeOrMobileNo;
    }
}
