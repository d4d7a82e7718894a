/*
 * Holds transaction records with a ResponseStatus as a plain object that does not extend
 * McpResponse.
 */
package app.banking.model;

import app.model.TransactionRecord;
import java.util.List;

public class TransactionListResponse2 {

	private ResponseStatus status;
	private List<TransactionRecord> transactions;

	/**
	 * Replaces any existing status with a new ResponseStatus, so call it before setting status
	 * details or they are lost.
	 */
	public void createStatus() {
		this.status = new ResponseStatus();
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
