/*
 * Holds one PIN string on an McpRequest, stored and returned as given with no format check.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardPin extends McpRequest {

    private String pin;

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPin() {
        return pin;
    }
}
