/*
 * Request holding two card reference numbers, a primary and a backup, each with its own accessor
 * pair; nothing here compares the two, so they may be equal.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardLinkRequest extends McpRequest {

	private String backupCardReferenceNo;

	private String primaryCardReferenceNo;

	public String getBackupCardReferenceNo() {
		return backupCardReferenceNo;
	}

	public void setBackupCardReferenceNo(String backupCardReferenceNo) {
		this.backupCardReferenceNo = backupCardReferenceNo;
	}

	public String getPrimaryCardReferenceNo() {
		return primaryCardReferenceNo;
	}

	public void setPrimaryCardReferenceNo(String primaryCardReferenceNo) {
		this.primaryCardReferenceNo = primaryCardReferenceNo;
	}
}
