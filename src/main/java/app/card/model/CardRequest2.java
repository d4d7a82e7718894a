/*
 * Extends ContactUpdateRequest with a request id, a reason, a requester contact and a reference
 * number. It also writes two inherited fields. setOldPhoneMobile and setPreviousMobileNo both set
 * oldMobileNo, which is read back with getOldPhoneMobile, and setContactInfo and setProfile both
 * set contactInfo. Where two setters share a field, the later call wins.
 */
package app.card.model;

import app.core.common.model.request.ContactUpdateRequest;
import app.model.ContactInfo;

public class CardRequest2 extends ContactUpdateRequest {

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

    public void setOldPhoneMobile(String oldPhoneMobile) {
        this.oldMobileNo = oldPhoneMobile;
    }

    public void setPreviousMobileNo(String previousMobileNo) {
        this.oldMobileNo = previousMobileNo;
    }

    public String getOldPhoneMobile() {
        return oldMobileNo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Example: setContactInfo(a) followed by setProfile(b) leaves contactInfo holding b, and the
     * object is stored by reference, not copied.
     */
    public void setProfile(ContactInfo profile) {
        this.contactInfo = profile;
    }

    /**
     * Declared here as a separate field from anything inherited; only setReferenceNo and
     * getReferenceNo touch it.
     */
    private String referenceNo;

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }
}
