/*
 * Response that holds the result of a transfer as flat string fields: overall, source-card and
 * destination-card balances, a fee, the last deposit amount and date, a customer id, a status and
 * three identifiers. Every value is kept as text exactly as set, with no parsing, validation or
 * link between fields. Fields that are never set read back as null.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class TransferStatusInfo extends McpResponse {

    /**
     * balance, fromCardBalance and toCardBalance are independent strings; no arithmetic, such as
     * subtracting fee, is done here.
     */
    private String balance;

    private String customerId;

    private String fee;

    private String fromCardBalance;

    private String lastDepositAmount;

    private String lastDepositDate;
    /**
     * referenceID, transId and transferId are three separate identifiers; nothing here derives one
     * from another or checks that they match.
     */
    private String referenceID;
    /**
     * Status is a plain string here, not a ResponseStatus as in the other model classes.
     */
    private String status;
    private String toCardBalance;
    private String transId;
    private String transferId;

    public String getBalance() {
        return balance;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFee() {
        return fee;
    }

    public String getFromCardBalance() {
        return fromCardBalance;
    }

    public String getLastDepositAmount() {
        return lastDepositAmount;
    }

    public String getLastDepositDate() {
        return lastDepositDate;
    }

    public String getReferenceID() {
        return referenceID;
    }

    public String getStatus() {
        return status;
    }

    public String getToCardBalance() {
        return toCardBalance;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFromCardBalance(String fromCardBalance) {
        this.fromCardBalance = fromCardBalance;
    }

    public void setLastDepositAmount(String lastDepositAmount) {
        this.lastDepositAmount = lastDepositAmount;
    }

    public void setLastDepositDate(String lastDepositDate) {
        this.lastDepositDate = lastDepositDate;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToCardBalance(String toCardBalance) {
        this.toCardBalance = toCardBalance;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }
}
