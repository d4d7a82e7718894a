/*
 * Pairs a card reference number with a status; the status goes in through setStatusCode and comes
 * out through getCardStatus.
 */
package app.card.model;

public class CardStatusItem {

	private String cardReferenceNo;

	private String cardStatus;

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public String getCardStatus() {
		return cardStatus;
	}

	public void setStatusCode(String statusCode) {
		this.cardStatus = statusCode;
	}
}
