/*
 * Holds a fee as a string payload; getFee, getServiceFee and getResponsePayload all return that
 * same value.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class ServiceFeeResponse extends McpResponse {

	private String responsePayload;

	public String getFee() {
		return responsePayload;
	}

	public String getResponsePayload() {
		return responsePayload;
	}

	public String getServiceFee() {
		return responsePayload;
	}

	public void setResponsePayload(String responsePayload) {
		this.responsePayload = responsePayload;
	}
}
