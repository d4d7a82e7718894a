/*
 * Response model with two string lists for email and fax delivery plus a separate ResponseStatus.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class DdFormDelivery extends McpResponse {
	/**
	 * Public, so code may read or write it directly as well as through the getter and setter; both
	 * paths reach this one field.
	 */
	public List<String> DD_FORM_EMAIL;
	public List<String> DD_FORM_FAX;
	/**
	 * Separate from anything the McpResponse base holds; null until setStatus runs.
	 */
	private ResponseStatus status;

	public List<String> getDD_FORM_EMAIL() {
		return DD_FORM_EMAIL;
	}

	public List<String> getDD_FORM_FAX() {
		return DD_FORM_FAX;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setDD_FORM_EMAIL(List<String> DD_FORM_EMAIL) {
		this.DD_FORM_EMAIL = DD_FORM_EMAIL;
	}

	public void setDD_FORM_FAX(List<String> DD_FORM_FAX) {
		this.DD_FORM_FAX = DD_FORM_FAX;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

}
