/*
 * Extends McpResponse with one string field, named response rather than responsePayload, which has
 * a plain getter and setter.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class SettlePayhiveResponse extends McpResponse {

	private String response;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
