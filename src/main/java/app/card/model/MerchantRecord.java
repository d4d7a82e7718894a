package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Communication preference option for one card reference. Both fields are stored as given, and null is accepted.
 */
public class MerchantRecord extends McpRequest {
    private String cardReferenceNo;
    private String optOption;

    public void setOptOption(String optOption) {
        this.optOption = optOption;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getOptOption() {
        return optOption;
    }
}
