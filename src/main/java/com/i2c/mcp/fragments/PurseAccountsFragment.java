/*
 * Lists a card's purse accounts. onCreateView inflates the list layout. onActivityCreated then
 * sets the action-bar title, finds the non-scrolling list and attaches a PurseAccountsAdapter
 * built from the activity, card and myCards.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.Card;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.PurseAccountsAdapter;
import com.i2c.mobile.base.widget.NonScrollListView;

/**
 * Shows the purse accounts of a card in a list.
 */
public class PurseAccountsFragment extends BaseFragmentActivities implements
		View.OnClickListener {

	private String title;
	private MyCards myCards;
	private Card card;
	private NonScrollListView purseList;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// hideAllActions returns the action bar, so the title is set in the same chain after every
		// action is hidden.
		actionBar.hideAllActions().setTitle(title);

		purseList = (NonScrollListView) contentView
				.findViewById(R.id.lvPurseAccounts);
		// The adapter is built from whatever card and myCards hold when the activity is created.
		PurseAccountsAdapter arrayAdapter = new PurseAccountsAdapter(activity,
				card, myCards);
		purseList.setAdapter(arrayAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.purse_accounts_listview);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
