/*
 * Represents one quiz question with its text, help text, answer choices and the answer recorded
 * for it.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class QuizQuestion implements Serializable {
	
	/**
	 * answerChoiceId and answerText are stored apart from selected; setting one does not update
	 * the others.
	 */
	private String answerChoiceId;
	private String answerText;
	
	/**
	 * Package-private, so classes in app.model can reach choices without the accessors.
	 */
	List<Choice> choices;
	private String helpText;
	private String questionId;
	private String questionText;
	/**
	 * Starts at -1, outside any zero-based list index, so no choice counts as picked until
	 * setSelected runs.
	 */
	private int selected = -1;
	
	public String getAnswerChoiceId() {
		return answerChoiceId;
	}

	public String getAnswerText() {
		return answerText;
	}
	
	public List<Choice> getChoices() {
		return choices;
	}
	
	
	public String getHelpText() {
		return helpText;
	}
	
	public String getQuestionId() {
		return questionId;
	}
	
	public String getQuestionText() {
		return questionText;
	}
	

	public int getSelected() {
		return selected;
	}
	
	
	public void setAnswerChoiceId(String answerChoiceId) {
		this.answerChoiceId = answerChoiceId;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public void setChoices(List<Choice> choices) {
		this.choices = choices;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

}
