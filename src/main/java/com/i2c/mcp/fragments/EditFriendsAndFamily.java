/*
 * Shows a friend-and-family entry's details and lets the user change only its nickname. The
 * constructor keeps the original Buddy and builds a second Buddy holding just the nickname and
 * serial number. validateNickname writes the typed nickname into that copy, and sendUpdate passes
 * it to an AsyncTask that calls editBuddy off the main thread. onPostExecute turns the response
 * code into an alert, ends the activity, or on "00" patches SessionState.fnfList and closes the
 * fragment. The listener given to the constructor is told when the user leaves by back or cancel,
 * or confirms a success.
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

import app.model.Buddy;
import app.banking.model.ResponseStatus;
import app.image.McpApi;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;

import java.text.SimpleDateFormat;

public class EditFriendsAndFamily extends BaseFragmentActivities implements
		View.OnClickListener {
	/**
	 * The entry as passed in; it fills the form and supplies the serial number for matching in the
	 * cached list, and is not modified here.
	 */
	private Buddy buddy;
	/**
	 * Request payload holding only the nickname and serial number copied at construction, plus the
	 * nickname accepted by validateNickname.
	 */
	private Buddy updatedBuddy;
	/**
	 * May be null; every call site checks before calling onResult.
	 */
	private ResultListener resultListener;

	/**
	 * Leaves buddy null, so onActivityCreated returns before filling the form or wiring the
	 * buttons.
	 */
	public EditFriendsAndFamily() {

	}

	/**
	 * The progress dialog is shown here and handed to the task, which dismisses it in
	 * onPostExecute for every outcome.
	 */
	private void sendUpdate() {

		Dialog progressDialog = createProgressDialogRes(activity,
				R.string.processing_edit_fnf);
		progressDialog.show();

		new UpdateBuddyTask(progressDialog).execute(updatedBuddy);

	}

	private class UpdateBuddyTask extends
			AsyncTask<Buddy, Integer, ResponseStatus> {

		private Dialog progressDialog;

		public UpdateBuddyTask(Dialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		protected ResponseStatus doInBackground(Buddy... params) {

			McpApi serviceProvider = McpServiceProvider
					.getInstance(activity);

			// Runs on a worker thread; only the first argument is sent.
			ResponseStatus tando_response = serviceProvider
					.editBuddy(params[0]);
			return tando_response;
		}

		@Override
		protected void onPostExecute(ResponseStatus response) {
			progressDialog.dismiss();
			// The null case is handled first so the later getResponseCode calls cannot fail on a
			// null response.
			if (response == null) {
				buildAlertDialogWithResTitle(
						activity,
						R.string.editFnF_alert_title,
						activity.getResources().getString(
								com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok).show();
			} else if ("RAU".equals(response.getResponseCode())) {
				// RAU ends the activity through CardUtils.finishWithResult instead of showing an
				// alert.
				CardUtils.finishWithResult(activity);
			} else if ("SMF".equals(response.getResponseCode())) {
				buildAlertDialogWithResTitle(
						activity,
						R.string.editFnF_alert_title,
						activity.getResources().getString(
								com.i2c.mobile.R.string.mcp_SMF),
						R.string.alert_buttonText_ok).show();
			} else if ("BYC".equalsIgnoreCase(response.getResponseCode())) {
				// The B codes are compared ignoring case, while RAU, SMF and 00 must match
				// exactly.
				buildAlertDialogFromResIds(
						activity, R.string.editFnF_alert_title,
						R.string.editFnF_errorMsg_BYC,
						R.string.alert_buttonText_ok).show();
			} else if ("BAE".equalsIgnoreCase(response.getResponseCode())) {
				buildAlertDialogFromResIds(
						activity, R.string.editFnF_alert_title,
						R.string.editFnF_errorMsg_BAE,
						R.string.alert_buttonText_ok).show();
			} else if ("BNE".equalsIgnoreCase(response.getResponseCode())) {
				buildAlertDialogFromResIds(
						activity, R.string.editFnF_alert_title,
						R.string.editFnF_errorMsg_BNE,
						R.string.alert_buttonText_ok).show();
			} else if ("BNF".equalsIgnoreCase(response.getResponseCode())) {
				buildAlertDialogFromResIds(
						activity, R.string.editFnF_alert_title,
						R.string.editFnF_errorMsg_BNF,
						R.string.alert_buttonText_ok).show();
			} else if ("00".equals(response.getResponseCode())) {
				
				// Update the nickname of the matching buddy in the cached list
				for(int i =0;i<SessionState.fnfList.size();i++){
					// Entries are matched on the original buddy's serial number; the loop does not
					// stop at the first hit, so every matching cached entry gets the new nickname,
					// changed in place.
					if(SessionState.fnfList.get(i).getBuddySerialNo().equals(buddy.getBuddySerialNo()))
					SessionState.fnfList.get(i).setBuddyNick(updatedBuddy.getBuddyNick());
				}

				buildPlainAlertDialog(
						activity,
						getString(R.string.editFnF_alert_title),
						getString(R.string.editFnF_successMsg_update), "")
						.setPositiveButton(R.string.alert_buttonText_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// On success the listener is told only when OK is tapped, before
								// the fragment is cleared.
								if (resultListener != null)
									resultListener.onResult();

								clearContentFragment();
							}
						}).show();
			} else {
				// Any other code gets its message text from ErrorMessages.
				buildAlertDialogWithResTitle(activity,
						R.string.editFnF_alert_title,
						ErrorMessages.getErrorMessage(activity, response),
						R.string.alert_buttonText_ok).show();
			}

		}
	}

	/**
	 * Each null or empty field is shown as an empty string, so no text view shows "null".
	 */
	private void fillForm() {

		String buddyNick = buddy.getBuddyNick();
		if (CardUtils.isNullOrEmptyValue(buddyNick))
			buddyNick = "";
		((TextView) contentView.findViewById(R.id.txtNickname)).setText(buddyNick);
		String firstName = buddy.getFirstName();
		if (CardUtils.isNullOrEmptyValue(firstName))
			firstName = "";
		((TextView) contentView.findViewById(R.id.txtFirstName)).setText(firstName);
		
		String lastName = buddy.getLastName();
		if (CardUtils.isNullOrEmptyValue(lastName))
			lastName = "";
		((TextView) contentView.findViewById(R.id.txtLastName)).setText(lastName);
		
		String accountNo = (buddy.getMaskedCardNo());
		
		if (CardUtils.isNullOrEmptyValue(accountNo))
			accountNo = "";
		((TextView) contentView.findViewById(R.id.txtAccountNo)).setText(accountNo);
		
		// A null creation time leaves that text view untouched rather than blanking it.
		SimpleDateFormat sdf = new SimpleDateFormat(DeviceInfo.dateFormatLongWithDay);
		
		if (buddy.getCreatedAt() != null)
			((TextView) contentView.findViewById(R.id.txtCreatedAt)).setText(sdf
					.format(buddy.getCreatedAt().getTime()));
		
		
		String comments = buddy.getComments();
		if (CardUtils.isNullOrEmptyValue(comments))
			comments = "";
		((TextView) contentView.findViewById(R.id.txtComments)).setText(comments);
		// Because comments was replaced with "" when empty, this hides the row exactly when there
		// are no comments.
		contentView.findViewById(R.id.rowComments).setVisibility(CardUtils.isNullOrEmptyValue(comments) ? View.GONE : View.VISIBLE);

	}

	/**
	 * Rejects an empty nickname or one under 4 characters: "Bob" (3) fails the length check,
	 * "Bobby" passes. On success it also stores the nickname in updatedBuddy, so it must run
	 * before sendUpdate.
	 */
	private boolean validateNickname() {
		boolean validaton_passed = true;
		String msg = null;
		String friendAndFamilyName = ((EditText) contentView
				.findViewById(R.id.txtNickname)).getText().toString();
		if (CardUtils.isNullOrEmptyValue(friendAndFamilyName)) {
			msg = getString(R.string.editFnF_validationMsg_nick);
			validaton_passed = false;
		} else if (friendAndFamilyName.length() < 4) {
			msg = getString(R.string.editFnF_validationMsg_nick_length);
			validaton_passed = false;
		}

		if (!validaton_passed) {
			buildAlertDialogWithResTitle(activity,
					R.string.editFnF_alert_title, msg,
					R.string.alert_buttonText_ok).show();
		} else {
			updatedBuddy.setBuddyNick(friendAndFamilyName);
		}

		return validaton_passed;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		actionBar.showSubtitle().setSubTitle(R.string.sub_title_edit)
				.setTitle(CardUtils.getMenuNameByTaskId("m_CardBuddy"));
		actionBar.hideAllActions();
		actionBar.setBackeButtonVisibility(View.VISIBLE);
		actionBar.setUpdateButtonVisibility(View.VISIBLE);
		
		// Without a buddy the action bar is still set up, but the form stays empty and the buttons
		// get no listeners.
		if (buddy == null) {
			return;
		}

		contentView.findViewById(R.id.txtNickname).clearFocus();
		fillForm();

		contentView.findViewById(R.id.btnUpdate).setOnClickListener(this);
		contentView.findViewById(R.id.btnCancel)
				.setOnClickListener(this);
		

	}

	@Override
	public boolean onBackPressed() {
		// When the back button is visible, back is consumed here: the listener is notified, the
		// fragment cleared and true returned.
		if (isBackButtonVisible()) {
			if (resultListener != null)
				resultListener.onResult();
			clearContentFragment();
			return true;
		} else
			return super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnUpdate:
			// Validation runs first; sendUpdate only ever sends a nickname that passed it.
			if (validateNickname()) {

				try {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Any failure to hide the keyboard is swallowed so it cannot block the update.
					imm.hideSoftInputFromWindow(
							contentView.findViewById(R.id.txtNickname).getWindowToken(), 0);					 
				} catch (Exception localException) {
				}
				sendUpdate();
			}

			break;
		case R.id.btnBack:
		// Back and Cancel both go through onBackPressed so they share its listener notification.
		case R.id.btnCancel:

			onBackPressed();

			break;

		}

	}

	public EditFriendsAndFamily(Buddy buddy,
			ResultListener callback) {

		this.buddy = buddy;
		this.updatedBuddy = new Buddy();

		// The update payload starts from the original nickname and serial number.
		copyBuddyDetails(buddy, this.updatedBuddy);

		resultListener = callback;
	}

	/**
	 * Copies only the nickname and serial number; null values are skipped so the destination keeps
	 * its own, and a null source copies nothing.
	 */
	private void copyBuddyDetails(Buddy sourceBuddy, Buddy destBuddy) {
		if (sourceBuddy != null && sourceBuddy.getBuddyNick() != null)
			destBuddy.setBuddyNick(sourceBuddy.getBuddyNick());
		if (sourceBuddy != null && sourceBuddy.getBuddySerialNo() != null)
			destBuddy.setBuddySerialNo(sourceBuddy.getBuddySerialNo());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle bundle) {

		inflateContentView(inflater, viewGroup, R.layout.friends_and_family_edit);

		// Returns the contentView field that the other methods search for views.
		return contentView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the subtitle set in onActivityCreated.
		clearSubtitle();
	}


}
