/*
 * Carries a plain list of strings as its payload over the McpResponse base.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class StringListResponse extends McpResponse {

	/**
	 * Pins the serialization id so that field edits don't change it implicitly.
	 */
	private static final long serialVersionUID = 1L;
	private List<String> responsePayload;

	public List<String> getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(List<String> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
