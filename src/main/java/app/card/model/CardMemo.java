package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * A single memo string, stored as given and null until setMemo runs.
 */
public class CardMemo extends McpRequest {

    private String memo;

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    public String getUnlinkCardReferenceNo() {
        return memo;
    }
}
