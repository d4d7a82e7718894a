/*
 * Holds a list of ConvenienceStore entries as the McpResponse payload; the list is stored and
 * returned by reference and stays null until set.
 */
package app.banking.model;

import app.model.ConvenienceStore;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class ConvenienceStoreListResponse extends McpResponse {

	private List<ConvenienceStore> responsePayload;

	public List<ConvenienceStore> getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(List<ConvenienceStore> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
