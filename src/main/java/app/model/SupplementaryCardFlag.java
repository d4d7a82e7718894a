/*
 * Wraps a supplementary card display flag and turns it into a boolean.
 */
package app.model;

import java.io.Serializable;

public class SupplementaryCardFlag implements Serializable {

	private String showSupplementaryCards;

	public String getShowSupplementaryCards() {
		return showSupplementaryCards;
	}

	public void setShowSupplementaryCards(String showSupplementaryCards) {
		this.showSupplementaryCards = showSupplementaryCards;
	}
	
	/**
	 * True only for exactly "Y"; "y", "N" and null all give false, because the match is
	 * case-sensitive with the literal as receiver.
	 */
	public boolean showSuuplementaryCard(){
		if("Y".equals(showSupplementaryCards))
			return true;
		else
			return false;
	}
}
