package app.card.model;

/**
 * Sign-in request, posted by getFundsTransfer: the login id, the password or else the Touch ID
 * token, and the advertising id, all held as text.
 */
public class TaxSummary {
    private String userId;
    private String password;
    private String touchIdToken;
    private String advertisementId;

    public String getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Only this setter assigns password.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getTouchIdToken() {
        return touchIdToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setTouchIdToken(String touchIdToken) {
        this.touchIdToken = touchIdToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // Accepts a value and discards it.
    public void ignoreAppVersion(String value) {
    }
}
