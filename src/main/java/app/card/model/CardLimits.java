/*
 * Holds a map of limits and a card reference on an McpRequest. The map is stored and returned by
 * reference, so later edits by the caller show through getLimits, and null is accepted.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

import java.util.Map;

public class CardLimits extends McpRequest {

    private Map<String, String> limits;
    private String cardReferenceNo;

    public void setLimits(Map<String, String> list) {
        this.limits = list;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public Map<String, String> getLimits() {
        return limits;
    }
}
