/*
 * Wraps one VerificationSettings as the McpResponse payload, held by reference and null until set.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class VerificationSettingsResponse extends McpResponse {
	private VerificationSettings responsePayload;

	public VerificationSettings getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(VerificationSettings responsePayload) {
		this.responsePayload = responsePayload;
	}
}
