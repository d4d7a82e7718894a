/*
 * Adds a card reference number and a token to McpRequest; both are independent Strings, stored
 * unchecked and null until set, and neither is derived from the other.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardReference2 extends McpRequest{

    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    private String token;

    public void setToken(String token) {
        this.token = token;
    }


    public String getToken() {
        return token;
    }
}
