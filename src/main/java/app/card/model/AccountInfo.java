package app.card.model;

/**
 * Cancel-transfer request with no base class. All three are stored as text; transferId is never parsed,
 * so leading zeros survive.
 */
public class AccountInfo {
    private String transferId;
    private String transferType;
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public String getTransferId() {
        return transferId;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }
}
