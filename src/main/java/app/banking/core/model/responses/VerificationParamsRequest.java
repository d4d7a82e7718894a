package app.banking.core.model.responses;

import com.i2c.mcp.models.McpResponse;

public class VerificationParamsRequest extends McpResponse {
}
