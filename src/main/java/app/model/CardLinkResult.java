/*
 * Holds the outcome of a card-link step as three separate text values with plain getters and
 * setters. Nothing is checked, defaulted or derived, so any value not yet set reads as null.
 */
package app.model;

public class CardLinkResult {
	
	private String cardReferenceNo;
	private String linkCardRedirectTask;
	private String message;
	
	public String getCardReferenceNo() {
		return cardReferenceNo;
	}
	public String getLinkCardRedirectTask() {
		return linkCardRedirectTask;
	}
	public String getMessage() {
		return message;
	}
	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}
	public void setLinkCardRedirectTask(String linkCardRedirectTask) {
		this.linkCardRedirectTask = linkCardRedirectTask;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	

}
