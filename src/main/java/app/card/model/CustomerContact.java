package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Verification code request for one card reference. Every setter stores its value unchanged.
 * mobileNo and taskId get no format check here, so "" and null are both kept.
 */
public class CustomerContact extends McpRequest {
    private String emailAddress;
    private String mobileNo;
    private String isEmail;
    private String isSms;
    private String cardReferenceNo;
    /**
     * Held as text; a non-empty value is sent as taskId.
     */
    private String taskId;

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setIsEmail(String isEmail) {
        this.isEmail = isEmail;
    }

    public void setIsSms(String isSms) {
        this.isSms = isSms;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getIsEmail() {
        return isEmail;
    }

    public String getIsSms() {
        return isSms;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTaskId() {
        return taskId;
    }
}
