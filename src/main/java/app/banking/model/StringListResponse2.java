/*
 * Response model that extends McpResponse with one list of strings, exposed through a getter and
 * setter.
 */
package app.banking.model;

import java.util.List;

import com.i2c.mcp.models.McpResponse;

public class StringListResponse2 extends McpResponse {

	private List<String> responsePayload ;

	public List<String>  getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload( List<String> responsePayload) {
		this.responsePayload = responsePayload;
	}

	
}
