/*
 * Lists the buddies held in SessionState.fnfList in a swipe list. A header shows the count, and an
 * empty view appears when there are none. showFriendList does the rendering and binding; it runs
 * in onActivityCreated once the list view is found, and again in onResume, so changes made on the
 * add, edit or detail screens appear on return. Tapping a row opens its detail screen, and swiping
 * a row reveals edit and delete actions. Delete asks for confirmation, runs DeleteBuddyTask, then
 * removes the buddy from the shared list and renders again.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.model.Buddy;
import app.util.SessionState;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.DeleteBuddyTask;
import com.i2c.mcp.ui.FriendListAdapter;

/**
 * Lifecycle class for Friends and Family
 *
 */
public class NewFriendsAndFamily extends BaseFragmentActivities implements
		View.OnClickListener {

	/**
	 * Rebuilt each time showFriendList finds entries; deleteFriend notifies whichever
	 * instance is current at that moment.
	 */
	private FriendListAdapter friendsAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clears the inherited actions and leaves only the menu toggle and the add button; onClick
		// handles the add button by opening the add screen.
		actionBar.hideAllActions();
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		actionBar.setAddButtonVisibility(View.VISIBLE);
		// Must be looked up before showFriendList, which binds the adapter and all
		// listeners to this list view.
		friendsListView = (SwipeMenuListView) contentView
				.findViewById(R.id.listFnF);
		showFriendList();

	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAdd:
			addContentFragment(new NewAddFriendsAndFamily());
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.new_friends_n_family);
		return contentView;
	}

	private SwipeMenuListView friendsListView;

	@Override
	public void onResume() {
		try {
			// Exceptions from rendering are caught and dropped so that super.onResume is still
			// reached.
			showFriendList();
		} catch (Exception e) {
		}
		super.onResume();
	}

	private void confirmDelete(final Buddy buddy) {
		// The yes button deletes the buddy; the no button has no listener and only closes the
		// dialog.
		buildPlainAlertDialog(activity,
				getString(R.string.fnf_delete_alert_title),
				getString(R.string.fnf_delete_alert_msg), "")
				.setPositiveButton(R.string.alert_buttonText_yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								deleteFriend(buddy);
							}
						}).setNegativeButton(R.string.alert_buttonText_no, null)
				.show();
	}

	/**
	 * Shows a progress dialog, then runs the delete task. On response the buddy is dropped from
	 * SessionState.fnfList, the adapter is notified, and the header count and empty state
	 * are refreshed.
	 */
	private void deleteFriend(final Buddy buddy) {
		createProgressDialogRes(activity, R.string.processing_delete_fnf).show();

		new DeleteBuddyTask(activity, contentView, R.string.alert_processing_text,
				buddy) {

			@Override
			public void handleResponse(McpResponse result) {
				// Matches by buddy serial number rather than by object identity, so every entry
				// carrying that number is removed.
				for (int i = 0; i < SessionState.fnfList.size(); i++) {
					if (SessionState.fnfList.get(i).getBuddySerialNo()
							.equals(buddy.getBuddySerialNo())) {
						SessionState.fnfList.remove(i);
						// Steps back after a removal so the element that shifted into index i is
						// also checked; without this, a second adjacent match would be skipped.
						i--;
					}
				}
				friendsAdapter.notifyDataSetChanged();
				// Recomputes the header count and switches to the empty view when the last buddy
				// was removed.
				showFriendList();
			}

			@Override
			public void handleMessage(String message) {
			}

		}.execute();
	}

	/**
	 * Builds four swipe items per row: a 1-pixel grey separator, edit, the same separator again,
	 * and delete. This gives the indexes 0 to 3 that the menu click listener switches on.
	 */
	SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {

			SwipeMenuItem upItem = new SwipeMenuItem(
					activity.getApplicationContext());
			upItem.setBackground(new ColorDrawable(Color.rgb(0xAD, 0xB1, 0xB2)));
			upItem.setWidth(1);
			menu.addMenuItem(upItem);
			// create "edit" item
			final SwipeMenuItem editItem = new SwipeMenuItem(
					activity.getApplicationContext());
			editItem.setBackground(new ColorDrawable(Color.rgb(0xF8, 0xF8, 0xF8)));
			editItem.setWidth(120);
			final View view = layoutInflater.inflate(
					R.layout.swipe_menu_edit, null);

			// The icon is the inflated edit layout drawn into a bitmap, because a menu item takes
			// a Drawable rather than a View.
			editItem.setIcon(renderToDrawable(view));
			menu.addMenuItem(editItem);

			menu.addMenuItem(upItem);

			// create "delete" item
			SwipeMenuItem deleteItem = new SwipeMenuItem(
					activity.getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF8, 0xF8,
					0xF8)));
			deleteItem.setWidth(120);
			final View viewDelete = layoutInflater.inflate(
					R.layout.swipe_menu_delete, null);
			deleteItem.setIcon(renderToDrawable(viewDelete));
			menu.addMenuItem(deleteItem);
		}
	};

	/**
	 * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at that
	 * size, and draws it into an ARGB_8888 bitmap of the same size. A view that measures zero in
	 * either dimension makes Bitmap.createBitmap throw.
	 */
	Drawable renderToDrawable(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		Bitmap screenShot = Bitmap
				.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
						Bitmap.Config.ARGB_8888);
		Canvas cav = new Canvas(screenShot);
		v.draw(cav);
		return new BitmapDrawable(screenShot);
	}

	private void showFriendList() {
		TextView txtTopMsg = (TextView) contentView
				.findViewById(R.id.top_text);

		// A null list counts as zero. For example, three buddies give "3 " followed by the plural
		// string chosen for 3.
		int count = SessionState.fnfList == null ? 0
				: SessionState.fnfList.size();
		String message = count
				+ " "
				+ activity.getResources().getQuantityString(
						R.plurals.new_friends_list_top_text, count);
		txtTopMsg.setText(message);

		if (SessionState.fnfList == null
				|| SessionState.fnfList.size() == 0) {
			toggleEmptyState(true);
		} else {
			toggleEmptyState(false);
			// The adapter wraps SessionState.fnfList itself, so removals made in deleteFriend show
			// once the adapter is notified.
			friendsAdapter = new FriendListAdapter(activity, 0, SessionState.fnfList);
			friendsListView.setAdapter(friendsAdapter);
			friendsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The row position indexes the shared list directly; the detail screen gets a
					// listener whose callbacks do nothing.
					NewDetailFriendsAndFamily frag = new NewDetailFriendsAndFamily(
							SessionState.fnfList.get(position),
							new BaseFragmentActivities.ResultListener() {

								@Override
								public void onResult(Object... data) {
								}

								@Override
								public void onDismiss() {
								}
							});
					addContentFragment(frag);
				}
			});

			friendsListView.setMenuCreator(swipeMenuCreator);

			friendsListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(int position, SwipeMenu menu,
						int index) {
					// Position indexes SessionState.fnfList directly, the same list the
					// adapter was built from.
					final Buddy buddy = SessionState.fnfList.get(position);
					// items 0 and 2 are separators, 1 is edit and 3 is delete
					switch (index) {

					case 1:
						// Opens the edit screen for that buddy, with a listener whose callbacks do
						// nothing.
						NewFriendsAndFamily.this
								.addContentFragment(new NewEditFriendsAndFamily(
										buddy,
										new BaseFragmentActivities.ResultListener() {

											@Override
											public void onResult(Object... data) {
											}

											@Override
											public void onDismiss() {
											}
										}));

						break;

					case 3:

						NewFriendsAndFamily.this.confirmDelete(buddy);
						break;
					}
					// Returning false lets the list close the swipe menu after the action.
					return false;
				}
			});
		}
	}

	/**
	 * true shows the no-records empty view and hides the list; false hides the empty view and
	 * shows the list again.
	 */
	private void toggleEmptyState(boolean shouldShow) {
		if (shouldShow) {
			showEmptyView(getString(R.string.passcode_no_record_found),
					getString(R.string.no_account_found_msg2),
					R.drawable.no_data_bank_accounts);
			contentView.findViewById(R.id.listFnF).setVisibility(View.GONE);
		} else {
			hideEmptyView();
			contentView.findViewById(R.id.listFnF).setVisibility(View.VISIBLE);
		}
	}
}
