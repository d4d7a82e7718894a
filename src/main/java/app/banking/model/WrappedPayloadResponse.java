/*
 * Response model whose payload is one FxQuote object, stored and returned as given.
 */
package app.banking.model;

import app.model.FxQuote;
import com.i2c.mcp.models.McpResponse;

public class WrappedPayloadResponse extends McpResponse {
	private FxQuote responsePayload;

	public FxQuote getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(FxQuote responsePayload) {
		this.responsePayload = responsePayload;
	}
}
