/*
 * Response whose payload is a single TotalsInfo object, passed through getter and setter by
 * reference.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class TotalsResponse extends McpResponse {

    private TotalsInfo responsePayload;

    public TotalsInfo getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(TotalsInfo responsePayload) {
        this.responsePayload = responsePayload;
    }
}
