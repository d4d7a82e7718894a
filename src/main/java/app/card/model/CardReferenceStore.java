/*
 * One card reference number on an McpRequest, stored by its setter and returned unchanged by its
 * getter, with no checks applied.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardReferenceStore extends McpRequest {

    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
}
