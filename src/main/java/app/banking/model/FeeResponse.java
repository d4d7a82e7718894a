/*
 * Wraps one fee as a double payload; getFee and getResponsePayload return the same value, which is
 * 0.0 until set.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class FeeResponse extends McpResponse {

	private double responsePayload;

	public double getFee() {
		return responsePayload;
	}

	public double getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(double responsePayload) {
		this.responsePayload = responsePayload;
	}
}
