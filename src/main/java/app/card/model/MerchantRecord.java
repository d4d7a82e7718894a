package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Merchant name for one card reference. Both fields are stored as given, and null is accepted.
 */
public class MerchantRecord extends McpRequest {
    private String cardReferenceNo;
    private String merchantName;

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
