/*
 * Lists cards in a non-scrolling list through SharedCardAdapter, which also gets the selected card
 * and myCards, with the action bar cleared and given the stored title.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import app.model.Card;

import com.i2c.mcp.adapters.SharedCardAdapter;
import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.widget.NonScrollListView;

import java.util.List;

public class BackUpCardFragment extends BaseFragmentActivities implements OnClickListener
{
	/**
	 * The adapter receives this list as it is; nothing here copies or filters it.
	 */
	private List<Card> cards;
	private Card selectedCard;
    private MyCards myCards;
	private String title;

	private NonScrollListView backupCardList;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		actionBar.hideAllActions().setTitle(title);
		
		// contentView must already have been inflated by onCreateView, which runs before
		// onActivityCreated.
		backupCardList = (NonScrollListView) contentView.findViewById(R.id.lvBackupCards);
		SharedCardAdapter adapter = new SharedCardAdapter(activity, cards, selectedCard, myCards);
		backupCardList.setAdapter(adapter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		inflateContentView(inflater, container, R.layout.back_up_card_listview);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
