/*
 * Response whose payload is a list of Friend objects, kept as the same list reference that was
 * set.
 */
package app.banking.model;

import app.model.Friend;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class ItemListResponse3 extends McpResponse {

    private List<Friend> responsePayload ;

    public List<Friend> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<Friend> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
