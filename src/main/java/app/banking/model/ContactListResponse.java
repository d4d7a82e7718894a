/*
 * Response holding a list of SocialContact entries; getContactList and getResponsePayload return
 * the same stored list, so changes through either are visible to both.
 */
package app.banking.model;

import app.model.SocialContact;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class ContactListResponse extends McpResponse {

    private List<SocialContact> responsePayload;

    public List<SocialContact> getContactList() {
        return responsePayload;
    }

    public List<SocialContact> getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(List<SocialContact> responsePayload) {
        this.responsePayload = responsePayload;
    }
}
