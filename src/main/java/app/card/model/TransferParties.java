package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * User id availability request: the user id to check and the action to post it to, both text.
 */
public class TransferParties extends McpRequest {

	private String userId;
        private String action;

	public void setAction(String action) {
        this.action = action;
    }
	
	public void setUserId(String userId) {
        this.userId = userId;
    }
	
	public String getAction() {
        return action;
    }
	
	public String getUserId() {
	    return userId;
    }
}
