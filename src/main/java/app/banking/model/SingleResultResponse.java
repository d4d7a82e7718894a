/*
 * Wraps one CardLinkResult as the payload of an McpResponse, read and written through a plain
 * getter and setter.
 */
package app.banking.model;

import app.model.CardLinkResult;
import com.i2c.mcp.models.McpResponse;

public class SingleResultResponse extends McpResponse {

	private CardLinkResult responsePayload;

	public CardLinkResult getResponsePayload() {
		return this.responsePayload;
	}

	public void setResponsePayload(CardLinkResult responsePayload) {
		this.responsePayload = responsePayload;
	}
}
