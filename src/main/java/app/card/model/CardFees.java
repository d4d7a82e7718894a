package app.card.model;

import com.i2c.mcp.models.McpRequest;

import java.util.Map;

/**
 * Two separate maps of form fields and verification fields. Each is stored by reference without
 * copying, so caller edits show through the getters, and null is allowed.
 */
public class CardFees extends McpRequest {

    private Map<String, String> fields;
    private Map<String, String> verificationFields;
    private String cardReferenceNo;

    public void setFields(Map<String, String> fields) {
        this.fields = fields;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public Map<String, String> getVerificationFields() {
        return verificationFields;
    }

    public void setParams(Map<String, String> params) {
        this.fields = params;
    }

    @SuppressWarnings("unchecked")
    public void setVerificationFields(Map verificationFields) {
        this.verificationFields = verificationFields;
    }

    @SuppressWarnings("unchecked")
    public void setProfileFields(Map profileFields) {
        this.fields = profileFields;
    }
}
