/*
 * Request that adds a shipping fee to McpRequest, kept as text with no numeric parsing.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class ConfirmationRequest extends McpRequest {

	private String shippingFee;

	public void setShippingFee(String shippingFee) {
		this.shippingFee = shippingFee;
	}

	public String getShippingFee() {
		return shippingFee;
	}
}
