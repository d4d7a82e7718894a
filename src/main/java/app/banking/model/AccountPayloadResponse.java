/*
 * Response model that extends McpResponse with one ServicePayload, read and written through a
 * getter and setter pair.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

import app.model.ServicePayload;

public class AccountPayloadResponse extends McpResponse {
	private ServicePayload responsePayload;

	public ServicePayload getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(ServicePayload responsePayload) {
		this.responsePayload = responsePayload;
	}

	
}
