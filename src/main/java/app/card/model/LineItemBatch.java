package app.card.model;

import app.model.CardSettings;
import com.i2c.mcp.models.McpRequest;
import java.util.List;

/**
 * Merchant restriction items for one card plus the card receipt option. setLineItems keeps the caller's list, not a copy, so
 * later changes to that list show through getLineItems.
 */
public class LineItemBatch extends McpRequest {

    private String receiptOption;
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

    public String getReceiptOption() {
        return receiptOption;
    }

    public List<CardSettings> getLineItems() {
        return lineItems;
    }

    public void setReceiptOption(String receiptOption) {
        this.receiptOption = receiptOption;
    }
}
