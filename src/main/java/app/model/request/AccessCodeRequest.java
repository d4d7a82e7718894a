/*
 * Request with a card reference, the current access code and a new code given twice, read through
 * getters.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class AccessCodeRequest extends McpRequest {

	private String accessCode;

	private String cardRefNo;

	/**
	 * Nothing in this class compares it with newAccessCode.
	 */
	private String confirmNewAccessCode;

	private String newAccessCode;

	public String getAccessCode() {
		return accessCode;
	}

	public String getCardRefNo() {
		return cardRefNo;
	}

	public String getConfirmNewAccessCode() {
		return confirmNewAccessCode;
	}

	public String getNewAccessCode() {
		return newAccessCode;
	}
}
