package app.card.model;

import com.mobile.app.model.request.CardNickNameRequest;

import com.i2c.mcp.models.McpRequest;

/**
 * Card nickname update: a card reference and its new nickname. Nothing here requires the
 * nickname to be set.
 */
public class ReferenceHolder extends McpRequest implements CardNickNameRequest {
    private String cardReferenceNo;
    private String cardNickName;

    public void setCardNickName(String cardNickName) {
        this.cardNickName = cardNickName;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getCardNickName() {
        return cardNickName;
    }
}
