/*
 * Adds no fields to McpResponse and carries only what the base type holds.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class BlankResponse extends McpResponse {

}
