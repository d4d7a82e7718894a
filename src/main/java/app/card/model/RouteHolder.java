/*
 * Adds one route code to McpRequest, returned exactly as last set.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class RouteHolder extends McpRequest {
    private String routeCode;

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getRouteCode() {
        return routeCode;
    }
}
