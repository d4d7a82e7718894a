/*
 * Response that adds one string payload, read through a getter, to McpResponse.
 */
package app.core.sdk.model.response;

import com.i2c.mcp.models.McpResponse;

public class DebitCardParamResponse extends McpResponse {

	private String responsePayload;

	public String getResponsePayload() {
		return responsePayload;
	}
}
