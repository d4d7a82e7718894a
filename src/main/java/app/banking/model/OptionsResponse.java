/*
 * Wraps a list of Category as the payload of an McpResponse through a plain getter and setter.
 */
package app.banking.model;

import app.model.Category;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class OptionsResponse extends McpResponse {

	private List<Category> responsePayload;

	public List<Category> getResponsePayload() {
		return this.responsePayload;
	}

	public void setResponsePayload(List<Category> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
