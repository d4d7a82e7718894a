package app.model.response;

import com.i2c.mcp.models.McpResponse;

public class AuthenticationQuizResponse extends McpResponse {
}
