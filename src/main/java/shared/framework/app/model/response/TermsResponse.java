package shared.framework.app.model.response;

import shared.framework.app.model.TermsDocument;

import com.i2c.mcp.models.McpResponse;

public class TermsResponse extends McpResponse {

	private TermsDocument responsePayload;

	public TermsDocument getResponsePayload() {
		return responsePayload;
	}
}
