/*
 * Response whose payload is a list of OptionNode objects, stored and returned as the same
 * reference with no copying.
 */
package app.banking.model;

import app.model.OptionNode;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class DetailListResponse extends McpResponse{
    private List<OptionNode> responsePayload;

    public List<OptionNode> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<OptionNode> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
