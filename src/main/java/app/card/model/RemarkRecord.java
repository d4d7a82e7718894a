package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Holds one remark, stored as given with no trimming.
 */
public class RemarkRecord extends McpRequest {
    private String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
