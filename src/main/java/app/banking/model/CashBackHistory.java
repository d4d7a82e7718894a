/*
 * Holds one page of cash back history: the CashBackTransaction list, a ResponseStatus and the
 * total transaction count, each with a getter and setter.
 */
package app.banking.model;

import java.util.List;

import app.model.CashBackTransaction;

public class CashBackHistory {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts null and stays null until the setter runs; the getter returns the stored list
	 * reference, not a copy.
	 */
	private List<CashBackTransaction> cashBackTransactionBean;
	private ResponseStatus status;
	/**
	 * The total is kept as text, not a number, so it can differ from the list size.
	 */
	private String totalTransactionsCount;

	public List<CashBackTransaction> getCashBackTransactionBean() {
		return cashBackTransactionBean;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public String getTotalTransactionsCount() {
		return totalTransactionsCount;
	}

	public void setCashBackTransactionBean(List<CashBackTransaction> cashBackTransactionBean) {
		this.cashBackTransactionBean = cashBackTransactionBean;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public void setTotalTransactionsCount(String totalTransactionsCount) {
		this.totalTransactionsCount = totalTransactionsCount;
	}

	
}
