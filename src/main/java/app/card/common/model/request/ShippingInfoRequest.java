/*
 * Request that carries one card reference number, set and read through a plain accessor pair.
 */
package app.card.common.model.request;

import com.i2c.mcp.models.McpRequest;

public class ShippingInfoRequest extends McpRequest {

	private String cardReferenceNo;

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}
}
