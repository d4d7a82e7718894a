/*
 * Holds a list of ContactSubject entries as the McpResponse payload.
 */
package app.banking.model;

import app.common.core.model.ContactSubject;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class SubjectListResponse extends McpResponse {

	private List<ContactSubject> responsePayload;

	public List<ContactSubject> getResponsePayload() {
		return responsePayload;
	}

	/**
	 * Alias for getResponsePayload that returns the same list reference.
	 */
	public List<ContactSubject> getSubjects() {
		return responsePayload;
	}

	public void setResponsePayload(List<ContactSubject> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
