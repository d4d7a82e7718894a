/*
 * Request holding a card reference and an amount as text; the amount given to setAmount is read
 * back through getTransferAmount.
 */
package app.mobile.sdk.model.request;

import com.i2c.mcp.models.McpRequest;

public class LoadPayhiveRequest extends McpRequest {

	private String amount;

	private String cardReferenceNo;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public String getTransferAmount() {
		return amount;
	}
}
