/*
 * Plain holder for an account summary: an overall balance, several lists of cards and purse
 * accounts, credit card details, an exchange-rate timestamp and a ResponseStatus. Every getter
 * returns the stored reference and every setter stores the caller's object without copying or
 * checking. A list handed in therefore stays shared with the caller, and any field left unset
 * reads back as null. Balances and the show fields are kept as strings, so any parsing or
 * comparison is left to whoever reads them.
 */
package app.banking.model;

import app.model.Card;
import app.model.PurseAccount;

import java.util.List;

public class AccountsOverview {

    /**
     * Kept as text exactly as set; no number format or rounding is applied here.
     */
    private String allAccountsBalance;

    /**
     * Held apart from purseAccountList below; nothing here keeps one a subset of the other.
     */
    private List<PurseAccount> availablePurseAccountList;

    private List<Card> cardsList;

    private List<CreditCardDetails> creditCardsList;

    private String exchangeRateDateTime;

    /**
     * primaryCards and supplementaryCards are lists separate from cardsList, and nothing here
     * keeps them in step with it or with each other.
     */
    private List<Card> primaryCards;

    private List<PurseAccount> purseAccountList;

    /**
     * The show fields are strings with no fixed set of values here, and no check ties them to
     * allAccountsBalance or exchangeRateDateTime.
     */
    private String showAllAccountsBalance;

    private String showExchangeRateDateTime;

    private ResponseStatus status;

    private List<Card> supplementaryCards;

    public String getAllAccountsBalance() {
        return allAccountsBalance;
    }

    public List<PurseAccount> getAvailablePurseAccountList() {
        return availablePurseAccountList;
    }

    public List<Card> getCardsList() {
        return cardsList;
    }

    public List<CreditCardDetails> getCreditCardsList() {
        return creditCardsList;
    }

    public String getExchangeRateDateTime() {
        return exchangeRateDateTime;
    }

    public List<Card> getPrimaryCards() {
        return primaryCards;
    }

    public List<PurseAccount> getPurseAccountList() {
        return purseAccountList;
    }

    public String getShowAllAccountsBalance() {
        return showAllAccountsBalance;
    }

    public String getShowExchangeRateDateTime() {
        return showExchangeRateDateTime;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public List<Card> getSupplementaryCards() {
        return supplementaryCards;
    }

    public void setAllAccountsBalance(String allAccountsBalance) {
        this.allAccountsBalance = allAccountsBalance;
    }

    public void setAvailablePurseAccountList(List<PurseAccount> availablePurseAccountList) {
        this.availablePurseAccountList = availablePurseAccountList;
    }

    public void setCardsList(List<Card> cardsList) {
        this.cardsList = cardsList;
    }

    public void setCreditCardsList(List<CreditCardDetails> creditCardsList) {
        this.creditCardsList = creditCardsList;
    }

    public void setExchangeRateDateTime(String exchangeRateDateTime) {
        this.exchangeRateDateTime = exchangeRateDateTime;
    }

    public void setPrimaryCards(List<Card> primaryCards) {
        this.primaryCards = primaryCards;
    }

    public void setPurseAccountList(List<PurseAccount> purseAccountList) {
        this.purseAccountList = purseAccountList;
    }

    public void setShowAllAccountsBalance(String showAllAccountsBalance) {
        this.showAllAccountsBalance = showAllAccountsBalance;
    }

    public void setShowExchangeRateDateTime(String showExchangeRateDateTime) {
        this.showExchangeRateDateTime = showExchangeRateDateTime;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public void setSupplementaryCards(List<Card> supplementaryCards) {
        this.supplementaryCards = supplementaryCards;
    }
}
