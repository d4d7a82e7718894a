/*
 * Adds a retry count and a retry reason to McpRequest, each also exposed under a second getter
 * name.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class InstitutionSearchRequest extends McpRequest{

    private int retryCount;
    private String retryReason;

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }
    public String getRetryReason() {
        return retryReason;
    }

    public void setRetryReason(String retryReason) {
        this.retryReason = retryReason;
    }

    /**
     * Returns retryCount, so setRetryCount(3) makes getPageNo return 3; with no call it returns
     * the int default 0.
     */
    public int getPageNo() {
        return retryCount;
    }

    /**
     * Returns retryReason.
     */
    public String getShowInstitutionCount() {
        return retryReason;
    }
}
