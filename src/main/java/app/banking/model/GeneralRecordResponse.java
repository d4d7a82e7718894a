/*
 * Response wrapper holding one GeneralRecord as its payload; getter and setter pass the same
 * reference through unchanged.
 */
package app.banking.model;

import app.model.GeneralRecord;
import com.i2c.mcp.models.McpResponse;

public class GeneralRecordResponse extends McpResponse {

    private GeneralRecord responsePayload;

    public GeneralRecord getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(GeneralRecord responsePayload) {
        this.responsePayload = responsePayload;
    }
}
