/*
 * Carries a list of ProcessingGroup entries as its payload over the McpResponse base; the list is
 * null until set and is returned uncopied.
 */
package app.banking.model;

import app.model.ProcessingGroup;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class TransactionListResponse extends McpResponse {

	private List<ProcessingGroup> responsePayload;

	public List<ProcessingGroup> getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(List<ProcessingGroup> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
