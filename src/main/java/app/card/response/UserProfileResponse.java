/*
 * Declares no members, so it holds only what McpResponse carries.
 */
package app.card.response;

import com.i2c.mcp.models.McpResponse;

public class UserProfileResponse extends McpResponse {
}
