/*
 * Request holding a load amount and a quote id, both as Strings with plain accessors; the amount
 * is not parsed or range-checked here.
 */
package app.mobile.core.model.request;

import com.i2c.mcp.models.McpRequest;

public class BpayLoadRequest extends McpRequest {

	private String loadAmount;

	private String quoteId;

	public String getLoadAmount() {
		return loadAmount;
	}

	public String getQuoteId() {
		return quoteId;
	}

	public void setLoadAmount(String loadAmount) {
		this.loadAmount = loadAmount;
	}

	public void setQuoteId(String quoteId) {
		this.quoteId = quoteId;
	}
}
