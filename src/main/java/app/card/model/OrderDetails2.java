package app.card.model;

import java.util.List;

/**
 * MCC alert request for create or edit; it does not extend McpRequest. All strings start null and are stored as
 * given.
 */
public class OrderDetails2 {
    private String active;
    private String mobileNo;
    private String useSms;
    private String emailAddress;
    private String useEmail;
    private String usePushNotification;
    private String alertType;
    private String cardReferenceNo;
    /**
     * setAddedMccs stores the caller's list and getAddedMccs returns that same list, so changes on either
     * side show up in this object. It is null until set.
     */
    private List<String> addedMccs;

    public String getActive() {
        return active;
    }

    public String getAlertType() {
        return alertType;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getUseEmail() {
        return useEmail;
    }

    public String getUsePushNotification() {
        return usePushNotification;
    }

    public String getUseSms() {
        return useSms;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public List<String> getAddedMccs() {
        return addedMccs;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setUseEmail(String useEmail) {
        this.useEmail = useEmail;
    }

    public void setUsePushNotification(String usePushNotification) {
        this.usePushNotification = usePushNotification;
    }

    public void setUseSms(String useSms) {
        this.useSms = useSms;
    }

    public void setAddedMccs(List<String> addedMccs) {
        this.addedMccs = addedMccs;
    }

    // The given value is not stored.
    public void setPlaceholder(String placeholder) {
    }

    private String alertId;

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public String getAlertId() {
        return alertId;
    }
}
