/*
 * Holds a card reference, an available purse and an amount, each with a setter and a getter.
 * paymentGatewayId has a getter but no setter in this class, so it reads null unless assigned
 * elsewhere.
 */
package app.card.model;

import java.io.Serializable;

/**
 * A Serializable credit-card load request, not an McpRequest.
 */
public class CardRate implements Serializable {

    /**
     * A fixed serialization version id; changing it makes earlier serialized forms of this class
     * fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String cardReferenceNo;
    private String availablePurse;
    private String paymentGatewayId;

    /**
     * A primitive double, so it reads 0.0 before setAmount runs, not null.
     */
    private double amount;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAvailablePurse(String availablePurse) {
        this.availablePurse = availablePurse;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public double getAmount() {
        return amount;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public String getAvailablePurse() {
        return availablePurse;
    }

    public String getPaymentGatewayId() {
        return paymentGatewayId;
    }
}
