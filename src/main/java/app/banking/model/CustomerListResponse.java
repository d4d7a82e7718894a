/*
 * Wraps a list of Customer entries as the McpResponse payload.
 */
package app.banking.model;

import app.model.Customer;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class CustomerListResponse extends McpResponse {

	private List<Customer> responsePayload;

	/**
	 * Second name for the payload getter; it returns the same list reference as
	 * getResponsePayload.
	 */
	public List<Customer> getCustomersList() {
		return responsePayload;
	}

	public List<Customer> getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(List<Customer> responsePayload) {
		this.responsePayload = responsePayload;
	}

}
