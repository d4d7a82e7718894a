/*
 * Request with a user id, a question id and an answer. setSecretQuestionCode fills questionId and
 * setSecretAnswer fills questionAnswer, and these are read back through getQuestionId and
 * getQuestionAnswer.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class SecretAnswerRequest extends McpRequest {

	private String questionAnswer;

	private String questionId;

	private String userId;

	public String getQuestionAnswer() {
		return questionAnswer;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSecretAnswer(String secretAnswer) {
		this.questionAnswer = secretAnswer;
	}

	public void setSecretQuestionCode(String secretQuestionCode) {
		this.questionId = secretQuestionCode;
	}
}
