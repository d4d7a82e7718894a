/*
 * Holds an action and a card reference as a CardRequest on McpRequest. Both fields are
 * package-private, so code in app.card.model can also assign them without going through the
 * setters.
 */
package app.card.model;

import com.mobile.app.model.request.CardRequest;

import com.i2c.mcp.models.McpRequest;

public class VoucherRecord extends McpRequest implements CardRequest {
    String action;
    String cardReferenceNo;

    public void setAction(String action) {
        this.action = action;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getAction() {
        return action;
    }
}
