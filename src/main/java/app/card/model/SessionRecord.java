package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Pairs a session token with a card reference. Both are stored as given and never checked against
 * each other.
 */
public class SessionRecord extends McpRequest {

    private String sessionToken;
    private String cardReferenceNo;

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
