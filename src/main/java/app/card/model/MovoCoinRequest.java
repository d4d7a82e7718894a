/*
 * Request with a double amount, a card nickname and a card reference; setMovoCoinName stores into
 * cardNickName and setReferenceNo into cardReferenceNo.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class MovoCoinRequest extends McpRequest {

	private double amount;

	private String cardNickName;

	private String cardReferenceNo;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCardNickName() {
		return cardNickName;
	}

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public void setMovoCoinName(String movoCoinName) {
		this.cardNickName = movoCoinName;
	}

	public void setReferenceNo(String referenceNo) {
		this.cardReferenceNo = referenceNo;
	}
}
