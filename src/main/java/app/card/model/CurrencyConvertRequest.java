/*
 * Carries a currency conversion or transfer request on top of McpRequest: payer and payee details,
 * a reference and channel, source and target currencies, an amount and three card references.
 * Values are Strings stored as given; no currency code or amount is checked here. The source and
 * target currencies each have two setters writing one field, and the wallet and target card
 * references are set through setFromReferenceNo and setToReferenceNo.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CurrencyConvertRequest extends McpRequest {

    /**
     * Separate from walletCardReferenceNo and toCardReferenceNo; setting one never changes the
     * others.
     */
    private String cardReferenceNo;

    private String payerAccount;
    private String payerId;
    private String payerName;
    private String payeeAccount;
    private String reference;
    private String channel;

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPayerAccount(String payerAccount) {
        this.payerAccount = payerAccount;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getPayerId() {
    return payerId;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getReference() {
        return reference;
    }

    public String getChannel() {
        return channel;
    }

    public String getPayerAccount() {
        return payerAccount;
    }

    /**
     * Written by both setFromCurrency and setFromCurrencyCode; for example, setFromCurrency("USD")
     * followed by setFromCurrencyCode("EUR") leaves "EUR".
     */
    private String fromCurrency;

    public String getFromCurrency() {
        return fromCurrency;
    }

    public void setFromCurrency(String fromCurrency) {
        this.fromCurrency = fromCurrency;
    }

    /**
     * Likewise shared by setToCurrency and setToCurrencyCode.
     */
    private String toCurrency;

    public String getToCurrency() {
        return toCurrency;
    }

    public void setToCurrency(String toCurrency) {
        this.toCurrency = toCurrency;
    }

    /**
     * Kept as text, so no rounding or scale is applied here.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private String toCardReferenceNo;

    public String getToCardReferenceNo() {
        return toCardReferenceNo;
    }

    /**
     * Filled only by setFromReferenceNo, so getWalletCardReferenceNo returns the source reference
     * passed there.
     */
    private String walletCardReferenceNo;

    public String getWalletCardReferenceNo() {
        return walletCardReferenceNo;
    }

    /**
     * Filled only by setSelectedCurrency; it is independent of fromCurrency and toCurrency.
     */
    private String currencyCode;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setSelectedCurrency(String selectedCurrency) {
        this.currencyCode = selectedCurrency;
    }

    public void setFromCurrencyCode(String fromCurrencyCode) {
        this.fromCurrency = fromCurrencyCode;
    }

    public void setToCurrencyCode(String toCurrencyCode) {
        this.toCurrency = toCurrencyCode;
    }

    public void setFromReferenceNo(String fromReferenceNo) {
        this.walletCardReferenceNo = fromReferenceNo;
    }

    public void setToReferenceNo(String toReferenceNo) {
        this.toCardReferenceNo = toReferenceNo;
    }
}
