/*
 * Response model whose payload is a list of strings, reachable through two getters that both
 * return the same stored list.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;
import java.util.List;

public class AchAccountSections extends McpResponse {
	private List<String> responsePayload;

	/**
	 * Same reference as getResponsePayload, so a list stored by setResponsePayload shows up in
	 * both.
	 */
	public List<String> getACHAccountEnableSections() {
		return responsePayload;
	}
	public List<String> getResponsePayload(){
		return responsePayload;
	}
	public void setResponsePayload(List<String> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
