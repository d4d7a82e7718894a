package app.card.model;

import app.model.ContactInfo;

/**
 * A plain object, not an McpRequest. It holds a request id, a reason and the requester's
 * ContactInfo, each null until set.
 */
public class CardRequest2 {

    private String requestId;
    private String requestReason;

    private ContactInfo requester;

    public void setRequester(ContactInfo requester) {
        this.requester = requester;
    }

    public String getRequestReason() {
        return requestReason;
    }

    public ContactInfo getRequester() {
        return requester;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestReason(String requestReason) {
        this.requestReason = requestReason;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
