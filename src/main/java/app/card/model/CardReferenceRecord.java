/*
 * Card reference holder on McpRequest: one String field, set and read back unchanged, so null or
 * empty values pass through as given.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardReferenceRecord extends McpRequest {
    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
}
