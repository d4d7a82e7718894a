/*
 * Response carrying a single string payload that can be read through its getter.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class SocialIdExistResponse extends McpResponse {

	private String responsePayload;

	public String getResponsePayload() {
		return responsePayload;
	}
}
