/*
 * Request with employer and contact details, paycheck amount, basis and percentage, and a
 * signature as raw bytes, read through getters.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class DirectDepositRequest extends McpRequest {

	private String cardRefNo;

	private String contactPersonName;

	private String email;

	private String employerName;

	private String faxNo;

	/**
	 * Amount, basis and percentage are separate text fields; nothing here checks them against one
	 * another.
	 */
	private String payCheckAmount;

	private String payCheckBasis;

	private String payCheckPercentage;

	private byte[] signature;

	public String getCardRefNo() {
		return cardRefNo;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public String getEmail() {
		return email;
	}

	public String getEmployerName() {
		return employerName;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public String getPayCheckAmount() {
		return payCheckAmount;
	}

	public String getPayCheckBasis() {
		return payCheckBasis;
	}

	public String getPayCheckPercentage() {
		return payCheckPercentage;
	}

	/**
	 * Returns the stored array itself, so a caller that changes its bytes changes this request's
	 * signature.
	 */
	public byte[] getSignature() {
		return signature;
	}
}
