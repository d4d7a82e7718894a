/*
 * Adds no members to McpResponse and only gives it this name.
 */
package com.mobile.app.model.response;

import com.i2c.mcp.models.McpResponse;

public class SupplementaryCardStatusResponse extends McpResponse {
}
