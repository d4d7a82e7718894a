package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Secret and hint are separate plain strings; setting one leaves the other unchanged.
 */
public class CardSecret extends McpRequest {

    private String secret;
    private String hint;

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getSecret() {
        return secret;
    }

    public String getHint() {
        return hint;
    }

    public String getPageNo() {
        return secret;
    }

    public String getShowMsgCount() {
        return hint;
    }
}
