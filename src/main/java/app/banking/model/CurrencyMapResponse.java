package app.banking.model;

import app.model.CurrencyMapEntry;
import com.i2c.mcp.models.McpResponse;

import java.util.Map;

/**
 * Payload maps String keys to CurrencyMapEntry; the map is stored as given, not copied.
 */
public class CurrencyMapResponse extends McpResponse {

    private Map<String, CurrencyMapEntry> responsePayload;

    public Map<String, CurrencyMapEntry> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(Map<String, CurrencyMapEntry> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
