/*
 * Returns a new card number and a reference id as strings on top of the McpResponse base; both are
 * null until set.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class CardReferenceResponse extends McpResponse {

	private String newCardNumber;
	private String referenceId;

	public String getNewCardNumber() {
		return newCardNumber;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public void setNewCardNumber(String newCardNumber) {
		this.newCardNumber = newCardNumber;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}
}
