package app.card.model;

/**
 * Serializable change-access-code request. The fixed serialVersionUID lets streams written before a field change
 * still deserialize; changing the number makes those older streams fail to load.
 */
public class PostalAddress implements java.io.Serializable{

    private static final long serialVersionUID = 1L;
    private String accessCode;
    private String newAccessCode;
    private String confirmAccessCode;
    private String cardReferenceNo;
	
	public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
	
	 public void setConfirmAccessCode(String confirmAccessCode) {
            this.confirmAccessCode = confirmAccessCode;
    }
	 
	 public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
    }
	 
	 public void setNewAccessCode(String newAccessCode) {
            this.newAccessCode = newAccessCode;
    }
	
	public String getCardReferenceNo() {
        return cardReferenceNo;
    }
	
	public String getConfirmAccessCode() {
            return confirmAccessCode;
    }
	
	public String getAccessCode() {
            return accessCode;
    }
	
	public String getNewAccessCode() {
            return newAccessCode;
    }
}
