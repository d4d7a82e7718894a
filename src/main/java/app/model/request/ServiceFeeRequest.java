/*
 * Request naming a card by reference number and a service id, both read-only strings.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class ServiceFeeRequest extends McpRequest {

	private String cardReferenceNo;

	private String serviceId;

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public String getServiceId() {
		return serviceId;
	}
}
