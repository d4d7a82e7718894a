/*
 * Lets the user replace the email on the profile of the card picked in a card selector, typing the
 * new address twice. When a different card is picked, loadProfile clears the fields and starts
 * LoadProfileTask. That task shows its own progress dialog, fetches the profile by the card's
 * reference number and, only for response code "00", stores it in profile and shows the current
 * email. The update button runs saveEmail, which validates both entries. After beginVerification
 * succeeds, saveEmail writes the new email into profile and sends it through UpdateEmailTask.
 * Confirming the success dialog replaces this screen with a new ProfileTIS.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.ContactInfo;
import app.model.Card;
import app.card.model.CardRequest2;
import app.banking.model.ProfileStatusResponse;
import app.banking.model.ResponseStatus;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.EmailEditText;

public class ProfileTIS extends BaseFragmentActivities implements View.OnClickListener {
    public Card card;
    /**
     * Created in each LoadProfileTask constructor and dismissed in its onPostExecute; the save
     * path uses a separate local dialog.
     */
    ProgressDialog progressDialog;
    private ContactInfo profile;
    private CardSelectorView cardSelector = null;
    /**
     * Both email fields are looked up in onActivityCreated, and clearEmailFields uses them, so a
     * load can only begin after that.
     */
    private EmailEditText newEmail;
    private EmailEditText confirmEmail;

    public ProfileTIS() {
    }

    // Resets the email fields before the selected card's profile is loaded
    private void clearEmailFields() {
        ((TextView) contentView.findViewById(R.id.txt_email_old)).setText("-");
        newEmail.setText("");
        confirmEmail.setText("");
    }

    /**
     * Builds the selector title as getCardNick plus a space and the number, then clears the email
     * fields and nulls profile so the update path returns early until the new load succeeds.
     */
    private void loadProfile() {
        if (card != null) {
            String cardNumber = (CardUtils.isNullOrEmptyValue(card.getNumber())) ? "" : card.getNumber();
            String cardTitle = CardUtils.getCardNick(card) + " " + cardNumber;
            ((CardSelectorView) contentView.findViewById(R.id.cardSelectorView)).setText(cardTitle);

            clearEmailFields();
            profile = null;

            // The reference number is the single task argument, read as params[0] in
            // doInBackground.
            new LoadProfileTask(activity, contentView, R.string.processing_profile_load).execute(card.getReferenceNo());
        }
    }

    /**
     * Fetches the profile off the main thread through McpServiceProvider and, back on the main
     * thread, turns the status response code into an alert, a navigation or a stored profile.
     */
    private class LoadProfileTask extends BaseAsyncTask<String, Integer, ProfileStatusResponse> {

        public LoadProfileTask(Context context, View view, int string) {
            super(context, view, string);
            // The non-cancelable dialog is shown from the constructor, so it appears as soon as
            // the task is created, before execute.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.alert_processing_text));
            progressDialog.show();
        }

        @Override
        protected ProfileStatusResponse doInBackground(String... params) {
            return McpServiceProvider.getInstance(activity).getProfileInfo(params[0]);
        }

        @Override
        protected void onPostExecute(ProfileStatusResponse result) {
            // Dismissing before the isAdded check means the dialog closes even when the fragment
            // has been detached, after which nothing else happens.
            progressDialog.dismiss();
            if (!isAdded()) {
                return;
            }
            // A null result or status gives the null-response alert. "CS" shows the server text
            // and opens the m_ConUserSes menu item, and "RAU" finishes the activity with a result.
            // "SMF" shows a fixed message, and any other non-"00" code shows the text from
            // ErrorMessages.
            if (result == null || result.getStatus() == null) {
                buildAlertDialogMixedIds(activity, getTitle(), com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
                return;
            } else if ("CS".equals(result.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithButtonId(activity, getTitle(), result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(result.getStatus().getResponseCode())) {

                // The description is stored in SessionState.sessionEndMessage before the timeout dialog is
                // shown.
                SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
                return;
            } else if ("RAU".equals(result.getStatus().getResponseCode())) {

                CardUtils.finishWithResult(activity);
                return;
            } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                buildAlertDialogWithResButton(activity, getTitle(), activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
                return;
            } else if (("00".equals(result.getStatus().getResponseCode()))) {
                // Only this branch sets profile. On any other outcome the field stays null, as
                // cleared when the card was selected.
                profile = result.getProfile();
                if (profile != null) {
                    showOldEmail();
                }

            } else {
                buildAlertDialogWithResButton(activity, getTitle(), ErrorMessages.getErrorMessage(activity, result.getStatus()), R.string.alert_buttonText_ok).show();
            }
        }

    }

    /**
     * Called only with a non-null profile; a missing email is shown as an empty string.
     */
    private void showOldEmail() {
        String emailAddress = profile.getEmail();
        if (CardUtils.isNullOrEmptyValue(emailAddress)) {
            emailAddress = "";
        }
        ((TextView) contentView.findViewById(R.id.txt_email_old)).setText(emailAddress);
    }

    private void saveEmail() {
        // profile must be non-null here because it is dereferenced before validation. Either
        // phone may be null. Both phones are captured now and resent unchanged apart from dash
        // removal.
        if (profile == null) {
            return;
        }
        final String mobile = profile.getPhoneMobile();
        final String homePhone = profile.getPhoneHome();

        // Links the confirm field to the new-email field before validating. The new entry is
        // validated first, and the confirm entry only if the first passes.
        confirmEmail.setConfirmEditText(newEmail);
        if (newEmail.validate() && confirmEmail.validate()) {
            // The loaded mobile, possibly null, goes to verification with the new email; no
            // request is sent unless onSuccess is called.
            beginVerification(mobile, newEmail.getText().toString(), new BaseFragmentActivities.VerificationCallback() {
                @Override
                public void onSuccess() {
                    // This local dialog hides the field of the same name and is handed to
                    // UpdateEmailTask, which dismisses it.
                    final ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(getString(R.string.alert_processing_text));
                    progressDialog.show();
                    CardRequest2 cardRequest = new CardRequest2();
                    // The old mobile is stripped of dashes, e.g. "555-123" becomes "555123". The
                    // lines below store the same stripped number as the new mobile, so only the
                    // email changes in value.
                    if ((profile.getPhoneMobile() != null)) {
                        cardRequest.setOldPhoneMobile(profile.getPhoneMobile().replaceAll("-", "").trim());
                    }
                    if (newEmail.getText() != null)
                        profile.setEmail(newEmail.getText().toString());
                    if (mobile != null)
                        profile.setPhoneMobile(mobile.replace("-", "").trim());
                    if (homePhone != null)
                        profile.setPhoneHome(homePhone.replace("-", "").trim());

                    cardRequest.setContactInfo(profile);
                    cardRequest.setReferenceNo(card.getReferenceNo());
                    new ProfileTIS.UpdateEmailTask(progressDialog).execute(cardRequest);

                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Leaves only the toggle and update buttons in the action bar, then binds the two email
        // fields before the selector adapter can trigger a load.
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);

        actionBar.setUpdateButtonVisibility(View.VISIBLE);
        newEmail = (EmailEditText) contentView.findViewById(R.id.edt_email);
        confirmEmail = (EmailEditText) contentView.findViewById(R.id.edt_confirm_email);

        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public void onCardSelected(Card paymentCard) {

                // Picking the current card again returns without reloading, since cards are
                // compared by reference.
                if (paymentCard == card) {
                    return;
                }

                card = paymentCard;
                loadProfile();
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
                // Only an empty list is handled; a non-empty list never calls
                // setEmptyState(false).
                if (isEmpty) {
                    setEmptyState(true);
                }
            }

            @Override
            public int getLabelResId() {
                return 0;
            }

            @Override
            public int getCardFilter() {
                return 129;
            }

            @Override
            public int getCustomLayoutResId() {
                return 0;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getDefaultIndex() {
                return 2;
            }
        });


    }


    @Override
    public void onClick(View v) {
        // EditProfile receives profile, which stays null until a "00" load; saveEmail returns at
        // once while profile is null.
        switch (v.getId()) {
            case R.id.btnEditProfile:
                addContentFragment(new EditProfile(profile, card));
                break;
            case R.id.btnUpdate:
                saveEmail();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.my_profile_tis_email);
        return contentView;
    }

    /**
     * Shows the empty message and hides the update button when there are no cards; otherwise
     * restores content and the button.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            showEmptyView(getString(R.string.profile_empty_msg),
                    getString(R.string.no_transcation_found_msg2), R.drawable.no_data_cart_activity);
            actionBar.setUpdateButtonVisibility(View.GONE);
        } else {
            hideEmptyView();
            actionBar.setUpdateButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the edit request on a background thread and dismisses the dialog passed in from
     * saveEmail as its first step on the main thread.
     */
    private class UpdateEmailTask extends AsyncTask<CardRequest2, Integer, ResponseStatus> {
        private Dialog dialog;

        public UpdateEmailTask(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected ResponseStatus doInBackground(CardRequest2... params) {
            return McpServiceProvider.getInstance(activity).editContactInfo(params[0]);
        }

        @Override
        protected void onPostExecute(ResponseStatus result) {
            dialog.dismiss();
            // No alert is built once the fragment is detached.
            if (!isAdded()) {
                return;
            }

            // A null status gives the null-response alert, "RAU" finishes the activity with a
            // result, and "SMF" shows a fixed message. "00" shows the success dialog, and any
            // other code shows the ErrorMessages text.
            if (result == null) {
                buildAlertDialogWithResButton(activity, getTitle(), activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).show();
                return;
            } else if ("RAU".equals(result.getResponseCode())) {

                CardUtils.finishWithResult(activity);
                return;
            } else if ("SMF".equals(result.getResponseCode())) {
                buildAlertDialogWithResButton(activity, getTitle(), activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
                return;
            } else if (("00".equals(result.getResponseCode()))) {
                buildAlertDialogResButtonListener(activity, getTitle(), getString(R.string.editProfile_successMsg_update), R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int buttonIndex) {

                        // The success dialog cannot be cancelled, so this handler is the only way
                        // past it; it installs a new ProfileTIS with the same dashboard and menu
                        // item, rebuilding the screen.
                        BaseFragment fragment = new ProfileTIS();
                        fragment.setDashboard(getDashboardActivity());
                        fragment.setDashboardMenuItem(getDashboardMenuItem());
                        getDashboardActivity().setContentFragment(fragment);
                    }
                }).setCancelable(false).show();

            } else {
                buildAlertDialogWithResButton(activity, getTitle(), ErrorMessages.getErrorMessage(activity, result), R.string.alert_buttonText_ok).show();
            }
        }


    }
}
