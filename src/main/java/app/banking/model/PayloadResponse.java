/*
 * Response model whose payload is one PaymentSettings object, set and read through the payload
 * accessors.
 */
package app.banking.model;

import app.model.PaymentSettings;
import com.i2c.mcp.models.McpResponse;

public class PayloadResponse extends McpResponse {
	private PaymentSettings responsePayload;

	public PaymentSettings getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(PaymentSettings paymentSettings) {
		this.responsePayload = paymentSettings;
	}

}
