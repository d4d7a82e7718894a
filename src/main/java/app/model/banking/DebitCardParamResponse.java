/*
 * Response whose payload is a PaymentDisclosure, returned by getResponsePayload and null until
 * something assigns it.
 */
package app.model.banking;

import app.model.PaymentDisclosure;

import com.i2c.mcp.models.McpResponse;

public class DebitCardParamResponse extends McpResponse {

	private PaymentDisclosure responsePayload;

	public PaymentDisclosure getResponsePayload() {
		return responsePayload;
	}
}
