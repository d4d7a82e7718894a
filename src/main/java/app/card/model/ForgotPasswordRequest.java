/*
 * Request that adds one user id, with a plain getter and setter, to McpRequest.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class ForgotPasswordRequest extends McpRequest {

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
