/*
 * Response carrying an AuthSession payload, which is read through a getter; no setter is declared
 * here.
 */
package app.banking.model;

import app.model.AuthSession;

import com.i2c.mcp.models.McpResponse;

public class ResponseWithK3Payload extends McpResponse {

	private AuthSession responsePayload;

	public AuthSession getResponsePayload() {
		return responsePayload;
	}
}
