/*
 * Adds a reference and an offer id to McpRequest; both are Strings kept as given, null until set
 * and independent of each other.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class OfferDetailRequest extends McpRequest {

    private String reference;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    private String offerId;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }
}
