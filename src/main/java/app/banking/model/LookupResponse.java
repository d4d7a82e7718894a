/*
 * Wraps one SupplementaryCardFlag as the McpResponse payload, set and read through a plain getter
 * and setter.
 */
package app.banking.model;

import app.model.SupplementaryCardFlag;
import com.i2c.mcp.models.McpResponse;

public class LookupResponse extends McpResponse {

	private SupplementaryCardFlag responsePayload;

	public SupplementaryCardFlag getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(SupplementaryCardFlag responsePayload) {
		this.responsePayload = responsePayload;
	}

}
