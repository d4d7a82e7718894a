/*
 * Pairs a ContactInfo profile with its own ResponseStatus on an McpResponse; both start null and
 * are read and written independently.
 */
package app.banking.model;

import app.model.ContactInfo;
import com.i2c.mcp.models.McpResponse;

public class ProfileStatusResponse extends McpResponse {

	private ContactInfo profile;
	private ResponseStatus status;
	
	public ContactInfo getProfile() {
		return profile;
	}
	public ResponseStatus getStatus() {
		return status;
	}
	public void setProfile(ContactInfo profile) {
		this.profile = profile;
	}
	public void setStatus(ResponseStatus status) {
		this.status = status;
	}
	
}
