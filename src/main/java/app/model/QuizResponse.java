/*
 * Carries a quiz as its ID and the list of its questions.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class QuizResponse implements Serializable{
	/**
	 * Package-private field, also reachable directly by other classes in app.model.
	 */
	List<QuizQuestion> questionsList;
	private String quizId;
	
	
	public List<QuizQuestion> getQuestionsList() {
		return questionsList;
	}

	public String getQuizId() {
		return quizId;
	}

	public void setQuestionsList(List<QuizQuestion> questionsList) {
		this.questionsList = questionsList;
	}

	public void setQuizId(String quizId) {
		this.quizId = quizId;
	}
	
}
