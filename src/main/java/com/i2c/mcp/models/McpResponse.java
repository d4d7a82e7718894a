package com.i2c.mcp.models;

import com.i2c.mobile.base.connectivity.dao.BaseResponse;

/**
 * A base MCP response after receiving it from the server.
 */
public class McpResponse extends BaseResponse {

    /**
     * Adds nothing to BaseResponse; onPostExecute reads its code and description.
     */
    public McpResponse() {
    }

}
