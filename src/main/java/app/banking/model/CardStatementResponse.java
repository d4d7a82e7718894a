package app.banking.model;

import app.model.Buddy;
import com.i2c.mcp.models.McpResponse;

/**
 * Response wrapper whose payload is a single Buddy object, set and returned by reference without
 * copying.
 */
public class CardStatementResponse extends McpResponse{
    private Buddy responsePayload;

    public Buddy getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(Buddy responsePayload) {
        this.responsePayload = responsePayload;
    }
}
