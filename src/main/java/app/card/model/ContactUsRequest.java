package app.card.model;

import java.io.Serializable;

/**
 * Plain serializable holder of identifiers. None is checked or derived here, and each stays null
 * until its setter runs.
 */
public class ContactUsRequest implements Serializable {

    /**
     * Kept fixed so older serialized requests still load after fields change. Altering it makes
     * them fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String terminalId;
    private String merchantId;
    private String batchId;
    private String sessionId;
    private String traceId;
    private String authCode;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getFirstName() {
        return terminalId;
    }

    public String getLastName() {
        return merchantId;
    }

    public String getEmail() {
        return batchId;
    }

    public String getInquiryType() {
        return sessionId;
    }

    public String getComments() {
        return traceId;
    }

    public String getUserId() {
        return authCode;
    }
}
