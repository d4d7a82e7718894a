/*
 * Response model that extends McpResponse with one ServiceDataPayload, read and written through a
 * getter and setter pair.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

import app.model.ServiceDataPayload;

public class DataPayloadResponse extends McpResponse {
	private ServiceDataPayload responsePayload;

	public ServiceDataPayload getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(ServiceDataPayload responsePayload) {
		this.responsePayload = responsePayload;
	}

	
}
