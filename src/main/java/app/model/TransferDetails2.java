/*
 * Holds one money transfer as strings: parties' names, amount with currency code and symbol, IDs,
 * date, status, type and a reclaim flag. Two pairs of constants give letter codes for the type and
 * status. The status set also has an in-progress code. Setters accept any string, and no method
 * compares a field to these constants.
 */
package app.model;

public class TransferDetails2 {

    /**
     * The type and status constants reuse the same letters, so "S" or "R" alone cannot tell type
     * from status. Compare transferType only to TRANSFER_TYPE_ constants and transferStatus only
     * to TRANSFER_STATUS_ ones.
     */
    public static final String TRANSFER_TYPE_SEND = "S";         // Sent transaction
    public static final String TRANSFER_TYPE_RECEIVED = "R";     // Received transaction

    public static final String TRANSFER_STATUS_SENT = "S";
    public static final String TRANSFER_STATUS_RECEIVED = "R";
    /**
     * Only the status set has this third code; the type set has no counterpart.
     */
    public static final String TRANSFER_STATUS_IN_PROGRESS = "I";

    /**
     * Currency code and symbol are stored separately, and nothing here keeps them consistent with
     * each other or with transferAmount.
     */
    private String currencyCode;
    private String currencySymbol;
    private String debitTraceAuditNo;
    private String paymentRefIdType;
    private String recFirstName;
    private String recLastName;
    private String recMiddleName;
    /**
     * The reclaim flag is a raw string; this class does not define which values mean yes.
     */
    private String reclaimAvailable;
    private String senderFirstName;
    private String senderLastName;
    private String senderMiddleName;
    /**
     * The amount and date are text, so sorting or summing them needs parsing outside this class.
     */
    private String transferAmount;
    private String transferDate;
    private String transferId;
    /**
     * Expected to hold one of the TRANSFER_STATUS_ codes, though the field itself accepts
     * anything.
     */
    private String transferStatus;
    private String transferTo;
    /**
     * Expected to hold one of the TRANSFER_TYPE_ codes; nothing enforces it.
     */
    private String transferType;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDebitTraceAuditNo() {
        return debitTraceAuditNo;
    }

    public String getPaymentRefIdType() {
        return paymentRefIdType;
    }

    public String getRecFirstName() {
        return recFirstName;
    }

    public String getRecLastName() {
        return recLastName;
    }

    public String getRecMiddleName() {
        return recMiddleName;
    }

    public String getReclaimAvailable() {
        return reclaimAvailable;
    }

    public String getSenderFirstName() {
        return senderFirstName;
    }

    public String getSenderLastName() {
        return senderLastName;
    }

    public String getSenderMiddleName() {
        return senderMiddleName;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public String getTransferId() {
        return transferId;
    }

    public String getTransferStatus() {
        return transferStatus;
    }

    public String getTransferTo() {
        return transferTo;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDebitTraceAuditNo(String debitTraceAuditNo) {
        this.debitTraceAuditNo = debitTraceAuditNo;
    }

    public void setPaymentRefIdType(String paymentRefIdType) {
        this.paymentRefIdType = paymentRefIdType;
    }

    public void setRecFirstName(String recFirstName) {
        this.recFirstName = recFirstName;
    }

    public void setRecLastName(String recLastName) {
        this.recLastName = recLastName;
    }

    public void setRecMiddleName(String recMiddleName) {
        this.recMiddleName = recMiddleName;
    }

    public void setReclaimAvailable(String reclaimAvailable) {
        this.reclaimAvailable = reclaimAvailable;
    }

    public void setSenderFirstName(String senderFirstName) {
        this.senderFirstName = senderFirstName;
    }

    public void setSenderLastName(String senderLastName) {
        this.senderLastName = senderLastName;
    }

    public void setSenderMiddleName(String senderMiddleName) {
        this.senderMiddleName = senderMiddleName;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    /**
     * Stores the string as given; no check against TRANSFER_STATUS_SENT, TRANSFER_STATUS_RECEIVED
     * or TRANSFER_STATUS_IN_PROGRESS.
     */
    public void setTransferStatus(String transferStatus) {
        this.transferStatus = transferStatus;
    }

    public void setTransferTo(String transferTo) {
        this.transferTo = transferTo;
    }

    /**
     * Stores any string; an "S" set here reads the same as TRANSFER_STATUS_SENT.
     */
    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }
}
