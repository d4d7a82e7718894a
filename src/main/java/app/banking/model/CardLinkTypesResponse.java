/*
 * Carries a list of LinkInfo in an McpResponse; getCardLinkTypes and getResponsePayload return the
 * same list object, so callers can use either name.
 */
package app.banking.model;

import app.model.LinkInfo;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class CardLinkTypesResponse extends McpResponse {
	private List<LinkInfo> responsePayload;

	public List<LinkInfo> getCardLinkTypes() {
		return this.responsePayload;
	}

	public List<LinkInfo> getResponsePayload() {
		return this.responsePayload;
	}

	public void setResponsePayload(List<LinkInfo> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
