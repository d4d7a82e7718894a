/*
 * Carries a card reference, statement type, branch and region codes, a terminal id and a sequence
 * number, each stored as text and returned as set. The caller can step the sequence number forward
 * in place between requests instead of setting it again.
 */
package app.card.model;

/**
 * Transaction history request fields, all held as text. sequenceNumber is the only field with logic.
 */
public class BatchRecord {

	private String cardReferenceNo;
	private String statementType;
	private String sequenceNumber;
	private String branchCode;
	private String regionCode;
	private String terminalId;

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getStatementType() {
		return statementType;
	}

	// Leaves the value unchanged when it is not a number.
	public void incrementSequenceNumber() {
		// Integer.parseInt drops leading zeros and accepts a sign, so "007" becomes "8" and "-1"
		// becomes "0". Null or " 5" throws and is caught, which leaves the field as it was.
		// "2147483647" becomes "-2147483648" because the int addition overflows.
		try {
			sequenceNumber = (Integer.parseInt(sequenceNumber) + 1) + "";
		} catch (Exception e) {
		}
	}

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}
	
	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setStatementType(String statementType) {
		this.statementType = statementType;
	}

	/**
	 * action is not assigned anywhere in this class, so getAction returns null on a new instance.
	 */
	private String action;

	public String getAction() {
		return action;
	}
}
