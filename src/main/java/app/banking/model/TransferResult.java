/*
 * Result holder, not an McpResponse, pairing one TransferRecord with a ResponseStatus; both are
 * null until set.
 */
package app.banking.model;

import app.model.TransferRecord;

public class TransferResult {
	private ResponseStatus status;
	private TransferRecord transferDetails;

	public ResponseStatus getStatus() {
		return status;
	}

	public TransferRecord getTransferDetails() {
		return transferDetails;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public void setTransferDetails(TransferRecord transferDetails) {
		this.transferDetails = transferDetails;
	}

}
