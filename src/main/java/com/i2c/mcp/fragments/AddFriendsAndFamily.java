/*
 * Runs a three-step form for adding a friend or family member. Step 1 takes an account number
 * entered twice, a nickname and a comment. Step 2 shows them for checking, and the confirm step
 * sends them to the server on a background task. The task's reply either opens a success screen
 * with masked numbers or goes back to the entry form. The entered values live in fields rather
 * than views, because each step swaps the whole layout. fillFields writes them back into whichever
 * layout is current, and showStep sets up the action bar and the step number.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.image.McpApi;
import app.image.McpServiceProvider;
import app.card.model.AddFriendRequest;
import app.banking.model.BuddyListResponse;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.widget.CreditCardEditText;
import com.i2c.mobile.base.widget.NickNameEditText;

public class AddFriendsAndFamily extends BaseFragmentActivities implements View.OnClickListener {

	/**
	 * Set just before the success screen is filled, so that fillFields masks the account numbers;
	 * fillFields turns it off again.
	 */
	private boolean masked = false;
	/**
	 * Current step, read by onBackPressed. showStep writes it only for steps 1 and 2, so on the
	 * success screen it keeps the value from step 2.
	 */
	private int step = 1;

	/**
	 * Captured by validateForm and written back by fillFields; these values outlive each layout
	 * swap, which the views themselves do not.
	 */
	private String nickname;
	private String accountNo;
	private String accountNoConfirm;
	private String comments;

	/**
	 * Builds the request from the values captured at step 1 and sends it without accountNoConfirm.
	 * It shows a progress dialog and runs the call off the main thread; AddFriendTask dismisses
	 * the dialog whatever the outcome.
	 */
	private void sendAddFriend() {
		final Dialog progressDialog = createProgressDialogRes(activity,
				R.string.processing_add_fnf);
		progressDialog.show();

		final AddFriendRequest request = new AddFriendRequest();
		request.setNickname(nickname);
		request.setAccountNo(accountNo);
		request.setComments(comments);

		final AddFriendTask task = new AddFriendTask(progressDialog);
		task.execute(request);

	}

	private class AddFriendTask extends AsyncTask<AddFriendRequest, Integer,
	BuddyListResponse> {

		private Dialog progressDialog;

		public AddFriendTask(final Dialog progressDialog) {
			super();
			this.progressDialog = progressDialog;
		}

		@Override
		protected BuddyListResponse doInBackground(AddFriendRequest... params) {

			// Runs on a background thread so the network call does not block the UI; the single
			// request from sendAddFriend arrives as params[0].
			final McpApi api = McpServiceProvider.getInstance(activity);
			return api.addNewBuddy(params[0]);
		}

		@Override
		protected void onPostExecute(BuddyListResponse response) {
			progressDialog.dismiss();
			// Stays false unless the code is 00, so every other outcome, including a null
			// response, ends by rebuilding step 1 below.
			boolean cofirmationStep = false;
			if (response != null && response.getStatus() != null) {
				// The first four codes are matched exactly, while BYC, BAE, BNE and BNF are
				// matched ignoring case.
				if ("CS".equals(response.getStatus().getResponseCode())) {
					DialogUtils.createAlertBuilderWithTitleId(
							activity,
							R.string.addFnF_alert_title,
							response.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
					// cofirmationStep stays false here, so step 1 is also rebuilt after this menu
					// item is opened.
					CardUtils.openMenuItem(activity, "m_ConUserSes");
				} else if ("ST".equals(response.getStatus().getResponseCode())) {

					// Stored before the logout so the session-end screen can show the server's own
					// text.
					SessionState.sessionEndMessage= response.getStatus().getResponseDesc();

					DialogUtils.logout(activity, true, true);
				} else if ("RAU".equals(response.getStatus().getResponseCode())) {
					CardUtils.finishWithResult(activity);
				} else if ("SMF".equals(response.getStatus().getResponseCode())) {
					buildAlertDialogFromResIds(activity,
							R.string.addFnF_alert_title,
							com.i2c.mobile.R.string.mcp_SMF,
							R.string.alert_buttonText_ok).show();

				} else if ("BYC".equalsIgnoreCase(response.getStatus().getResponseCode())) {
					buildAlertDialogFromResIds(activity,
							R.string.addFnF_alert_title,
							R.string.addFnF_errorMsg_BYC,
							R.string.alert_buttonText_ok).show();

				} else if ("BAE".equalsIgnoreCase(response.getStatus().getResponseCode())) {
					buildAlertDialogFromResIds(activity,
							R.string.addFnF_alert_title,
							R.string.addFnF_errorMsg_BAE,
							R.string.alert_buttonText_ok).show();

				} else if ("BNE".equalsIgnoreCase(response.getStatus().getResponseCode())) {
					buildAlertDialogFromResIds(activity,
							R.string.addFnF_alert_title,
							R.string.addFnF_errorMsg_BNE,
							R.string.alert_buttonText_ok).show();

				} else if ("BNF".equalsIgnoreCase(response.getStatus().getResponseCode())) {
					buildAlertDialogFromResIds(activity,
							R.string.addFnF_alert_title,
							R.string.addFnF_errorMsg_BNF,
							R.string.alert_buttonText_ok).show();

				} else if ("00".equals(response.getStatus().getResponseCode())) {

					// On this path masked must be set before fillFields(true) so the success
					// screen shows masked numbers, e.g. 4111222233334444 becomes *4444.
					cofirmationStep = true;
					setContentLayout(R.layout.friends_and_family_add_3rd);
					showStep(3);
					masked = true;
					fillFields(true);
					// These buttons belong to the new success layout, so their listeners are
					// attached after the swap.
					contentView.findViewById(R.id.btnFnFList)
					.setOnClickListener(AddFriendsAndFamily.this);
					contentView.findViewById(R.id.btnAddFnF)
					.setOnClickListener(AddFriendsAndFamily.this);

					SessionState.fnfList=null;
					// The buddy list in the response replaces the one cached in SessionState.
					SessionState.fnfList = response.getBuddies();

				} else {
					// Any other code gets its text from ErrorMessages, which is given the whole
					// status object.
					buildAlertDialogWithResTitle(activity, R.string.addFnF_alert_title,
							ErrorMessages.getErrorMessage(activity,
									response.getStatus()), R.string.alert_buttonText_ok).show();
				}
			} else {

				buildAlertDialogFromResIds(activity,
						R.string.addFnF_alert_title,
						com.i2c.mobile.R.string.mcp_NullResponse,
						R.string.alert_buttonText_ok).show();

			}
			// Returns to the entry form. fillFields(false) puts back the account number, nickname
			// and comment but leaves the confirmation field empty, so it must be typed again.
			if (!cofirmationStep) {
				setContentLayout(R.layout.friends_and_family_add_1st);
				showStep(1);
				fillFields(false);
				contentView.findViewById(R.id.btnClear).setOnClickListener(
						AddFriendsAndFamily.this);
				contentView.findViewById(R.id.btnNext).setOnClickListener(
						AddFriendsAndFamily.this);

			}

		}

	}

	/**
	 * Empties the four step-1 inputs and their error marks; the saved fields keep their values
	 * until the next validateForm.
	 */
	private void clearEntryFields() {
		clearFieldErrors(contentView);

		((TextView) contentView.findViewById(R.id.txtAccountNo)).setText("");
		((TextView) contentView.findViewById(R.id.txtAccountNoConfirm))
		.setText("");
		((TextView) contentView.findViewById(R.id.txtNickname)).setText("");
		((TextView) contentView.findViewById(R.id.txtComments)).setText("");

	}

	/**
	 * Copies the form into the fields before any check, so they hold the typed values even when
	 * validation fails. The confirm widget is linked to the account widget so its check can
	 * compare against it, and && stops at the first failing check.
	 */
	private boolean validateForm() {
		nickname = ((EditText) contentView.findViewById(R.id.txtNickname))
				.getText().toString();
		comments = ((EditText) contentView.findViewById(R.id.txtComments))
				.getText().toString();

		final CreditCardEditText accountNoEdit = (CreditCardEditText) contentView.findViewById(R.id.txtAccountNo);
		final CreditCardEditText accountNoConfirmEdit = (CreditCardEditText) contentView.findViewById(R.id.txtAccountNoConfirm);
		accountNoConfirmEdit.setConfirmEditText(accountNoEdit);

		// Both numbers are read through the widgets' toString rather than getText.
		accountNo = accountNoEdit.toString();
		accountNoConfirm = accountNoConfirmEdit.toString();

		return accountNoEdit.validate() && accountNoConfirmEdit.validate()
				&& accountNoConfirmEdit.validate() && ((NickNameEditText) contentView.findViewById(R.id.txtNickname)).validate();
	}

	/**
	 * Runs after onCreateView has inflated step 1, so the step-1 buttons exist here; the title is
	 * the menu name for m_CardBuddy.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(CardUtils.getMenuNameByTaskId("m_CardBuddy"));
		showStep(1);
		contentView.findViewById(R.id.txtAccountNo).clearFocus();
		contentView.findViewById(R.id.btnClear).setOnClickListener(this);
		contentView.findViewById(R.id.btnNext).setOnClickListener(this);
	}

	@Override
	public boolean onBackPressed() {
		// Handled here only while the action bar's back button is shown: at step 1 back closes the
		// fragment, and at any other step it returns to the form with its values.
		if (isBackButtonVisible()) {
			hideKeyborad();
			if (step == 1) {
				clearContentFragment();

			} else {
				setContentLayout(R.layout.friends_and_family_add_1st);
				showStep(1);
				fillFields(false);
				contentView.findViewById(R.id.btnClear).setOnClickListener(
						AddFriendsAndFamily.this);
				contentView.findViewById(R.id.btnNext).setOnClickListener(
						AddFriendsAndFamily.this);
			}
			// Returning true tells the caller the back press was consumed.
			return true;
		} else {
			return super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnClear:
			clearEntryFields();
			break;
		// Step 2 opens only when validateForm passes, and fillFields(true) shows both account
		// numbers so they can be checked.
		case R.id.btnNext:
			hideKeyborad();
			if (validateForm()) {
				setContentLayout(R.layout.friends_and_family_add_2nd);
				showStep(2);
				fillFields(true);
				contentView.findViewById(R.id.btnEdit).setOnClickListener(this);
				contentView.findViewById(R.id.btnConfirm).setOnClickListener(
						this);
			}
			break;

		case R.id.btnConfirm:
			hideKeyborad();
			sendAddFriend();
			break;

		case R.id.btnFnFList:
			hideKeyborad();
			clearContentFragment();
			break;
		// Starts another entry from the success screen; fillFields is not called, so the fresh
		// step-1 layout opens empty.
		case R.id.btnAddFnF:
			hideKeyborad();
			setContentLayout(R.layout.friends_and_family_add_1st);
			showStep(1);
			contentView.findViewById(R.id.btnClear)
			.setOnClickListener(this);
			contentView.findViewById(R.id.btnNext)
			.setOnClickListener(this);
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Step 1 is the starting layout; later steps replace it through setContentLayout.
		inflateContentView(inflater, container,
				R.layout.friends_and_family_add_1st);

		return contentView;
	}

	@Override
	public void onDestroy() {
		// Undoes the colour and subtitle changes that showStep made to the shared action bar
		// before the base class tears down.
		resetActionBarColor();
		clearSubtitle();
		super.onDestroy();
	}

	/**
	 * Writes the saved values into the current step layout; withConfirmation decides whether the
	 * second account number is shown or blanked.
	 */
	private void fillFields(boolean withConfirmation) {
		if (masked) {
			// Keeps a star plus the last four characters, so both numbers must hold at least four
			// here; the saved fields themselves are overwritten.
			accountNo = "*" + accountNo.substring(accountNo.length() - 4);
			accountNoConfirm = "*" + accountNoConfirm.substring(accountNoConfirm.length() - 4);
			// only the success screen shows masked numbers; later entries stay as typed
			masked = false;
		}
		((TextView) contentView.findViewById(R.id.txtAccountNo))
		.setText(accountNo);
		((TextView) contentView.findViewById(R.id.txtNickname))
		.setText(nickname);
		((TextView) contentView.findViewById(R.id.txtComments))
		.setText(comments);
		if (contentView.findViewById(R.id.rowComments) != null) // the steps that show the comment under its label
			contentView.findViewById(R.id.rowComments).setVisibility(CardUtils.isNullOrEmptyValue(comments) ? View.GONE : View.VISIBLE);
		if (withConfirmation) {
			((TextView) contentView.findViewById(R.id.txtAccountNoConfirm))
			.setText(accountNoConfirm);
		} else {
			((TextView) contentView.findViewById(R.id.txtAccountNoConfirm))
			.setText("");
		}

	}

	/**
	 * Steps 1 and 2 use the default colour, a subtitle and back plus next or confirm. Step 3 uses
	 * the success colour, hides the subtitle and shows only the toggle button.
	 */
	private void showStep(int step) {
		switch (step) {
		case 1:
			actionBar.setActionBarColor(ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));

			this.step = 1;
			actionBar.showSubtitle().setSubTitle(R.string.sub_title_add);
			actionBar.hideAllActions();
			actionBar.setBackeButtonVisibility(View.VISIBLE);
			actionBar.setNextButtonVisibility(View.VISIBLE);
			break;
		case 2:
			actionBar.setActionBarColor(ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));

			this.step = 2;
			actionBar.showSubtitle()
			.setSubTitle(R.string.sub_title_verify);
			actionBar.hideAllActions();
			actionBar.setBackeButtonVisibility(View.VISIBLE);
			actionBar.setConfirmButtonVisibility(View.VISIBLE);
			break;
		case 3:
			actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.succes_screen_background));

			actionBar.hideSubtitle().setSubTitle("");
			actionBar.hideAllActions();
			actionBar.setToggleButtonVisibility(View.VISIBLE);
			break;
		}

	}

}
