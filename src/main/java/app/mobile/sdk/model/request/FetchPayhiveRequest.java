/*
 * Request holding one stored-mode value, set by setStoredMode and read back through getStatus.
 */
package app.mobile.sdk.model.request;

import com.i2c.mcp.models.McpRequest;

public class FetchPayhiveRequest extends McpRequest {

	private String storedMode;

	public void setStoredMode(String storedMode) {
		this.storedMode = storedMode;
	}

	public String getStatus() {
		return storedMode;
	}
}
