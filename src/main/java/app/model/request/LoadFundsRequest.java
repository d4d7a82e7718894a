/*
 * Request with an amount and a quote id, both kept as text and read-only.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class LoadFundsRequest extends McpRequest {

	private String amount;

	private String quoteId;

	public String getAmount() {
		return amount;
	}

	public String getQuoteId() {
		return quoteId;
	}
}
