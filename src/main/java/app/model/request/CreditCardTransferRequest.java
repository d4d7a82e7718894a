/*
 * Request with a card reference, an amount, a gateway id and a purse flag, all text read through
 * getters.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class CreditCardTransferRequest extends McpRequest {

	private String amount;

	private String cardRefNo;

	private String isAvailablePurse;

	private String paymentGatewayId;

	public String getAmount() {
		return amount;
	}

	public String getCardRefNo() {
		return cardRefNo;
	}

	public String getIsAvailablePurse() {
		return isAvailablePurse;
	}

	public String getPaymentGatewayId() {
		return paymentGatewayId;
	}
}
