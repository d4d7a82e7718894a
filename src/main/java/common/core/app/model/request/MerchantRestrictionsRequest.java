package common.core.app.model.request;

import com.i2c.mcp.models.McpRequest;

public class MerchantRestrictionsRequest extends McpRequest {

	private String cardReferenceNo;

	private String actionName;

	private String moduleCode;

	private String sourceCardReferenceNo;

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public void setSourceCardReferenceNo(String sourceCardReferenceNo) {
		this.sourceCardReferenceNo = sourceCardReferenceNo;
	}
}
