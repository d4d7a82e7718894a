/*
 * One choice made of an id and its text, exposed through getters only.
 */
package app.model;

public class Choice {

	private String choiceId;

	private String choiceText;

	public String getChoiceId() {
		return choiceId;
	}

	public String getChoiceText() {
		return choiceText;
	}
}
