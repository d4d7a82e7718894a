/*
 * Response wrapper that carries a single TermsAcceptance as its payload, on top of whatever
 * McpResponse already provides.
 */
package app.banking.model;

import app.model.TermsAcceptance;
import com.i2c.mcp.models.McpResponse;

public class AccountInfoResponse2 extends McpResponse {
    private TermsAcceptance responsePayload;

    public TermsAcceptance getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(TermsAcceptance responsePayload) {
        this.responsePayload = responsePayload;
    }
}
