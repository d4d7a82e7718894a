/*
 * Holds a balance result: the balance and last deposit amount as text, plus a ResponseStatus, each
 * with a getter and setter.
 */
package app.banking.model;

public class BalanceInfo {

	/**
	 * Amounts are held as String, so this class does no parsing, formatting or arithmetic on them.
	 */
	private String balance ;
	private String lastDepositAmount;
	private ResponseStatus status;

	public String getBalance() {
		return balance;
	}

	public String getLastDepositAmount() {
		return lastDepositAmount;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setLastDepositAmount(String lastDepositAmount) {
		this.lastDepositAmount = lastDepositAmount;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	
}
