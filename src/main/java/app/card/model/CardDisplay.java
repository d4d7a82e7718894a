/*
 * Holds a display name, a card reference and a quote id on an McpRequest. Each has its own getter
 * and setter, none is derived from another, and each is null until set.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardDisplay extends McpRequest {

    private String displayName;
    private String cardReferenceNo;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * quoteId is independent of displayName and cardReferenceNo, so setting it changes neither.
     */
    private String quoteId;

    public String getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }
}
