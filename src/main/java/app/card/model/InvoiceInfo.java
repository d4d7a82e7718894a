/*
 * Holds an invoice date, amount and action, each with a setter and getter. It also has statement
 * query fields (card reference, statement type, page number and three show flags) that have
 * getters only. Every value is a String, so amounts and page numbers are not parsed.
 */
package app.card.model;

public class InvoiceInfo {
    /**
     * No date or number format is enforced, so an empty string or a value with a currency sign is
     * stored like any other.
     */
    private String invoiceDate;
    private String invoiceAmount;
    private String action;

    public String getAction() {
        return action;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    private String statementType;

    public String getStatementType() {
        return statementType;
    }

    private String pageNo;

    public String getPageNo() {
        return pageNo;
    }

    private String showTransCount;

    public String getShowTransCount() {
        return showTransCount;
    }

    private String showPurseTrans;

    public String getShowPurseTrans() {
        return showPurseTrans;
    }

    private String showSuppTrans;

    public String getShowSuppTrans() {
        return showSuppTrans;
    }
}
