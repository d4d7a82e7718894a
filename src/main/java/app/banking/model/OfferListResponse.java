/*
 * Wraps a list of OfferDetails in an McpResponse together with a total offer count.
 */
package app.banking.model;

import app.model.OfferDetails;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class OfferListResponse extends McpResponse {

	private List<OfferDetails> responsePayload;
	/**
	 * Kept as a string and set separately; it is not derived from the payload list's size and may
	 * differ from it.
	 */
	private String totalOfferCount;

	public List<OfferDetails> getResponsePayload() {
		return this.responsePayload;
	}

	public String getTotalOfferCount() {
		return totalOfferCount;
	}

	public void setResponsePayload(List<OfferDetails> responsePayload) {
		this.responsePayload = responsePayload;
	}

	public void setTotalOfferCount(String totalOfferCount) {
		this.totalOfferCount = totalOfferCount;
	}

}
