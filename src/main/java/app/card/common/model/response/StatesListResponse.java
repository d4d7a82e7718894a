/*
 * Response whose payload is a list of OptionNode entries; the getter returns the field as held, or
 * null if it was never filled.
 */
package app.card.common.model.response;

import app.model.OptionNode;

import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class StatesListResponse extends McpResponse {

	private List<OptionNode> responsePayload;

	public List<OptionNode> getResponsePayload() {
		return responsePayload;
	}
}
