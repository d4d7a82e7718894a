/*
 * Single card reference carried on an McpRequest; the value is stored and returned exactly as set,
 * with no trimming or format check.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardReferenceEntry extends McpRequest {

    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
}
