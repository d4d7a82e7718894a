/*
 * Reports whether ordering a personalized card is shown and what its service fee is, with a
 * ResponseStatus; the flag and the fee are both strings.
 */
package app.banking.model;

public class PersonalizedCardResponse {

	/**
	 * The fee is held as text, so arithmetic needs parsing, and a null means it was never set.
	 */
	private String orderPersonalizedCardServiceFee;
	private String showOrderPersonalizedCard;
	private ResponseStatus status;

	public String getOrderPersonalizedCardServiceFee() {
		return orderPersonalizedCardServiceFee;
	}

	public String getShowOrderPersonalizedCard() {
		return showOrderPersonalizedCard;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setOrderPersonalizedCardServiceFee(
			String orderPersonalizedCardServiceFee) {
		this.orderPersonalizedCardServiceFee = orderPersonalizedCardServiceFee;
	}

	public void setShowOrderPersonalizedCard(String showOrderPersonalizedCard) {
		this.showOrderPersonalizedCard = showOrderPersonalizedCard;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

}
