package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class ResponseWithG2Payload extends McpResponse {
}
