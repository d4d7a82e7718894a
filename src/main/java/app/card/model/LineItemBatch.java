package app.card.model;

import app.model.CardSettings;
import com.i2c.mcp.models.McpRequest;
import java.util.List;

/**
 * Line items for one card plus a status code. setLineItems keeps the caller's list, not a copy, so
 * later changes to that list show through getLineItems.
 */
public class LineItemBatch extends McpRequest {

    private String statusCode;
    private String cardReferenceNo;
    private List<CardSettings> lineItems;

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
