/*
 * Holds one service id on an McpRequest, null until setServiceId runs.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardFlag extends McpRequest {

    /**
     * This field is package-private, not private, so classes in app.card.model can read or write
     * it directly without the accessors.
     */
    String serviceId;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
