/*
 * Holds current, pending and available balances as strings, plus a user id and two email fields,
 * on an McpRequest. Each field has its own setter and getter.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardBalance extends McpRequest {

    /**
     * The balances are text, not numbers, so any sum or comparison needs parsing by the caller;
     * nothing here parses or checks them.
     */
    private String current;
    private String pending;
    private String available;

    public void setPending(String pending) {
        this.pending = pending;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getPending() {
        return pending;
    }

    public String getCurrent() {
        return current;
    }

    public String getAvailable() {
        return available;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * confirmEmail is stored apart from email and never compared with it here, so a mismatch
     * passes through unchanged.
     */
    private String confirmEmail;

    public String getConfirmEmail() {
        return confirmEmail;
    }

    public void setConfirmEmail(String confirmEmail) {
        this.confirmEmail = confirmEmail;
    }
}
