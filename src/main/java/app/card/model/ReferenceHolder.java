package app.card.model;

import com.mobile.app.model.request.CardNickNameRequest;

import com.i2c.mcp.models.McpRequest;

/**
 * Holds two references side by side. Nothing here requires secondaryReference to be set or to
 * differ from cardReferenceNo.
 */
public class ReferenceHolder extends McpRequest implements CardNickNameRequest {
    private String cardReferenceNo;
    private String secondaryReference;

    public void setSecondaryReference(String secondaryReference) {
        this.secondaryReference = secondaryReference;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getSecondaryReference() {
        return secondaryReference;
    }
}
