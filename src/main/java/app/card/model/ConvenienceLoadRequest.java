/*
 * Holds a convenience load request on top of McpRequest: a contact name, phone and email, a
 * reference number, an amount and an action name. Values are Strings stored unchecked.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class ConvenienceLoadRequest extends McpRequest{

    private String contactName;
    private String contactPhone;
    private String contactEmail;

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    private String referenceNo;

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    /**
     * Returns actionName, the same value as getActionName, so the two getters always agree; for
     * example, after setAction("load") each returns "load".
     */
    public String getActionUrl() {
        return actionName;
    }

    /**
     * Filled only through setAmount and kept as text.
     */
    private String toAmount;

    public String getToAmount() {
        return toAmount;
    }

    /**
     * Written by both setActionName and setAction; the later call wins.
     */
    private String actionName;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAmount(String amount) {
        this.toAmount = amount;
    }

    public void setAction(String action) {
        this.actionName = action;
    }
}
