/*
 * Shows a searchable single-choice list of payees taken from an Intent's extras and reports the
 * chosen payee's position back through a ResultListener. The constructor reads the list name and
 * list data. onActivityCreated builds a PayeeAdapter over that list and wires both a row click
 * listener and a per-item click listener, and onCreateOptionsMenu adds a SearchView whose text
 * changes filter the adapter. Because the adapter can be filtered, both selection paths map the
 * adapter's item back to its index in the full items list before calling the listener, then close
 * the fragment.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import app.model.Payee;

import com.i2c.mcp.ui.PayeeAdapter;
import com.i2c.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class PayeesSelectorFragment extends BaseFragmentActivities {

	/**
	 * The full, unfiltered payee list from the "listData" extra. It stays null when the Intent has
	 * no extras, and then no list is built at all.
	 */
	private List<Payee> items;
	private String listName;
	private PayeeAdapter adapter;
	private ResultListener listener;


	/**
	 * Default Constructor
	 */
	public PayeesSelectorFragment() {
	}

	/**
	 * Constructor with detail parameters for passing payee list data
	 * 
	 * @param activity
	 * @param intent
	 * @param resutListener
	 */
	public PayeesSelectorFragment(Context activity, Intent intent,
			ResultListener resutListener) {
		this.listener = resutListener;
		Bundle extra = intent.getExtras();
		if (extra != null) {
			listName = extra.getString("listName");
			// The extra is cast to a raw ArrayList, so it must hold the same Payee objects the
			// adapter returns for the later indexOf lookups to find them.
			items = (ArrayList) extra.get("listData");
		}
	}
	
	/**
	 * selectedIndex is already a position in the full items list. The fragment is closed whether
	 * or not a listener is set.
	 */
	private void onPayeeSelected(int selectedIndex) 
	{
		if(listener != null)
		{
			listener.onResult(new Integer(selectedIndex));
		}
		clearContentFragment();
	}
	
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);

		setTitle("     " + listName);
    	getDashboardActivity().setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.action_bar_background));
		// Without list data no adapter is created, so adapter stays null and the search filter
		// below has nothing to act on.
		if (items != null)
		{
			ListView listView = (ListView) contentView.findViewById(com.i2c.mcp.achievecard.R.id.listSpinnerScreen);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setItemsCanFocus(false);

			adapter = new PayeeAdapter(activity,
					android.R.layout.simple_list_item_single_choice, items,itemClickListener);
			listView.setAdapter(adapter);
			// index is a row position in the possibly filtered adapter. For example, if a search
			// leaves only the third payee visible, tapping row 0 reports 2.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{

						public void onItemClick(AdapterView<?> parent, View view,
								int index, long id ) {
							Intent data = new Intent();
							data.putExtra("selectedIndex", index);

							if (listener != null)
							{
								// indexOf returns -1 if the adapter's item is not found in items.
								listener.onResult(new Integer(items.indexOf(adapter.getItem(index))));
							}
							clearContentFragment();

						}
					});
		}

		actionBar.hideAllActions().showBackeButton();

		actionBar.setBackOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				PayeesSelectorFragment.this.onBackPressed();
			}
		});
	}
	
	@Override
	public boolean onBackPressed() 
	{
		if(isBackButtonVisible())
		{
			clearContentFragment();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without this flag the host never calls onCreateOptionsMenu, so the search item would not
		// appear.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu,
			MenuInflater inflator) 
	{
		// The SearchView is built on the action bar's themed context, and its text and hint are
		// forced to white to match the bar.
		SearchView searchView = new SearchView(getDashboardActivity().getSupportActionBar().getThemedContext());
		AutoCompleteTextView searchText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
		searchText.setTextColor(Color.WHITE);
		searchText.setHintTextColor(Color.WHITE);
		searchView.setQueryHint(getString(com.i2c.mcp.achievecard.R.string.hint_payee_search));
		MenuItem searchItem = menu.add(0, 1, 1, com.i2c.mcp.achievecard.R.string.hint_payee_search).setIcon(
				com.i2c.mcp.achievecard.R.drawable.sidebar_search_icon);
		searchItem.setActionView(searchView);
		// COLLAPSE_ACTION_VIEW keeps only the icon shown until it is tapped, which then expands
		// the search field.
		searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		/**
		 * 
		 * Listener for SearchView, filters the payee list
		 * 
		 * */
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
		public boolean onQueryTextChange(String query) 
		{
				// adapter is null when no list data arrived, so typing in the search field is
				// ignored rather than failing.
				if(adapter != null){
					adapter.filter(query);
				}
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) 
			{
				// Returning false leaves submit to the SearchView's default handling; filtering
				// already happens on every text change.
				return false;
			}
		});
		super.onCreateOptionsMenu(menu, inflator);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button closes the fragment and consumes the event; every other item goes to the
		// superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			clearContentFragment();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}


	

	public void onResume() {
		super.onResume();
		actionBar.hideSubtitle();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, com.i2c.mcp.achievecard.R.layout.spinner_selector);
		return contentView;
	}
	
	/**
	 * Handed to the adapter for clicks inside a row. The view's tag must be an Integer row
	 * position in the adapter, which is mapped back to the full list like the row click above.
	 */
	private View.OnClickListener itemClickListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = items.indexOf(adapter.getItem((Integer)v.getTag()));
			onPayeeSelected(position);
		}
	};

}
