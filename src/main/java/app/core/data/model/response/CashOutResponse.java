/*
 * Response whose payload is a ServiceDataPayload read through its getter; ResponseWithG2Payload
 * extends it unchanged.
 */
package app.core.data.model.response;

import app.model.ServiceDataPayload;

import com.i2c.mcp.models.McpResponse;

public class CashOutResponse extends McpResponse {

	private ServiceDataPayload responsePayload;

	public ServiceDataPayload getResponsePayload() {
		return responsePayload;
	}
}
