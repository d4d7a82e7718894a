/*
 * Request with a card reference, old and new PIN, a confirmation PIN and a password, read through
 * getters.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class ChangePinRequest extends McpRequest {

	private String cardRefNo;

	/**
	 * Nothing in this class compares it with pin.
	 */
	private String confirmPin;

	private String oldPin;

	private String password;

	private String pin;

	public String getCardRefNo() {
		return cardRefNo;
	}

	public String getConfirmPin() {
		return confirmPin;
	}

	public String getOldPin() {
		return oldPin;
	}

	public String getPassword() {
		return password;
	}

	public String getPin() {
		return pin;
	}
}
