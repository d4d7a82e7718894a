/*
 * Carries a list of LoginSession entries over the McpResponse base; getSessions and
 * getResponsePayload return the same uncopied list.
 */
package app.banking.model;

import app.model.LoginSession;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class SessionListResponse extends McpResponse {

	private List<LoginSession> responsePayload;

	public List<LoginSession> getResponsePayload() {
		return responsePayload;
	}

	public List<LoginSession> getSessions() {
		return responsePayload;
	}

	public void setResponsePayload(List<LoginSession> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
