package app.card.model;

import com.mobile.app.model.request.CardRequest;

import com.i2c.mcp.models.McpRequest;

public class VoucherRecord extends McpRequest implements CardRequest {
    /**
     * These fields are package-private, so code in app.card.model can change them without the
     * setters.
     */
    String voucherCode;
    String cardReferenceNo;

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getVoucherCode() {
        return voucherCode;
    }
}
