/*
 * Request holding a code and its id; getExternalCode and getSecretCode both return the same
 * secretCode field, so either name reads the value passed to setSecretCode.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class SecretCodeRequest extends McpRequest {

	private String externalCodeId;

	private String secretCode;

	public String getExternalCode() {
		return secretCode;
	}

	public String getExternalCodeId() {
		return externalCodeId;
	}

	public void setExternalCodeId(String externalCodeId) {
		this.externalCodeId = externalCodeId;
	}

	public String getSecretCode() {
		return secretCode;
	}

	public void setSecretCode(String secretCode) {
		this.secretCode = secretCode;
	}
}
