package app.core.data.model.response;

import app.model.ResponseItem;

import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class OfferDetailResponse extends McpResponse {

	private List<ResponseItem> responsePayload;

	public List<ResponseItem> getResponsePayload() {
		return responsePayload;
	}
}
