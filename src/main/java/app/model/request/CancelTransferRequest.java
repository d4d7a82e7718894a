/*
 * Request naming a transfer by id and type together with the card number, exposed through getters
 * only.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class CancelTransferRequest extends McpRequest {

	private String cardNo;

	private String transferId;

	private String transferType;

	public String getCardNo() {
		return cardNo;
	}

	public String getTransferId() {
		return transferId;
	}

	public String getTransferType() {
		return transferType;
	}
}
