/*
 * Holds a card reference, old, new and confirm PINs and a password for a PIN change, each stored
 * and returned unchanged. The tax id, rate, label and amount fields after them have getters only,
 * so they read null on a new instance.
 */
package app.card.model;

/**
 * Serializable change-PIN request with serialVersionUID fixed at 1L. password is not transient, so it is
 * written with the rest when serialized.
 */
public class UserAccount implements java.io.Serializable{

    private static final long serialVersionUID = 1L;
    private String cardReferenceNo;
	/**
	 * oldPin, newPin and confirmPin are set independently; nothing here checks that newPin equals
	 * confirmPin or that it differs from oldPin.
	 */
	private String oldPin;
	private String password;
	/**
	 * newPin is plain text with no format check.
	 */
	private String newPin;
	private String confirmPin;
	
	public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
	
	public void setConfirmPin(String confirmPin) {
        this.confirmPin = confirmPin;
    }
	
	public void setNewPin(String newPin) {
        this.newPin = newPin;
    }
	
	public void setOldPin(String oldPin) {
        this.oldPin = oldPin;
    }
	
	public void setPassword(String password) {
        this.password = password;
    }
	
	public String getPassword() {
        return password;
    }
	
	public String getCardReferenceNo() {
            return cardReferenceNo;
    }
	
	public String getConfirmPin() {
            return confirmPin;
    }
	
	public String getNewPin() {
            return newPin;
    }
	
	public String getOldPin() {
            return oldPin;
    }

    /**
     * taxRate and taxAmount are text, so no rounding, range or numeric check happens here.
     */
    private String taxId;

    public String getTaxId() {
        return taxId;
    }

    private String taxRate;

    public String getTaxRate() {
        return taxRate;
    }

    private String taxLabel;

    public String getTaxLabel() {
        return taxLabel;
    }

    private String taxAmount;

    public String getTaxAmount() {
        return taxAmount;
    }
}
