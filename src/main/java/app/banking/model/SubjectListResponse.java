package app.banking.model;

import app.model.KeyValue;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class SubjectListResponse extends McpResponse {

	private List<KeyValue> responsePayload;

	public List<KeyValue> getResponsePayload() {
		return responsePayload;
	}

	/**
	 * Alias for getResponsePayload; both return the same list reference, or null if none was set.
	 */
	public List<KeyValue> getSubjects() {
		return responsePayload;
	}

	public void setResponsePayload(List<KeyValue> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
