/*
 * Response exposing one transaction id string alongside what McpResponse carries.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class WalletTransferResponse extends McpResponse {

	private String transId;

	public String getTransId() {
		return transId;
	}
}
