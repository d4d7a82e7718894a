/*
 * Response holding one ItemDetails payload.
 */
package app.banking.model;

import app.model.ItemDetails;
import com.i2c.mcp.models.McpResponse;

public class SingleItemResponse extends McpResponse {
    /**
     * Package-private rather than private, so classes in this package can read or write it without
     * the accessors.
     */
    ItemDetails responsePayload;

    public ItemDetails getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(ItemDetails responsePayload) {
        this.responsePayload = responsePayload;
    }
}
