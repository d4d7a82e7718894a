/*
 * Request to move an amount between cards in a given currency, with parent card, date, option,
 * comments and transfer id, all read through getters.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class CardTransferRequest extends McpRequest {

	/**
	 * A text amount paired with currencyCode; nothing here checks either one.
	 */
	private String amount;

	private String cardRefNo;

	private String comments;

	private String currencyCode;

	/**
	 * Separate from cardRefNo and toCardReference; none of the three is derived from another.
	 */
	private String parentCardReferenceNo;

	private String toCardReference;

	private String transferDate;

	private String transferId;

	private String transferOption;

	public String getAmount() {
		return amount;
	}

	public String getCardRefNo() {
		return cardRefNo;
	}

	public String getComments() {
		return comments;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getParentCardReferenceNo() {
		return parentCardReferenceNo;
	}

	public String getToCardReference() {
		return toCardReference;
	}

	public String getTransferDate() {
		return transferDate;
	}

	public String getTransferId() {
		return transferId;
	}

	public String getTransferOption() {
		return transferOption;
	}
}
