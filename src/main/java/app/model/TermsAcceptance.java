/*
 * Holds terms-and-conditions data as mutable fields with plain getters and setters: fileData, the
 * tncInstId and tncLocationCode strings, a display flag and the user's opt-in.
 */
package app.model;

public class TermsAcceptance {

	private String fileData;
	/**
	 * Kept as a String rather than a boolean, so callers must compare its text.
	 */
	private String showTermsAndConditions;
	private String tncInstId;
	private String tncLocationCode;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean userOptIn;
	public String getFileData() {
		return fileData;
	}
	public String getShowTermsAndConditions() {
		return showTermsAndConditions;
	}
	public String getTncInstId() {
		return tncInstId;
	}
	public String getTncLocationCode() {
		return tncLocationCode;
	}
	public boolean isUserOptIn() {
		return userOptIn;
	}
	public void setFileData(String fileData) {
		this.fileData = fileData;
	}
	public void setShowTermsAndConditions(String showTermsAndConditions) {
		this.showTermsAndConditions = showTermsAndConditions;
	}
	public void setTncInstId(String tncInstId) {
		this.tncInstId = tncInstId;
	}
	public void setTncLocationCode(String tncLocationCode) {
		this.tncLocationCode = tncLocationCode;
	}
	public void setUserOptIn(boolean userOptIn) {
		this.userOptIn = userOptIn;
	}
	
	
	
}
