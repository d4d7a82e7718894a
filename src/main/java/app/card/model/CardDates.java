/*
 * Holds card lifecycle dates as strings, together with social media credential fields and an
 * action value, on an McpRequest. The date fields pair setters and getters of the same name and
 * are never parsed, so their format is whatever the caller sends. The social media fields are
 * filled through setters with other names: setSocialMediaType writes socialMediaSiteName,
 * setAppName writes socialMediaAppName, setSocialMediaId writes socialMediaUserId and
 * setAccessTokenSecret writes tokenSecret. All fields are null until set.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardDates extends McpRequest {

    /**
     * The dates are text, so this class enforces no ordering between the issue, block, close and
     * other dates.
     */
    private String issueDate;
    private String closeDate;

    private String blockDate;
    private String lastUsedDate;

    private String renewalDate;
    private String activationDate;

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setLastUsedDate(String lastUsedDate) {
        this.lastUsedDate = lastUsedDate;
    }

    public void setRenewalDate(String renewalDate) {
        this.renewalDate = renewalDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public void setBlockDate(String blockDate) {
        this.blockDate = blockDate;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getLastUsedDate() {
        return lastUsedDate;
    }

    public String getRenewalDate() {
        return renewalDate;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public String getBlockDate() {
        return blockDate;
    }

    public String getCloseDate() {
        return closeDate;
    }

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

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

    /**
     * Returns the action field, the same value as getAction. For example, setAction("x") makes
     * both return "x".
     */
    public String getRequestAction() {
        return action;
    }

    public void setSocialMediaType(String socialMediaType) {
        this.socialMediaSiteName = socialMediaType;
    }

    public void setAppName(String appName) {
        this.socialMediaAppName = appName;
    }

    public void setSocialMediaId(String socialMediaId) {
        this.socialMediaUserId = socialMediaId;
    }

    /**
     * Declared after getRequestAction uses it, which Java allows for fields. It is the single
     * store behind setAction, getAction and getRequestAction.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.tokenSecret = accessTokenSecret;
    }
}
