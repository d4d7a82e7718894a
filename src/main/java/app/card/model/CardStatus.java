package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Status reply fields on an McpRequest. Each getter returns null until its setter has run.
 */
public class CardStatus extends McpRequest {

    private String message;
    private String issuer;
    private String cardReferenceNo;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getMessage() {
        return message;
    }

    public String getIssuer() {
        return issuer;
    }
}
