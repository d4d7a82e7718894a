/*
 * Returns inbox messages as a payload list plus a new-message count, on top of the McpResponse
 * base.
 */
package app.banking.model;

import app.model.InboxMessage;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class NewMessageResponse extends McpResponse {

	/**
	 * The count is text, so parse it before comparing it or showing it as a number.
	 */
	private String newMsgCount;
	List<InboxMessage> responsePayload;

	public String getNewMsgCount() {
		return newMsgCount;
	}
	public List<InboxMessage> getResponsePayload() {
		return responsePayload;
	}
	public void setNewMsgCount(String newMsgCount) {
		this.newMsgCount = newMsgCount;
	}
	public void setResponsePayload(List<InboxMessage> responsePayload) {
		this.responsePayload = responsePayload;
	}


}
