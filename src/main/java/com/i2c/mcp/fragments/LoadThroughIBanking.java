/*
 * Runs a three-step load flow inside a ViewFlipper: an entry step for card, amount and kanji and
 * kana names, a confirmation step, then a success step. Choosing a card fetches that card's
 * limits, which fill the pending and available amounts and decide whether the fee is added to the
 * debit. Next validates the form and fetches the fee, and showConfirmation computes the total
 * debit and flips forward. Confirm submits the load, and showSuccess flips to the last step. The
 * server callbacks and the button handlers share the selected card and the parsed amounts kept in
 * fields.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.util.CardUtils;
import app.model.Card;
import app.card.model.InternetLoadRequest;
import app.card.model.ConvenienceLoadRequest;
import app.banking.model.LoadFeeInfo;
import app.banking.model.PayloadResponse;
import app.banking.model.ExchangeRateResponse;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchLoadFeeTask;
import com.i2c.mcp.task.CardUrlRequestTask;
import com.i2c.mcp.task.InternetLoadBalanceTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.FirstNameEditText;
import com.i2c.mobile.base.widget.LastNameEditText;

import java.util.Calendar;

public class LoadThroughIBanking extends BaseFragmentActivities {

    /**
     * Added to the flipper in this order, with ids set so onBackPressed can tell which step is
     * showing.
     */
    private View firstStep, secondStep, thirdStep;
    private ViewFlipper flipper;
    private CardSelectorView toCardSelector;
    private Card selectedCard;
    /**
     * Holds whether the server's addFeeToAmount flag was "Y". showConfirmation reads it to decide
     * whether the fee joins the total debit.
     */
    private boolean addFeeToAmount = false;
    private TextView pendingAmountView;
    private TextView availableAmountView;
    private AmountEditText amountEdit;
    private FirstNameEditText firstNameKanjiEdit;
    private FirstNameEditText firstNameKanaEdit;
    private LastNameEditText lastNameKanjiEdit;
    private LastNameEditText lastNameKanaEdit;
    private TextView cardNumberView;
    private TextView nameKanjiView;
    private TextView nameKatakanaView;
    private TextView dueDateView;
    private TextView amountView;
    private TextView debitAmountView;
    private TextView transferFeeView;
    private TextView feeNoteView;
    private TextView successAmountView;
    private TextView receiptView;
    private TextView housingInstView;
    private TextView customerNoView;
    private TextView moneyView;
    private TextView processingDateView;
    private TextView paymentDeadlineView;
    /**
     * Parsed from the amount field in showConfirmation. It becomes 0 when the text does not parse.
     */
    private double loadAmount;
    /**
     * Kept from the last successful parse. If parsing fails, the previous value, initially 0, is
     * shown again.
     */
    private double pendingAccumulation = 0.0d;
    /**
     * Left as it was when the server sends an empty unit, and reset to 1 when the unit does not
     * parse.
     */
    private Integer loadUnit = 1;
    private double totalDebit;
    private double loadFee;
    /**
     * Shown as the available amount. It stays 0 until a maximum limit has been parsed.
     */
    private double maxLimit = 0.0d;

    /**
     * Validates again, because it is the only gate before the fee request. A null response leaves
     * the user on the entry step.
     */
    private void requestConfirmation() {
        if (!validateForm()) {
            return;
        }
        ConvenienceLoadRequest transferdetails = new ConvenienceLoadRequest();
        transferdetails.setAmount(amountEdit.getText().toString());
        transferdetails.setReferenceNo(selectedCard.getReferenceNo());
        transferdetails.setAction("confirmLoadBalanceFromInternet.action");

        new FetchLoadFeeTask(activity, contentView,
                R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                // The response is cast to LoadFeeInfo, so this task must return that type.
                if (response != null) {
                    showConfirmation((LoadFeeInfo) response);

                }
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(transferdetails);
    }

    /**
     * Expects a response with a non-null payload, since the unit check below reads it outside any
     * try block.
     */
    private void applyLimits(PayloadResponse response) {

        try {
            // Both values are parsed in one try. An unparsable maximum throws before
            // pendingAccumulation is assigned, so the pending amount keeps its old value. For
            // example, a maximum of "abc" with a pending value of "5" leaves the old pending
            // amount in place.
            double dailyMaxMostRecent = Double.parseDouble(response.getResponsePayload().getAvailableMaxLimit());
            pendingAccumulation = Double.parseDouble(response.getResponsePayload().getPendingAccumulation());
        } catch (Exception e) {
        }

        if (!CardUtils.isNullOrEmptyValue(response.getResponsePayload().getLoadAmountUnit())) {
            try {
                loadUnit = Integer.parseInt(response.getResponsePayload().getLoadAmountUnit());
            } catch (Exception e) {
                loadUnit = 1;
            }
        }

        double max, min;
        if (!CardUtils.isNullOrEmptyValue(response.getResponsePayload().getAvailableMinLimit())) {
            try {
                min = Double.parseDouble(response.getResponsePayload().getAvailableMinLimit());
            } catch (Exception e) {
            }
        }

        // An empty maximum leaves maxLimit unchanged, and an unparsable one sets it to 0. A
        // maximum of "500.00" makes maxLimit 500.0.
        if (!CardUtils.isNullOrEmptyValue(response.getResponsePayload().getAvailableMaxLimit())) {
            try {
                max = Double.parseDouble(response.getResponsePayload().getAvailableMaxLimit());
                maxLimit = max;
            } catch (Exception e) {
                maxLimit = 0;
            }
        }

        // Both amounts are formatted with the selected card's currency symbol and code, so
        // selectedCard must already be set.
        pendingAmountView.setText(CardUtils.formatAmountWithCurrencyCode(selectedCard.getCurrencySymbol(),
                pendingAccumulation, selectedCard.getCurrencyCode()));

        availableAmountView.setText(CardUtils.formatAmountWithCurrencyCode(selectedCard.getCurrencySymbol(),
                maxLimit, selectedCard.getCurrencyCode()));

        // The comparison ignores case, so "y" also turns the flag on, and a null value turns it
        // off.
        if ("Y".equalsIgnoreCase(response.getResponsePayload().getAddFeeToAmount())) {
            addFeeToAmount = true;
        } else {
            addFeeToAmount = false;
        }


    }

    /**
     * Called on each new card selection, so the limits always belong to the current card. A null
     * response leaves the previous limits on screen.
     */
    private void fetchLoadParams() {

        ConvenienceLoadRequest transferdetails = new ConvenienceLoadRequest();
        transferdetails.setReferenceNo(selectedCard.getReferenceNo());
        transferdetails.setAction("fetchLoadBalanceInternetParams.action");


        new CardUrlRequestTask(activity, contentView,
                R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                if (response != null) {
                    applyLimits((PayloadResponse) response);
                }
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(transferdetails);
    }

    /**
     * The step views are inflated without a parent and then added to the flipper. That puts them
     * inside contentView, which the findViewById calls in initViews depend on. The order of
     * addView sets the order that showNext walks: entry, then confirmation, then success.
     */
    private void setupFlipper() {

        flipper = (ViewFlipper) contentView.findViewById(R.id.load_through_ibanking_container);

        firstStep = LayoutInflater.from(activity).inflate(R.layout.load_through_ibanking_1st, null);
        firstStep.setId(R.id.load_through_ibank);
        secondStep = LayoutInflater.from(activity).inflate(R.layout.load_through_ibanking_2nd, null);
        secondStep.setId(R.id.load_through_ibank_verify);
        thirdStep = LayoutInflater.from(activity).inflate(R.layout.load_through_ibanking_3rd, null);
        thirdStep.setId(R.id.load_through_ibank_success);

        flipper.addView(firstStep);
        flipper.addView(secondStep);
        flipper.addView(thirdStep);
    }

    /**
     * Sends the card reference, the amount and the entered names. The success step is shown only
     * when the response has a payload.
     */
    private void submitLoad() {
        InternetLoadRequest transferdetails = new InternetLoadRequest();
        transferdetails.setCardReferenceNo(selectedCard.getReferenceNo());
        transferdetails.setFirstName(firstNameKanjiEdit.getText().toString());
        transferdetails.setLastName(lastNameKanjiEdit.getText().toString());
        transferdetails.setFirstNameKana(firstNameKanaEdit.getText().toString());
        // The kana last name goes into the request's second-last-name field.
        transferdetails.setSecondLastName(lastNameKanaEdit.getText().toString());
        transferdetails.setAmount(amountEdit.getText().toString());
        transferdetails.setAction("loadBalanceFromInternet.action");

        new InternetLoadBalanceTask(activity, contentView,
                R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                ExchangeRateResponse transferres = (ExchangeRateResponse) response;
                if (transferres != null && transferres.getResponsePayload() != null) {
                    showSuccess(transferres);
                }
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(transferdetails);
    }

    /**
     * The names are joined without a separator, so first "A" and last "B" show as "AB".
     * showConfirmation writes these views again once the fee arrives.
     */
    private void onNext() {
        if (!validateForm()) {
            return;
        }

        nameKanjiView.setText(firstNameKanjiEdit.getText().toString() + lastNameKanjiEdit.getText().toString());
        nameKatakanaView.setText(firstNameKanaEdit.getText().toString() + lastNameKanaEdit.getText().toString());
        dueDateView.setText("From Server");
        amountView.setText(amountEdit.getText());
        transferFeeView.setText("From Server");
        debitAmountView.setText("From Server");
        feeNoteView.setText("Note: $10.00AUDwill be deducted from card ");
        requestConfirmation();
    }

    /**
     * Slides right to left and hides the keyboard. It is used for both moves: entry to
     * confirmation, and confirmation to success.
     */
    private void showNextStep() {
        hideKeyborad();
        flipper.setInAnimation(activity, R.anim.in_from_right);
        flipper.setOutAnimation(activity, R.anim.out_to_left);
        flipper.showNext();
    }

    /**
     * Slides left to right. Unlike showNextStep, it leaves the keyboard alone.
     */
    private void showPreviousStep() {
        flipper.setInAnimation(activity, R.anim.in_from_left);
        flipper.setOutAnimation(activity, R.anim.out_to_right);
        flipper.showPrevious();
    }

    /**
     * The checks short-circuit, so once one fails, the validators after it are not run.
     */
    private boolean validateForm() {
        return toCardSelector.validateSelection() &&
                amountEdit.validate() &&
                firstNameKanjiEdit.validate() && lastNameKanjiEdit.validate() &&
                firstNameKanaEdit.validate() && lastNameKanaEdit.validate();
    }

    public void initViews() {
        // Must run before the lookups below, because those views live inside the step layouts it
        // adds.
        setupFlipper();
        amountEdit = (AmountEditText) contentView.findViewById(R.id.load_amount_edit);
        amountEdit = (AmountEditText) contentView.findViewById(R.id.load_amount_edit);
        toCardSelector = (CardSelectorView) contentView.findViewById(R.id.tocardSelectorView);

        toCardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                // Picking the same card object again does nothing, which avoids a second limits
                // request.
                if (selectedCard == card) {
                    return;
                }
                selectedCard = card;
                // The amount input is set up for the new card's currency, and any text already
                // entered is reformatted for it.
                CardUtils.setupAmountInput(amountEdit, selectedCard.getCurrencyCode());
                if (!CardUtils.isNullOrEmptyValue(amountEdit.getText().toString())) {
                    amountEdit.setText(CardUtils.formatCurrencyAmount("" + amountEdit.getText().toString(), selectedCard.getCurrencyCode()));
                }
                fetchLoadParams();
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                // Returning true limits the picker to default-currency cards.
                return true;
            }

            @Override
            public int getCardFilter() {
                return 9;
            }

            @Override
            public int getLabelResId() {
                return R.string.transfers_b2c_card_from_new;
            }
        });


        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled: it validates the amount field alone and
                // consumes the event. Any other action is passed on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    amountEdit.validate();
                    return true;
                }
                return false;
            }
        });
        pendingAmountView = (TextView) contentView.findViewById(R.id.pendingPaymentAmount);
        availableAmountView = (TextView) contentView.findViewById(R.id.availableAmount);

        firstNameKanjiEdit = (FirstNameEditText) contentView.findViewById(R.id.first_name_edit_1);
        firstNameKanaEdit = (FirstNameEditText) contentView.findViewById(R.id.first_name_edit_2);
        lastNameKanjiEdit = (LastNameEditText) contentView.findViewById(R.id.last_name_edit_1);
        lastNameKanaEdit = (LastNameEditText) contentView.findViewById(R.id.last_name_edit_2);
        cardNumberView = (TextView) contentView.findViewById(R.id.card_number);
        nameKanjiView = (TextView) contentView.findViewById(R.id.name_kanji);
        nameKatakanaView = (TextView) contentView.findViewById(R.id.name_katakana);
        dueDateView = (TextView) contentView.findViewById(R.id.due_date);
        amountView = (TextView) contentView.findViewById(com.i2c.mobile.R.id.amount);
        debitAmountView = (TextView) contentView.findViewById(R.id.debit_amount);
        transferFeeView = (TextView) contentView.findViewById(R.id.transfer_fee);
        feeNoteView = (TextView) contentView.findViewById(R.id.txtFeeFromAccount);
        successAmountView = (TextView) contentView.findViewById(R.id.txtAmount_success);
        receiptView = (TextView) contentView.findViewById(R.id.receipt);
        housingInstView = (TextView) contentView.findViewById(R.id.housing_inst);
        customerNoView = (TextView) contentView.findViewById(R.id.customer_no);
        moneyView = (TextView) contentView.findViewById(R.id.money);
        processingDateView = (TextView) contentView.findViewById(R.id.processing_date);
        paymentDeadlineView = (TextView) contentView.findViewById(R.id.payment_deadline);
        TextView privacyPolicy = (TextView) contentView.findViewById(R.id.note);
        Button btnHome = (Button) contentView.findViewById(R.id.btnHome);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The next button is shown before the views are looked up, because the entry step is the
        // first one displayed.
        actionBar.showNextButton();
        initViews();
    }


    @Override
    public boolean onBackPressed() {
        // Only the confirmation step is handled inside the flipper. From the entry or success
        // step, back falls through to the base class. Going back also restores the entry step's
        // subtitle and action buttons.
        if (flipper.getCurrentView().getId() != firstStep.getId() && flipper.getCurrentView().getId() != thirdStep.getId()) {
            showPreviousStep();
            actionBar.setSubTitle(R.string.sub_title_share)
                    .hideAllActions()
                    .showNextButton()
                    .showToggleButton()
                    .hideBackButton()
                    .hideVerifyButton();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. btnBack is routed through onBackPressed so both
        // paths share the same step logic.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btnConfirm:
                submitLoad();
                break;
            case R.id.btnHome:
                clearContentFragment();
                break;

            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnNext:
                onNext();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain load_through_ibanking_container, which setupFlipper looks up.
        inflateContentView(inflater,container,R.layout.load_through_ibanking_pager);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the action bar color that showSuccess set, and clears the subtitle.
        resetActionBarColor();
        clearSubtitle();
    }

    private void showConfirmation(LoadFeeInfo response) {
        actionBar.setSubTitle(R.string.title_confirmation)
                .hideAllActions()
                .showBackeButton()
                .showConfirmButton();
        nameKanjiView.setText(firstNameKanjiEdit.getText().toString() + lastNameKanjiEdit.getText().toString());
        nameKatakanaView.setText(firstNameKanaEdit.getText().toString() + lastNameKanaEdit.getText().toString());
        Calendar calendar = Calendar.getInstance();
        // The due date shown is the device's current date and time, formatted by CardUtils.
        dueDateView.setText(CardUtils.formatCalendar(calendar, activity));
        // Only the first line of the selector text is kept, so text "X\nY" shows as "X".
        cardNumberView.setText(toCardSelector.getText().split("\n")[0].trim());

        try {
            loadAmount = Double.parseDouble(amountEdit.getText().toString());
        } catch (Exception e) {
            loadAmount = 0.0;
        }

        String amountVal = CardUtils.formatCardBalanceWithValue(selectedCard, loadAmount);
        amountView.setText(amountVal);
        try {
            loadFee = Double.parseDouble(response.getLoadFee());
        } catch (Exception e) {
            loadFee = 0.0;
        }
        String formattedFee = CardUtils.formatCardBalanceWithValue(selectedCard,
                loadFee);
        transferFeeView.setText(formattedFee);

        // With an amount of 100, a fee of 2.5 and the flag on, the total debit is 102.5. With the
        // flag off, it is 100.
        if (addFeeToAmount) {
            totalDebit = loadAmount + loadFee;
        } else {
            totalDebit = loadAmount;
        }

        String formattedTotalDebit = CardUtils.formatCardBalanceWithValue(selectedCard,
                totalDebit);
        debitAmountView.setText(formattedTotalDebit);
        // The note is filled with the formatted fee but then set to GONE, so it is not visible on
        // the confirmation step.
        feeNoteView.setText(getStringOrDefault(R.string.note) + formattedFee + " " + getStringOrDefault(R.string.c2b_fee_deduction_msg) + " *");
        feeNoteView.setVisibility(View.GONE);
        // Moves from the entry step to the confirmation step.
        showNextStep();
    }

    private void showSuccess(ExchangeRateResponse res) {
        // This color stays on until onDestroy resets it.
        actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.succes_screen_background));
        actionBar.hideSubtitle()
                .hideAllActions()
                .showToggleButton();
        housingInstView.setText("From Server");
        customerNoView.setText("From Server");
        paymentDeadlineView.setText("From server");
        // The success step copies the confirmation step's formatted amount rather than formatting
        // it again.
        successAmountView.setText(amountView.getText());
        // The receipt shows the transfer id from the response payload, which submitLoad has
        // already checked is not null.
        receiptView.setText(res.getResponsePayload().getTransferId());
        moneyView.setText(amountView.getText());
        Calendar calendar = Calendar.getInstance();
        processingDateView.setText(CardUtils.formatCalendar(calendar, activity));
        // Moves to the success step. From there, onBackPressed no longer steps back within the
        // flipper.
        showNextStep();
    }

}
