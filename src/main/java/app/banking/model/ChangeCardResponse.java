/*
 * Declares no members, so all of its state comes from McpResponse.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class ChangeCardResponse extends McpResponse {
}
