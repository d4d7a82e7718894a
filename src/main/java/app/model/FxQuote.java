/*
 * Holds one currency quote as plain strings: base currency code, amounts, fee, purse count, quote
 * and transaction IDs, and two time values. Each field has a matching getter and setter, and
 * nothing is parsed, computed or checked.
 */
package app.model;

public class FxQuote {
    private String baseCurrencyCode;
    private String formattedAmount;
    private String quoteId;
    /**
     * The getter and setter keep this spelling, so its bean property name is
     * quoteRequestExpirtyTime.
     */
    private String quoteRequestExpirtyTime;
    private String quoteRequestLogTime;
    /**
     * Fee and totals are text; any sum or comparison has to parse them first.
     */
    private String totalFee;
    private String totalLoadAmount;
    /**
     * Even the purse count is a string, so it is not limited to numeric content here.
     */
    private String totalPurses;
    private String totalQuoteAmount;
    private String transId;

    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    public String getFormattedAmount() {
        return formattedAmount;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public String getQuoteRequestExpirtyTime() {
        return quoteRequestExpirtyTime;
    }

    public String getQuoteRequestLogTime() {
        return quoteRequestLogTime;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getTotalLoadAmount() {
        return totalLoadAmount;
    }

    public String getTotalPurses() {
        return totalPurses;
    }

    public String getTotalQuoteAmount() {
        return totalQuoteAmount;
    }

    public String getTransId() {
        return transId;
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    public void setFormattedAmount(String formattedAmount) {
        this.formattedAmount = formattedAmount;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public void setQuoteRequestExpirtyTime(String quoteRequestExpirtyTime) {
        this.quoteRequestExpirtyTime = quoteRequestExpirtyTime;
    }

    public void setQuoteRequestLogTime(String quoteRequestLogTime) {
        this.quoteRequestLogTime = quoteRequestLogTime;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setTotalLoadAmount(String totalLoadAmount) {
        this.totalLoadAmount = totalLoadAmount;
    }

    public void setTotalPurses(String totalPurses) {
        this.totalPurses = totalPurses;
    }

    public void setTotalQuoteAmount(String totalQuoteAmount) {
        this.totalQuoteAmount = totalQuoteAmount;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
