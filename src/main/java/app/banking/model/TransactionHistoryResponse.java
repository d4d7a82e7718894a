/*
 * Carries one list of TransferDetails2 in an McpResponse; getHistory and getResponsePayload return
 * the same list.
 */
package app.banking.model;

import app.model.TransferDetails2;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class TransactionHistoryResponse extends McpResponse {

	private List<TransferDetails2> responsePayload;
	/**
	 * Set separately from the list and not derived from its size, so it can exceed the number of
	 * entries held.
	 */
	private int transTotalCount;

	public List<TransferDetails2> getHistory() {
		return responsePayload;
	}

	public List<TransferDetails2> getResponsePayload() {
		return responsePayload;
	}

	public int getTransTotalCount() {
		return transTotalCount;
	}

	public void setResponsePayload(List<TransferDetails2> responsePayload) {
		this.responsePayload = responsePayload;
	}

	public void setTransTotalCount(int transTotalCount) {
		this.transTotalCount = transTotalCount;
	}
}
