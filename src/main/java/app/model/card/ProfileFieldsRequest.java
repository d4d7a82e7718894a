/*
 * Request naming one card by its reference number, set and read back unchanged through the paired
 * accessors.
 */
package app.model.card;

import com.i2c.mcp.models.McpRequest;

public class ProfileFieldsRequest extends McpRequest {

	private String cardReferenceNo;

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}
}
