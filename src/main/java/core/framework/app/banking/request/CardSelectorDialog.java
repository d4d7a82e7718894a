/*
 * Request that carries one card index, set through setCardIndex and read back through
 * getCreditCardIndex.
 */
package core.framework.app.banking.request;

import com.i2c.mcp.models.McpRequest;

public class CardSelectorDialog extends McpRequest {

	private String cardIndex;

	public void setCardIndex(String cardIndex) {
		this.cardIndex = cardIndex;
	}

	public String getCreditCardIndex() {
		return cardIndex;
	}
}
