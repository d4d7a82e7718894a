/*
 * Carries the flag string allowRestAmount and a CardDisplayConfig inside an McpResponse; the flag
 * is returned as stored, without parsing, so callers decide what its values mean.
 */
package app.banking.model;

import app.model.CardDisplayConfig;
import com.i2c.mcp.models.McpResponse;

public class RestCardListResponse extends McpResponse {

	private String allowRestAmount;
	private CardDisplayConfig restCardListConfig;

	public String getAllowRestAmount() {
		return allowRestAmount;
	}

	public CardDisplayConfig getRestCardListConfig() {
		return restCardListConfig;
	}

	public void setAllowRestAmount(String allowRestAmount) {
		this.allowRestAmount = allowRestAmount;
	}

	public void setRestCardListConfig(CardDisplayConfig restCardListConfig) {
		this.restCardListConfig = restCardListConfig;
	}
}
