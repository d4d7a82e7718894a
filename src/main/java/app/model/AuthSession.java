package app.model;

import java.io.Serializable;

/**
 * Keeps the ids of one session together with its quiz. The setter stores the QuizResponse
 * reference itself, so later changes to that object show here.
 */
public class AuthSession implements Serializable {

	private String chAuthRecordId;
	
	private QuizResponse quizRespBean;
	
	private String requestId;
	private String sessionId;
	
	
	public String getChAuthRecordId() {
		return chAuthRecordId;
	}
	
	public QuizResponse getQuizRespBean() {
		return quizRespBean;
	}
	
	public String getRequestId() {
		return requestId;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public void setChAuthRecordId(String chAuthRecordId) {
		this.chAuthRecordId = chAuthRecordId;
	}
	
	public void setQuizRespBean(QuizResponse quizRespBean) {
		this.quizRespBean = quizRespBean;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	
}
