/*
 * Response whose payload is a list of KeyValuePair2 entries, stored and returned without copying;
 * null until set.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class NamedListResponse extends McpResponse {

    private List<KeyValuePair2> responsePayload;

    public List<KeyValuePair2> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<KeyValuePair2> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
