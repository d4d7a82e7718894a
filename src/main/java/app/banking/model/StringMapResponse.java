/*
 * Wraps a map from string keys to string values as an McpResponse payload, returned by reference
 * without copying.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

import java.util.Map;

public class StringMapResponse extends McpResponse {

	private Map<String, String> responsePayload;

	public Map<String, String> getResponsePayload() {
		return this.responsePayload;
	}

	public void setResponsePayload(Map<String, String> responsePayload) {
		this.responsePayload = responsePayload;
	}

}
