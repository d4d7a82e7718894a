package app.core.common.model.request;

import app.model.ContactInfo;

/**
 * A contact-details update: the edited contact info and the mobile number it replaces.
 */
public class ContactUpdateRequest {

	protected ContactInfo contactInfo;

	protected String oldMobileNo;

	public ContactInfo getContactInfo() {
		return contactInfo;
	}

	public String getOldMobileNo() {
		return oldMobileNo;
	}
}
