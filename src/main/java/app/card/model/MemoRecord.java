package app.card.model;

import com.mobile.app.model.request.SupplementaryCardStatusRequest;

import com.i2c.mcp.models.McpRequest;

/**
 * Supplementary card status change for one card reference. The status code is stored as given.
 */
public class MemoRecord extends McpRequest implements SupplementaryCardStatusRequest {
    private String cardReferenceNo;
    private String statusCode;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
