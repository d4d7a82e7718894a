/*
 * Request to move an amount from a card to a bank account, with date, option, comments and
 * transfer id, all as text read through getters.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class BankTransferRequest extends McpRequest {

	/**
	 * Kept as text; nothing here checks that it is numeric or positive.
	 */
	private String amount;

	private String bankAccountSerialNo;

	private String cardRefNo;

	private String comments;

	private String transferDate;

	private String transferId;

	private String transferOption;

	public String getAmount() {
		return amount;
	}

	public String getBankAccountSerialNo() {
		return bankAccountSerialNo;
	}

	public String getCardRefNo() {
		return cardRefNo;
	}

	public String getComments() {
		return comments;
	}

	public String getTransferDate() {
		return transferDate;
	}

	public String getTransferId() {
		return transferId;
	}

	public String getTransferOption() {
		return transferOption;
	}
}
