/*
 * Serializable holder for a card number and CVC2, each kept both as given and in an enc-prefixed
 * form, plus a ResponseStatus. Nothing links the plain and enc values, since setters store
 * whatever is passed, so the two can differ or one may stay null.
 */
package app.banking.model;

import java.io.Serializable;

public class CardDetails2 implements Serializable {

    /**
     * Fixed stream id for Java serialization; changing it makes earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1862092396419340526L;
    private String cardNo;
    private String cvc2;
    private String encCardNo;
    private String encCvc2;
    private ResponseStatus status;

    public String getCardNo() {
        return cardNo;
    }

    public String getCvc2() {
        return cvc2;
    }

    public String getEncCardNo() {
        return encCardNo;
    }

    public String getEncCvc2() {
        return encCvc2;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCvc2(String cvc2) {
        this.cvc2 = cvc2;
    }

    public void setEncCardNo(String encCardNo) {
        this.encCardNo = encCardNo;
    }

    public void setEncCvc2(String encCvc2) {
        this.encCvc2 = encCvc2;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
