/*
 * Response whose payload is a single ExchangeRate object, stored and returned by reference with no
 * checks.
 */
package app.banking.model;

import app.model.ExchangeRate;
import com.i2c.mcp.models.McpResponse;

public class EnrollmentResponse extends McpResponse {
    private ExchangeRate responsePayload;

    public ExchangeRate getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(ExchangeRate responsePayload) {
        this.responsePayload = responsePayload;
    }
}
