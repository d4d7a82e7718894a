/*
 * Shows one Buddy passed in through the constructor, and offers edit and delete for it. Delete
 * flows from the btnDeleteFnF click through confirmDelete, then sendDelete, which shows a progress
 * dialog and runs DeleteBuddyTask with the buddy's serial number. The task's onPostExecute
 * dismisses that dialog and branches on the response code. On "00" it removes matching entries
 * from SessionState.fnfList, so the list screen drops them when it resumes. With the no-argument
 * constructor buddy stays null, and onActivityCreated then binds nothing and wires no buttons.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Buddy;
import app.banking.model.ResponseStatus;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;

public class FriendsAndFamilyDetails extends BaseFragmentActivities implements View.OnClickListener {

	/**
	 * buddy is set only by the one-argument constructor. Edit and delete both act on it.
	 */
	private Buddy buddy;

	public FriendsAndFamilyDetails(Buddy b) {
		this.buddy = b;
	}

	public FriendsAndFamilyDetails() {
	}

	/**
	 * Asks for confirmation. Only Yes starts the delete, through sendDelete. No just closes
	 * the dialog.
	 */
	private void confirmDelete() {
		buildPlainAlertDialog(activity, getString(R.string.fnf_delete_alert_title), getString(R.string.fnf_delete_alert_msg), "")
				.setPositiveButton(R.string.alert_buttonText_yes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendDelete();
					}
				})
				.setNegativeButton(R.string.alert_buttonText_no, null)
				.show();
	}

	private void sendDelete() {
		// The dialog is handed to the task so onPostExecute can dismiss it whichever response
		// comes back.
		Dialog progress = createProgressDialogRes(activity, R.string.processing_delete_fnf);
		progress.show();
		new DeleteBuddyTask(progress).execute(buddy.getBuddySerialNo());
	}

	private void bindBuddyDetails() {
		String s = buddy.getBuddyNick();
		// Any value CardUtils.isNullOrEmptyValue rejects is shown as empty text. The same pattern
		// repeats for each field below.
		s = CardUtils.isNullOrEmptyValue(s) ? "" : s;
		((TextView) contentView.findViewById(R.id.txtNickname)).setText(s);

		s = buddy.getFirstName();
		s = CardUtils.isNullOrEmptyValue(s) ? "" : s;
		((TextView) contentView.findViewById(R.id.txtFirstName)).setText(s);

		s = buddy.getLastName();
		s = CardUtils.isNullOrEmptyValue(s) ? "" : s;
		((TextView) contentView.findViewById(R.id.txtLastName)).setText(s);

		s = buddy.getMaskedCardNo();
		s = CardUtils.isNullOrEmptyValue(s) ? "" : s;
		((TextView) contentView.findViewById(R.id.txtAccountNo)).setText(s);

		// Without a creation date the text view keeps whatever the layout gives it.
		if (buddy.getCreatedAt() != null) {
			((TextView) contentView.findViewById(R.id.txtCreatedAt)).setText(CardUtils.formatDateString(buddy.getCreatedAt(), activity));
		}
		s = buddy.getComments();
		s = CardUtils.isNullOrEmptyValue(s) ? "" : s;
		((TextView) contentView.findViewById(R.id.txtComments)).setText(s);
		// The comments row is hidden entirely when there is no comment text.
		contentView.findViewById(R.id.rowComments).setVisibility(s.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (buddy != null) {
			bindBuddyDetails();
			actionBar.hideAllActions();
			setTitle(CardUtils.getMenuNameByTaskId("m_CardBuddy"));
			actionBar.showSubtitle()
					.setSubTitle(R.string.sub_title_detail);
			actionBar.setBackeButtonVisibility(View.VISIBLE);
			actionBar.setEditButtonVisibility(View.VISIBLE);
			contentView.findViewById(R.id.btnDeleteFnF).setOnClickListener(this);
		}
	}

	@Override
	public boolean onBackPressed() {
		// While the back button is visible, back closes this details screen through
		// clearContentFragment and reports the press as handled.
		if (isBackButtonVisible()) {
			clearContentFragment();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnBack:
				onBackPressed();
				break;
			case R.id.btnEdit:
				// When the edit screen reports a result, this details screen is closed as well. A
				// dismissal leaves it open.
				EditFriendsAndFamily editFragment = new EditFriendsAndFamily(buddy, new ResultListener() {
					@Override
					public void onResult(Object... data) {
						clearContentFragment();
					}

					@Override
					public void onDismiss() {

					}
				});
				addContentFragment(editFragment);
				break;

			case R.id.btnDeleteFnF:
				confirmDelete();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.friends_and_family_details);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The subtitle was shown in onActivityCreated, so it is cleared when this screen is
		// destroyed.
		clearSubtitle();
	}

	private class DeleteBuddyTask extends AsyncTask<String, Integer, ResponseStatus> {
		Dialog progressDialog;

		public DeleteBuddyTask(Dialog progress) {
			this.progressDialog = progress;
		}

		@Override
		protected ResponseStatus doInBackground(String... args) {
			// Runs off the main thread. args[0] is the serial number sendDelete passes in.
			return McpServiceProvider.getInstance(activity).deleteBuddy(args[0]);
		}

		@Override
		protected void onPostExecute(ResponseStatus response) {
			progressDialog.dismiss();
			// The branches are checked in order. A null response shows the null-response message.
			// "RAU" ends the activity through CardUtils.finishWithResult. "SMF" shows its own
			// message. "00" is the success path. Any other code is shown through ErrorMessages.
			if (response == null) {
				buildAlertDialogWithResTitle(activity, R.string.fnf_delete_alert_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).show();
			} else if ("RAU".equals(response.getResponseCode())) {
				CardUtils.finishWithResult(activity);
			} else if ("SMF".equals(response.getResponseCode())) {
				buildAlertDialogWithResTitle(activity, R.string.fnf_delete_alert_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
			} else if ("00".equals(response.getResponseCode())) {
				// Every entry with a matching serial number is removed. The i-- recheck catches
				// the element that shifts into the freed slot. For example, with [A,B,B,C] and B
				// removed at 1, the index returns to 1 and the second B is removed too.
				for (int i = 0; i < SessionState.fnfList.size(); i++) {
					if (SessionState.fnfList.get(i).getBuddySerialNo().equals(buddy.getBuddySerialNo())) {
						SessionState.fnfList.remove(i);
						i--;
					}
				}
				buildAlertDialogFromResIds(activity, R.string.fnf_delete_alert_title, R.string.fnf_delete_successMsg_delete, 0)
						.setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The details screen closes only after the user acknowledges the
								// success message.
								clearContentFragment();
							}
						})
						.show();
			} else {
				buildAlertDialogWithResTitle(activity, R.string.fnf_delete_alert_title, ErrorMessages.getErrorMessage(activity, response), R.string.alert_buttonText_ok).show();
			}
		}
	}

}
