/*
 * Response carrying one text field, response, with a getter and a setter.
 */
package app.model.response;

import com.i2c.mcp.models.McpResponse;

public class KycFormResponse extends McpResponse {

	private String response;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
