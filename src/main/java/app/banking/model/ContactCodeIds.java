/*
 * Response model holding two external code identifiers, one for email and one for SMS. It
 * implements GenerateVerificationCodesResponse, so it can be returned where that type is expected,
 * and each id is filled on its own through its setter.
 */
package app.banking.model;

import app.mobile.core.model.response.GenerateVerificationCodesResponse;

import com.i2c.mcp.models.McpResponse;

public class ContactCodeIds extends McpResponse implements GenerateVerificationCodesResponse {
    /**
     * Null until setEmailExternalCodeId runs, which also lets one channel be set while the other
     * stays empty.
     */
    private String emailExternalCodeId;
    private String smsExternalCodeId;

    public String getEmailExternalCodeId() {
        return emailExternalCodeId;
    }

    public String getSmsExternalCodeId() {
        return smsExternalCodeId;
    }

    public void setEmailExternalCodeId(String emailExternalCodeId) {
        this.emailExternalCodeId = emailExternalCodeId;
    }

    public void setSmsExternalCodeId(String smsExternalCodeId) {
        this.smsExternalCodeId = smsExternalCodeId;
    }
}
