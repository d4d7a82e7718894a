/*
 * Adds a card reference number to McpRequest and is Serializable, with serialVersionUID fixed at 1
 * so serialized forms stay compatible while the fields are unchanged.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;
import java.io.Serializable;

public class CardRequest extends McpRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
}
