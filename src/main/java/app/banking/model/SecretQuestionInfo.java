/*
 * Holds a secret question's text and code, plus a separate ResponseStatus, on a serializable
 * McpResponse.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;
import java.io.Serializable;

public class SecretQuestionInfo  extends McpResponse implements Serializable {
	
	/**
	 * Fixed serialization id; streams written with another value fail to deserialize.
	 */
	private static final long serialVersionUID = -8015272357639139690L;

	/**
	 * The class's own status field, set and read only through setResponse and getResponse.
	 */
	private ResponseStatus response;
	private String secredQuestion;
	private String secredQuestionCode;
	
	public ResponseStatus getResponse() {
		return response;
	}
	public String getSecredQuestion() {
		return secredQuestion;
	}
	public String getSecredQuestionCode() {
		return secredQuestionCode;
	}
	public void setResponse(ResponseStatus response) {
		this.response = response;
	}
	public void setSecredQuestion(String secredQuestion) {
		this.secredQuestion = secredQuestion;
	}
	public void setSecredQuestionCode(String secredQuestionCode) {
		this.secredQuestionCode = secredQuestionCode;
	}
	
}
