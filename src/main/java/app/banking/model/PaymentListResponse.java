/*
 * Pairs scheduled payment details with a ResponseStatus, outside the McpResponse hierarchy.
 */
package app.banking.model;

import app.model.ScheduledPaymentDetails;

import java.util.List;

public class PaymentListResponse {
    private List<ScheduledPaymentDetails> payments;
    private ResponseStatus status;

    /**
     * Overwrites any existing status with a new, empty ResponseStatus; until this or setStatus
     * runs, getStatus returns null.
     */
    public void createStatus() {
        this.status = new ResponseStatus();
    }

    public List<ScheduledPaymentDetails> getPayments() {
        return this.payments;
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    public void setPayments(List<ScheduledPaymentDetails> payments) {
        this.payments = payments;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
