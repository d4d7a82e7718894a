/*
 * Carries one generic value and a card design id on an McpRequest, each set and read back as given
 * without checks.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class ValueRecord extends McpRequest {

    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    private String cardDesignId;

    public String getCardDesignId() {
        return cardDesignId;
    }

    public void setCardDesignId(String cardDesignId) {
        this.cardDesignId = cardDesignId;
    }
}
