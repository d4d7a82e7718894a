/*
 * Response model that carries a string-to-string map together with its own ResponseStatus, kept
 * apart from anything the McpResponse base holds.
 */
package app.banking.model;

import java.util.Map;

import com.i2c.mcp.models.McpResponse;

public class AcquirerListResult extends McpResponse {

    /**
     * Stays null until setAcquirerListMap runs; the map is stored as given, so later changes by
     * the caller show here.
     */
    private Map<String, String> acquirerListMap;
    private ResponseStatus status;

    public Map<String, String> getAcquirerListMap() {
        return this.acquirerListMap;
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    public void setAcquirerListMap(Map<String, String> acquirerListMap) {
        this.acquirerListMap = acquirerListMap;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
