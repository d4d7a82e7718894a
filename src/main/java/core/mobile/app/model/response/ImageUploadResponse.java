package core.mobile.app.model.response;

import com.i2c.mcp.models.McpResponse;

public class ImageUploadResponse extends McpResponse {
}
