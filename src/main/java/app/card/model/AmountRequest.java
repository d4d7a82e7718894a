/*
 * Serializable holder of a numeric amount with a reference and a label; the amount is a primitive
 * double, so it reads 0.0 until setAmount is called, while the two strings start null.
 */
package app.card.model;

import java.io.Serializable;

public class AmountRequest implements Serializable {
    private double amount;
    private String reference;
    private String label;

    public void setAmount(double amount) {
        this.amount = amount;
    }


    public void setLabel(String label) {
        this.label = label;
    }
    public double getAmount() {
        return amount;
    }

    public String getReference() {
        return reference;
    }

    public String getLabel() {
        return label;
    }
    public void setReference(String reference) {
        this.reference = reference;
    }
}
