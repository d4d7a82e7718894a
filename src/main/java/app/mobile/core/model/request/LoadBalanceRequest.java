package app.mobile.core.model.request;

import com.i2c.mcp.models.McpRequest;

public class LoadBalanceRequest extends McpRequest {

	private String action;

	private String amount;

	private String cardReferenceNo;

	public void setAction(String action) {
		this.action = action;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}
}
