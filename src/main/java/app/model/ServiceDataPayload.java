/*
 * Extends McpResponse with a trace audit number and a transaction date, both stored as unparsed
 * strings.
 */
package app.model;

import com.i2c.mcp.models.McpResponse;
import java.io.Serializable;

public class ServiceDataPayload extends McpResponse implements Serializable {
	private String traceAuditNo;
	private String transDate;

	public String getTraceAuditNo() {
		return traceAuditNo;
	}

	public String getTransDate() {
		return transDate;
	}

	public void setTraceAuditNo(String traceAuditNo) {
		this.traceAuditNo = traceAuditNo;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	/**
	 * Fixed serialization ID; keep it unchanged while the serialized layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
}
