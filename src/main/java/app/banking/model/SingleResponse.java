/*
 * Response model whose payload is one NotificationData object.
 */
package app.banking.model;

import app.model.NotificationData;
import com.i2c.mcp.models.McpResponse;

public class SingleResponse extends McpResponse {
    /**
     * Package-private, so classes in this package can set it without the setter.
     */
    NotificationData responsePayload;

    public NotificationData getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(NotificationData responsePayload) {
        this.responsePayload = responsePayload;
    }
}
