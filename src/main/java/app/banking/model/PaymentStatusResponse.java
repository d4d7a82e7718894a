/*
 * Response carrying a CardVerificationOptions payload, the same payload type as
 * PaymentInfoResponse, held by reference with no checks.
 */
package app.banking.model;

import app.model.CardVerificationOptions;
import com.i2c.mcp.models.McpResponse;

public class PaymentStatusResponse extends McpResponse{
    private CardVerificationOptions responsePayload;

    public CardVerificationOptions getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(CardVerificationOptions responsePayload) {
        this.responsePayload = responsePayload;
    }
}
