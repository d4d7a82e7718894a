package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Six card dates kept as strings with no format enforced. Nothing here compares them or checks
 * their order, such as issueDate preceding closeDate.
 */
public class CardDates extends McpRequest {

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
}
