package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Bank name and code for one card reference. bankCode is stored as text, so a code such as "0042"
 * keeps its leading zeros.
 */
public class BankInfo extends McpRequest {

    private String cardReferenceNo;
    private String bankName;
    private String bankCode;

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
