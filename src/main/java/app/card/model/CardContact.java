/*
 * The two fields are independent and each is null until its setter runs. Setting one leaves the
 * other untouched, and the getters return exactly what was last set.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Shipping fee request: card program id and shipping method code, stored verbatim.
 */
public class CardContact extends McpRequest {

    private String cardProgramId;
    /**
     * The shipping method code is a free string, not an enum, so any value, including an empty
     * one, is accepted.
     */
    private String shippingMethodCode;

    public String getCardProgramId() {
        return cardProgramId;
    }

    public String getShippingMethodCode() {
        return shippingMethodCode;
    }

    public void setCardProgramId(String cardProgramId) {
        this.cardProgramId = cardProgramId;
    }

    public void setShippingMethodCode(String shippingMethodCode) {
        this.shippingMethodCode = shippingMethodCode;
    }
}
