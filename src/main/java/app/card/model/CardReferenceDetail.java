/*
 * Wraps one card reference number as an McpRequest; the setter stores the value as given and the
 * getter returns it unchanged, null included.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardReferenceDetail extends McpRequest {

    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
}
