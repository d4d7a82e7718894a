package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Card unlink request: one card reference, stored as given and null until set.
 */
public class CardMemo extends McpRequest {

    private String cardReferenceNo;

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public String getUnlinkCardReferenceNo() {
        return cardReferenceNo;
    }
}
