package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Adds bank and payee details to McpRequest. Every value is stored as given, with no check that
 * the bank code, routing number or currency agree.
 */
public class AddBuddyRequest extends McpRequest {

    private String bankName;
    private String bankCode;
    private String routingNumber;
    private String payeeName;
    private String payeeId;

    private String memo;
    private String currency;

    /**
     * The amount is kept as text, so its format and decimal separator are whatever the caller
     * passes. Nothing parses it here.
     */
    private String amountText;

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getMemo() {
        return memo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }
}
