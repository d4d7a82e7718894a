/*
 * Response carrying one Transaction as its payload, stored and returned as the same object.
 */
package app.banking.model;

import app.model.Transaction;
import com.i2c.mcp.models.McpResponse;

public class TransactionResponse extends McpResponse{
    private Transaction responsePayload;

    public Transaction getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(Transaction responsePayload) {
        this.responsePayload = responsePayload;
    }
}
