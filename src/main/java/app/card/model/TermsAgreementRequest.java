/*
 * Adds an account token and a terms-accepted value to McpRequest.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class TermsAgreementRequest extends McpRequest {

    private String accountToken;

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public String getAccountToken() {
        return accountToken;} 

    /**
     * Written only by setAgreed and kept as free text; no boolean conversion happens here.
     */
    private String termsAccepted;

    public String getTermsAccepted() {
        return termsAccepted;
    }

    public void setAgreed(String agreed) {
        this.termsAccepted = agreed;
    }
}
