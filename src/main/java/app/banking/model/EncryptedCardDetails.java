/*
 * Holds the card number, CVV and expiry as already-encrypted strings inside an McpResponse;
 * nothing here encrypts or decrypts them.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class EncryptedCardDetails extends McpResponse {

	/* Encrypted card details. */
	String encCardNo;
	/**
	 * Package-private like encCardNo and encExpiryDate, so classes in this package may set it
	 * directly.
	 */
	String encCvv;
	String encExpiryDate;

	public String getEncCardNo() {
		return encCardNo;
	}

	public String getEncCvv() {
		return encCvv;
	}

	public String getEncExpiryDate() {
		return encExpiryDate;
	}

	public void setEncCardNo(String encCardNo) {
		this.encCardNo = encCardNo;
	}

	public void setEncCvv(String encCvv) {
		this.encCvv = encCvv;
	}

	public void setEncExpiryDate(String encExpiryDate) {
		this.encExpiryDate = encExpiryDate;
	}
}
