/*
 * Carries a list of StatementDelivery entries over the McpResponse base; one getter reads the list
 * and one setter replaces it whole.
 */
package app.banking.model;

import app.model.StatementDelivery;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class PaperlessListResponse extends McpResponse {

	private List<StatementDelivery> paperlessList;

	public List<StatementDelivery> getPaperlessList() {
		return paperlessList;
	}

	public void setPaperlessList(List<StatementDelivery> paperlessList) {
		this.paperlessList = paperlessList;
	}
}
