/*
 * Holds the fields of a request for a card's transaction history: card reference, page number,
 * statement type and the showPurseTrans, showSuppTrans and showTransCount flags. Every value, the
 * page number included, is a string read through a getter.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class TransactionHistoryRequest extends McpRequest {

	private String cardReferenceNo;

	private String pageNo;

	private String showPurseTrans;

	private String showSuppTrans;

	private String showTransCount;

	private String statementType;

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getShowPurseTrans() {
		return showPurseTrans;
	}

	public String getShowSuppTrans() {
		return showSuppTrans;
	}

	public String getShowTransCount() {
		return showTransCount;
	}

	public String getStatementType() {
		return statementType;
	}
}
