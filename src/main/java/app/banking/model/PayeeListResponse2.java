/*
 * Response that carries a list of Payee objects in a payees field, held by reference.
 */
package app.banking.model;

import app.model.Payee;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class PayeeListResponse2 extends McpResponse {

    private List<Payee> payees;

    public List<Payee> getPayees() {
        return payees;
    }

    public void setPayees(List<Payee> payees) {
        this.payees = payees;
    }
}
