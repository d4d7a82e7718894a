package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Holds a single token string, which is null until setToken is called.
 */
public class CardToken extends McpRequest {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setCountryKey(String countryKey) {
        this.token = countryKey;
    }

    public String getCountryCode() {
        return token;
    }

    public void setCountryCode(String countryCode) {
        this.token = countryCode;
    }
}
