/*
 * Response model holding a list of InboxMessage entries and a total message count stored as text.
 */
package app.banking.model;

import app.model.InboxMessage;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class MessageListResponse extends McpResponse {
	/**
	 * Package-private, so other classes in this package can reach it without the accessors.
	 */
	List<InboxMessage> responsePayload;
	/**
	 * Kept as a String and separate from the list, so it need not match responsePayload.size().
	 */
	private String totalMsgCount;

	
	public List<InboxMessage> getResponsePayload() {
		return responsePayload;
	}
	public String getTotalMsgCount() {
		return totalMsgCount;
	}

	public void setResponsePayload(List<InboxMessage> responsePayload) {
		this.responsePayload = responsePayload;
	}
	public void setTotalMsgCount(String totalMsgCount) {
		this.totalMsgCount = totalMsgCount;
	}
}
