/*
 * McpRequest carrying just a card reference number, which is stored as given and returned
 * unchanged, including null or empty strings.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardReferenceWrapper extends McpRequest {
    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
}
