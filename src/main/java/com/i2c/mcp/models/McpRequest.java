package com.i2c.mcp.models;

import com.i2c.mobile.base.connectivity.dao.BaseRequest;

/**
 * Base MCP request.
 */
public class McpRequest extends BaseRequest {
    /**
     * Whether this is an enrollment request or not.
     */
    public boolean isMovoEnrollment = false;

    /**
     * isMovoEnrollment starts false. Set it after construction when needed.
     */
    public McpRequest() {

    }
}
