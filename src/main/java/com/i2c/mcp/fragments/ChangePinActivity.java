/*
 * Lets the user change the PIN of a card picked in the card selector. Each pick fetches that
 * card's verification option and PIN length from the server. That response decides whether the
 * password field or the old-PIN field is shown, and sets exact-length validators on the PIN
 * inputs. Tapping Change validates the visible fields and sends a UserAccount through
 * ChangePinTask. The response code then picks an alert, a finish with result, or a return from the
 * dashboard. While fromDashboard is true, the toolbar and menu stay hidden and back opens an exit
 * dialog; a successful change clears that flag.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Card;
import app.card.model.UserAccount;
import app.card.model.VoucherRecord;
import app.banking.model.OfflinePinResponse;
import app.banking.model.PinVerificationOptions;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.CardRequestTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.widget.PINCodeEditText;
import com.i2c.mobile.base.widget.PasswordNotEmptyEditText;

public class ChangePinActivity extends BaseFragmentActivities {

    /**
     * Shown in place of the old-PIN field when the fetched verification option equals
     * DeviceInfo.pendingValue, and at creation for one particular app_id value.
     */
    private PasswordNotEmptyEditText passwordEditText;
    private PINCodeEditText oldPinEditText;
    private PINCodeEditText newPinEditText;
    private PINCodeEditText confirmPinEditText;
    private CardSelectorView cardSelectorView;
    /**
     * Reference number of the card currently picked; null until the first pick. submitPinChange
     * does nothing while it is null or empty, and a change of value clears the PIN fields.
     */
    private String referenceNo;
    private RelativeLayout lytOldPin;
    private RelativeLayout lytPassword;
    /**
     * When true, the toolbar and menu are hidden, the toggle button is hidden, and back shows the
     * exit dialog. After a successful change it is set back to false.
     */
    private boolean fromDashboard;

    /**
     * Last response of the verification-option fetch; null until one arrives. updatePinLayout and
     * submitPinChange both read its verification option.
     */
    PinVerificationOptions verificationResponse;

    /**
     * The constructor creates and shows the progress dialog, so the task has to be built on the UI
     * thread; onPostExecute dismisses it before handling any result.
     */
    private class ChangePinTask extends AsyncTask<UserAccount, Integer, OfflinePinResponse> {
        private Dialog dialog;

        public ChangePinTask() {
            super();
            dialog = createProgressDialogRes(activity, R.string.alert_processing_text);
            dialog.show();
        }

        @Override
        protected OfflinePinResponse doInBackground(UserAccount... params) {
            // Only the first UserAccount passed to execute is sent.
            return McpServiceProvider.getInstance(activity).dynamicChangePin(params[0]);
        }

        @Override
        protected void onPostExecute(OfflinePinResponse response) {
            dialog.dismiss();
            // A null response gets a generic alert and leaves the fields as typed.
            if (response == null) {
                buildAlertDialogWithResTitle(activity, R.string.change_pin_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                        R.string.alert_buttonText_ok).show();
            } else if ("RAU".equals(response.getResponse().getResponseCode())) {
                // For this code the activity is finished with a result and no alert is shown.
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(response.getResponse().getResponseCode())) {
                buildAlertDialogWithResTitle(activity, R.string.change_pin_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
                        R.string.alert_buttonText_ok).show();
            } else if ("00".equals(response.getResponse().getResponseCode())) {

                // A true offline PIN status picks the offline-PIN message instead of the plain
                // success message.
                int msg = response.getOfflinePinStatusAsBoolean() ? R.string.offline_pin_changed_message : R.string.change_pin_success;

                buildAlertDialogFromResIds(activity, R.string.change_pin_title, msg, R.string.alert_buttonText_ok).show();
                clearPinFields();

                if (fromDashboard) {
                    getDashboardActivity().showToolbar();
                    getDashboardActivity().enableMenu();
                    if (DashboardMenuManager.INSTANCE.isSliding() || DashboardMenuManager.INSTANCE.isDashboardSliding()) {
                        actionBar.showToggleButton();
                    }
                    // Cleared before the onBackPressed call below, so that call goes to the
                    // superclass instead of showing the exit dialog again.
                    fromDashboard = false;
                    if (SessionState.userProfile != null) {
                        // A "Y" in the user profile's PIN-screen flag is cleared before going
                        // back, so the screen is not forced again on the next return.
                        if (SessionState.userProfile.getShowPINScreen() != null && SessionState.userProfile.getShowPINScreen().equalsIgnoreCase("Y")) {
                            SessionState.userProfile.setShowPINScreen("");
                            onBackPressed();
                        }
                    }
                }

            } else {
                // Any other code is turned into text by ErrorMessages from the full response
                // object.
                buildAlertDialogWithResTitle(activity, R.string.change_pin_title, ErrorMessages.getErrorMessage(activity, response.getResponse()),
                        R.string.alert_buttonText_ok).show();
            }

        }
    }

    /**
     * Empties all four inputs, including whichever of password or old PIN is hidden. Called at
     * creation, when the picked card changes, and after a successful change.
     */
    public void clearPinFields() {
        passwordEditText.setText("");
        oldPinEditText.setText("");
        newPinEditText.setText("");
        confirmPinEditText.setText("");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All actions are hidden first; only the toggle button (when not from the dashboard) and
        // the Change button are shown again.
        actionBar.hideAllActions();

        if (fromDashboard) {
            actionBar.setToggleButtonVisibility(View.GONE);
        } else {
            actionBar.setToggleButtonVisibility(View.VISIBLE);
        }
        actionBar.setChangeButtonVisibility(View.VISIBLE);

        lytOldPin = (RelativeLayout) contentView.findViewById(R.id.lyt_old_pin);
        oldPinEditText = (PINCodeEditText) contentView.findViewById(R.id.old_pin);

        lytPassword = (RelativeLayout) contentView.findViewById(R.id.lyt_password);
        passwordEditText = (PasswordNotEmptyEditText) contentView.findViewById(R.id.edt_password);

        newPinEditText = (PINCodeEditText) contentView.findViewById(R.id.new_pin);
        confirmPinEditText = (PINCodeEditText) contentView.findViewById(R.id.confirm_pin);

        cardSelectorView = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);

        cardSelectorView.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public void onCardSelected(Card card) {
                // Fields are cleared only when switching from one card to a different one,
                // compared ignoring case. The first pick (referenceNo still null) and a repeat
                // pick of the same card keep what was typed.
                if (referenceNo != null && !referenceNo.equalsIgnoreCase(card.getReferenceNo())) {
                    clearPinFields();
                }
                referenceNo = card.getReferenceNo();
                // Every pick, including the same card again, starts a new server fetch.
                loadVerificationOption(referenceNo, card);
            }

            @Override
            public boolean isShowIcons() {
                // Icons and status show only when the resource flag for inactive cards in the
                // picker is false; isShowStatus uses the same rule.
                return !activity.getResources().getBoolean(R.bool.showInactiveCardsInPicker);
            }

            @Override
            public boolean isShowStatus() {
                return !activity.getResources().getBoolean(R.bool.showInactiveCardsInPicker);
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public boolean isHeaderShown() {
                return true;
            }

            @Override
            public boolean isCollapsible() {
                return false;
            }

            @Override
            public int getCardFilter() {
                return 1;
            }

            @Override
            public int getLabelResId() {
                return 0;
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }
        });

        clearPinFields();

        if (fromDashboard) {
            // Mirrors the restore in ChangePinTask.onPostExecute, which shows the toolbar and menu
            // again after a successful change.
            getDashboardActivity().hideToolbar();
            getDashboardActivity().disableMenu();
            if (DashboardMenuManager.INSTANCE.isSliding() || DashboardMenuManager.INSTANCE.isDashboardSliding()) {
                actionBar.hideToggleButton();
            }
        }
        // Runs after the views are found. A verification response that arrives later can override
        // this through updatePinLayout.
        applyAppPasswordLayout();
    }

    private void applyAppPasswordLayout() {
        if (getString(R.string.app_id).equals("cibc")) {
            showPasswordLayout(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled, so the screen stays open behind the exit
        // dialog.
        if (fromDashboard) {
            DialogUtils.showExitDialog(activity);
            return true;
        }
        return super.onBackPressed();
    }

    private void updatePinLayout() {
        // Password is asked only for a non-empty option equal to DeviceInfo.pendingValue; an empty
        // or any other option shows the old-PIN field. Called only after verificationResponse has
        // been set.
        if (!CardUtils.isNullOrEmptyValue(verificationResponse.getVerificationOption()) &&
                DeviceInfo.pendingValue.equals(verificationResponse.getVerificationOption())) {
            showPasswordLayout(true);
        } else {
            showPasswordLayout(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChange:
                submitPinChange();
                break;
        }
        // The superclass handler runs for every click, after the Change handling.
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.change_pin_actvity);
        return contentView;
    }

    /**
     * The password and old-PIN layouts are exclusive: exactly one is visible after each call.
     */
    private void showPasswordLayout(boolean show) {
        if (show) {
            lytPassword.setVisibility(View.VISIBLE);
            lytOldPin.setVisibility(View.GONE);
        } else {
            lytPassword.setVisibility(View.GONE);
            lytOldPin.setVisibility(View.VISIBLE);
        }
    }

    private void loadVerificationOption(String referenceNo, final Card card) {

        // No request is made without a reference number, so the layout and validators keep their
        // previous state.
        if (CardUtils.isNullOrEmptyValue(referenceNo))
            return;

        VoucherRecord record = new VoucherRecord();
        record.setCardReferenceNo(referenceNo);
        // The action name tells the shared CardRequestTask which server call to make for this
        // record.
        record.setAction("fetchChangePinVerificationOption.action");

        new CardRequestTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                if (response != null) {
                    // The cast expects the response for this action to be a
                    // PinVerificationOptions.
                    PinVerificationOptions responseObj = (PinVerificationOptions) response;
                    if (responseObj != null) {
                        verificationResponse = (PinVerificationOptions) response;
                        updatePinLayout();
                        // Validators are rebuilt for each fetched response, using the card's
                        // currency and the returned PIN length.
                        configurePinFields(card, verificationResponse.getChPinLength());
                    }
                }
            }

            @Override
            public void handleMessage(String message) {
            }

        }.execute(new McpRequest[]{record});
    }

    /**
     * Each PIN field gets an empty check plus a length check with equal minimum and maximum, so
     * only an exact length passes. The max input length and the note text are set to match. For
     * currency "php" the length is always 6. Otherwise it is the parsed pinLength, or 4 when it is
     * null; for example "5" gives length 5. A non-numeric pinLength makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void configurePinFields(Card card, String pinLength) {
        int length = 0;

        if ("php".equalsIgnoreCase(card.getCurrencyCode())) {
            oldPinEditText.setValidator(
                    new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(getString(R.string.Car_pin_code_empty))).add(
                            new LengthValidator(getString(R.string.Car_pin_code_error_old), 6, 6)));
            newPinEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                    .add(new EmptyValidator(getString(R.string.Car_pin_code_empty_new))).add(
                            new LengthValidator(getString(R.string.Car_pin_code_error_new), 6, 6)));
            confirmPinEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                    .add(new EmptyValidator(getString(R.string.Car_pin_code_empty_new_cnfrm))).add(
                            new LengthValidator(getString(R.string.Car_pin_code_error_confirm_new), 6, 6)));
            oldPinEditText.setMaxLength(6);
            newPinEditText.setMaxLength(6);
            confirmPinEditText.setMaxLength(6);

            // String.replace swaps every "4" character in the note text, not only one that is a
            // length.
            String lbl_note = activity.getResources().getString(R.string.pin_note_msg).replace("4", "6");
            TextView note = (TextView) contentView.findViewById(com.i2c.mobile.R.id.textView1);
            note.setText(lbl_note);

        } else {

            if (pinLength != null) {
                length = Integer.parseInt(pinLength);
            } else {
                length = 4;
            }
            oldPinEditText.setValidator(
                    new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(getString(R.string.Car_pin_code_empty))).add(
                            new LengthValidator(getString(R.string.Car_pin_code_error_old), length, length)));
            newPinEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                    .add(new EmptyValidator(getString(R.string.Car_pin_code_empty_new))).add(
                            new LengthValidator(getString(R.string.Car_pin_code_error_new), length, length)));
            confirmPinEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                    .add(new EmptyValidator(getStringOrDefault(R.string.Car_pin_code_empty_new_cnfrm))).add(
                            new LengthValidator(getString(R.string.Car_pin_code_error_confirm_new), length, length)));
            oldPinEditText.setMaxLength(length);
            newPinEditText.setMaxLength(length);
            confirmPinEditText.setMaxLength(length);

            // When pinLength is null, length is 4, so each "4" is replaced by "4" and the note is
            // unchanged.
            String lbl_note = activity.getResources().getString(R.string.pin_note_msg)
                    .replace("4", pinLength != null ? pinLength : String.valueOf(length));
            TextView note = (TextView) contentView.findViewById(com.i2c.mobile.R.id.textView1);
            note.setText(lbl_note);

        }

    }

    private void submitPinChange() {
        if (CardUtils.isNullOrEmptyValue(referenceNo)) {
            return;
        }

        // Same test as updatePinLayout, with a null guard added. Before any verification response
        // arrives, the old-PIN path is used.
        boolean showPasswordLayout = (verificationResponse != null && !CardUtils.isNullOrEmptyValue(verificationResponse.getVerificationOption())
                && DeviceInfo.pendingValue.equals(verificationResponse.getVerificationOption()));

        String oldPin = null;
        String newPin = null;
        String confimPin = null;
        String password = null;

        // Only the credential for the chosen path is read; the other one stays null and is not set
        // on the request.
        if (showPasswordLayout) {
            password = passwordEditText.getEditableText().toString();
        } else {
            oldPin = oldPinEditText.getEditableText().toString();
        }

        newPin = newPinEditText.getEditableText().toString();
        confimPin = confirmPinEditText.getEditableText().toString();

        // Links the confirm field to the new-PIN field before its validate call below.
        confirmPinEditText.setConfirmEditText(newPinEditText);

        // The && chain short-circuits. If the password or old PIN fails, the new and confirm
        // fields are not validated, so their errors appear only on a later tap.
        if (((showPasswordLayout && passwordEditText.validate()) || (!showPasswordLayout && oldPinEditText.validate())) && newPinEditText.validate() && confirmPinEditText.validate()) {
            UserAccount data = new UserAccount();
            data.setCardReferenceNo(referenceNo);
            if (showPasswordLayout) {
                data.setPassword(password);
            } else {
                data.setOldPin(oldPin);
            }
            data.setNewPin(newPin);
            data.setConfirmPin(confimPin);

            // Built on the UI thread here, because the task's constructor shows the progress
            // dialog.
            new ChangePinTask().execute(data);
        }
    }
}
