/*
 * Adds card-verification settings to the fields inherited from McpResponse: two access-code allow
 * flags, two option parameters and a list of ProcessingGroup2 entries. Each field has a plain
 * getter and setter.
 */
package app.model;

import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class CardVerificationOptions extends McpResponse {

    /**
     * The allow flags are Strings, not booleans, so an unset flag reads as null.
     */
    private String allowSendAccessCodeEmail;
    private String allowSendAccessCodeSMS;
    private String cardVerificationOptsParam;
    private String preferedChanlOptParam;
    private List<ProcessingGroup2> verificationFields;

    public String getAllowSendAccessCodeEmail() {
        return allowSendAccessCodeEmail;
    }

    public String getAllowSendAccessCodeSMS() {
        return allowSendAccessCodeSMS;
    }

    public String getCardVerificationOptsParam() {
        return cardVerificationOptsParam;
    }

    public String getPreferedChanlOptParam() {
        return preferedChanlOptParam;
    }

    public List<ProcessingGroup2> getVerificationFields() {
        return verificationFields;
    }

    public void setAllowSendAccessCodeEmail(String allowSendAccessCodeEmail) {
        this.allowSendAccessCodeEmail = allowSendAccessCodeEmail;
    }

    public void setAllowSendAccessCodeSMS(String allowSendAccessCodeSMS) {
        this.allowSendAccessCodeSMS = allowSendAccessCodeSMS;
    }

    public void setCardVerificationOptsParam(String cardVerificationOptsParam) {
        this.cardVerificationOptsParam = cardVerificationOptsParam;
    }

    public void setPreferedChanlOptParam(String preferedChanlOptParam) {
        this.preferedChanlOptParam = preferedChanlOptParam;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getVerificationFields. An unset list is null, not empty.
     */
    public void setVerificationFields(List<ProcessingGroup2> verificationFields) {
        this.verificationFields = verificationFields;
    }
}
