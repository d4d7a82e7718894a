package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Statement subscription request: a delivery flag for a card reference, both stored as given.
 */
public class SessionRecord extends McpRequest {

    private String deliveryFlag;
    private String cardReferenceNo;

    public void setDeliveryFlag(String deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getDeliveryFlag() {
        return deliveryFlag;
    }
}
