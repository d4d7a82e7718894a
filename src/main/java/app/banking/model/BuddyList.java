/*
 * Response model holding a list of Buddy entries; it also implements AddBuddyResponse, so it can
 * be returned where that type is expected.
 */
package app.banking.model;

import common.foundation.app.model.response.AddBuddyResponse;

import app.model.Buddy;
import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class BuddyList extends McpResponse implements AddBuddyResponse {
	/**
	 * Null until setBuddies runs; stored as given.
	 */
	private List<Buddy> buddies;

	public List<Buddy> getBuddies() {
		return buddies;
	}

	public void setBuddies(List<Buddy> buddies) {
		this.buddies = buddies;
	}
}
