/*
 * Holds paper and paperless statement settings as two independent strings on an McpResponse;
 * setting one does not change the other, so both can be set or both left null.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class StatementPreference extends McpResponse {
	private String paperStatement;
	private String paperlessStatement;

	public String getPaperStatement() {
		return paperStatement;
	}

	public String getPaperlessStatement() {
		return paperlessStatement;
	}

	public void setPaperStatement(String paperStatement) {
		this.paperStatement = paperStatement;
	}

	public void setPaperlessStatement(String paperlessStatement) {
		this.paperlessStatement = paperlessStatement;
	}
}
