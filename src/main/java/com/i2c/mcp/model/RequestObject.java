package com.i2c.mcp.model;

import com.i2c.mcp.models.McpRequest;

/**
 * The same record as McpRequest, under the name this code uses for it.
 */
public class RequestObject extends McpRequest {
}
