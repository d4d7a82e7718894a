/*
 * Wraps a list of CardResponse in an McpResponse; the list is stored and returned by reference,
 * without copying.
 */
package app.banking.model;

import app.model.CardResponse;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class ItemListResponse2  extends McpResponse {
	private List<CardResponse> responsePayload;

	public List<CardResponse> getResponsePayload() {
		return this.responsePayload;
	}

	public void setResponsePayload(List<CardResponse> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
