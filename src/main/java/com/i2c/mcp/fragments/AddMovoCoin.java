/*
 * Runs a three-step flow that creates a Movo Coin funded from a chosen card. In step 1 the user
 * enters a card, an amount and an optional name. Next validates these, fetches the service fee
 * with ServiceFeeTask and shows a verification step. Confirm sends a MovoCoinRequest through
 * CreateMovoCoinTask. On success step 3 shows the result and the card list is refreshed; on
 * failure step 1 comes back with the entered values filled in again. The steps share state through
 * the fields, so validateInputs must run before the fee step, and the card selector callback must
 * have set selectedAccount before Next or Confirm use it.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.model.Card;
import app.card.model.MovoCoinRequest;
import app.card.model.TerminalRecord;
import app.banking.model.FeeAmountResponse;
import app.util.CardUtils;

import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CreateMovoCoinTask;
import com.i2c.mcp.task.ServiceFeeTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.EnterNameEditText;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Fragment that creates a Movo Coin funded from a selected card in three
 * steps: input, verification and success.
 */
public class AddMovoCoin extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * Bound anew each time step 1 is built, because each setContentLayout call gives new views.
     */
    private CardSelectorView cardSelector = null;
    /**
     * Set only by the card selector's onCardSelected callback, and read for the reference number,
     * currency symbol and currency code.
     */
    private Card selectedAccount;
    /**
     * Updated by validateInputs only when the field holds text that parses; an empty field leaves
     * the last amount in place.
     */
    private double amount;
    private String movoCoinName;
    /**
     * Full selector text, possibly several lines; screens show only the part before the first
     * newline.
     */
    private String cardDetails;
    /**
     * Fee from the last ServiceFeeTask response, which the step 2 note shows.
     */
    private double serviceFee;
    /**
     * Copies of amount and serviceFee taken when step 2 is shown, so step 3 reports what was
     * confirmed.
     */
    private double transferAmount;
    private double transferFee;
    private String title = "";
    /**
     * Set when step 3 is shown and never cleared, so after any success back leads to the Movo Coin
     * list.
     */
    private boolean succeeded = false;

    /** Clear the card and amount of the 1st step */
    private void clearCardAndAmount() {
        // Clear values
        ((CardSelectorView) contentView.findViewById(R.id.cardSelectorView)).setText("");
        ((EditText) contentView.findViewById(R.id.edtAmount)).setText("");
        // Clears the validation errors too, so the empty fields do not keep stale messages.
        clearFieldErrors(contentView);
    }

    /** Submit the Movo Coin request and show the result step */
    private void submitMovoCoin() {
        // The request is built now from the field values, which validateInputs and the card
        // selector set earlier.
        CreateMovoCoinTask task = new CreateMovoCoinTask(activity, contentView, R.string.processing_transfer_funds, createMovoCoinRequest()) {
            @Override
            public void handleResponse(McpResponse response) {
                // On success the step 3 layout replaces the content, and the listener is bound to
                // its view button.
                AddMovoCoin.this.setContentLayout(R.layout.add_movo_coin_3rd);
                setupStep(3);
                showSuccessDetails();
                AddMovoCoin.this.contentView.findViewById(R.id.btnViewMovoCoin).setOnClickListener(
                        AddMovoCoin.this);
                // Refreshes the card list so balances reflect the amount and fee just taken.
                new CardListRefreshTask(AddMovoCoin.this.activity, null).execute();
            }

            // On failure the step 1 layout is built again and refilled from the fields with
            // showStepData(false).
            @Override
            public void handleMessage(String message) {
                // Failed, show 1st step again
                AddMovoCoin.this.setContentLayout(R.layout.add_movo_coin_1st);
                setupStep(1);
                showStepData(false); // Restore the entered values
            }

        };
        task.execute();
    }

    private MovoCoinRequest createMovoCoinRequest() {
        MovoCoinRequest movoCoinRequest = new MovoCoinRequest();
        movoCoinRequest.setReferenceNo(selectedAccount.getReferenceNo());
        movoCoinRequest.setAmount(amount);
        // An empty name is sent as "" rather than passed through.
        movoCoinRequest.setMovoCoinName(CardUtils.isEmpty(movoCoinName) ? ""
                : movoCoinName);
        return movoCoinRequest;
    }

    /** Reset the first step */
    private void resetToFirstStep() {
        // Called once after the activity exists, because setupStep needs actionBar and the
        // inflated contentView.
        setupStep(1);
        View edtAmount = contentView
                .findViewById(R.id.edtAmount);
        // Starts step 1 with no focus on the amount field.
        edtAmount.clearFocus();
    }

    /** Show the 2nd step */
    private void showSecondStep() {
        setContentLayout(R.layout.add_movo_coin_2nd);
        setupStep(2);
        // true makes showStepData fill the verification views and take the transfer snapshot.
        showStepData(true);
    }

    /** Show success details */
    private void showSuccessDetails() {
        ((TextView) contentView.findViewById(R.id.txtAmount_success)).setText(CardUtils.formatCardAmount(selectedAccount,
                transferAmount));
        ((TextView) contentView.findViewById(R.id.txtFromAccount))
                .setText(cardDetails.split("\n")[0]);
        ((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatDate(Calendar.getInstance(), activity));
        ((TextView) contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatCurrency(selectedAccount.getCurrencySymbol(), transferAmount, selectedAccount
                .getCurrencyCode()));
        ((TextView) contentView.findViewById(R.id.txtTransferFee)).setText(CardUtils.formatCurrency(selectedAccount.getCurrencySymbol(), transferFee, selectedAccount
                .getCurrencyCode()));
        // Total is the snapshot amount plus fee, e.g. 20.00 + 1.50 = 21.50, formatted in the
        // card's currency.
        double totalAmount = transferAmount + transferFee;
        ((TextView) contentView.findViewById(R.id.txtTotalAmount))
                .setText(CardUtils.formatCurrency(selectedAccount.getCurrencySymbol(), totalAmount, selectedAccount
                        .getCurrencyCode()));
        // The name row is shown only when a name was entered and hidden otherwise.
        if (!CardUtils.isEmpty(movoCoinName)) {
            contentView.findViewById(R.id.movoCoinNameRow).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.txtMovoCoinName)).setText(movoCoinName);
        } else {
            contentView.findViewById(R.id.movoCoinNameRow).setVisibility(View.GONE);
        }
    }

    /**
     * Check whether data has been inputed correctly
     * 
     * @return Return true if input is correct
     */
    private boolean validateInputs() {
        // Check data
        String edtAmountValue = (((TextView) contentView.findViewById(R.id.edtAmount)) == null) ? null
                : ((TextView) contentView.findViewById(R.id.edtAmount)).getText()
                        .toString();
        // Read on each validation so later screens use the latest selector text.
        cardDetails = cardSelector.getText().toString();
        boolean amountParsed = true;
        if (!CardUtils.isEmpty(edtAmountValue)) {
            try {
                // A comma is taken as the decimal mark, so "12,50" parses as 12.5; "1,234.50"
                // becomes "1.234.50", throws, and fails validation.
                amount = Double.parseDouble(edtAmountValue.replace(",", ".").trim());
            } catch (NumberFormatException e) {
                amountParsed = false;
            }
        }
        // The name field is read only if the current layout has it.
        if (!(contentView.findViewById(R.id.movoCoinNameField) == null)) {
            movoCoinName = ((EnterNameEditText) contentView
                    .findViewById(R.id.movoCoinNameField)).getText().toString();
        }
        // The checks run in order and stop at the first false one; amountParsed is false only when
        // text was present but could not be parsed.
        return cardSelector.validateSelection()
                && ((AmountEditText) contentView
                        .findViewById(R.id.edtAmount)).validate()
                && amountParsed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reset 1st step
        resetToFirstStep();
    }

    @Override
    public boolean onBackPressed() {
        // The back button is visible only in step 2, so here back returns to step 1 with the
        // entered values restored.
        if (isBackButtonVisible()) {
            setContentLayout(R.layout.add_movo_coin_1st);
            setupStep(1);
            showStepData(false); // Restore the entered values
            return true;
        }

        // Succeeded
        if (succeeded)
        {
            // After success back replaces this fragment with the Movo Coin list instead of the
            // default back handling.
            MovoCoins coins = (MovoCoins)CardUtils.getFragmentInstance(activity, MovoCoins.class);
            clearContentFragment();
            getDashboard().replaceContetFragment(coins);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before any step change so it does not cover the next layout.
        hideKeyborad();
        switch (v.getId()) {
                // 1st step
            case R.id.btnNext:
                if (validateInputs()) {
                    // Fetch the service fee before the 2nd step
                    TerminalRecord terminalRecord = new TerminalRecord();
                    // This service code and the selected card's reference number tell the fee
                    // service which fee to return.
                    terminalRecord.setServiceCode("NEW_GCARD_PO");
                    terminalRecord.setCardReferenceNo(selectedAccount.getReferenceNo());
                    ServiceFeeTask serviceFeeTask = new ServiceFeeTask(activity, contentView, R.string.processing_service_fee, terminalRecord) {
                        @Override
                        public void handleResponse(McpResponse response) {
                            // OK, got service fee
                            serviceFee = ((FeeAmountResponse) response).getFee();
                            // The second step is shown only after the fee arrives, because its
                            // note and total need serviceFee.
                            showSecondStep();
                        }

                        @Override
                        public void handleMessage(String message) {
                            // A fee error shows an alert and keeps the user on step 1 with the
                            // inputs as they are.
                            AddMovoCoin.this.buildAlertDialogWithResButton(
                                    AddMovoCoin.this.activity,
                                    getTitle(), message, R.string.alert_buttonText_ok)
                                    .show();
                        }

                    };
                    serviceFeeTask.execute();
                }
                break;
                // 2nd step
            case R.id.btnBack:
                // Uses the same path as the hardware back key, which returns from step 2 to step
                // 1.
                onBackPressed();
                break;
            case R.id.btnConfirm:
                submitMovoCoin();
                break;
            case R.id.btnClear:
                // Clear the entered card and amount
                clearCardAndAmount();
                break;
            case R.id.btnViewMovoCoin:
                // Opens the Movo Coin screen for the card that funded the new coin.
                BaseFragment fragment = new MovoCoins(selectedAccount, true, null);
                fragment.setDashboard(getDashboardActivity());
                fragment.setDashboardMenuItem(CardUtils.getMenuItem("m_MovoCoin"));
                getDashboard().setContentFragment(fragment);
                break;
            case R.id.btnNewTransaction: // Jump to 1st step
                // A fresh step 1 layout has new buttons, so the Clear and Next listeners are bound
                // again here.
                setContentLayout(R.layout.add_movo_coin_1st);
                setupStep(1);
                contentView.findViewById(R.id.btnClear).setOnClickListener(this);
                contentView.findViewById(R.id.btnNext).setOnClickListener(this);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Always starts on the step 1 layout; steps 2 and 3 replace it later with
        // setContentLayout.
        inflateContentView(inflater, container, R.layout.add_movo_coin_1st);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Step changes alter the shared action bar's subtitle and color, so both are reset when
        // the fragment is destroyed.
        clearSubtitle();
        resetActionBarColor();
        super.onDestroy();
    }

    /**
     * Set the step
     * 
     * @param stepId
     *            Step Identifier
     */
    private void setupStep(int stepId) {
        switch (stepId) {
            case 1: // 1st step
                
                // Step 1 puts back the default bar color that step 3 replaces with the success
                // color.
                actionBar.setActionBarColor(ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                actionBar.hideAllActions();
                actionBar.setToggleButtonVisibility(View.VISIBLE);
                actionBar.setNextButtonVisibility(View.VISIBLE);
                cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
                // The adapter's onCardSelected callback is the only place selectedAccount is set.
                cardSelector.setCardSelectorAdapter(new CardPickerBase() {
                    @Override
                    public boolean isDefaultCurrencyOnly() {
                        return false;
                    }

                    @Override
                    public void onCardListEmptyChecked(Boolean isEmpty) {
                        isEmpty.booleanValue();
                    }

                    @Override
                    public void onCardSelected(Card card) {
                        selectedAccount = card;
                    }

                    @Override
                    public int getCardFilter() {
                        return 1;
                    }

                    @Override
                    public int getLabelResId() {
                        return R.string.lbl_from_card;
                    }
                });
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_add);
                // The title comes from the Movo Coin menu entry, the same key used when the list
                // screen is opened.
                this.title = CardUtils.getMenuTitle("m_MovoCoin");
                actionBar.setTitle(this.title);
                break;
            case 2: // 2nd step
                actionBar.hideAllActions();
                actionBar.setBackeButtonVisibility(View.VISIBLE);
                actionBar.setConfirmButtonVisibility(View.VISIBLE);
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
                actionBar.setActionBarColor(ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                ((TextView) contentView.findViewById(R.id.txtFeeFromAccount))
                        .setText(getStringOrDefault(R.string.note)
                                + CardUtils.formatCurrency(selectedAccount.getCurrencySymbol(), serviceFee, selectedAccount
                                        .getCurrencyCode()) + " "
                                + getStringOrDefault(R.string.c2b_fee_deduction_msg)
                                + " "
                                + cardDetails.split("\n")[0]);
                break;
            case 3: // 3rd step
                // Succeeded
                succeeded = true;
                actionBar.hideAllActions();
                actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.succes_screen_background));
                // This local title hides the field, so the field keeps the step 1 title.
                String title = getString(R.string.b2c_title_step3);
                actionBar.setTitle(title);
                actionBar.setToggleButtonVisibility(View.VISIBLE);
                actionBar.hideSubtitle().setSubTitle("");
                break;
        }

        // Only some layouts contain txtFromAccount, so the listener is set only when the view
        // exists.
        if (stepId == 1) {
            View txtFromAccount = contentView.findViewById(R.id.txtFromAccount);
            if (txtFromAccount != null) {
                txtFromAccount.setOnClickListener(this);
            }
        }
    }

    /**
     * Fill the views of the current step
     * 
     * @param reset
     *            true to show the entered values on the verification screen,
     *            false to restore them into the input fields
     */
    private void showStepData(boolean reset) {
        // true fills the read-only step 2 views; false writes the stored values back into the step
        // 1 input fields.
        if (reset) {
            // Copy values
            ((TextView) contentView.findViewById(R.id.txtFromAccount))
                    .setText(cardDetails.split("\n")[0]);
            ((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatDate(Calendar.getInstance(), activity));
            // Takes the snapshot used by showSuccessDetails, so later changes to serviceFee or
            // amount do not alter the step 3 figures.
            transferFee = serviceFee;
            transferAmount = amount;
            ((TextView) contentView.findViewById(R.id.txtAmount))
                    .setText(CardUtils
                            .formatCurrency(selectedAccount.getCurrencySymbol(), amount, selectedAccount.getCurrencyCode()));
            ((TextView) contentView.findViewById(R.id.txtTransferFee))
                    .setText(CardUtils.formatCurrency(selectedAccount.getCurrencySymbol(), serviceFee, selectedAccount.getCurrencyCode()));
            double totalAmount = transferAmount + transferFee;
            ((TextView) contentView.findViewById(R.id.txtTotalAmount))
                    .setText(CardUtils.formatCurrency(selectedAccount.getCurrencySymbol(), totalAmount, selectedAccount
                            .getCurrencyCode()));
            if (!CardUtils.isEmpty(movoCoinName)) {
                contentView.findViewById(R.id.movoCoinNameRow).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.txtMovoCoinName)).setText(movoCoinName);
            } else {
                contentView.findViewById(R.id.movoCoinNameRow).setVisibility(View.GONE);
            }
        } else {
            // Copy values
            ((CardSelectorView) contentView.findViewById(R.id.cardSelectorView)).setText(cardDetails);
            // Copy amount
            DecimalFormat decimalFormat = new DecimalFormat("0.00"); // 2 digits
            ((EditText) contentView.findViewById(R.id.edtAmount)).setText(decimalFormat
                    .format(amount));
            ((EditText) contentView.findViewById(R.id.movoCoinNameField))
                    .setText(movoCoinName);
        }
    }
}
