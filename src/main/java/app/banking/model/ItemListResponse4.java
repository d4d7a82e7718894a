/*
 * Response model that extends McpResponse with one list of ResponseItem entries, exposed through a
 * getter and setter.
 */
package app.banking.model;

import java.util.List;

import com.i2c.mcp.models.McpResponse;

import app.model.ResponseItem;

public class ItemListResponse4 extends McpResponse {

	private List<ResponseItem> responsePayload ;

	public List<ResponseItem> getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload( List<ResponseItem> responsePayload) {
		this.responsePayload = responsePayload;
	}

	
}
