/*
 * Lets the user edit the email and mobile number of a card's contact info. validateAndSend checks
 * the input, saves the old values, writes the new ones into the shared ContactInfo and sends a
 * CardRequest2 carrying the profile, the card's reference number and the previous mobile number
 * through an AsyncTask that calls editContactInfo. onPostExecute restores the saved values unless
 * the code is "00", then shows an alert, ends the activity on RAU, or clears the fragment after
 * success. The ContactInfo passed to the constructor is edited in place, so the caller sees the
 * new values after success.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.model.Card;
import app.model.ContactInfo;
import app.card.model.CardRequest2;
import app.banking.model.ResponseStatus;
import app.image.McpApi;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;

import com.i2c.mcp.achievecard.R;

public class EditProfile extends BaseFragmentActivities implements
		View.OnClickListener {

	/**
	 * The caller's object; validateAndSend overwrites its email and mobile before the request is
	 * sent.
	 */
	private ContactInfo profile;
	private Card card;
	/**
	 * Values from before the latest send, used to roll back profile when the update does not
	 * succeed.
	 */
	private String savedEmail;
	private String savedMobile;

	private class UpdateProfileTask extends
			AsyncTask<CardRequest2, Integer, ResponseStatus> {

		private Dialog progressDialog;

		public UpdateProfileTask(Dialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		protected ResponseStatus doInBackground(CardRequest2... params) {

			McpApi serviceProvider = McpServiceProvider
					.getInstance(activity);

			ResponseStatus tando_response = serviceProvider
					.editContactInfo(params[0]);
			return tando_response;
		}

		@Override
		protected void onPostExecute(ResponseStatus response) {
			progressDialog.dismiss();
			// The rollback runs for a null response and every code other than "00", RAU included,
			// before any alert is shown.
			if (response == null || !"00".equals(response.getResponseCode())) {
				profile.setEmail(savedEmail);
				profile.setPhoneMobile(savedMobile);
			}
			if (response == null) {
				buildAlertDialogWithResTitle(
						activity,
						R.string.editProfile_alert_title,
						activity.getResources().getString(
								com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok).show();
			} else if ("RAU".equals(response.getResponseCode())) {
				CardUtils.finishWithResult(activity);
			} else if ("SMF".equals(response.getResponseCode())) {
				buildAlertDialogWithResTitle(
						activity,
						R.string.editProfile_alert_title,
						activity.getResources().getString(
								com.i2c.mobile.R.string.mcp_SMF),
						R.string.alert_buttonText_ok).show();
			} else if ("00".equals(response.getResponseCode())) {

				buildPlainAlertDialog(
						activity,
						getString(R.string.editProfile_alert_title),
						getString(R.string.editProfile_successMsg_update), "")
						.setPositiveButton(R.string.alert_buttonText_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Success only closes the fragment; no listener is notified.
								clearContentFragment();
							}
						}).show();
			} else {
				buildAlertDialogWithResTitle(activity,
						R.string.editProfile_alert_title,
						ErrorMessages.getErrorMessage(activity, response),
						R.string.alert_buttonText_ok).show();
			}

		}
	}

	/**
	 * The card line is the card nickname, a space and the card number; an empty number leaves just
	 * the nickname and a trailing space.
	 */
	private void fillForm() {
		String accountNo = "";
		if (!CardUtils.isNullOrEmptyValue(card.getNumber()))
			accountNo = (card.getNumber());

		String nickname = CardUtils.getCardNick(card) + " " + accountNo;
				
		
		((TextView) contentView.findViewById(R.id.txtCardAccount))
				.setText(nickname);

		((EditText) contentView.findViewById(R.id.edtEmail)).setText(profile
				.getEmail());
		((EditText) contentView.findViewById(R.id.edtMobile)).setText(profile
				.getPhoneMobile());

	}

	/**
	 * Checks run in order: empty email, email format, then mobile length. The mobile is optional;
	 * an empty value passes, "12345" fails at under 10 characters, and "5551234567" passes.
	 */
	private void validateAndSend() {
		hideKeyborad();
		boolean validaton_passed = true;
		String msg = null;
		String email = ((EditText) contentView.findViewById(R.id.edtEmail))
				.getText().toString();
		String mobileNo = ((EditText) contentView.findViewById(R.id.edtMobile))
				.getText().toString();

		if (CardUtils.isNullOrEmptyValue(email)) {
			msg = getString(R.string.editProfile_validationMsg_email);
			validaton_passed = false;
		} else if (!CardUtils.isValidEmail(email)) {
			msg = getString(R.string.editProfile_validationMsg_email_format);
			validaton_passed = false;
		} else if (!CardUtils.isNullOrEmptyValue(mobileNo) && mobileNo.length() < 10) {
			
			msg = getString(R.string.editProfile_validationMsg_mobile_format);
			validaton_passed = false;
		}

		if (!validaton_passed) {
			(new AlertDialog.Builder(activity))
					.setTitle(R.string.editProfile_alert_title)
					.setMessage(msg)
					.setPositiveButton(R.string.alert_buttonText_ok, null)
					.show();
		} else {
			Dialog progressDialog = createProgressDialogRes(activity,
					R.string.alert_processing_text);
			progressDialog.show();

			CardRequest2 cardUpdateProfileRequest = new CardRequest2();
			// The request carries the mobile number as it was before the edit
			cardUpdateProfileRequest.setPreviousMobileNo(profile.getPhoneMobile().replaceAll("-", ""));

			// Saved before profile is overwritten, and after the previous mobile was read above,
			// so both the request and the rollback see the old values.
			savedEmail = profile.getEmail();
			savedMobile = profile.getPhoneMobile();
			profile.setEmail(email);
			// The mobile is stored with dashes removed.
			profile.setPhoneMobile(mobileNo.replaceAll("-", ""));
			cardUpdateProfileRequest.setProfile(profile);
			cardUpdateProfileRequest.setReferenceNo(card.getReferenceNo());

			new UpdateProfileTask(progressDialog)
					.execute(cardUpdateProfileRequest);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitleRes(R.string.editProfile_title);

		// Without a profile or card the fragment closes at once.
		if (profile == null || card == null) {
			contentView
					.findViewById(R.id.edtEmail).clearFocus();
			clearContentFragment();
			return;
		}

		contentView.findViewById(R.id.btnUpdate).setOnClickListener(
				this);
		contentView
				.findViewById(R.id.btnCancel)
				.setOnClickListener(this);
		fillForm();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnCancel:
			clearContentFragment();
			break;

		case R.id.btnUpdate:
			validateAndSend();
			break;

		}

	}

	public EditProfile(ContactInfo profile, Card card) {

		this.profile = profile;

		this.card = card;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle bundle) {

		inflateContentView(inflater, viewGroup, R.layout.edit_profile);

		return contentView;
	}

	/**
	 * Leaves profile and card null, so onActivityCreated closes the fragment.
	 */
	public EditProfile() {
	}

}
