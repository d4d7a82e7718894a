/*
 * Holds six display switches for card kinds and purses as a Serializable bean. Each switch is kept
 * as a raw String and nothing here parses or checks it, so any meaning of its value is left to the
 * code that reads it.
 */
package app.model;

import java.io.Serializable;

public class CardDisplayConfig implements Serializable{

	/**
	 * Fixed version id: while it stays 1L, serialized instances still deserialize after the class
	 * is recompiled with compatible changes; changing it makes old streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String showFriendAndFamilyCards;
	private String showPrimaryCards;
	private String showPurses;
	/**
	 * Separate from the same-profile switch; setting one leaves the other unchanged.
	 */
	private String showSharedBalDiffProfCards;
	private String showSharedBalSameProfCards;
	private String showSupplementaryCards;
	
	public String getShowFriendAndFamilyCards()
	{
		return showFriendAndFamilyCards;
	}
	public String getShowPrimaryCards()
	{
		return showPrimaryCards;
	}
	public String getShowPurses()
	{
		return showPurses;
	}
	public String getShowSharedBalDiffProfCards()
	{
		return showSharedBalDiffProfCards;
	}
	public String getShowSharedBalSameProfCards()
	{
		return showSharedBalSameProfCards;
	}
	public String getShowSupplementaryCards()
	{
		return showSupplementaryCards;
	}
	public void setShowFriendAndFamilyCards(String showFriendAndFamilyCards)
	{
		this.showFriendAndFamilyCards = showFriendAndFamilyCards;
	}
	public void setShowPrimaryCards(String showPrimaryCards)
	{
		this.showPrimaryCards = showPrimaryCards;
	}
	public void setShowPurses(String showPurses)
	{
		this.showPurses = showPurses;
	}
	public void setShowSharedBalDiffProfCards(String showSharedBalDiffProfCards)
	{
		this.showSharedBalDiffProfCards = showSharedBalDiffProfCards;
	}
	public void setShowSharedBalSameProfCards(String showSharedBalSameProfCards)
	{
		this.showSharedBalSameProfCards = showSharedBalSameProfCards;
	}
	public void setShowSupplementaryCards(String showSupplementaryCards)
	{
		this.showSupplementaryCards = showSupplementaryCards;
	}
	
	
	
}
