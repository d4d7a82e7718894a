/*
 * Bean for one card program entry: its id, name and reference number, a balance with currency code
 * and symbol, enc-prefixed card number, CVV and expiry date, a virtual-card flag and a nested
 * CreditCardAccount. All values are strings except the nested account. Each accessor reads or
 * writes its field directly with no validation, so unset fields stay null.
 */
package app.banking.model;

public class CardProgramInfo2 {

    /**
     * Balance kept as text; it is set separately from currencyCode and currencySymbol, and nothing
     * checks that they match.
     */
    private String accumulativeBalance;

    private String cardProgramId;

    private String cardProgrameName;

    private String cardReferenceNo;

    /**
     * Nested account object held by reference, so changes made through it after setting are seen
     * here too.
     */
    private CreditCardAccount creditCardStatementVo;

    private String currencyCode;
    private String currencySymbol;

    private String encCardNo;

    private String encCvv;
    private String encExpiryDate;

    /**
     * Stored as a string rather than a boolean, so callers must compare its text themselves.
     */
    private String isVirtualCard;

    public String getAccumulativeBalance() {
        return accumulativeBalance;
    }

    public String getCardProgramId() {
        return cardProgramId;
    }

    public String getCardProgrameName() {
        return cardProgrameName;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public CreditCardAccount getCreditCardStatementVo() {
        return creditCardStatementVo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getEncCardNo() {
        return encCardNo;
    }

    public String getEncCvv() {
        return encCvv;
    }

    public String getEncExpiryDate() {
        return encExpiryDate;
    }

    public String getIsVirtualCard() {
        return isVirtualCard;
    }

    public void setAccumulativeBalance(String accumulativeBalance) {
        this.accumulativeBalance = accumulativeBalance;
    }

    public void setCardProgramId(String cardProgramId) {
        this.cardProgramId = cardProgramId;
    }

    public void setCardProgrameName(String cardProgrameName) {
        this.cardProgrameName = cardProgrameName;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public void setCreditCardStatementVo(CreditCardAccount creditCardStatementVo) {
        this.creditCardStatementVo = creditCardStatementVo;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setEncCardNo(String encCardNo) {
        this.encCardNo = encCardNo;
    }

    public void setEncCvv(String encCvv) {
        this.encCvv = encCvv;
    }

    public void setEncExpiryDate(String encExpiryDate) {
        this.encExpiryDate = encExpiryDate;
    }

    public void setIsVirtualCard(String isVirtualCard) {
        this.isVirtualCard = isVirtualCard;
    }
}
