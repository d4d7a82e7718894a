// Stand-in for the CreditCardEntry library's com.devmarvel.creditcardentry.library.CreditCard (not served by Maven
// Central): what was typed into a CreditCardForm.
package com.devmarvel.creditcardentry.library;

public class CreditCard {

    private final String cardNumber;
    private final String expDate;
    private final String securityCode;

    public CreditCard(String cardNumber, String expDate, String securityCode) {
        this.cardNumber = cardNumber;
        this.expDate = expDate;
        this.securityCode = securityCode;
    }

    /** The number as typed, digits grouped by spaces. */
    public String getCardNumber() {
        return cardNumber;
    }

    /** The expiry as MM/YY. */
    public String getExpDate() {
        return expDate;
    }

    public String getSecurityCode() {
        return securityCode;
    }
}
