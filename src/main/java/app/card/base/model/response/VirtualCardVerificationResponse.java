package app.card.base.model.response;

import com.i2c.mcp.models.McpResponse;

public class VirtualCardVerificationResponse extends McpResponse {
}
