/*
 * Response model pairing a menu URL string with a string-to-string map; the two are set
 * separately.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;
import java.util.Map;

public class MenuLink extends McpResponse {
	private String menuUrl;
	/**
	 * Stored as given and null until setUrlParamValue runs; nothing here combines it with menuUrl.
	 */
	private Map<String, String> urlParamValue;

	public String getMenuUrl() {
		return menuUrl;
	}

	public Map<String, String> getUrlParamValue() {
		return urlParamValue;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	public void setUrlParamValue(Map<String, String> urlParamValue) {
		this.urlParamValue = urlParamValue;
	}
}
