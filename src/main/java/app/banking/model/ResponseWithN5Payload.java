/*
 * Declares no members, so everything it carries comes from McpResponse.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class ResponseWithN5Payload extends McpResponse {
}
