package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * States list request: one country code, which is null until set.
 */
public class CardToken extends McpRequest {

    private String countryCode;

    public void setCountryKey(String countryKey) {
        this.countryCode = countryKey;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
