/*
 * Pairs a list of DirectDeposit records with a ResponseStatus; both are stored as given and read
 * back unchanged, with null meaning never set.
 */
package app.banking.model;

import app.model.DirectDeposit;

import java.util.List;

public class DirectDepositInfo {

    private List<DirectDeposit> directPeposits;

    private ResponseStatus status;

    public List<DirectDeposit> getDirectPeposits() {
        return directPeposits;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public void setDirectPeposits(List<DirectDeposit> directPeposits) {
        this.directPeposits = directPeposits;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
