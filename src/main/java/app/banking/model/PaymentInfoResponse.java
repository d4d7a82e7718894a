/*
 * Response whose payload is a CardVerificationOptions object; the setter stores the given object
 * and the getter returns it unchanged.
 */
package app.banking.model;

import app.model.CardVerificationOptions;
import com.i2c.mcp.models.McpResponse;

public class PaymentInfoResponse extends McpResponse{
    private CardVerificationOptions responsePayload;

    public CardVerificationOptions getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(CardVerificationOptions responsePayload) {
        this.responsePayload = responsePayload;
    }
}
