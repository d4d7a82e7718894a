/*
 * The reference is null until setCardReferenceNo runs, and it is returned exactly as stored, with
 * no format check.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Holds one card reference number.
 */
public class CardNumber extends McpRequest {

    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
}
