/*
 * Adds a single card reference number to McpRequest, kept exactly as last set and null until then.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardRefWrapper extends McpRequest {

    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

}
