package app.card.model;

import com.mobile.app.model.request.ServiceFeeRequest;

import com.i2c.mcp.models.McpRequest;

/**
 * Fee request for one card reference, all text: the service id, and for a transfer fee the
 * source and destination currencies, the amount and its currency code.
 */
public class TerminalRecord extends McpRequest implements ServiceFeeRequest {

    private String serviceId;
    private String cardReferenceNo;
    /**
     * fromCurrency is held as given and returned unchanged by getFromCurrency. No format or length rule is
     * applied.
     */
    private String fromCurrency;
    private String toCurrency;
    private String amount;
    private String currencyCode;
    /**
     * cardProgramId and cardLinkType accept null; their getters return null until set.
     */
    private String cardProgramId;
    private String cardLinkType;

    public void setCardLinkType(String cardLinkType) {
        this.cardLinkType = cardLinkType;
    }

    public void setCardProgramId(String cardProgramId) {
        this.cardProgramId = cardProgramId;
    }

    public void setFromCurrency(String fromCurrency) {
        this.fromCurrency = fromCurrency;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setToCurrency(String toCurrency) {
        this.toCurrency = toCurrency;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCardLinkType() {
        return cardLinkType;
    }

    public String getCardProgramId() {
        return cardProgramId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getFromCurrency() {
        return fromCurrency;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getToCurrency() {
        return toCurrency;
    }

    // Accepts a value and discards it.
    public void ignoreValue(String value) {
    }

    public void setServiceCode(String serviceCode) {
        this.serviceId = serviceCode;
    }

    public void setToCurrencyCode(String toCurrencyCode) {
        this.toCurrency = toCurrencyCode;
    }

    public void setFromCurrencyCode(String fromCurrencyCode) {
        this.fromCurrency = fromCurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPaymentServiceCode(String paymentServiceCode) {
        this.serviceId = paymentServiceCode;
    }
}
