/*
 * McpResponse subtype that carries one new touch ID token string.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class TouchIdTokenResponse extends McpResponse
{
	
	private String newTouchIDToken;

	public String getNewTouchIDToken() {
		return newTouchIDToken;
	}

	public void setNewTouchIDToken(String newTouchIDToken) {
		this.newTouchIDToken = newTouchIDToken;
	}
	
	
	
	
	
}
