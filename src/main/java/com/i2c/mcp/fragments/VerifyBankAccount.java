/*
 * Takes the user through verifying a bank account by entering up to four verification amounts,
 * across pages of a view flipper: amount entry, confirmation, then success. onActivityCreated
 * restores the account, fills its header and fetches settings that decide which of the four amount
 * rows appear, with rows 1 and 2 as the fallback. Next validates the amounts and shows them
 * formatted for confirmation; Confirm sends them in an AchAccountRecord through
 * VerifyAchAccountTask. bankAccountInfo is the state shared between entry and confirmation, so
 * both pages show the same rows. Back steps from confirmation to entry.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.AccountDetails;
import app.card.model.AchAccountRecord;
import app.banking.model.VerifyAmountInfo;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchAmountFieldsTask;
import com.i2c.mcp.task.VerifyAchAccountTask;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BaseViewFlipper;

public class VerifyBankAccount extends BaseFragmentActivities {

    /**
     * Looked up in onActivityCreated, so it is null until then; next and pre move between the
     * entry, confirmation and success pages.
     */
    private BaseViewFlipper viewFlipper;
    /**
     * Needed by every page; it comes from the account constructor or, after recreation, from the
     * "bankAccount" entry saved in onSaveInstanceState.
     */
    private AccountDetails bankAccount;
    /**
     * Stays null until a settings fetch returns a response; while it is null the confirmation page
     * falls back to rows 1 and 2, matching showDefaultTransactionRows.
     */
    private VerifyAmountInfo bankAccountInfo;

    /**
     * Android recreates fragments through a public no-arg constructor. bankAccount is set by the
     * other constructor, and after recreation from the state onSaveInstanceState saved.
     */
    public VerifyBankAccount() {

    }

    /**
     * @param account AccountDetails
     */


    public VerifyBankAccount(AccountDetails account) {
        this.bankAccount = account;
    }


    /**
     * Loads which verification amount fields are to be shown.
     */
    private void loadAmountFields() {
        // Runs with no arguments; exactly one of the two callbacks below decides which rows the
        // entry page shows.
        new FetchAmountFieldsTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {

                // A null response falls back to rows 1 and 2, as a failed fetch does.
                if (response != null) {
                    VerifyAmountInfo configInfo = (VerifyAmountInfo) response;
                    if (configInfo != null) {
                        bankAccountInfo = configInfo;
                        showAmountRows();
                    } else {
                        showDefaultTransactionRows();
                    }
                } else {
                    showDefaultTransactionRows();
                }
            }

            @Override
            public void handleMessage(String message) {
                showDefaultTransactionRows();
            }
        }.execute();
    }

    /**
     * Shows the amount rows enabled by the loaded settings.
     */
    private void showAmountRows() {

        // A row is shown only when its flag is non-empty and equals DeviceInfo.yesValue exactly,
        // so the comparison is case-sensitive; rows are only ever made visible here, so a row
        // whose flag is off keeps the visibility the layout gives it.
        if (!CardUtils.isNullOrEmptyValue(bankAccountInfo.getShowVerifyAmount1()) && bankAccountInfo.getShowVerifyAmount1().equals(DeviceInfo.yesValue)) {


            contentView.findViewById(R.id.lyt_first_trans).setVisibility(View.VISIBLE);
        }
        if (!CardUtils.isNullOrEmptyValue(bankAccountInfo.getShowVerifyAmount2()) && bankAccountInfo.getShowVerifyAmount2().equals(DeviceInfo.yesValue)) {

            // Rows 2 to 4 each bring their own separator with them; row 1 has none.
            contentView.findViewById(R.id.secondSepearator).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.lyt_second_trans).setVisibility(View.VISIBLE);
        }


        if (!CardUtils.isNullOrEmptyValue(bankAccountInfo.getShowVerifyAmount3()) && bankAccountInfo.getShowVerifyAmount3().equals(DeviceInfo.yesValue)) {

            contentView.findViewById(R.id.thirdSepearator).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.lyt_third_trans).setVisibility(View.VISIBLE);
        }


        if (!CardUtils.isNullOrEmptyValue(bankAccountInfo.getShowVerifyAmount4()) && bankAccountInfo.getShowVerifyAmount4().equals(DeviceInfo.yesValue)) {

            contentView.findViewById(R.id.fourthSepearator).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.lyt_fourth_trans).setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fills the account header on the entry page, wires the bank accounts button to clear this
     * content fragment, and sets the title from the menu name for task id "m_ACHList".
     */
    private void populateAccountDetails() {
        TextView legalName = (TextView) contentView.findViewById(R.id.legal_name_on_account);
        TextView bankName = (TextView) contentView.findViewById(R.id.bank_name);
        TextView accountNo = (TextView) contentView.findViewById(R.id.bank_account_no);

        legalName.setText(bankAccount.getAccountTitle());
        bankName.setText(bankAccount.getBankName());
        accountNo.setText(bankAccount.getMaskedAccountNo());

        contentView.findViewById(R.id.btnBankAccounts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearContentFragment();
            }
        });
        setTitle(CardUtils.getMenuNameByTaskId("m_ACHList"));
        actionBar.setSubTitle(R.string.sub_title_amount);

    }

    /**
     * Fallback for a failed or empty settings fetch: rows 1 and 2 with the separator between them,
     * leaving bankAccountInfo unchanged.
     */
    private void showDefaultTransactionRows() {

        contentView.findViewById(R.id.lyt_first_trans).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.secondSepearator).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.lyt_second_trans).setVisibility(View.VISIBLE);
    }

    /**
     * Each success field is null-checked before it is set, so the success layout may leave out any
     * of them; the title line joins bank name and masked account number with one space, e.g. "Bank
     * ****1234".
     */
    private void showSuccessDetails() {

        if ((TextView) contentView.findViewById(R.id.success_bank_name_title) != null)
            ((TextView) contentView.findViewById(R.id.success_bank_name_title)).setText(bankAccount.getBankName() + " " + bankAccount.getMaskedAccountNo());
        if ((TextView) contentView.findViewById(R.id.success_legal_name_on_account) != null)
            ((TextView) contentView.findViewById(R.id.success_legal_name_on_account)).setText(bankAccount.getAccountTitle());
        if ((TextView) contentView.findViewById(R.id.success_bank_name) != null)
            ((TextView) contentView.findViewById(R.id.success_bank_name)).setText(bankAccount.getBankName());
        if ((TextView) contentView.findViewById(R.id.success_account_type) != null)
            ((TextView) contentView.findViewById(R.id.success_account_type)).setText(CardUtils.getAccountTypeName(bankAccount.getAccountType(), activity));
        if ((TextView) contentView.findViewById(R.id.success_bank_routing_no) != null)
            ((TextView) contentView.findViewById(R.id.success_bank_routing_no)).setText(bankAccount.getMaskedRoutingNo());
        if ((TextView) contentView.findViewById(R.id.success_bank_acc_no) != null)
            ((TextView) contentView.findViewById(R.id.success_bank_acc_no)).setText(bankAccount.getMaskedAccountNo());
        if ((TextView) contentView.findViewById(R.id.success_nick_name) != null)
            ((TextView) contentView.findViewById(R.id.success_nick_name)).setText(bankAccount.getAccountNickName());
        setTitleRes(R.string.confirm_bank_account);
    }

    /**
     * Moves to the confirmation page first, then copies the raw text of each entry field into its
     * confirmation row, formatted with the session's default currency symbol and code.
     */
    private void showConfirmationDetails() {
        viewFlipper.next();
        actionBar.hideAllActions().showConfirmButton().showBackeButton();

        ((TextView) contentView.findViewById(R.id.txt_legal_name_on_account)).setText(bankAccount.getAccountTitle());
        ((TextView) contentView.findViewById(R.id.txt_bank_name)).setText(bankAccount.getBankName());
        ((TextView) contentView.findViewById(R.id.txt_bank_account_no)).setText(bankAccount.getMaskedAccountNo());

        // These branches mirror showAmountRows and showDefaultTransactionRows, so each confirmed
        // amount matches a row the user could fill.
        if (bankAccountInfo != null) {

            if (!CardUtils.isNullOrEmptyValue(bankAccountInfo.getShowVerifyAmount1()) && bankAccountInfo.getShowVerifyAmount1().equals(DeviceInfo.yesValue)) {
                contentView.findViewById(R.id.lyt_first_trans_conf).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.txt_trans_amount_1)).setText(CardUtils.formatAmountWithLabels(
                        SessionState.defaultCurrencySymbol, ((TextView) contentView.findViewById(R.id.trans_amount_1)).getText().toString(), SessionState.defaultCurrencyCode));
            }


            if (!CardUtils.isNullOrEmptyValue(bankAccountInfo.getShowVerifyAmount2()) && bankAccountInfo.getShowVerifyAmount2().equals(DeviceInfo.yesValue)) {
                contentView.findViewById(R.id.lyt_second_trans_conf).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.txt_trans_amount_2)).setText(CardUtils.formatAmountWithLabels(
                        SessionState.defaultCurrencySymbol, ((TextView) contentView.findViewById(R.id.trans_amount_2)).getText().toString(), SessionState.defaultCurrencyCode));
            }


            if (!CardUtils.isNullOrEmptyValue(bankAccountInfo.getShowVerifyAmount3()) && bankAccountInfo.getShowVerifyAmount3().equals(DeviceInfo.yesValue)) {
                contentView.findViewById(R.id.lyt_third_trans_conf).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.txt_trans_amount_3)).setText(CardUtils.formatAmountWithLabels(
                        SessionState.defaultCurrencySymbol, ((TextView) contentView.findViewById(R.id.trans_amount_3)).getText().toString(), SessionState.defaultCurrencyCode));

            }

            if (!CardUtils.isNullOrEmptyValue(bankAccountInfo.getShowVerifyAmount4()) && bankAccountInfo.getShowVerifyAmount4().equals(DeviceInfo.yesValue)) {
                contentView.findViewById(R.id.lyt_fourth_trans_conf).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.txt_trans_amount_4)).setText(CardUtils.formatAmountWithLabels(
                        SessionState.defaultCurrencySymbol, ((TextView) contentView.findViewById(R.id.trans_amount_4)).getText().toString(), SessionState.defaultCurrencyCode));

            }
        } else {
            // No settings were loaded, so exactly rows 1 and 2 are confirmed, as on the entry
            // page.
            contentView.findViewById(R.id.lyt_first_trans_conf).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.txt_trans_amount_1)).setText(CardUtils.formatAmountWithLabels(
                    SessionState.defaultCurrencySymbol, ((TextView) contentView.findViewById(R.id.trans_amount_1)).getText().toString(), SessionState.defaultCurrencyCode));
            contentView.findViewById(R.id.lyt_second_trans_conf).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.txt_trans_amount_2)).setText(CardUtils.formatAmountWithLabels(
                    SessionState.defaultCurrencySymbol, ((TextView) contentView.findViewById(R.id.trans_amount_2)).getText().toString(), SessionState.defaultCurrencyCode));


        }

        ((TextView) contentView.findViewById(R.id.txt_bank_routing_no)).setText(bankAccount.getMaskedRoutingNo());
        ((TextView) contentView.findViewById(R.id.txt_bank_acc_type)).setText(CardUtils.getAccountTypeName(bankAccount.getAccountType(), activity));
        // Back restores the amount subtitle, undoing this change.
        actionBar.setSubTitle(R.string.sub_title_verify);
    }

    /**
     * The && chain stops at the first field that fails, so later fields are not validated on that
     * tap.
     */
    private boolean validateAmounts() {


        return ((AmountEditText) contentView.findViewById(R.id.trans_amount_1)).validate() &&
                ((AmountEditText) contentView.findViewById(R.id.trans_amount_2)).validate() &&
                ((AmountEditText) contentView.findViewById(R.id.trans_amount_3)).validate() &&
                ((AmountEditText) contentView.findViewById(R.id.trans_amount_4)).validate();
    }

    /**
     * Builds the verification request: the account number goes in as record id and the account
     * serial number as response code.
     */
    private void submitTransactionVerification() {
        AchAccountRecord achAccountRecord = new AchAccountRecord();
        achAccountRecord.setRecordId(bankAccount.getAccountNo());
        achAccountRecord.setResponseCode(bankAccount.getAccountSerialNo());


        // Each amount is sent as entered with commas turned into dots, e.g. "1,25" becomes "1.25";
        // an empty field becomes null. Amounts 1 to 4 fill the status code, status message, error
        // code and error message fields in that order.
        String status_code = ((TextView) contentView.findViewById(R.id.trans_amount_1)).getText() != null && !CardUtils.isNullOrEmptyValue(((TextView) contentView.findViewById(R.id.trans_amount_1)).getText().toString()) ? ((TextView) contentView.findViewById(R.id.trans_amount_1)).getText().toString().replace(",", ".") : null;
        String status_msg = ((TextView) contentView.findViewById(R.id.trans_amount_2)).getText() != null && !CardUtils.isNullOrEmptyValue(((TextView) contentView.findViewById(R.id.trans_amount_2)).getText().toString()) ? ((TextView) contentView.findViewById(R.id.trans_amount_2)).getText().toString().replace(",", ".") : null;
        String err_code = ((TextView) contentView.findViewById(R.id.trans_amount_3)).getText() != null && !CardUtils.isNullOrEmptyValue(((TextView) contentView.findViewById(R.id.trans_amount_3)).getText().toString()) ? ((TextView) contentView.findViewById(R.id.trans_amount_3)).getText().toString().replace(",", ".") : null;
        String err_msg = ((TextView) contentView.findViewById(R.id.trans_amount_4)).getText() != null && !CardUtils.isNullOrEmptyValue(((TextView) contentView.findViewById(R.id.trans_amount_4)).getText().toString()) ? ((TextView) contentView.findViewById(R.id.trans_amount_4)).getText().toString().replace(",", ".") : null;

        achAccountRecord.setStatusCode(status_code);
        achAccountRecord.setStatusMessage(status_msg);
        achAccountRecord.setErrorCode(err_code);
        achAccountRecord.setErrorMessage(err_msg);


        // Only handleResponse changes the screen; handleMessage has no body.
        new VerifyAchAccountTask(getActivity(), contentView, R.string.processing,
                getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                // Confirm and back are hidden so the success page offers only the toggle button.
                actionBar.hideAllActions().showToggleButton();
                // Marks the local account as no longer open to verification.
                bankAccount.setVerificationAllowed("N");
                // The success page is filled before the flipper moves to it, so it never shows
                // empty.
                showSuccessDetails();
                actionBar.hideSubtitle();
                // This colour stays until onDestroy calls resetActionBarColor.
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(VerifyBankAccount.this.activity, R.color.succes_screen_background));
                viewFlipper.next();
                // Sets the session's bank account list to null after a successful verification.
                SessionState.bankAccounts = null;


            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(achAccountRecord);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores only when the constructor gave no account; the key must match the one used in
        // onSaveInstanceState.
        if (bankAccount == null && savedInstanceState != null) {
            bankAccount = (AccountDetails) savedInstanceState.getSerializable("bankAccount");
        }
        // Must be looked up before any page change, since back and next both use it.
        viewFlipper = (BaseViewFlipper) contentView.findViewById(R.id.container);
        actionBar.hideAllActions().showNextButton().showToggleButton();

        // The header is filled at once, while loadAmountFields returns its rows later through its
        // task callbacks.
        populateAccountDetails();
        loadAmountFields();

    }

    /**
     * @see BaseFragmentActivities#onBackPressed()
     */
    @Override
    public boolean onBackPressed() {
        // The back button is shown only by showConfirmationDetails, so this branch runs only on
        // the confirmation page and returns to amount entry; elsewhere the base class handles
        // back.
        if (isBackButtonVisible()) {
            viewFlipper.pre();
            actionBar.hideAllActions().showToggleButton().showNextButton();
            actionBar.setSubTitle(R.string.sub_title_amount);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        hideKeyborad();
        // Next validates then confirms, back reuses onBackPressed so the button and system back
        // act the same, and confirm submits.
        switch (v.getId()) {
            case R.id.btnNext:
                if (validateAmounts()) {
                    showConfirmationDetails();
                }
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnConfirm:
                submitTransactionVerification();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.verify_bank_account);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onActivityCreated rebuild the account when the fragment is recreated through the
        // no-arg constructor.
        outState.putSerializable("bankAccount", bankAccount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the success colour set in the verify response, so other screens get the usual
        // action bar colour.
        resetActionBarColor();
    }
}
