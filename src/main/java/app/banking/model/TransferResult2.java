/*
 * A serializable transfer result holding a fee, balances for the from and to cards, the last
 * deposit amount and date, two identifiers, a transfer status string and a ResponseStatus. Every
 * member is a plain getter or setter, so nothing is computed or checked here.
 */
package app.banking.model;

import java.io.Serializable;
import java.util.Calendar;

public class TransferResult2 implements Serializable {

	/**
	 * Fixed at 1; Java serialization compares it when reading, so it must change if a field change
	 * breaks older serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The money values here are doubles that read as 0.0 until set, so an unset balance looks like
	 * a zero balance.
	 */
	private double fee;
	private double fromCardBalance;
	private double lastDepositAmount;
	private Calendar lastDepositDate;
	private String referenceId;
	private ResponseStatus status;
	private double toCardBalance;
	private String transferId;
	/**
	 * A plain string kept apart from status; the two are set independently.
	 */
	private String transferStatus;

	public double getFee() {
		return fee;
	}

	public double getFromCardBalance() {
		return fromCardBalance;
	}

	public double getLastDepositAmount() {
		return lastDepositAmount;
	}

	public Calendar getLastDepositDate() {
		return lastDepositDate;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public double getToCardBalance() {
		return toCardBalance;
	}

	public String getTransferId() {
		return transferId;
	}

	public String getTransferStatus() {
		return transferStatus;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public void setFromCardBalance(double fromCardBalance) {
		this.fromCardBalance = fromCardBalance;
	}

	public void setLastDepositAmount(double lastDepositAmount) {
		this.lastDepositAmount = lastDepositAmount;
	}

	public void setLastDepositDate(Calendar lastDepositDate) {
		this.lastDepositDate = lastDepositDate;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public void setToCardBalance(double toCardBalance) {
		this.toCardBalance = toCardBalance;
	}

	public void setTransferId(String transferId) {
		this.transferId = transferId;
	}

	public void setTransferStatus(String transferStatus) {
		this.transferStatus = transferStatus;
	}
}
