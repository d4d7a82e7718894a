package app.card.model;

import com.mobile.app.model.request.SupplementaryCardStatusRequest;

import com.i2c.mcp.models.McpRequest;

/**
 * Free-text memo for one card reference. memoText is stored with no length limit or trimming.
 */
public class MemoRecord extends McpRequest implements SupplementaryCardStatusRequest {
    private String cardReferenceNo;
    private String memoText;

    public void setMemoText(String memoText) {
        this.memoText = memoText;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getMemoText() {
        return memoText;
    }
}
