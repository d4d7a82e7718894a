package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class PayhiveUiResponse extends McpResponse {

	private String response;

	public void setResponse(String response) {
		this.response = response;
	}
}
