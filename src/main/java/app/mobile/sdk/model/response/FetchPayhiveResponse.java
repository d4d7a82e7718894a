/*
 * Response adding one free-text value, stored and returned unchanged by its setter and getter.
 */
package app.mobile.sdk.model.response;

import com.i2c.mcp.models.McpResponse;

public class FetchPayhiveResponse extends McpResponse {

	private String response;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
