/*
 * Lets the user change a buddy's nickname. The constructor copies the nickname and serial number
 * into a separate editedBuddy, so edits go to that copy while buddy supplies the name, city, state
 * and avatar shown. Done or Update runs validateNickname, which stores an accepted nickname in
 * editedBuddy, and then sendBuddyEdit sends editedBuddy through EditBuddyTask. On a response the
 * cached SessionState.fnfList entry is updated, and pressing OK notifies resultListener and calls
 * clearContentBackstackWithMargin(2). Both buddies are saved in onSaveInstanceState and restored
 * in onActivityCreated when buddy is null.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.image.ImageLoader;
import app.model.Buddy;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.EditBuddyTask;
import com.i2c.mobile.base.widget.AspectRatioImageView;

public class NewEditFriendsAndFamily extends BaseFragmentActivities
        implements View.OnClickListener {

	private ResultListener resultListener;


	private Buddy buddy;

	/**
	 * Holds only the nickname and serial number; this copy is what is sent.
	 */
	private Buddy editedBuddy;
	private ImageLoader imageLoader;
	private String imageUrl;

	public NewEditFriendsAndFamily(Buddy buddy, ResultListener resultListener) {
		this.buddy = buddy;
		this.editedBuddy = new Buddy();
		copyBuddyFields(buddy, editedBuddy);
		this.resultListener = resultListener;
	}

	/**
	 * Leaves both buddies null, so onActivityCreated must restore them from a saved state.
	 */
	public NewEditFriendsAndFamily() {
	}

	/**
	 * EditBuddyTask gets the activity, contentView and processing text; handleMessage has an empty
	 * body, so any message passed to it is ignored.
	 */
	private void sendBuddyEdit() {
		new EditBuddyTask(activity, contentView,
				R.string.alert_processing_text, editedBuddy) {
			@Override
			public void handleResponse(McpResponse response) {
				// Keep the cached buddy list in sync with the new nickname
				for (int i = 0; i < SessionState.fnfList.size(); i++) {
					// Matches on the original buddy's serial number, which the constructor copied
					// into editedBuddy.
					if (SessionState.fnfList.get(i).getBuddySerialNo()
							.equals(buddy.getBuddySerialNo())) {

						SessionState.fnfList.get(i).setBuddyNick(
								editedBuddy.getBuddyNick());
					}
				}
				buildPlainAlertDialog(
						activity,
						getString(R.string.editFnF_alert_title),
						getString(R.string.editFnF_successMsg_update),
						"")
						.setPositiveButton(R.string.alert_buttonText_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
									                    int which) {
										if (resultListener != null)
											resultListener.onResult();
										getDashboard().clearContentBackstackWithMargin(2);
									}
								}).show();
			}

			@Override
			public void handleMessage(String message) {
			}
		}.execute(new McpRequest[0]);
	}

	/**
	 * Same rules as the detail screen: empty or under four characters raises an alert, while an
	 * accepted nickname goes into editedBuddy and leaves buddy unchanged.
	 */
	private boolean validateNickname() {

		EditText txtNickname = (EditText) contentView
				.findViewById(R.id.txtNickname);
		String nickname = txtNickname.getText().toString();
		boolean isValidNick = false;
		String msg = null;
		int resNickName = 0;
		if (CardUtils.isNullOrEmptyValue(nickname)) {
			resNickName = R.string.editFnF_validationMsg_nick;
			msg = getString(resNickName);
		} else if (nickname.length() < 4) {
			resNickName = R.string.editFnF_validationMsg_nick_length;
			msg = getString(resNickName);
		} else {
			isValidNick = true;
		}

		if (!isValidNick) {
			buildAlertDialogWithResTitle(
					activity,
					R.string.editFnF_alert_title,
					msg,
					R.string.alert_buttonText_ok).show();
		} else {
			String name = " " + SessionState.fnfList;
			editedBuddy.setBuddyNick(nickname);
		}
		return isValidNick;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// State is restored only when the constructor did not supply buddy, so a live buddy is
		// never overwritten.
		if (buddy == null && savedInstanceState != null) {
			buddy = (Buddy) savedInstanceState.getSerializable("buddy");
			editedBuddy = (Buddy) savedInstanceState.getSerializable("editedBuddy");
		}
		imageLoader = new ImageLoader();
		actionBar
				.showSubtitle()
				.setSubTitle(R.string.sub_title_edit)
				.setTitle(
						CardUtils.getMenuNameByTaskId("m_CardBuddy"));
		actionBar.hideAllActions();
		actionBar.setBackeButtonVisibility(View.VISIBLE);
		actionBar.setDoneVisibility(View.VISIBLE);
		
		String firstName = this.buddy.getFirstName();
		if (CardUtils.isNullOrEmptyValue(firstName)) {
			firstName = "";
		}

		String lastName = this.buddy.getLastName();
		if (CardUtils.isNullOrEmptyValue(lastName)) {
			lastName = "";
		}

		TextView txtName = (TextView) contentView.findViewById(R.id.txtName);
		txtName.setText(firstName + " " + lastName);
		String city = this.buddy.getCity();
		if (CardUtils.isNullOrEmptyValue(city)) {
			city = "";
		}
		TextView txtCity = (TextView) contentView.findViewById(com.i2c.mobile.R.id.city);
		txtCity.setText(city);

		String state = this.buddy.getState();
		if (CardUtils.isNullOrEmptyValue(state)) {
			state = "";
		}
		TextView txtState = (TextView) contentView.findViewById(com.i2c.mobile.R.id.state);
		txtState.setText(state);

		if (!CardUtils.isNullOrEmptyValue(buddy.getUserId())) {
			imageUrl = CardUtils.buildProfileImageUrl(buddy.getUserId());
			AspectRatioImageView imageView = (AspectRatioImageView) contentView
					.findViewById(R.id.confirm_update_img);
			imageLoader.loadImageInContext(activity, imageUrl, imageView,
					R.drawable.avatar);
		}
	}

	@Override
	public boolean onBackPressed() {
		if (isBackButtonVisible()) {
			if (this.resultListener != null)
				this.resultListener.onResult();
			clearContentFragment();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Done and Update act the same: validate, hide the keyboard if possible, then send.
		case R.id.btnDone:
			if (validateNickname()) {
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(contentView.findViewById(R.id.txtNickname)
							.getWindowToken(), 0);
				} catch (Exception e) {
				}
				sendBuddyEdit();
			}
			break;
		case R.id.btnBack:
			this.onBackPressed();
			break;
		case R.id.btnUpdate:
			if (validateNickname()) {
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(contentView.findViewById(R.id.txtNickname)
							.getWindowToken(), 0);
				} catch (Exception e) {
				}
				sendBuddyEdit();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both are stored so the restore in onActivityCreated can rebuild what is shown and the
		// pending edit.
		outState.putSerializable("buddy", buddy);
		outState.putSerializable("editedBuddy", editedBuddy);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		inflateContentView(inflater, container,
				R.layout.new_friends_and_family_edit);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearSubtitle();
	}

	/**
	 * Copies a field only when oldBuddy and that field are non-null, so a null oldBuddy leaves
	 * newBuddy untouched.
	 */
	private void copyBuddyFields(Buddy oldBuddy, Buddy newBuddy) {
		if (oldBuddy != null && oldBuddy.getBuddyNick() != null) {
			newBuddy.setBuddyNick(oldBuddy.getBuddyNick());
		}

		if (oldBuddy != null && oldBuddy.getBuddySerialNo() != null) {
			newBuddy.setBuddySerialNo(oldBuddy.getBuddySerialNo());
		}
	}
}
