/*
 * Ties a Card to a task ID, a card program ID and a request text so they can travel together as
 * one serializable unit.
 */
package app.model;

import java.io.Serializable;

public class CardTask implements Serializable {

	/**
	 * Exposed as getCard and setCard, not under the field's own name.
	 */
	private Card cardDao;
	public String cardProgramId;
	private String taskID;
	/**
	 * Starts as an empty string, so getRequestBean returns "" rather than null until set.
	 */
	private String requestBean = "";
	
	public Card getCard() {
		return cardDao;
	}
	
	public String getCardProgramId() {
		return cardProgramId;
	}
	public String getRequestBean() {
		return requestBean;
	}
	
	public String getTaskID() {
		return taskID;
	}
	public void setCard(Card cardDao) {
		this.cardDao = cardDao;
	}
	
	
	public void setCardProgramId(String cardProgramId) {
		this.cardProgramId = cardProgramId;
	}
	public void setRequestBean(String requestBean) {
		this.requestBean = requestBean;
	}
	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}
	
	
}
