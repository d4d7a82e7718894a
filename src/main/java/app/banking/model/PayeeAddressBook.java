/*
 * Serializable address book of payees: a payee list, a count kept as text, a map from Integer keys
 * to address lists, and a ResponseStatus.
 */
package app.banking.model;

import app.model.Address;
import app.model.Payee;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PayeeAddressBook implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keyed by Integer; nothing here ties the keys to entries in payees, and the map is stored as
     * passed.
     */
    private Map<Integer, List<Address>> addresses;

    /**
     * Count as text; it is not checked against the size of payees.
     */
    private String payeeCount;

    private List<Payee> payees;
    private ResponseStatus status;

    public Map<Integer, List<Address>> getAddresses() {
        return addresses;
    }

    public String getPayeeCount() {
        return payeeCount;
    }

    public List<Payee> getPayees() {
        return payees;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public void setAddresses(Map<Integer, List<Address>> addresses) {
        this.addresses = addresses;
    }

    public void setPayeeCount(String payeeCount) {
        this.payeeCount = payeeCount;
    }

    public void setPayees(List<Payee> payees) {
        this.payees = payees;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
