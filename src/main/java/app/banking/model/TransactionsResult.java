/*
 * Result holder, not an McpResponse, pairing a list of TransactionRecord with a ResponseStatus
 * that can be created in place.
 */
package app.banking.model;

import app.model.TransactionRecord;
import java.util.List;

public class TransactionsResult {
	/**
	 * Null until createStatus or setStatus runs.
	 */
	private ResponseStatus status;
	private List<TransactionRecord> transactions;

	/**
	 * Replaces any earlier status with a fresh ResponseStatus, so it should run before code that
	 * fills the status, not after.
	 */
	public void createStatus() {
		status = new ResponseStatus();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<TransactionRecord> getTransactions() {
		return transactions;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public void setTransactions(List<TransactionRecord> transactions) {
		this.transactions = transactions;
	}
}
