package app.card.model;

/**
 * Serializable user record with serialVersionUID fixed at 1L. password is not transient, so it is
 * written with the rest when serialized.
 */
public class UserAccount implements java.io.Serializable{

    private static final long serialVersionUID = 1L;
    private String userName;
	private String emailAddress;
	private String password;
	/**
	 * lastLoginIp is plain text with no address format check.
	 */
	private String lastLoginIp;
	private String displayName;
	
	public void setUserName(String userName) {
        this.userName = userName;
    }
	
	public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
	
	public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }
	
	public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
	
	public void setPassword(String password) {
        this.password = password;
    }
	
	public String getPassword() {
        return password;
    }
	
	public String getUserName() {
            return userName;
    }
	
	public String getDisplayName() {
            return displayName;
    }
	
	public String getLastLoginIp() {
            return lastLoginIp;
    }
	
	public String getEmailAddress() {
            return emailAddress;
    }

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
