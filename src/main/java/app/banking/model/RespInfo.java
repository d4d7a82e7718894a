/*
 * Carries a single resp string on an McpResponse; the field is package-private.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class RespInfo extends McpResponse {
	
	String resp;



	public String getResp() {
		return resp;
	}



	public void setResp(String resp) {
		this.resp = resp;
	}
}
