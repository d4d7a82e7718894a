/*
 * Adds a card reference, an expiry date and a target card program id to McpRequest, all as
 * unchecked Strings.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class PlasticOptionsRequest extends McpRequest {

    private String cardReferenceNo;

    /**
     * The expiry is kept as text in the caller's format.
     */
    private String expiryDate;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Filled only by setCardProgramId, so getToCardPrgId returns that value.
     */
    private String toCardPrgId;

    public String getToCardPrgId() {
        return toCardPrgId;
    }

    public void setCardProgramId(String cardProgramId) {
        this.toCardPrgId = cardProgramId;
    }
}
