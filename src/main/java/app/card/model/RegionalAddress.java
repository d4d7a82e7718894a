package app.card.model;

/**
 * Serializable change-password request. Keeping serialVersionUID at 1L lets data written before a field
 * change still load.
 */
public class RegionalAddress implements java.io.Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * newPassword and confirmPassword are set independently. Nothing here checks that they
     * match.
     */
    private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private String userId;
	/**
	 * action is the endpoint the request is posted to, e.g. "changePassword.action".
	 */
	private String externalCodeId;
	private String externalCode;
	private String action;
	
	public void setAction(String action) {
        this.action = action;
    }
	
	public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
	
	public void setExternalCodeId(String externalCodeId) {
        this.externalCodeId = externalCodeId;
    }
	
	public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
	
	public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
	
	public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }
	
	public void setUserId(String userId) {
        this.userId = userId;
    }
	
	public String getAction() {
        return action;
    }
	
	public String getConfirmPassword() {
            return confirmPassword;
    }
	
	public String getExternalCodeId() {
            return externalCodeId;
    }
	
	public String getNewPassword() {
            return newPassword;
    }
	
	public String getOldPassword() {
            return oldPassword;
    }
	
	public String getExternalCode() {
            return externalCode;
    }
	
	public String getUserId() {
            return userId;
    }
}
