/*
 * Carries account identification fields and a set of social media credential fields on an
 * McpRequest, keeping every value as the string it was given. The account fields each pair a
 * setter and a getter of the same name. The credential fields are written through setters with
 * other names: setAccessTokenSecret fills tokenSecret, setProvider fills socialMediaSiteName,
 * setAppName fills socialMediaAppName and setUserId fills socialMediaUserId. Every field is null
 * until its setter runs.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardAccount extends McpRequest {

    private String accountId;
    private String accountName;

    private String accountStatus;
    private String accountType;

    private String accountBranch;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAccountBranch(String accountBranch) {
        this.accountBranch = accountBranch;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAccountBranch() {
        return accountBranch;
    }

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Only setAccessTokenSecret writes this field, so a value passed there is read back with
     * getTokenSecret.
     */
    private String tokenSecret;

    public String getTokenSecret() {
        return tokenSecret;
    }

    private String socialMediaSiteName;

    public String getSocialMediaSiteName() {
        return socialMediaSiteName;
    }

    private String socialMediaAppName;

    public String getSocialMediaAppName() {
        return socialMediaAppName;
    }

    private String socialMediaUserId;

    public String getSocialMediaUserId() {
        return socialMediaUserId;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.tokenSecret = accessTokenSecret;
    }

    /**
     * Example: setProvider("x") makes getSocialMediaSiteName return "x"; this class has no
     * getProvider.
     */
    public void setProvider(String provider) {
        this.socialMediaSiteName = provider;
    }

    public void setAppName(String appName) {
        this.socialMediaAppName = appName;
    }

    public void setUserId(String userId) {
        this.socialMediaUserId = userId;
    }
}
