/*
 * Bundles a masked card number, a balance string, a symbol and a Card object for one summary row,
 * filled by the four-argument constructor or through setters.
 */
package app.model;

public class CardSummary2 {
    private String cardMaskedNumber;
    private String cardBalance;
    private String cardSymbol;
    private Card cardDao;

    /**
     * Arguments map in order to masked number, balance, symbol and Card; the last is stored in
     * cardDao, which getCard and setCard read and write.
     */
    public CardSummary2(String maskedNumber,String balance,String symbol,Card caretDao) {
        this.cardMaskedNumber = maskedNumber;
        this.cardBalance = balance;
        this.cardSymbol = symbol;
        this.cardDao = caretDao;
    }

    public CardSummary2() {
    }

    public String getCardBalance() {
        return this.cardBalance;
    }

    public Card getCard() {
        return this.cardDao;
    }

    public String getCardMaskedNumber() {
        return this.cardMaskedNumber;
    }

    public String getCardSymbol() {
        return this.cardSymbol;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public void setCard(Card cardDao) {
        this.cardDao = cardDao;
    }

    public void setCardMaskedNumber(String cardMaskedNumber) {
        this.cardMaskedNumber = cardMaskedNumber;
    }

    public void setCardSymbol(String cardSymbol) {
        this.cardSymbol = cardSymbol;
    }
}
