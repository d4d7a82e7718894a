/*
 * Wraps one PaymentDisclosure as the payload of an McpResponse, held by reference and null until
 * set.
 */
package app.banking.model;

import app.model.PaymentDisclosure;
import com.i2c.mcp.models.McpResponse;

public class PaymentDisclosureResponse extends McpResponse {

	private PaymentDisclosure responsePayload;
	
	public PaymentDisclosure getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(PaymentDisclosure responsePayload) {
		this.responsePayload = responsePayload;
	}
}
