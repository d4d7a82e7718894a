/*
 * Response holding a list of StakeholderAddress entries plus a total count kept as a string.
 */
package app.banking.model;

import app.model.StakeholderAddress;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class InstitutionListResponse extends McpResponse {

    /**
     * Public as well as reachable through accessors, so code may set it directly; it is not
     * derived from the payload list size.
     */
    public String instTotalCount;
    private List<StakeholderAddress> responsePayload;

    public String getInstTotalCount() {
        return instTotalCount;
    }

    public List<StakeholderAddress> getResponsePayload() {
        return responsePayload;
    }

    public void setInstTotalCount(String instTotalCount) {
        this.instTotalCount = instTotalCount;
    }

    public void setResponsePayload(List<StakeholderAddress> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
