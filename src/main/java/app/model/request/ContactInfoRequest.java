/*
 * Request with a card reference, a prior mobile number and a ContactInfo profile.
 */
package app.model.request;

import app.model.ContactInfo;

import com.i2c.mcp.models.McpRequest;

public class ContactInfoRequest extends McpRequest {

	private String cardReferenceNo;

	private String oldMobileNo;

	private ContactInfo profile;

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public String getOldMobileNo() {
		return oldMobileNo;
	}

	/**
	 * Returns the same ContactInfo object, so changes made through it alter this request.
	 */
	public ContactInfo getProfile() {
		return profile;
	}
}
