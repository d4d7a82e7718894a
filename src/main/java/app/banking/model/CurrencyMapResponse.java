package app.banking.model;

import app.model.CreditCardType;
import com.i2c.mcp.models.McpResponse;

import java.util.Map;

/**
 * Payload maps String keys to CreditCardType; the map is stored as given, not copied.
 */
public class CurrencyMapResponse extends McpResponse {

    private Map<String, CreditCardType> responsePayload;

    public Map<String, CreditCardType> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(Map<String, CreditCardType> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
