/*
 * Carries one PlasticOption payload over the McpResponse base through a package-private field that
 * is null until set.
 */
package app.banking.model;

import app.model.PlasticOption;
import com.i2c.mcp.models.McpResponse;

public class ServiceDetailResponse extends McpResponse {
	PlasticOption responsePayload;

	public PlasticOption getResponsePayload() {
		return responsePayload;
	}

	public void setResponsePayload(PlasticOption responsePayload) {
		this.responsePayload = responsePayload;
	}
}
