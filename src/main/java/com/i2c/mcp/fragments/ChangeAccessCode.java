/*
 * Lets the user change the access code of a selected card through three numeric fields. The card
 * picker stores the chosen card, and the change button runs validateAndSubmit. That method checks
 * the fields, packs them with the card reference into a PostalAddress and starts
 * ChangeAccessCodeTask. The task shows a progress dialog while the service call runs off the UI
 * thread. It then maps the response code to reauthentication, an error dialog, or a success dialog
 * whose OK button clears the form.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.image.McpServiceProvider;
import app.model.Card;
import app.banking.model.ResponseStatus;
import app.card.model.PostalAddress;
import app.util.CardUtils;
import app.util.ErrorMessages;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.ValueMatchValidator;
import com.i2c.mobile.base.widget.MemberNumberEditText;

public class ChangeAccessCode extends BaseFragmentActivities {
    private MemberNumberEditText currentCode;
    private MemberNumberEditText newCode;
    private MemberNumberEditText confirmCode;
    private Card selectedCard;
    private CardSelectorView cardSelector;

    private void validateAndSubmit() {
        hideKeyborad();

        String accessCode = currentCode.getText().toString();
        String newAccessCode = newCode.getText().toString();
        String confirmAccessCode = confirmCode.getText().toString();
        // Each field must hold 4 to 6 characters. The validators are attached anew on every submit
        // and replace the earlier ones.
        currentCode.setValidator(new LengthValidator(R.string.err_accesscode_length, 4, 6));
        newCode.setValidator(new LengthValidator(R.string.err_accesscode_length, 4, 6));
        confirmCode.setValidator(new LengthValidator(R.string.err_accesscode_length, 4, 6));
        // The confirmation must also match the new code's text.
        confirmCode.setValueMatchValidator(new ValueMatchValidator(newCode, R.string.err_accesscode_mismatch));

        // && stops at the first failing field, so later fields are not validated in that pass.
        boolean isValid = currentCode.validate() && newCode.validate() && confirmCode.validate();

        if (isValid) {
            // Passing validation is not enough. For example, current 1234 and new 1234 puts an
            // error on the new field and sends no request.
            if (currentCode.getText().toString().equals(newCode.getText().toString())) {
                newCode.setError(getString(R.string.err_access_code_different));
                return;
            }
            // The request model carries the three codes and the card reference.
            PostalAddress address = new PostalAddress();
            address.setAccessCode(accessCode);
            address.setNewAccessCode(newAccessCode);
            address.setConfirmAccessCode(confirmAccessCode);
            // selectedCard is set by the picker's onCardSelected, and the picker is told to
            // auto-select a card.
            address.setCardReferenceNo(selectedCard.getReferenceNo());

            // The address is the task's only argument, read back as arg0[0].
            new ChangeAccessCodeTask().execute(address);
        }
    }

    private class ChangeAccessCodeTask extends AsyncTask<PostalAddress, Integer, ResponseStatus> {

        private Dialog progressDialog;

        public ChangeAccessCodeTask() {
            // Shown from the constructor, so the dialog appears as soon as the task is created,
            // before execute.
            progressDialog = createProgressDialogRes(activity, R.string.processing_change_accesscode);
            progressDialog.show();
        }

        @Override
        protected ResponseStatus doInBackground(PostalAddress... arg0) {
            return McpServiceProvider.getInstance(activity).changeAccessCode(arg0[0]);
        }

        @Override
        protected void onPostExecute(ResponseStatus status) {
            // Dismissed before any result dialog, so the two never overlap.
            progressDialog.dismiss();
            // Null shows the generic null-response text, RAU starts reauthentication, SMF shows a
            // fixed message and 00 shows success. Any other code shows the text ErrorMessages
            // derives from the status.
            if (status == null) {
                buildAlertDialogWithResTitle(activity, R.string.title_chnage_accesscode, activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).show();
            } else if ("RAU".equals(status.getResponseCode())) {
                CardUtils.handleReauthentication(activity);
            } else if ("SMF".equals(status.getResponseCode())) {
                buildAlertDialogWithResTitle(activity, R.string.title_chnage_accesscode,activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
            } else if ("00".equals(status.getResponseCode())) {
                // The OK button gets a listener that empties all three fields, leaving the form
                // ready for another change.
                buildAlertDialogFromResIds(activity, R.string.title_chnage_accesscode, R.string.change_accesscode_success, R.string.alert_buttonText_ok)
                        .setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                currentCode.setText("");
                                newCode.setText("");
                                confirmCode.setText("");
                            }
                        }).show();
            } else {
                buildAlertDialogWithResTitle(activity, R.string.title_chnage_accesscode, ErrorMessages.getErrorMessage(activity, status), R.string.alert_buttonText_ok).show();
            }
        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title comes from the dashboard menu item's name.
        setTitle(getDashboardMenuItem().getMenuName());

        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setChangeButtonVisibility(View.VISIBLE);

        currentCode = (MemberNumberEditText) contentView.findViewById(R.id.edtCurrentAccessCode);
        newCode = (MemberNumberEditText) contentView.findViewById(R.id.edtNewAccessCode);
        confirmCode = (MemberNumberEditText) contentView.findViewById(R.id.edtConfirmAccessCode);

        // The phone input type plus the numeric_text_filer digits resource limit what each field
        // accepts.
        currentCode.setInputType(InputType.TYPE_CLASS_PHONE);
        currentCode.setDegits(getString(R.string.numeric_text_filer));
        newCode.setInputType(InputType.TYPE_CLASS_PHONE);
        newCode.setDegits(getString(R.string.numeric_text_filer));
        confirmCode.setInputType(InputType.TYPE_CLASS_PHONE);
        confirmCode.setDegits(getString(R.string.numeric_text_filer));
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        // The picker auto-selects a card, shows its name with its number and reports the choice
        // through onCardSelected.
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public void onCardSelected(Card card) {
                selectedCard = card;
            }

            @Override
            public int getCardFilter() {
                return 11;
            }

            @Override
            public int getLabelResId() {
                return R.string.fnf_account_no;
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }

            @Override
            public boolean isNameShownWithNumber() {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only btnChange is handled; clicks on any other view id do nothing.
        switch (v.getId()) {
            case R.id.btnChange: {
                    validateAndSubmit();
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates into contentView, where onActivityCreated finds the fields and the picker.
        inflateContentView(inflater, container, R.layout.change_accesscode);
        return contentView;
    }

    @Override
    public void onDetach() {
        // Shows the dashboard toolbar again before the fragment detaches.
        getDashboardActivity().showToolbar();
        super.onDetach();
    }
}
