/*
 * Wraps one ServiceDataPayload as the McpResponse payload, stored by reference and null until set.
 */
package app.banking.model;

import app.model.ServiceDataPayload;
import com.i2c.mcp.models.McpResponse;

public class ServiceDataResponse extends McpResponse {

	private ServiceDataPayload responsePayload;

	public ServiceDataPayload getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(ServiceDataPayload responsePayload) {
		this.responsePayload = responsePayload;
	}
	
}
