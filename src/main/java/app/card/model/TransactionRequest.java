/*
 * Transfer request whose setters accept several caller-side names and store them into fewer
 * fields. Pairs of setters share cardRefNo, transferOption, transferId and transferDate, so
 * whichever setter of a pair runs last decides the value.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class TransactionRequest extends McpRequest {

	/**
	 * A primitive double has no null state, so an amount that was never set reads back as 0.0.
	 */
	private double amount;

	private String comments;

	private String batchId;

	private String invoiceStatus;

	private String recordType;

	public void setAccountSerialNo(String accountSerialNo) {
		this.bankAccountSerialNo = accountSerialNo;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getBatchId() {
		return batchId;
	}

	public String getInvoiceStatus() {
		return invoiceStatus;
	}

	public String getRecordType() {
		return recordType;
	}

	/**
	 * setCardReferenceNo and setFromCardReferenceNo both write cardRefNo; calling
	 * setCardReferenceNo("A") and then setFromCardReferenceNo("B") leaves getCardRefNo() at "B".
	 */
	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardRefNo = cardReferenceNo;
	}

	/**
	 * Frequency and transaction type share transferOption, so the request holds only the value set
	 * last.
	 */
	public void setFrequency(String frequency) {
		this.transferOption = frequency;
	}

	public void setFromCardReferenceNo(String fromCardReferenceNo) {
		this.cardRefNo = fromCardReferenceNo;
	}

	/**
	 * Scheduled id and transaction id share transferId, just as start date and transaction date
	 * share transferDate.
	 */
	public void setScheduledId(String scheduledId) {
		this.transferId = scheduledId;
	}

	public void setStartDate(String startDate) {
		this.transferDate = startDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transferDate = transactionDate;
	}

	public void setTransactionId(String transactionId) {
		this.transferId = transactionId;
	}

	public void setTransactionType(String transactionType) {
		this.transferOption = transactionType;
	}

	private String bankAccountSerialNo;

	public String getBankAccountSerialNo() {
		return bankAccountSerialNo;
	}

	private String cardRefNo;

	public String getCardRefNo() {
		return cardRefNo;
	}

	public double getAmount() {
		return amount;
	}

	public String getComments() {
		return comments;
	}

	private String transferOption;

	public String getTransferOption() {
		return transferOption;
	}

	private String transferDate;

	public String getTransferDate() {
		return transferDate;
	}

	private String transferId;

	public String getTransferId() {
		return transferId;
	}
}
