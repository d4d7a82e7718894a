/*
 * Serializable result of a transfer, outside the McpResponse hierarchy: the resulting balance and
 * fee, the customer, reference, transaction and transfer ids, a transfer status string and a
 * ResponseStatus, all set and read through plain accessors.
 */
package app.banking.model;

import java.io.Serializable;

public class TransferResponse implements Serializable {
    /**
     * The int literal 1 widens to long; keeping it fixed lets previously serialized instances
     * still deserialize after edits.
     */
    private static final long serialVersionUID = 1;
    /**
     * Balance and fee are doubles that read 0.0 until set, so an unset value cannot be told apart
     * from a real zero.
     */
    private double balance;
    private String customerId;
    private double fee;
    private String referenceId;
    private ResponseStatus status;
    private String transId;
    private String transferId;
    /**
     * This free-text transfer status is separate from the ResponseStatus object, and nothing here
     * ties the two together.
     */
    private String transferStatus;

    public double getBalance() {
        return this.balance;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public double getFee() {
        return this.fee;
    }

    public String getReferenceId() {
        return this.referenceId;
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    public String getTransId() {
        return this.transId;
    }

    public String getTransferId() {
        return this.transferId;
    }

    public String getTransferStatus() {
        return this.transferStatus;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public void setTransferStatus(String transferStatus) {
        this.transferStatus = transferStatus;
    }
}
