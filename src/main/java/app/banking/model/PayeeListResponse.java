/*
 * Pairs a list of Payee entries with a ResponseStatus without extending McpResponse; both are null
 * until set, and the list is returned uncopied.
 */
package app.banking.model;

import app.model.Payee;

import java.util.List;

public class PayeeListResponse {
    private List<Payee> payees;
    private ResponseStatus status;

    public List<Payee> getPayees() {
        return this.payees;
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    public void setPayees(List<Payee> payees) {
        this.payees = payees;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
