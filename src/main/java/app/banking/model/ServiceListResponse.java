/*
 * Response whose payload is a list of OptionItem entries; the list is stored as given, so a null
 * set stays null.
 */
package app.banking.model;

import app.model.OptionItem;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class ServiceListResponse extends McpResponse{
    private List<OptionItem> responsePayload;

    public List<OptionItem> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<OptionItem> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
