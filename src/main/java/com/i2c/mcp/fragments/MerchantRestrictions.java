/*
 * Lists merchant restrictions from a string array resource, narrowed by case-insensitive text
 * typed in a search box, below a card selector. Switching to another card after the first
 * selection reloads the full list and clears the search text. The Done button hides the keyboard
 * and runs a task that shows progress, does no work in the background and hides the progress about
 * two seconds later.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.model.Card;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.RestrictionAdapter;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class MerchantRestrictions extends BaseFragmentActivities implements View.OnClickListener
{
	/**
	 * The progress indicator is shown from the constructor, so it is already visible when execute
	 * is called.
	 */
	private class DelayedHideTask extends BaseAsyncTask<Object, Integer, Object>
	{
		
		public DelayedHideTask(Context context, View contentView, String message)
		{
			super(context, contentView, message);
			showProgress();
		}
		
		@Override
		protected Object doInBackground(Object... arg0)
		{
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Object handledException)
		{
			// Sleeps 2 * 1000 = 2000 ms on a separate thread, then hides the progress on the UI
			// thread. If the sleep is interrupted, hideProgress is called from the worker thread
			// and then again on the UI thread.
			new Thread(new Runnable()
			{
				
				@Override
				public void run()
				{
					try
					{
						Thread.sleep(2 * 1000);
					}
					catch (Exception e)
					{
						hideProgress();
					}
					MerchantRestrictions.this.activity.runOnUiThread(new Runnable()
					{
						
						@Override
						public void run()
						{
							hideProgress();
							
						}
					});
					
				}
			}).start();
			
		}
		
	}
	
	private CardSelectorView cardSelector;
	private Card selectedCard;
	
	// Loads the full list of merchant restrictions
	private void loadRestrictionNames()
	{
		// Each call replaces the field with a new list, so the list view needs a new
		// RestrictionAdapter afterwards, as both callers do.
		String[] restrictions = activity.getResources().getStringArray(R.array.merchant_restrictions);
		this.restrictions = new ArrayList<String>();
		for (int i = 0; i < restrictions.length; i++)
		{
			this.restrictions.add(restrictions[i]);
		}
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		getDashboardActivity().getSupportActionBar().show();
		actionBar.hideAllActions();
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		actionBar.setDoneVisibility(View.VISIBLE);
		
		cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
		cardSelector.setCardSelectorAdapter(new CardPickerBase()
		{
			
			@Override
			public void onCardSelected(Card card)
			{
				if (card == selectedCard)
				{
					return;
				}
				// The first selection only records the card. The full list is loaded at the end of
				// onActivityCreated, and restrictionList may still be null at that point.
				if (selectedCard == null)
				{
					selectedCard = card;
					return;
				}
				selectedCard = card;
				loadRestrictionNames();
				restrictionList.setAdapter(new RestrictionAdapter(activity, 0, restrictions));
				((EditText) contentView.findViewById(R.id.txtPayeeName)).setText("");
			}
			
			@Override
			public void onCardListEmptyChecked(Boolean isEmpty)
			{
				
				
			}
			
			@Override
			public boolean isCardAutoSelected()
			{
				
				return true;
			}
			
			@Override
			public boolean isDefaultCurrencyOnly()
			{
				
				return false;
			}
			
			@Override
			public int getCardFilter()
			{
				
				return 1;
			}
			
			@Override
			public int getLabelResId()
			{
				
				return 0;
			}
			
			@Override
			public int getCustomLayoutResId()
			{
				
				return R.layout.balance_info_header;
			}
			
			@Override
			public boolean isCollapsible()
			{
				
				return true;
			}
		});
		
		((EditText) contentView.findViewById(R.id.txtPayeeName)).addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
				
				// The full array is scanned again on every keystroke and each entry is kept if its
				// lowercase form contains the lowercase text. An empty search text matches every
				// entry, so clearing the box restores the full list.
				String[] restrictions = activity.getResources().getStringArray(R.array.merchant_restrictions);
				MerchantRestrictions.this.restrictions = new ArrayList<String>();
				for (int i = 0; i < restrictions.length; i++)
				{
					if (restrictions[i].toLowerCase().contains(arg0.toString().toLowerCase()))
					{
						MerchantRestrictions.this.restrictions.add(restrictions[i]);
					}
				}
				restrictionList.setAdapter(new RestrictionAdapter(activity, 0, MerchantRestrictions.this.restrictions));
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
				
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0)
			{
				
				
			}
		});
		// The list view is assigned only after both callbacks are installed; both callbacks use
		// it.
		loadRestrictionNames();
		restrictionList = (ListView) contentView.findViewById(R.id.list_merchant_restrictions);
		
		restrictionList.setAdapter(new RestrictionAdapter(activity, 0, restrictions));
	}
	
	List<String> restrictions;
	private ListView restrictionList;
	
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnDone)
		{
			hideKeyborad();
			new DelayedHideTask(activity, contentView, getString(R.string.processing)).execute();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		inflateContentView(inflater, container, R.layout.merchant_restrictions);
		return contentView;
	}
}
