/*
 * Builds the list from the shared SessionState.fnfList when the activity is created and again on
 * every resume. Additions, edits or deletions made on the screens this one opens therefore appear
 * once the user comes back. A null or empty list swaps the list view for the empty view.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.FriendsAdapter;

/**
 * Lists the buddies held in SessionState.fnfList. Tapping a row opens its details, and
 * the add button opens AddFriendsAndFamily.
 */
public class FriendsAndFamily extends BaseFragmentActivities implements View.OnClickListener {

	private ListView listView;
	private FriendsAdapter adapter;

	/**
	 * Each call builds a new adapter over the same shared list, so the rows reflect its current
	 * contents. The click handler also reads that list, at the moment of the tap.
	 */
	private void showFriendsList() {
		if (SessionState.fnfList == null || SessionState.fnfList.size() == 0) {
			setEmptyState(true);
		} else {
			setEmptyState(false);
			adapter = new FriendsAdapter(activity, 0, SessionState.fnfList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes SessionState.fnfList directly. This holds because the
					// adapter was built over that same list.
					FriendsAndFamilyDetails details = new FriendsAndFamilyDetails(SessionState.fnfList.get
							(position));
					addContentFragment(details);
				}
			});
		}
	}

	private void setEmptyState(boolean isEmpty) {
		if (isEmpty) {
			showEmptyView(getString(R.string.passcode_no_record_found), getString(R.string.no_account_found_msg2), R.drawable.no_data_bank_accounts);
			// The list view is hidden while the empty view is shown, and shown again in the other
			// branch, so only one of them is ever visible.
			contentView.findViewById(R.id.listFnF).setVisibility(View.GONE);
		} else {
			hideEmptyView();
			contentView.findViewById(R.id.listFnF).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar.hideAllActions();
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		actionBar.setAddButtonVisibility(View.VISIBLE);
		// listView must be looked up before showFriendsList sets its adapter.
		listView = (ListView) contentView.findViewById(R.id.listFnF);
		showFriendsList();
	}

	@Override
	public void onClick(View view) {
		// Only the add button is handled; clicks from any other view are ignored.
		if (view.getId() == R.id.btnAdd) {
			AddFriendsAndFamily addFriend = new AddFriendsAndFamily();
			addContentFragment(addFriend);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.friends_n_family);
		return contentView;
	}

	@Override
	public void onResume() {
		// onActivityCreated has already looked up listView before the first resume. Any exception
		// thrown here is swallowed, and the screen keeps whatever it showed before.
		try {
			showFriendsList();
		} catch (Exception ex) {

		}
		super.onResume();
	}
}
