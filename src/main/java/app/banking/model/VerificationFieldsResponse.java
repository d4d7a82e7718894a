/*
 * Response whose payload is a CardVerificationOptions object read through the getter;
 * VirtualCardVerificationResponse inherits it unchanged.
 */
package app.banking.model;

import app.model.CardVerificationOptions;
import com.i2c.mcp.models.McpResponse;

public class VerificationFieldsResponse extends McpResponse {

	private CardVerificationOptions responsePayload;

	public CardVerificationOptions getResponsePayload() {
		return responsePayload;
	}
}
