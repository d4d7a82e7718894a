/*
 * Response model carrying one external code identifier string, null until it is set.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class ExternalCodeHolder extends McpResponse {
    private String externalCodeId;

    public String getExternalCodeId() {
        return externalCodeId;
    }

    public void setExternalCodeId(String externalCodeId) {
        this.externalCodeId = externalCodeId;
    }
}
