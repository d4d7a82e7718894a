/*
 * Response model whose payload is one CardFeeDetails object, set and read through the payload
 * accessors.
 */
package app.banking.model;

import app.model.CardFeeDetails;
import com.i2c.mcp.models.McpResponse;

public class DetailResponse extends McpResponse {
	private CardFeeDetails responsePayload;

	public CardFeeDetails getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(CardFeeDetails cardFeeDetails) {
		this.responsePayload = cardFeeDetails;
	}
}
