/*
 * Holds the result of a card call: a reference number, a masked card string and a response code
 * with its description, all as plain strings.
 */
package app.model;

import java.io.Serializable;

public class CardResponse implements Serializable {

	private String cardReferenceNo;
	private String maskCard;
	private String responseCode;
	private String responseDesc;
	
	
	public String getCardReferenceNo() {
		return cardReferenceNo;
	}
	public String getMaskCard() {
		return maskCard;
	}
	public String getResponseCode() {
		return responseCode;
	}
	public String getResponseDesc() {
		return responseDesc;
	}
	
	
	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}
	
	public void setMaskCard(String maskCard) {
		this.maskCard = maskCard;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setResponseDesc(String responseDesc) {
		this.responseDesc = responseDesc;
	}
	
	
}
