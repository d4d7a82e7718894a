package app.card.model;

import java.io.Serializable;

/**
 * A Serializable rate record, not an McpRequest.
 */
public class CardRate implements Serializable {

    /**
     * Fixed at 1. Changing it stops older serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;

    private String rateCode;
    private String rateType;
    private String rateSource;

    /**
     * A primitive double, so it reads 0.0 before setRate runs, not null.
     */
    private double rate;

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }

    public double getRate() {
        return rate;
    }

    public String getRateType() {
        return rateType;
    }

    public String getRateCode() {
        return rateCode;
    }

    public String getRateSource() {
        return rateSource;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public void setAmount(double amount) {
        this.rate = amount;
    }

    public void setAvailablePurse(String availablePurse) {
        this.rateType = availablePurse;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.rateCode = cardReferenceNo;
    }

    public double getAmount() {
        return rate;
    }

    public String getCardReferenceNo() {
        return rateCode;
    }

    public String getAvailablePurse() {
        return rateType;
    }

    public String getPaymentGatewayId() {
        return rateSource;
    }
}
