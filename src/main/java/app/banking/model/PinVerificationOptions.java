/*
 * Response model holding a PIN length and a verification option, both kept as strings.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class PinVerificationOptions extends McpResponse {
	/**
	 * Kept as text, so callers must parse it before any numeric check; reached through
	 * getChPinLength and setChPinLength.
	 */
	private String pinLength;
	private String verificationOption;

	public String getChPinLength() {
		return pinLength;
	}

	public String getVerificationOption() {
		return verificationOption;
	}

	public void setChPinLength(String pinLength) {
		this.pinLength = pinLength;
	}

	public void setVerificationOption(String verificationOption) {
		this.verificationOption = verificationOption;
	}
}
