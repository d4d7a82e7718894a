/*
 * Response model pairing one string of card receipt options with a list of CardSettings entries;
 * the two fields are set and read on their own.
 */
package app.banking.model;

import app.model.CardSettings;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class CardReceiptSettings extends McpResponse {
	/**
	 * One string rather than a list, so any splitting into separate options happens outside this
	 * class.
	 */
	private String cardReceiptOpts;
	private List<CardSettings> restrictionsList;

	public String getCardReceiptOpts() {
		return cardReceiptOpts;
	}

	public List<CardSettings> getRestrictionsList() {
		return restrictionsList;
	}

	public void setCardReceiptOpts(String cardReceiptOpts) {
		this.cardReceiptOpts = cardReceiptOpts;
	}

	public void setRestrictionsList(List<CardSettings> restrictionsList) {
		this.restrictionsList = restrictionsList;
	}
}
