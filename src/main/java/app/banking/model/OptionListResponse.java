/*
 * Wraps a list of ProcessingField in an McpResponse, passing the list in and out by reference
 * without copying.
 */
package app.banking.model;

import app.model.ProcessingField;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class OptionListResponse extends McpResponse {

	private List<ProcessingField> responsePayload;

	public List<ProcessingField> getResponsePayload() {
		return this.responsePayload;
	}

	public void setResponsePayload(List<ProcessingField> responsePayload) {
		this.responsePayload = responsePayload;
	}

}
