/*
 * Wraps one AuthSession as the payload of an McpResponse; the payload stays null until
 * setResponsePayload is called.
 */
package app.banking.model;

import app.model.AuthSession;
import com.i2c.mcp.models.McpResponse;

public class AuthSessionResponse extends McpResponse {

	private AuthSession responsePayload;
	
	public AuthSession getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(AuthSession responsePayload) {
		this.responsePayload = responsePayload;
	}
}
