package app.model.banking;

import com.i2c.mcp.models.McpResponse;

public class DebitCardParamResponse extends McpResponse {
}
