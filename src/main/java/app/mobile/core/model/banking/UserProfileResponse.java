/*
 * Response whose payload is a PlasticCardDetails, which is a CustomerProfile under another name,
 * read through a getter.
 */
package app.mobile.core.model.banking;

import app.mobile.core.model.PlasticCardDetails;

import com.i2c.mcp.models.McpResponse;

public class UserProfileResponse extends McpResponse {

	private PlasticCardDetails responsePayload;

	public PlasticCardDetails getResponsePayload() {
		return responsePayload;
	}
}
