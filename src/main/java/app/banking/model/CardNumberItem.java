/*
 * Extends McpResponse with a single string payload, which is set and read through its plain getter
 * and setter.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class CardNumberItem extends McpResponse {

	private String responsePayload;

	public String getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(String responsePayload) {
		this.responsePayload = responsePayload;
	}
}
