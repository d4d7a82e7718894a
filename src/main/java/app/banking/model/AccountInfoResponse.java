/*
 * Wraps a single CardDetails payload in an McpResponse and exposes it through a plain getter and
 * setter.
 */
package app.banking.model;

import app.model.CardDetails;
import com.i2c.mcp.models.McpResponse;

public class AccountInfoResponse extends McpResponse {

	private CardDetails responsePayload;

	public CardDetails getResponsePayload() {
		return this.responsePayload;
	}

	public void setResponsePayload(CardDetails responsePayload) {
		this.responsePayload = responsePayload;
	}
}
