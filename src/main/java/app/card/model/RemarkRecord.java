package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Buddy card check request: one card number, stored as given with no trimming.
 */
public class RemarkRecord extends McpRequest {
    private String cardNumber;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
