package app.model.banking;

import com.i2c.mcp.models.McpResponse;

public class UserProfileResponse extends McpResponse {
}
