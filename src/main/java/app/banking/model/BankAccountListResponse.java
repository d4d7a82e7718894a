/*
 * Wraps a list of AccountDetails. getBankAccounts and getResponsePayload both return the same
 * stored reference, so either name reads what setResponsePayload set.
 */
package app.banking.model;

import app.model.AccountDetails;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class BankAccountListResponse extends McpResponse {
    private List<AccountDetails> responsePayload;

    public List<AccountDetails> getBankAccounts() {
        return responsePayload;
    }

    public List<AccountDetails> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<AccountDetails> accountDetails) {
        this.responsePayload = accountDetails;
    }
}
