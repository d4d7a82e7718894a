/*
 * Holds one card reference number on an McpRequest that also declares Serializable. The value is
 * null until set and is returned unchanged.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

import java.io.Serializable;

public class CardPreference extends McpRequest implements Serializable {

    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
}
