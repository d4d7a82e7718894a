/*
 * Wraps one ResponsePayloadInfo as the McpResponse payload, held by reference and null until
 * setResponsePayload is called.
 */
package app.banking.model;

import app.model.ResponsePayloadInfo;
import com.i2c.mcp.models.McpResponse;

public class PayloadInfoResponse extends McpResponse {

	private ResponsePayloadInfo responsePayload;

	public ResponsePayloadInfo getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(ResponsePayloadInfo responsePayload) {
		this.responsePayload = responsePayload;
	}
}
