/*
 * Carries a single VerificationConfig payload on top of the McpResponse base, exposed through a
 * plain getter and setter pair.
 */
package app.banking.model;

import app.model.VerificationConfig;
import com.i2c.mcp.models.McpResponse;

public class AccountDetailResponse extends McpResponse {
	VerificationConfig responsePayload;

	public VerificationConfig getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(VerificationConfig responsePayload) {
		this.responsePayload = responsePayload;
	}
}
