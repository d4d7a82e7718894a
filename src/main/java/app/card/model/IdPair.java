/*
 * Adds a primary id and a secondary id to McpRequest; each is stored as given, neither is derived
 * from or checked against the other, and both start null.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class IdPair extends McpRequest {

    private String primaryId;
    private String secondaryId;

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

}
