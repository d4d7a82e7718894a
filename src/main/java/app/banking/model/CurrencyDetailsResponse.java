/*
 * Response whose payload maps string keys to CurrencyInfo; getCurrencyDetails and
 * getResponsePayload both return that same map, and the setter stores it without copying.
 */
package app.banking.model;

import app.model.CurrencyInfo;
import com.i2c.mcp.models.McpResponse;

import java.util.Map;

public class CurrencyDetailsResponse extends McpResponse {

    private Map<String, CurrencyInfo> responsePayload;

    public Map<String, CurrencyInfo> getCurrencyDetails() {
        return responsePayload;
    }

    public Map<String, CurrencyInfo> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(Map<String, CurrencyInfo> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
