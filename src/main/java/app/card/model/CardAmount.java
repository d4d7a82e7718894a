/*
 * Holds an amount with its currency and a target card reference on an McpRequest.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardAmount extends McpRequest {

    private String currency;
    /**
     * A primitive double, so getAmount and getToAmount read 0.0 until setAmount runs.
     */
    private double amount;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String usd) {
        this.currency = usd;
    }

    public void setReserved(String reference) {
        // Accepted but not stored.
    }

    /**
     * Returns the same field as getAmount, since there is no separate to-amount. For example,
     * setAmount(25.0) makes both return 25.0.
     */
    public double getToAmount() {
        return amount;
    }

    private String targetCardReferenceNo;

    public String getTargetCardReferenceNo() {
        return targetCardReferenceNo;
    }

    /**
     * Stores into targetCardReferenceNo, which getTargetCardReferenceNo returns.
     */
    public void setReferenceNo(String referenceNo) {
        this.targetCardReferenceNo = referenceNo;
    }
}
