/*
 * Carries one ItemDetail payload over McpResponse; the field is package-private, so code in the
 * same package can reach it directly.
 */
package app.banking.model;

import app.model.ItemDetail;
import com.i2c.mcp.models.McpResponse;

public class ItemDetailResponse extends McpResponse {
	ItemDetail responsePayload;

	public ItemDetail getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(ItemDetail responsePayload) {
		this.responsePayload = responsePayload;
	}
}
