/*
 * Response whose payload is a SocialSharingSettings object, whose boolean checks read the two
 * string flags it holds.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class SettingsResponse extends McpResponse {

    private SocialSharingSettings responsePayload;

    public SocialSharingSettings getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(SocialSharingSettings responsePayload) {
        this.responsePayload = responsePayload;
    }
}
