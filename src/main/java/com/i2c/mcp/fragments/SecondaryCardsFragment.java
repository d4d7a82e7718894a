/*
 * Shows a list of cards tied to one selected card. The four-argument constructor stores the title,
 * selected card, MyCards object and card list; onCreateView inflates the layout into contentView;
 * onActivityCreated then sets the action bar title and subtitle and binds a SecondaryCardsAdapter
 * over the stored list.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.model.Card;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.SecondaryCardsAdapter;

import java.util.List;

/**
 * Displays the list of supplementary cards of the selected card.
 */
public class SecondaryCardsFragment extends BaseFragmentActivities implements
		View.OnClickListener {
	private Card selectedCard;
	private ListView cardsList;
	private MyCards myCards;
	private List<Card> cardList;
	private String title;

	public SecondaryCardsFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With the no-argument constructor selectedCard stays null, so the action bar and list are
		// left untouched instead of describing a missing card.
		if (selectedCard == null) {
			return;
		}
		actionBar.hideAllActions()
			.setTitle(title)
			.setSubTitle(describeCard(selectedCard));

		// contentView is filled by onCreateView, which the fragment lifecycle runs before
		// onActivityCreated.
		cardsList = (ListView) contentView
				.findViewById(R.id.lvSupplementaryCards);

		SecondaryCardsAdapter secondaryCardsAdapter = new SecondaryCardsAdapter(activity,
				cardList, selectedCard, myCards);
		 
		cardsList.setAdapter(secondaryCardsAdapter);

	}

	// builds the card description shown as the subtitle
	public String describeCard(Card card) {
		StringBuilder sb = new StringBuilder();

		sb.append(CardUtils.getCardTypeLabel(card, activity) + " " + card.getNumber());

		String status = CardUtils.getCardStatusLabel(card.getStatusCode(), activity);
		// The status part is appended only when its label is non-empty, giving "type number -
		// status" or just "type number".
		if (!CardUtils.isEmpty(status)) {
			sb.append(" - " + status);
		}
		return sb.toString();
	}

	public SecondaryCardsFragment(String title, Card selectedCard,
			MyCards myCards, List<Card> cardList) {
		super();
		this.selectedCard = selectedCard;
		this.myCards = myCards;
		this.cardList = cardList;
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container,
				R.layout.secondary_cards_listview);
		return contentView;
	}

	@Override
	public void onDestroy() {
			super.onDestroy();
	}
}
