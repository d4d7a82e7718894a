/*
 * Groups statement-delivery settings: email, fax and mail check values, a mail delivery status, a
 * file id and a date range, all held as text.
 */
package app.model;

public class StatementDelivery {

	/**
	 * The check fields are Strings, so callers decide what counts as checked.
	 */
	private String emailCheck;
	private String faxCheck;
	private String fileId;
	/**
	 * fromDate and toDate are unparsed text; nothing checks their format or that the start
	 * precedes the end.
	 */
	private String fromDate;
	private String mailCheck;
	private String mailDeliveryStatus;
	private String toDate;
	

	public String getEmailCheck() {
		return emailCheck;
	}
	public String getFaxCheck() {
		return faxCheck;
	}
	public String getFileId() {
		return fileId;
	}
	public String getFromDate() {
		return fromDate;
	}
	public String getMailCheck() {
		return mailCheck;
	}
	public String getMailDeliveryStatus() {
		return mailDeliveryStatus;
	}
	public String getToDate() {
		return toDate;
	}
	public void setEmailCheck(String emailCheck) {
		this.emailCheck = emailCheck;
	}
	public void setFaxCheck(String faxCheck) {
		this.faxCheck = faxCheck;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public void setMailCheck(String mailCheck) {
		this.mailCheck = mailCheck;
	}
	public void setMailDeliveryStatus(String mailDeliveryStatus) {
		this.mailDeliveryStatus = mailDeliveryStatus;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	
	
}
