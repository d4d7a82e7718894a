package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * The number field is read and written only through the card reference accessors.
 */
public class CardNumber extends McpRequest {

    private String number;

    public String getCardReferenceNo() {
        return number;
    }

    public void setCardReferenceNo(String number) {
        this.number = number;
    }
}
