/*
 * Shows one Buddy's details and lets the user open its transaction history, open an edit screen,
 * or delete it. onCreateView inflates the layout into contentView. onActivityCreated then sets up
 * the action bar, fills the fields through showBuddyDetails and wires the delete and history
 * buttons, stopping early when no buddy was passed. Delete goes through a yes/no dialog before
 * DeleteBuddyTask calls the service off the main thread, and UpdateBuddyTask does the same for
 * nickname changes; each maps the response code to an alert. On success both update the shared
 * SessionState.fnfList and, once the user presses OK, notify resultListener and clear this
 * fragment.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.image.ImageLoader;
import app.image.McpApi;
import app.image.McpServiceProvider;
import app.model.Buddy;
import app.banking.model.ResponseStatus;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.widget.AspectRatioImageView;

import java.text.SimpleDateFormat;

public class NewDetailFriendsAndFamily extends BaseFragmentActivities
        implements View.OnClickListener {

	/**
	 * Told when the user leaves by back, or after a successful delete or update; it can be null,
	 * and every call site checks for that.
	 */
	private ResultListener resultListener;
	/**
	 * Null only when built with the no-argument constructor, in which case onActivityCreated
	 * leaves the fields empty and the buttons unwired.
	 */
	private Buddy buddy;
	private ImageLoader imageLoader;
	private String imageUrl;

	public NewDetailFriendsAndFamily(Buddy buddy, ResultListener resultListener) {
		this.buddy = buddy;
		this.resultListener = resultListener;
	}

	public NewDetailFriendsAndFamily() {
	}

	/**
	 * UpdateBuddyTask dismisses this progress dialog in onPostExecute on every outcome; the buddy
	 * sent already carries the nickname set by validateNickname.
	 */
	private void sendBuddyUpdate() {
		Dialog progressDialog = createProgressDialogRes(activity,
				R.string.processing_edit_fnf);
		progressDialog.show();
		new UpdateBuddyTask(progressDialog).execute(this.buddy);

	}

	/**
	 * Needs contentView inflated and imageLoader created, both done before onActivityCreated calls
	 * this; each null or empty text value becomes "" so no view shows "null".
	 */
	private void showBuddyDetails() {
		String buddyNick = this.buddy.getBuddyNick();
		if (CardUtils.isNullOrEmptyValue(buddyNick)) {
			buddyNick = "";
		}
		TextView txtNickname = (TextView) contentView
				.findViewById(R.id.txtNickname);
		txtNickname.setText(buddyNick);

		String firstName = this.buddy.getFirstName();
		if (CardUtils.isNullOrEmptyValue(firstName)) {
			firstName = "";
		}

		String lastName = this.buddy.getLastName();
		if (CardUtils.isNullOrEmptyValue(lastName)) {
			lastName = "";
		}

		TextView txtName = (TextView) contentView.findViewById(R.id.txtName);
		// A missing part still leaves the separating space, e.g. first name "Ann" with no last
		// name gives "Ann ".
		txtName.setText(firstName + " " + lastName);

		String cardNo = this.buddy.getMaskedCardNo();
		if (CardUtils.isNullOrEmptyValue(cardNo)) {
			cardNo = "";
		}
		TextView txtAccountNo = (TextView) contentView
				.findViewById(R.id.txtAccountNo);
		txtAccountNo.setText(cardNo);

		SimpleDateFormat formatter = new SimpleDateFormat(
				DeviceInfo.dateFormatLong);
		// With no creation date the created-at view keeps whatever the layout gives it.
		if (this.buddy.getCreatedAt() != null) {
			String dt = formatter.format(this.buddy.getCreatedAt().getTime());
			TextView txtCreatedAt = (TextView) contentView
					.findViewById(R.id.txtCreatedAt);
			txtCreatedAt.setText(dt);
		}

		String comments = this.buddy.getComments();
		if (CardUtils.isNullOrEmptyValue(comments)) {
			comments = "";
		}
		TextView txtComments = (TextView) contentView
				.findViewById(R.id.txtComments);
		txtComments.setText(comments);
		// An empty comment hides the whole comments row rather than showing a blank one.
		contentView.findViewById(R.id.rowComments).setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);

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

		// The avatar is fetched only when the buddy has a user id; the URL is kept in imageUrl and
		// R.drawable.avatar is passed to the loader with it.
		if (!CardUtils.isNullOrEmptyValue(buddy.getUserId())) {
			imageUrl = CardUtils.buildProfileImageUrl(buddy.getUserId());
			AspectRatioImageView imageView = (AspectRatioImageView) contentView
					.findViewById(R.id.added_buddy_img);
			imageLoader.loadImageInContext(activity, imageUrl, imageView,
					R.drawable.avatar);
		}

	}

	/**
	 * Accepts a nickname of four or more characters and stores it in buddy for sendBuddyUpdate;
	 * "Bob" (3) gets the length alert, "" gets the empty alert, "Bobby" passes.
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
		} else
			buddy.setBuddyNick(nickname);

		return isValidNick;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageLoader = new ImageLoader();
		actionBar
				.showSubtitle()
				.setSubTitle(R.string.sub_title_detail)
				.setTitle(
						CardUtils.getMenuNameByTaskId("m_CardBuddy"));
		actionBar.hideAllActions();
		actionBar.setBackeButtonVisibility(View.VISIBLE);
		actionBar.setEditButtonVisibility(View.VISIBLE);
		
		// The action bar is set up before this return, so a screen without a buddy still has
		// working back and edit buttons.
		if (buddy == null) {
			return;
		}

		View txtNickname = contentView
				.findViewById(R.id.txtNickname);
		txtNickname.clearFocus();
		showBuddyDetails();

		View btnDeleteFnF = contentView
				.findViewById(R.id.btnDeleteFnF);
		btnDeleteFnF.setOnClickListener(this);

		View btnTransactionHistory = contentView
				.findViewById(R.id.btn_transaction_history);
		btnTransactionHistory.setOnClickListener(this);
	}

	@Override
	public boolean onBackPressed() {
		// Returning true marks the press as handled after the listener runs and the fragment is
		// removed; otherwise the base class decides.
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
		case R.id.btn_transaction_history:
			addContentFragment(CardUtils.createFragmentForClass(
					activity, TransferHistory.class));
			break;

		case R.id.btnDeleteFnF:
			confirmDelete(buddy);
			break;

		// A failed validation returns at once without sending; hiding the keyboard is wrapped so a
		// failure there never blocks the update.
		case R.id.btnUpdate:
			if (!validateNickname()) {
				return;
			}

			try {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(contentView.findViewById(R.id.txtNickname)
						.getWindowToken(), 0);
			} catch (Exception e) {
			}
			sendBuddyUpdate();
			break;
		case R.id.btnBack:
			this.onBackPressed();
			break;
		case R.id.btnEdit:
			// The edit screen gets a null listener, so it notifies nothing when it closes.
			addContentFragment(new NewEditFriendsAndFamily(buddy, null));
			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// inflateContentView sets contentView, which every later findViewById call in this class
		// reads.
		inflateContentView(inflater, container,
				R.layout.new_friends_and_family_detail);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the subtitle that onActivityCreated turned on for this screen.
		clearSubtitle();
	}

	/**
	 * Takes the serial number as its only argument and calls the service's deleteBuddy in the
	 * background; onPostExecute then picks one alert or action by response code.
	 */
	private class DeleteBuddyTask extends
            AsyncTask<String, Integer, ResponseStatus> {

		Dialog progressDialog;

		/**
		 * Kept from doInBackground so onPostExecute can find the cached entries to drop.
		 */
		String serialNo;

		public DeleteBuddyTask(Dialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		protected ResponseStatus doInBackground(String... serialNumbers) {
			serialNo = serialNumbers[0];
			McpApi mcpServiceProvider = McpServiceProvider
					.getInstance(activity);
			return mcpServiceProvider.deleteBuddy(serialNumbers[0]);
		}

		@Override
		protected void onPostExecute(ResponseStatus responseStatus) {
			// Dismissed before any check, so the progress dialog closes on every path, including a
			// null response.
			progressDialog.dismiss();
			if (responseStatus == null) {
				buildAlertDialogWithResTitle(activity,
						R.string.fnf_delete_alert_title,
						activity.getResources().getString(
								com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok).show();
				return;
			}
			// A response code of RAU skips any alert and calls CardUtils.finishWithResult on the
			// activity.
			if ("RAU".equals(responseStatus.getResponseCode())) {
				CardUtils.finishWithResult(activity);
				return;
			}
			if ("SMF".equals(responseStatus.getResponseCode())) {
				buildAlertDialogWithResTitle(activity,
						R.string.fnf_delete_alert_title,
						activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
						R.string.alert_buttonText_ok).show();
				return;
			}

			// On success, cached SessionState.fnfList entries with this serial number are
			// dropped. The listener is notified and the fragment cleared only when the user
			// presses OK.
			if ("00".equals(responseStatus
					.getResponseCode())) {
				// Drop the deleted buddy from the cached list
				for (int i = 0; i < SessionState.fnfList.size(); i++) {
					if (SessionState.fnfList.get(i).getBuddySerialNo()
							.equals(serialNo)) {

						SessionState.fnfList.remove(i);
						// Stepping back after a removal rechecks the entry that slid into slot i;
						// with [A, X, X] and X deleted, i=1 removes the first X, drops to 0,
						// returns to 1 and removes the second.
						i--;
					}
				}

				buildAlertDialogFromResIds(
						activity,
						R.string.fnf_delete_alert_title,
						R.string.fnf_delete_successMsg_delete,
						0)
						.setPositiveButton(R.string.alert_buttonText_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
							                    int which) {
								if (resultListener != null)
									resultListener.onResult();
								clearContentFragment();
							}
						}).show();
				return;
			}

			// Any other code gets its text from ErrorMessages, under the delete alert title.
			String errorMsg = ErrorMessages.getErrorMessage(activity,
					responseStatus);
			buildAlertDialogWithResTitle(activity,
					R.string.fnf_delete_alert_title, errorMsg,
					R.string.alert_buttonText_ok).show();
		}
	}

	/**
	 * Checks the response in a fixed order: null, RAU, SMF, then BYC, BAE, BNE and BNF, each with
	 * its own message, then "00", then a generic message from ErrorMessages.
	 */
	private class UpdateBuddyTask extends
            AsyncTask<Buddy, Integer, ResponseStatus> {

		private Dialog progressDialog;

		public UpdateBuddyTask(Dialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		protected ResponseStatus doInBackground(Buddy... buddies) {
			McpApi mcpServiceProvider = McpServiceProvider
					.getInstance(activity);
			return mcpServiceProvider.editBuddy(buddies[0]);
		}

		@Override
		protected void onPostExecute(ResponseStatus responseStatus) {
			progressDialog.dismiss();
			if (responseStatus == null) {
				buildAlertDialogWithResTitle(activity,
						R.string.editFnF_alert_title,
						activity.getResources().getString(
								com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok).show();
				return;
			}
			if ("RAU".equals(responseStatus.getResponseCode())) {
				CardUtils.finishWithResult(activity);
				return;
			}
			if ("SMF".equals(responseStatus.getResponseCode())) {
				buildAlertDialogWithResTitle(activity,
						R.string.editFnF_alert_title,
						activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
						R.string.alert_buttonText_ok).show();
				return;
			}
			// These four codes are compared ignoring case, while "00", RAU and SMF must match
			// exactly.
			if ("BYC".equalsIgnoreCase(responseStatus.getResponseCode())) {
				buildAlertDialogFromResIds(activity,
						R.string.editFnF_alert_title,
						R.string.editFnF_errorMsg_BYC,
						R.string.alert_buttonText_ok).show();
				return;
			}
			if ("BAE".equalsIgnoreCase(responseStatus.getResponseCode())) {
				buildAlertDialogFromResIds(activity,
						R.string.editFnF_alert_title,
						R.string.editFnF_errorMsg_BAE,
						R.string.alert_buttonText_ok).show();
				return;
			}
			if ("BNE".equalsIgnoreCase(responseStatus.getResponseCode())) {
				buildAlertDialogFromResIds(activity,
						R.string.editFnF_alert_title,
						R.string.editFnF_errorMsg_BNE,
						R.string.alert_buttonText_ok).show();
				return;
			}
			if ("BNF".equalsIgnoreCase(responseStatus.getResponseCode())) {
				buildAlertDialogFromResIds(activity,
						R.string.editFnF_alert_title,
						R.string.editFnF_errorMsg_BNF,
						R.string.alert_buttonText_ok).show();
				return;
			}

			if ("00".equals(responseStatus
					.getResponseCode())) {
				// Keep the cached buddy list in sync with the new nickname
				for (int i = 0; i < SessionState.fnfList.size(); i++) {
					// The loop does not stop at the first match, so every cached entry with this
					// serial number gets the new nickname.
					if (SessionState.fnfList.get(i).getBuddySerialNo()
							.equals(buddy.getBuddySerialNo())) {

						SessionState.fnfList.get(i).setBuddyNick(
								buddy.getBuddyNick());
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
										clearContentFragment();
									}
								}).show();
				return;
			}

			String errorMsg = ErrorMessages.getErrorMessage(activity,
					responseStatus);
			buildAlertDialogWithResTitle(activity,
					R.string.editFnF_alert_title, errorMsg,
					R.string.alert_buttonText_ok).show();
		}
	}

	/**
	 * Only the serial number is sent; the progress dialog shown here is dismissed by
	 * DeleteBuddyTask.
	 */
	private void deleteBuddy(Buddy buddy) {
		Dialog progressDialog = createProgressDialogRes(activity,
				R.string.processing_delete_fnf);
		progressDialog.show();
		new DeleteBuddyTask(progressDialog).execute(buddy.getBuddySerialNo());
	}

	/**
	 * The delete starts only from the Yes button; No has a null listener, so the dialog just
	 * closes.
	 */
	private void confirmDelete(final Buddy buddy) {
		String title = getString(R.string.fnf_delete_alert_title);
		String msg = getString(R.string.fnf_delete_alert_msg);

		buildPlainAlertDialog(activity, title, msg, "").setPositiveButton(
				R.string.alert_buttonText_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteBuddy(buddy);
					}
				}).setNegativeButton(R.string.alert_buttonText_no, null).show();
	}

}
