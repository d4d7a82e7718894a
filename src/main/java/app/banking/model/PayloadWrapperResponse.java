/*
 * Wraps one PinDetails object as the payload of an McpResponse, with no logic of its own.
 */
package app.banking.model;

import app.model.PinDetails;
import com.i2c.mcp.models.McpResponse;

public class PayloadWrapperResponse extends McpResponse {

	private PinDetails responsePayload;

	public PinDetails getResponsePayload() {
		return this.responsePayload;
	}

	public void setResponsePayload(PinDetails responsePayload) {
		this.responsePayload = responsePayload;
	}

}
