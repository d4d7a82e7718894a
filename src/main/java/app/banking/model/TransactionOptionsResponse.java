/*
 * Carries two lists of Category inside an McpResponse, one for transaction period options and one
 * for status options, plus a ResponseStatus.
 */
package app.banking.model;

import app.model.Category;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class TransactionOptionsResponse extends McpResponse {

	private ResponseStatus status;
	/**
	 * Each list is stored and returned by reference; neither is copied or checked for null here.
	 */
	private List<Category> transactionPeriodOptions;
	private List<Category> transactionStatusOptions;

	public ResponseStatus getStatus() {
		return status;
	}

	public List<Category> getTransactionPeriodOptions() {
		return transactionPeriodOptions;
	}

	public List<Category> getTransactionStatusOptions() {
		return transactionStatusOptions;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public void setTransactionPeriodOptions(
			List<Category> transactionPeriodOptions) {
		this.transactionPeriodOptions = transactionPeriodOptions;
	}

	public void setTransactionStatusOptions(
			List<Category> transactionStatusOptions) {
		this.transactionStatusOptions = transactionStatusOptions;
	}
}
