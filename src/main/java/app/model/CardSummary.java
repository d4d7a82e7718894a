/*
 * Keeps the list of card strings as given and a second list holding only the entries that
 * CardUtils does not treat as null or empty. Setting the cards rebuilds that second list at once,
 * so the two stay in step as long as setCards is the only way cards arrive.
 */
package app.model;

import app.banking.model.ResponseStatus;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

public class CardSummary {

	private List<String> cards;
	private List<String> filledCards = new ArrayList<String>();
	private String showLoyaltyCardNum;
	private ResponseStatus status;
	
	/**
	 * Clears the current filled list and refills it with each entry for which
	 * CardUtils.isNullOrEmptyValue is false, keeping input order; cards must not be null, since
	 * the loop walks it.
	 */
	private void setFilledCards(List<String> cards){
		filledCards.clear();
		for(String s : cards){
			if(!CardUtils.isNullOrEmptyValue(s))
				filledCards.add(s);
		}
	}
	public List<String> getCards() {
		return cards;
	}
	
	public List<String> getFilledCards(){
		return filledCards;
	}
	
	public String getShowLoyaltyCardNum() {
		return showLoyaltyCardNum;
	}
	public ResponseStatus getStatus() {
		return status;
	}
	public void setCards(List<String> cards) {
		this.cards = cards;
		// Runs after the field is stored so the filtered list always reflects the cards just set.
		setFilledCards(cards);
	}
	
	/**
	 * Replaces the filled list object itself; a later setCards clears and refills whichever list
	 * is then held, including one passed in here.
	 */
	public void setFilledCard(List<String> filledCards){
		this.filledCards = filledCards;
	}
	public void setShowLoyaltyCardNum(String showLoyaltyCardNum) {
		this.showLoyaltyCardNum = showLoyaltyCardNum;
	}
	public void setStatus(ResponseStatus status) {
		this.status = status;
	}
	
	
}
