/*
 * Carries a TimeZoneInfo list as its payload over the McpResponse base; the list is null until
 * set.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class ItemListResponse extends McpResponse {
	private List<TimeZoneInfo> responsePayload;

	public List<TimeZoneInfo> getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(List<TimeZoneInfo> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
