/*
 * Response model whose payload is a list of AccountDetails; getBankAccounts and getResponsePayload
 * both return that same list.
 */
package app.banking.model;

import app.model.AccountDetails;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class BankAccountsResponse extends McpResponse {

    private List<AccountDetails> responsePayload;

    /**
     * Same reference as getResponsePayload; null until setResponsePayload runs.
     */
    public List<AccountDetails> getBankAccounts() {
        return responsePayload;
    }

    public List<AccountDetails> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<AccountDetails> responsePayload) {
        this.responsePayload = responsePayload;
    }

}
