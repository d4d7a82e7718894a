/*
 * Request naming a card, an action, a module and a copy source; three getters read those fields
 * under other names.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class CardRestrictionRequest extends McpRequest {

	private String cardReferenceNo;

	private String action;

	private String copySource;

	private String module;

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setCopySource(String copySource) {
		this.copySource = copySource;
	}

	public void setModule(String module) {
		this.module = module;
	}

	/**
	 * Returns the value given to setAction.
	 */
	public String getActionName() {
		return action;
	}

	/**
	 * Returns the value given to setCopySource.
	 */
	public String getFromCardReferenceNo() {
		return copySource;
	}

	/**
	 * Returns the value given to setModule.
	 */
	public String getModuleId() {
		return module;
	}
}
