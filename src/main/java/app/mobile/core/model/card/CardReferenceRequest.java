/*
 * Request that adds one card reference number, with a plain setter and getter, to McpRequest.
 */
package app.mobile.core.model.card;

import com.i2c.mcp.models.McpRequest;

public class CardReferenceRequest extends McpRequest {

	private String cardReferenceNo;

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}
}
