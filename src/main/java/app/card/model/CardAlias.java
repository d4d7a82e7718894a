/*
 * Pairs a card reference with a card program id on an McpRequest. The two are set and read
 * independently, and each is null until set.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardAlias extends McpRequest {

    private String cardReferenceNo;
    private String cardProgramId;

    public void setCardProgramId(String cardProgramId) {
        this.cardProgramId = cardProgramId;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getCardProgramId() {
        return cardProgramId;
    }
}
