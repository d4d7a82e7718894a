package app.card.model;

/**
 * Tax fields held as text. taxRate and taxAmount are never parsed, so nothing computes one from
 * the other.
 */
public class TaxSummary {
    private String taxId;
    private String taxRate;
    private String taxLabel;
    private String taxAmount;

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxRate() {
        return taxRate;
    }

    /**
     * Only this setter assigns taxRate.
     */
    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxLabel() {
        return taxLabel;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxLabel(String taxLabel) {
        this.taxLabel = taxLabel;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    // Accepts a value and discards it.
    public void ignoreTaxRate(String value) {
    }
}
