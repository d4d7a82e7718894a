/*
 * Holds a single card program ID string, which is null until set.
 */
package app.model;

public class PursePreference {

	private String cardPrgId;

	public String getCardPrgId() {
		return cardPrgId;
	}

	public void setCardPrgId(String cardPrgId) {
		this.cardPrgId = cardPrgId;
	}
}
