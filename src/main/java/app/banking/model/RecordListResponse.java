/*
 * Response whose payload is a list of KeyValuePair3 items, stored and returned by reference with
 * no copy or null check.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class RecordListResponse extends McpResponse {
    private List<KeyValuePair3> responsePayload;

    public List<KeyValuePair3> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<KeyValuePair3> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
