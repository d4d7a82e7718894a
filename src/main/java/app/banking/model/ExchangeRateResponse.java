/*
 * Response carrying one ExchangeRate as its payload; the setter keeps the passed object itself
 * rather than a copy.
 */
package app.banking.model;

import app.model.ExchangeRate;
import com.i2c.mcp.models.McpResponse;

public class ExchangeRateResponse extends McpResponse {
    private ExchangeRate responsePayload;

    public ExchangeRate getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(ExchangeRate responsePayload) {
        this.responsePayload = responsePayload;
    }
}
