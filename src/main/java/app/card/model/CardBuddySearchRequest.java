/*
 * Adds a label and an email address to McpRequest.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardBuddySearchRequest extends McpRequest {

    private String label;

    public void setLabel(String label) {
        this.label = label;
    }
    public String getLabel() {
        return label;
    }

    private String emailAddress;

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * The only writer of emailAddress, so getEmailAddress returns what was passed here.
     */
    public void setEmail(String email) {
        this.emailAddress = email;
    }
}
