/*
 * Pairs a card reference and a status code with a list of CardSettings items, as a request built
 * on McpRequest.
 */
package app.card.model;

import app.model.CardSettings;
import com.i2c.mcp.models.McpRequest;
import java.util.List;

public class LineItemSummary extends McpRequest {

    private String statusCode;
    private String cardReferenceNo;
    private List<CardSettings> lineItems;

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getLineItems; null is accepted.
     */
    public void setLineItems(List<CardSettings> lineItems) {
        this.lineItems = lineItems;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<CardSettings> getLineItems() {
        return lineItems;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
