package app.card.model;

/**
 * Batch header fields, all held as text. sequenceNumber is the only field with logic.
 */
public class BatchRecord {

	private String batchId;
	private String recordType;
	private String sequenceNumber;
	private String branchCode;
	private String regionCode;
	private String terminalId;

	public void setBatchId(String batchId) {
		this.batchId = batchId;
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

	public String getRecordType() {
		return recordType;
	}

	// Leaves the value unchanged when it is not a number.
	public void incrementSequenceNumber() {
		try {
			// Example: "41" becomes "42" and "007" becomes "8". "2147483647" wraps to
			// "-2147483648". Out-of-range text such as "3000000000" also stays as it was.
			sequenceNumber = (Integer.parseInt(sequenceNumber) + 1) + "";
		} catch (Exception e) {
		}
	}

	public String getBatchId() {
		return batchId;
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

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	private String invoiceStatus;

	public String getInvoiceStatus() {
		return invoiceStatus;
	}
}
