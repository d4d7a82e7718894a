/*
 * McpResponse subtype holding an email and a mobile number string to verify; SessionState keeps a
 * shared instance of it.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class VerifyContactRequest extends McpResponse {

	private String VRFY_EMAIL;
	private String VRFY_MOBILENO;

	public String getVRFY_EMAIL() {
		return VRFY_EMAIL;
	}

	public String getVRFY_MOBILENO() {
		return VRFY_MOBILENO;
	}

	public void setVRFY_EMAIL(String email) {
		VRFY_EMAIL = email;
	}

	public void setVRFY_MOBILENO(String mobileNo) {
		VRFY_MOBILENO = mobileNo;
	}

	
}
