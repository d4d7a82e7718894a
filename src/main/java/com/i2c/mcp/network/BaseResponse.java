package com.i2c.mcp.network;

import com.i2c.mcp.models.McpResponse;

/**
 * The same record as McpResponse, under the name this code uses for it.
 */
public class BaseResponse extends McpResponse {
}
