/*
 * Holds the add-buddy options as one unparsed string on top of the McpResponse base; the value is
 * null until set.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class AddBuddyOptionsResponse  extends McpResponse {
	private String addBuddyOptions;

	public String getAddBuddyOptions() {
		return addBuddyOptions;
	}

	public void setAddBuddyOptions(String addBuddyOptions) {
		this.addBuddyOptions = addBuddyOptions;
	}
}
