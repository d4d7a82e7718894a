package app.card.model;

import com.i2c.mcp.models.McpRequest;

import java.util.Map;

/**
 * Two separate maps, fees and charges. Each is stored by reference without copying, so caller
 * edits show through the getters, and null is allowed.
 */
public class CardFees extends McpRequest {

    private Map<String, String> fees;
    private Map<String, String> charges;
    private String cardReferenceNo;

    public void setFees(Map<String, String> fees) {
        this.fees = fees;
    }

    public void setCharges(Map<String, String> charges) {
        this.charges = charges;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public Map<String, String> getFees() {
        return fees;
    }

    public Map<String, String> getCharges() {
        return charges;
    }

    public void setParams(Map<String, String> params) {
        this.fees = params;
    }

    @SuppressWarnings("unchecked")
    public void setVerificationFields(Map verificationFields) {
        this.charges = verificationFields;
    }

    @SuppressWarnings("unchecked")
    public void setProfileFields(Map profileFields) {
        this.fees = profileFields;
    }
}
