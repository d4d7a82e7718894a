package core.framework.api.model.response;

import com.i2c.mcp.models.McpResponse;

public class OrderCardResponse extends McpResponse {
}
