/*
 * Holds transfer records with a ResponseStatus as a plain object.
 */
package app.banking.model;

import app.model.TransferRecord;
import java.util.List;

public class TransferListResponse {

	private ResponseStatus status;
	private List<TransferRecord> transfers;

	/**
	 * Discards any earlier status and installs a new ResponseStatus; status set before this call
	 * is lost.
	 */
	public void createStatus() {
		this.status = new ResponseStatus();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<TransferRecord> getTransfers() {
		return transfers;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public void setTransfers(List<TransferRecord> transfers) {
		this.transfers = transfers;
	}
}
