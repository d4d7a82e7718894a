/*
 * Carries a list of FilterOption entries as the payload; setResponsePayload stores the given
 * reference and getResponsePayload returns it unchanged, null included.
 */
package app.banking.model;

import app.model.FilterOption;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

/**
 * Generic Response Class to return list of entries
 */

public class EntryListResponse extends McpResponse {
    private List<FilterOption> responsePayload;

    public List<FilterOption> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<FilterOption> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
