/*
 * Request holding one nickname; setBuddyNick and setNickName both write the same field, so
 * whichever runs last wins.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CheckBuddyNickRequest extends McpRequest {

	private String buddyNick;

	public String getBuddyNick() {
		return buddyNick;
	}

	public void setBuddyNick(String buddyNick) {
		this.buddyNick = buddyNick;
	}

	public void setNickName(String nickName) {
		this.buddyNick = nickName;
	}
}
