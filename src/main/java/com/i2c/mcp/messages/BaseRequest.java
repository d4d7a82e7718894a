package com.i2c.mcp.messages;

import com.i2c.mcp.models.McpRequest;

/**
 * The same record as McpRequest, under the name this code uses for it.
 */
public class BaseRequest extends McpRequest {
}
