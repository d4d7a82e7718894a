/*
 * Runs a three-step card-to-card transfer screen. Step 1 collects the source and destination
 * cards, amount, currency, frequency, date and comments. Step 2 shows a fee and exchange-rate
 * summary fetched from the server, and step 3 shows the submitted result. onClick drives the flow:
 * Next validates the form, starts a quote countdown for cross-currency pairs and fetches fees,
 * Confirm runs SubmitTransferTask, and setStep rebuilds the action bar and views for each step.
 * Form values live in fields that validateForm fills and later steps read, so the summary and the
 * submit both depend on validateForm having run. SessionState supplies the account lists, the
 * timer task list and a share-exclusion value that card selection writes.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.Card;
import app.model.PurseAccount;
import app.model.TransferRecord;
import app.banking.model.FeeAmountResponse;
import app.banking.model.QuoteResponse;
import app.banking.model.SectionEnableStatus;
import app.banking.model.TransferResult2;
import app.card.model.CardSettings;
import app.card.model.CurrencyConvertRequest;
import app.card.model.TerminalRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.CurrencyConvertTask;
import com.i2c.mcp.task.FetchC2CFeeExchRateTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.thirdparty.crouton.Crouton;
import com.i2c.mobile.base.thirdparty.crouton.Style;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.CountdownTimerView;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;
import com.i2c.mobile.base.widget.TransactionEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds all transfer state in its own fields and is the click listener for its own buttons, so
 * every button id is routed through onClick. setEditMode and setTransferDetails must be called
 * before onActivityCreated, because that method reads editMode and then calls
 * populateFromTransfer.
 */
public class CardToCardTransfer extends BaseFragmentActivities {
    private CardSelectorView fromCardSelector = null;
    private CardSelectorView toCardSelector = null;
    private String baseCurrency = null;
    /**
     * True when editing an existing transfer. It switches the titles, pre-fills the form from
     * transferDetails and makes the submit send that transfer's id.
     */
    private boolean editMode;
    /**
     * Remembered by setupFrequencySelector so that showFirstStep and startNewTransfer rebuild the
     * selector in the same mode.
     */
    private boolean oneTimeFrequency = false;
    /**
     * Rate string copied from the fee response and shown in the summary and rate lines as "1 X =
     * rate Y".
     */
    public String exchangeRate;
    public double transferAmount;
    /**
     * Fee, received amount and total debit are filled from the fee response in onClick. totalDebit
     * is the amount plus the fee, so 100.00 plus 2.50 gives 102.50.
     */
    private double transferFee;
    private double totalAmount;
    private double totalDebit;
    /**
     * Code shown on the currency button. validateForm reads it back, and it is then sent with both
     * the fee lookup and the transfer.
     */
    private String currencyCode = null;
    /**
     * Amount as typed, with commas turned into dots by validateForm; for example "12,50" becomes
     * "12.50".
     */
    private String amountText;
    private Card fromAccount;
    private Card toAccount;
    /**
     * frequencyIndex is -1 while nothing is chosen and otherwise holds the selector position. Any
     * position above 0 shows the date row, but only position 1 sends a date. accountListIndex
     * records which cached list (1, 2 or 3) the destination card was found in.
     */
    private int frequencyIndex, accountListIndex;
    private String frequencyLabel;
    private Calendar transferDate;
    private EditText amountField;
    private String fromCardLabel, toCardLabel, comments, dateText;
    /**
     * Set from the init response. When true, the frequency selector is limited to the one-time
     * item array.
     */
    private boolean sectionEnabled = false;
    private Button calculatorButton;
    private Button currencyButton;
    /**
     * Labels offered by the currency picker, kept in a field so the dialog's click handler can
     * index them by position.
     */
    private String[] currencyChoices = null;
    /**
     * fromCurrencyLabels holds the distinct currencies of primary cards and purses.
     * allCurrencyLabels adds the distinct currencies of secondary cards.
     */
    private List<String> fromCurrencyLabels, allCurrencyLabels;
    private List<Card> primaryAccounts, secondaryAccounts, tertiaryAccounts;
    /**
     * Transfer being edited. It must be set before onActivityCreated whenever edit mode is on,
     * because populateFromTransfer reads it.
     */
    private TransferRecord transferDetails;
    private AlertDialog exchangeDialog;
    private boolean moduleSpecificButtons;
    /**
     * Told of completion only after a successful submit in edit mode.
     */
    private BaseFragmentActivities.ResultListener transferCompleteListener;
    // Quote timer
    long countdownHours = 0, countdownMinutes = 0, countdownSeconds = 0, remainingMillis = 0;
    /**
     * Rate line shown under the amount. findViewById returns null when the current layout lacks
     * the view, which is why callers check it for null.
     */
    TextView exchangeRateText;
    TextView countdownText;
    View countdownView;
    /**
     * Set true on every tick and cleared only by stopQuoteTimer. Next reads it so it does not
     * start a second timer.
     */
    boolean timerActive = false;
    CountDownTimer quoteTimer;
    /**
     * Holds 1, 2 or 3, as set by setStep; onBackPressed reads it.
     */
    int currentStep;
    /**
     * Latest conversion quote, cleared before each new quote request.
     */
    QuoteResponse conversionResult = null;
    /**
     * Latest fee response.
     */
    FeeAmountResponse feeResult = null;
    /**
     * Assigned only in step 3 of setStep, so it is null until a transfer has completed.
     * convertCurrency uses it as the title of its dialogs.
     */
    private String stepTitle;

    /**
     * Rebinds the amount field and both currency buttons to the current content view, because
     * setContentLayout swaps layouts. It then adds a watcher that toggles the currency buttons as
     * the amount changes.
     */
    private void setupAmountWatcher() {
        amountField = (EditText) contentView.findViewById(R.id.edtAmount);
        calculatorButton = (Button) contentView.findViewById(R.id.btnCurrencyCalculator);
        currencyButton = (Button) contentView.findViewById(R.id.btnCurrencyCode);

        // With no amount field in this layout there is nothing to watch. The button lookups above
        // have still run and may have stored null.
        if (amountField == null) return;

        amountField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher detaches itself while it runs, so a text change made during handling
                // cannot re-enter it, and it reattaches at the end.
                amountField.removeTextChangedListener(this);
                // For example, amount "5" with a USD source and a EUR destination shows the
                // buttons. Empty text, a missing card or matching currencies hide them.
                if ((s.length() > 0) && fromAccount != null && toAccount != null && !fromAccount.getCurrencyCode().equalsIgnoreCase(toAccount.getCurrencyCode())) {
                    setCurrencyButtonsVisible(true, true);
                } else {
                    setCurrencyButtonsVisible(false, true);
                }
                amountField.addTextChangedListener(this);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns false when the source currency is null or empty, so Next treats such a pair as
     * cross-currency. Both accounts must be non-null.
     */
    private boolean isSameCurrency() {
        return !CardUtils.isNullOrEmptyValue(fromAccount.getCurrencyCode()) && fromAccount.getCurrencyCode().equalsIgnoreCase(toAccount.getCurrencyCode());
    }

    /**
     * Clear the form
     */
    private void clearForm() {
        // Clear card selector
        toCardSelector.setText("");
        fromCardSelector.setText("");

        // Clear account number
        ((TextView) contentView.findViewById(R.id.txtCardAccountNumber)).setText("");

        currencyButton.setText("");

        ((TextView) contentView.findViewById(R.id.txtFrequency)).setText("");
        // -1 means no frequency is chosen. The setDateVisible(0) call below hides the date row and
        // resets transferDate to now again.
        frequencyIndex = -1;
        ((EditText) contentView.findViewById(R.id.edtAmount)).setText("");
        ((EditText) contentView.findViewById(R.id.edtComments)).setText("");
        transferDate = Calendar.getInstance();
        setDateVisible(0);
        clearFieldErrors(contentView);
    }

    /**
     * Updates the quote countdown value
     */
    private void updateCountdownText() {
        // Update the view
        StringBuffer buffer = new StringBuffer();
        // A resource flag decides whether hours are shown. 1 h 2 min 5 s reads "01:02:05" with the
        // flag and "02:05" without it, because minutes are kept modulo 60.
        boolean showHours = activity.getResources().getBoolean(R.bool.showHoursInC2C);
        if (showHours) {
            buffer.append(formatTwoDigits(countdownHours)).append(":");
        }
        buffer.append(formatTwoDigits(countdownMinutes)).append(":").append(formatTwoDigits(countdownSeconds));
        countdownText.setText(buffer);
    }


    /**
     * Show first step
     */
    private void showFirstStep() {
        // Rebuilds step 1 from the stored fields. setStep(1) reattaches the card selectors, and
        // setConfirmState(false) writes back the labels, amount, comments, frequency and date
        // saved by validateForm, so going back from step 2 keeps the user's input.
        setContentLayout(R.layout.card_to_card_1st);

        if (activity.getResources().getBoolean(R.bool.show_transfer_frequency_selector_c2c)) {
            contentView.findViewById(R.id.formRow4).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.separator3).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.formRow4).setVisibility(View.GONE);
            contentView.findViewById(R.id.separator3).setVisibility(View.GONE);
        }

        setStep(1);
        setConfirmState(false);
        contentView.findViewById(R.id.btnCurrencyCalculator).setOnClickListener(this);
        contentView.findViewById(R.id.btnCurrencyCode).setOnClickListener(this);
        // Outside edit mode this sets the selector back to its first item and frequencyIndex back
        // to 0, after setConfirmState has restored the earlier choice.
        setupFrequencySelector(oneTimeFrequency);
    }

    /**
     * Convert currency button was clicked
     */
    private void convertCurrency() {
        // no need to convert if both accounts are same currency
        if (fromAccount.getCurrencyCode().equalsIgnoreCase(toAccount.getCurrencyCode())) {
            if (exchangeRateText != null) {
                exchangeRateText.setText("");
                return;
            }
        }

        // Any running quote timer and the previous quote are dropped before a new quote is
        // requested. showExchangeDialog starts a fresh timer when the response arrives.
        hideKeyborad();
        stopQuoteTimer();
        conversionResult = null;
        if (exchangeRateText != null)
            exchangeRateText.setText("");
        if (fromAccount == null) {
            buildPlainAlertDialog(activity, stepTitle, getStringOrDefault(R.string.b2c_validationMsg_fromAccount), getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
            return;
        }

        if (toAccount == null) {
            buildPlainAlertDialog(activity, stepTitle, getStringOrDefault(R.string.b2c_validationMsg_toAccount), getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
            return;
        }

        // The request carries the code picked on the currency button, both card currencies, the
        // raw amount text (commas are not converted here) and the source card reference.
        CurrencyConvertRequest request = new CurrencyConvertRequest();
        request.setSelectedCurrency(currencyButton.getText().toString());
        request.setFromCurrency(fromAccount.getCurrencyCode());
        request.setToCurrency(toAccount.getCurrencyCode());
        request.setAmount(amountField.getText().toString());
        request.setCardReferenceNo(fromAccount.getReferenceNo());

        // Runs on the thread-pool executor. A non-null QuoteResponse opens the exchange dialog
        // with the debit amount, the transferred amount and both rates; a null response opens
        // nothing.
        new CurrencyConvertTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                conversionResult = (QuoteResponse) response;
                if (conversionResult != null) {
                    showExchangeDialog(conversionResult.getAMOUNT(), conversionResult.getTRNF_AMOUNT(),
                            conversionResult.getEXCH_RATE(), conversionResult.getINV_EXCH_RATE());
                }
            }

            @Override
            public void handleMessage(String message) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Submit transfer
     */
    private void submitTransfer() {
        // The dialog is passed to SubmitTransferTask, which dismisses it in onPostExecute whatever
        // the outcome.
        Dialog progressDialog = createProgressDialogRes(activity, R.string.processing_transfer_funds_new);
        progressDialog.show();

        // Reads fields that validateForm set (amountText, currencyCode, comments, transferDate),
        // so it must only run after step 1 has been validated.
        CardSettings settings = new CardSettings();
        settings.setFromCardReferenceNo(fromAccount.getReferenceNo());

        // For card type 5, the program id and the parent card reference are sent in place of the
        // card's own reference.
        if (toAccount.getCardType() == 5) {// If destination is a sub card
            settings.setToCard(toAccount.getProgramId());
            settings.setToPrimaryCardReferenceNo(toAccount.getParentCardReferenceNo());
        } else {
            settings.setToCard(toAccount.getReferenceNo());
        }
        settings.setAmount(amountText);
        settings.setCurrencyCode(currencyCode);
        settings.setComments(comments);
        // Check if spinner is enabled or not
        if (!activity.getResources().getBoolean(R.bool.show_transfer_frequency_selector_c2c)) {
            // With the selector hidden, the frequency is always "O". With it shown, index 0 sends
            // "O" and index 1 sends "OD" plus the date formatted with DeviceInfo.dateFormatSlash.
            // Any other index sends no frequency.
            settings.setFrequency("O");
        } else {
            // Set recurring flag
            if (frequencyIndex == 0) settings.setFrequency("O");

            else if (frequencyIndex == 1) {
                settings.setFrequency("OD");
                settings.setTransferDate((new SimpleDateFormat(DeviceInfo.dateFormatSlash)).format(transferDate.getTime()));
            }
        }

        // If we are editing then send ID
        if (editMode) settings.setTransferId(transferDetails.getId());

        // Create task and execute
        new SubmitTransferTask(progressDialog, editMode).execute(settings);
    }

    /**
     * Show transfer amount details
     */
    private void showAmountSummary() {
        ((TextView) contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatCardBalanceWithValue(fromAccount, transferAmount));
        ((TextView) contentView.findViewById(R.id.txtTotalAmount)).setText(CardUtils.formatCardBalanceWithValue(toAccount, totalAmount));
        ((TextView) contentView.findViewById(R.id.txtTransferFee)).setText(CardUtils.formatCardBalanceWithValue(fromAccount, transferFee));
        ((TextView) contentView.findViewById(R.id.txtTotalDebitAmount)).setText(CardUtils.formatCardBalanceWithValue(fromAccount, totalDebit));

        // Of the four amounts set above, only totalAmount, the received amount, uses the
        // destination card's currency; the rest use the source card's. The fee views are looked up
        // here and may be missing from a layout.
        View feeRow = contentView.findViewById(R.id.formRowfee);
        View feeTxt = contentView.findViewById(R.id.txtFeeFromAccount);
        // The fee row and the fee note are hidden when the app id resource equals "lft", ignoring
        // case, and shown otherwise. Each view is null-checked because the layout may not contain
        // it.
        if ("lft".equalsIgnoreCase(getString(R.string.app_id))) {
            if (feeRow != null) {
                feeRow.setVisibility(View.GONE);
            }
            if (feeTxt != null) {
                feeTxt.setVisibility(View.GONE);
            }
        } else {
            if (feeRow != null) {
                feeRow.setVisibility(View.VISIBLE);
            }
            if (feeTxt != null) {
                feeTxt.setVisibility(View.VISIBLE);
            }
        }
        // The rate row appears only for differing currencies, and its direction follows
        // baseCurrency, the button text saved by validateForm. For USD to EUR with base USD and
        // rate "0.92" it reads "1 USD = 0.92 EUR"; otherwise it reads "1 EUR = 0.92 USD".
        if (!fromAccount.getCurrencyCode().equalsIgnoreCase(toAccount.getCurrencyCode())) {
            contentView.findViewById(R.id.formRowExchangeRate).setVisibility(View.VISIBLE);
            if (baseCurrency.equalsIgnoreCase(fromAccount.getCurrencyCode())) {
                ((TextView) contentView.findViewById(R.id.txtExchangeRate)).setText("1 "
                        + fromAccount.getCurrencyCode() + " = " + exchangeRate + " " + toAccount.getCurrencyCode());
            } else {
                ((TextView) contentView.findViewById(R.id.txtExchangeRate)).setText("1 " +
                        toAccount.getCurrencyCode() + " = " + exchangeRate + " " + fromAccount.getCurrencyCode());
            }
        }
    }

    /**
     * Pre-populate forms if this is transfer from history page
     *
     */
    private void populateFromTransfer() {
        // Looks up both cards by number in the cached lists, and only the destination lookup
        // records accountListIndex. Either result is null when the number is not found, and the
        // selectors are then left unset.
        fromAccount = findAccountByNumber(transferDetails.getFromCard(), false);
        toAccount = findAccountByNumber(transferDetails.getToCard(), true);
        transferDate = transferDetails.getDate();
        // An edited transfer always opens at frequency position 1, so the date row is shown and
        // the stored date is kept.
        frequencyIndex = 1;
        setDateVisible(frequencyIndex);
        amountText = "" + transferDetails.getAmount();
        comments = transferDetails.getComments();
        currencyCode = transferDetails.getCurrencyCode();
        // With no stored currency code the source card currency is used. With one, the destination
        // card currency replaces it.
        if (CardUtils.isNullOrEmptyValue(currencyCode)) {
            currencyCode = transferDetails.getFromCardCurrency();
        } else {
            currencyCode = transferDetails.getToCardCurrency();
        }
        // Double.parseDouble throws on non-numeric text. A positive amount asks for the currency
        // buttons, which still appear only when both cards are set.
        double amount = Double.parseDouble(amountText);
        if (amount > 0) {
            setCurrencyButtonsVisible(true, false);
        }
        if (fromAccount != null) {
            fromCardLabel = CardUtils.getCardNick(fromAccount) + " " + transferDetails.getFromCard();
            fromCardSelector.setSelectedCard(fromAccount);
        }
        if (toAccount != null) {
            toCardLabel = CardUtils.getCardNick(toAccount) + " " + transferDetails.getToCard();
            toCardSelector.setSelectedCard(toAccount);
        }

        frequencyLabel = DeviceInfo.transferFrequencies.get(frequencyIndex);
        ((TextView) contentView.findViewById(R.id.txtFrequency)).setText(frequencyLabel);
        // Formats the amount to two decimals, so 12.5 becomes "12.50". A parse failure leaves the
        // amount field as it was.
        DecimalFormat df = new DecimalFormat("0.00");
        try {
            ((EditText) contentView.findViewById(R.id.edtAmount)).setText(df.format(Float.parseFloat(amountText)));
        } catch (Exception e) {
        }
        ((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatCalendarText(transferDate, activity));
        ((TextView) contentView.findViewById(R.id.edtComments)).setText(comments);
        currencyButton.setText(currencyCode);
    }

    /**
     * Start a new transfer
     */
    private void startNewTransfer() {
        // Starts a blank step 1 after a finished transfer. fromAccount and toAccount are kept, so
        // initCardSelectors reselects the previous cards, while the layout, date and frequency are
        // reset.
        editMode = false;
        setContentLayout(R.layout.card_to_card_1st);
        setStep(1);
        transferDate = Calendar.getInstance();
        frequencyIndex = -1;

        contentView.findViewById(R.id.btnCurrencyCalculator).setOnClickListener(this);
        contentView.findViewById(R.id.btnCurrencyCode).setOnClickListener(this);
        setupFrequencySelector(oneTimeFrequency);
    }

    private void initCardSelectors() {
        // Shows or hides the frequency row by resource flag, using the same rule as showFirstStep.
        if (activity.getResources().getBoolean(R.bool.show_transfer_frequency_selector_c2c)) {
            contentView.findViewById(R.id.formRow4).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.separator3).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.formRow4).setVisibility(View.GONE);
            contentView.findViewById(R.id.separator3).setVisibility(View.GONE);
        }
        // The title comes from the menu name of the history task in edit mode, and of the current
        // dashboard task otherwise. A null name leaves the title unchanged.
        if (editMode) {
            if (CardUtils.getMenuNameByTaskId("m_SchTransferHistory") != null) {
                actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_SchTransferHistory"));
            }
        } else {
            if (CardUtils.getMenuNameByTaskId(getDashboardMenuItem().getTaskId()) != null) {
                actionBar.setTitle(CardUtils.getMenuNameByTaskId(getDashboardMenuItem().getTaskId()));
            }
        }
        actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        // moduleSpecificButtons picks which Next button is shown; onClick handles both button ids
        // the same way.
        if (moduleSpecificButtons) {
            actionBar.showNextContinueButton();
        } else {
            actionBar.setNextButtonVisibility(View.VISIBLE);
        }


        // These views are fetched again because setContentLayout replaced the layout.
        // setupAmountWatcher does the same for the amount field and the currency buttons.
        exchangeRateText = (TextView) contentView.findViewById(R.id.txt_ExchangeRate);
        countdownView = contentView.findViewById(R.id.countdown_timer);
        setupAmountWatcher();

        amountField.clearFocus();

        fromCardSelector = (CardSelectorView) contentView.findViewById(R.id.fromcardSelectorView);

        // Source selector. Picking a card reloads both lists, then removes the chosen source from
        // the destination list and the current destination from the source list, so one card
        // cannot be on both sides.
        fromCardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public void onCardSelected(Card selectedCard) {
                toCardSelector.loadCards();
                fromCardSelector.loadCards();
                fromAccount = selectedCard;
                if (fromAccount != null) {
                    // In share mode "2", the chosen card's disallow value replaces the shared
                    // SessionState one, which is left empty when the card has none. The
                    // destination selector is then reselected without a callback and filtered by
                    // the chosen card.
                    if ("2".equals(SessionState.c2cShareMode)) {
                        //while switching the card make the condition true and exclude the disallowed card in the To card
                        SessionState.disAllowC2CShare = "";
                        if (selectedCard != null)
                            if (selectedCard.getDisAllowC2CShare() != null)
                                SessionState.disAllowC2CShare = selectedCard.getDisAllowC2CShare();

                        toCardSelector.setSelectedCardWithNoCallBack(toAccount);
                        toCardSelector.setFilterdSelectedCard(selectedCard);
                    }

                    // The currency button defaults to the newly chosen source currency.
                    currencyButton.setText(fromAccount.getCurrencyCode());

                    // no need to convert if both accounts are same currency
                    if (fromAccount != null && toAccount != null && !fromAccount.getCurrencyCode().equalsIgnoreCase(toAccount.getCurrencyCode())) {
                        exchangeRateText.setText("");
                    }

                    // The currency buttons show only when both cards are set, the amount field is
                    // not empty and the currencies differ.
                    if (fromAccount != null && toAccount != null && !CardUtils.isNullOrEmptyValue(((TextView) contentView.findViewById(R.id.edtAmount)).getText().toString())
                            && !fromAccount.getCurrencyCode().equalsIgnoreCase(toAccount.getCurrencyCode())) {
                        setCurrencyButtonsVisible(true, false);
                    } else {
                        setCurrencyButtonsVisible(false, false);
                    }

                    toCardSelector.removeCard(fromAccount);
                    if (fromCardSelector != null) {
                        if (toAccount != null) {
                            fromCardSelector.removeCard(toAccount);
                        }
                    }
                }
            }

            @Override
            public boolean isCardAutoSelected() {
                return false;
            }

            @Override
            public boolean isSingleGroupAutoSelected() {
                return false;
            }

            @Override
            public boolean isShowStatus() {
                return true;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            // The filter codes are handed to the selector unchanged. 0 is returned while the
            // fragment is not attached, and 3 applies only to the m_ShareTransfer task with
            // hide_purses_card_selector set.
            @Override
            public int getCardFilter() {
                if (getActivity() != null && isAdded()) {
                    if (getDashboardMenuItem().getTaskId().equalsIgnoreCase("m_ShareTransfer")
                            && getResources().getBoolean(R.bool.hide_purses_card_selector)) {
                        return 3;
                    }
                    return 11;
                }

                return 0;

            }

            @Override
            public int getSelectErrorResId() {
                return R.string.error_select_from_card;
            }

            @Override
            public int getLabelResId() {
                // Label and hint strings can differ per dashboard task through getCardResourceId.
                return CardUtils.getCardResourceId(activity, R.string.transfers_c2c_from_new,
                        getDashboardMenuItem().getTaskId(), null);
            }

            @Override
            public int getSelectHintResId() {
                return CardUtils.getCardResourceId(activity, R.string.hint_select_from_card,
                        getDashboardMenuItem().getTaskId(), null);
            }

        });
        toCardSelector = (CardSelectorView) contentView.findViewById(R.id.tocardSelectorView);
        // Destination selector, mirroring the source one with the sides swapped. It removes the
        // chosen destination from the source list and the current source from the destination
        // list.
        toCardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public void onCardSelected(Card selectedCard) {
                toCardSelector.loadCards();
                fromCardSelector.loadCards();
                toAccount = selectedCard;
                // The currency button switches to the destination currency, so whichever card was
                // picked last sets the default code.
                currencyButton.setText(toAccount.getCurrencyCode());

                // no need to convert if both accounts are same currency
                if (fromAccount != null && toAccount != null && !fromAccount.getCurrencyCode().equalsIgnoreCase(toAccount.getCurrencyCode())) {
                    exchangeRateText.setText("");
                }

                if ("2".equals(SessionState.c2cShareMode)) {
                    //while switching the card make the condition true and exclude the disallowed card in the From card
                    SessionState.disAllowC2CShare = "";
                    if (selectedCard != null)
                        if (selectedCard.getDisAllowC2CShare() != null)
                            SessionState.disAllowC2CShare = selectedCard.getDisAllowC2CShare();

                    fromCardSelector.setSelectedCardWithNoCallBack(fromAccount);
                    fromCardSelector.setFilterdSelectedCard(selectedCard);
                }

                if (fromAccount != null && toAccount != null && !CardUtils.isNullOrEmptyValue(((TextView) contentView.findViewById(R.id.edtAmount)).getText().toString())
                        && !fromAccount.getCurrencyCode().equalsIgnoreCase(toAccount.getCurrencyCode())) {
                    setCurrencyButtonsVisible(true, false);
                } else {
                    setCurrencyButtonsVisible(false, false);
                }
                fromCardSelector.removeCard(toAccount);
                if (toCardSelector != null) {
                    if (fromAccount != null) {
                        toCardSelector.removeCard(fromAccount);
                    }
                }
            }

            @Override
            public boolean isCardAutoSelected() {
                return false;
            }

            @Override
            public boolean isSingleGroupAutoSelected() {
                return false;
            }

            @Override
            public boolean isShowStatus() {
                return true;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getCardFilter() {
                // Same pattern as the source filter, with an extra case for the m_convertCurrency
                // task when hide_fnf_card_selector is set. This method does not check whether the
                // fragment is attached.
                if (getDashboardMenuItem().getTaskId().equalsIgnoreCase("m_ShareTransfer")
                        && getResources().getBoolean(R.bool.hide_purses_card_selector)) {
                    return 7;
                }

                if (getDashboardMenuItem().getTaskId().equalsIgnoreCase("m_convertCurrency")
                        && getResources().getBoolean(R.bool.hide_fnf_card_selector)) {
                    return 43;
                }
                return 47;
            }

            @Override
            public int getSelectErrorResId() {
                return R.string.error_select_to_card;
            }

            @Override
            public int getLabelResId() {
                return CardUtils.getCardResourceId(activity, R.string.transfers_c2c_to_new,
                        getDashboardMenuItem().getTaskId(), null);
            }

            @Override
            public boolean isCompact() {return true;}

            @Override
            public int getSelectHintResId() {
                return CardUtils.getCardResourceId(activity, R.string.hint_select_to_card,
                        getDashboardMenuItem().getTaskId(), null);
            }

        });

        // Restores both selections when both cards are already known, for example on returning
        // from step 2 or after startNewTransfer.
        if (fromAccount != null && toAccount != null) {
            toCardSelector.setSelectedCard(toAccount);
            fromCardSelector.setSelectedCard(fromAccount);
        }

        // A running quote timer keeps its countdown visible on the rebuilt layout.
        if (timerActive) {
            countdownView.setVisibility(View.VISIBLE);
        }

        // The edit subtitle always shows in edit mode. The move subtitle shows only when
        // module-specific buttons are off.
        if (editMode) {
            actionBar.showSubtitle().setSubTitle(R.string.sub_title_edit);
        } else {
            if (!moduleSpecificButtons) {
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_move);
            }
        }
    }

    /**
     * Allow the user to select the exchange currency
     */
    private void showCurrencyPicker() {

        // Ensure an account is selected
        if (fromAccount == null && toAccount == null) {
            // With neither card chosen, an alert asks for an account and no picker opens.
            buildPlainAlertDialog(activity, getStringOrDefault(R.string.c2c_dialogue_title), getStringOrDefault(R.string.c2c_select_account),
                    getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
            return;
        }

        // Collect the currencies of the selected accounts
        String currencyCodeString = "";
        // Codes and labels are built as strings joined with " ~! ". The destination currency is
        // added only when its code is not already a substring of the source code. USD then EUR
        // gives "USD ~! EUR", which splits into two choices; USD then USD gives one.
        String currencyCodeLabels = "";

        if (fromAccount != null && !CardUtils.isNullOrEmptyValue(fromAccount.getCurrencyCode())) {
            currencyCodeString = fromAccount.getCurrencyCode();
            if (activity.getResources().getBoolean(R.bool.show_currency_description_in_currency_filter))
                currencyCodeLabels = fromAccount.getCurrencyCode().trim() + " - " + fromAccount.getCurrencyDesc();
            else
                currencyCodeLabels = fromAccount.getCurrencyCode().trim();
        }
        if (toAccount != null && !CardUtils.isNullOrEmptyValue(toAccount.getCurrencyCode()))
            if (!currencyCodeString.contains(toAccount.getCurrencyCode())) {
                currencyCodeString += " ~! " + toAccount.getCurrencyCode();
                if (activity.getResources().getBoolean(R.bool.show_currency_description_in_currency_filter))
                    currencyCodeLabels += " ~! " + toAccount.getCurrencyCode().trim() + " - " + toAccount.getCurrencyDesc();
                else
                    currencyCodeLabels += " ~! " + toAccount.getCurrencyCode().trim();
            }
        currencyChoices = currencyCodeLabels.split(" ~! ");
        if (currencyChoices.length > 0) {

            // Show selector dialog
            DialogUtils.createListDialog(activity, getStringOrDefault(R.string.c2c_selected_currency),
                    currencyChoices, new Dialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With descriptions on, a label such as "EUR - Euro" is cut at the
                            // first "-" and trimmed to "EUR" before it is put on the button.
                            if (activity.getResources().getBoolean(R.bool.show_currency_description_in_currency_filter))
                                currencyButton.setText(currencyChoices[which].split("-")[0].trim());
                            else
                                currencyButton.setText(currencyChoices[which].trim());
                        }

                    }).show();
        }

    }

    /**
     * Show second step
     */

    private void showSecondStep() {

        // Switches to the summary layout. setStep(2) sets up the action bar and the fee note, then
        // setConfirmState(true) fills the summary from the fields set by validateForm and the fee
        // response.
        setContentLayout(R.layout.card_to_card_2nd);
        ((TextView) contentView.findViewById(R.id.lblFromCard)).setText(CardUtils.getCardResourceString(activity,
                R.string.transfers_from_c2c, getDashboardMenuItem().getTaskId(), null));
        ((TextView) contentView.findViewById(R.id.lblToCard)).setText(CardUtils.getCardResourceString(activity,
                R.string.transfers_to_c2c, getDashboardMenuItem().getTaskId(), null));
        setStep(2);
        setConfirmState(true);
    }

    /**
     * Starts the quote timer to track currency exchange refresh
     */
    private void startQuoteTimer() {
        // The quote timer runs only when the current dashboard task id appears in
        // SessionState.showTimerTasks. This is a substring check on that string. The timer
        // lasts CountdownTimerView.getQuoteTimeout() and ticks every 1000 ms.
        String quoteTask = SessionState.showTimerTasks;
        if (quoteTask != null && quoteTask.contains(getDashboardMenuItem().getTaskId())) {
            if (countdownView != null)
                countdownView.setVisibility(View.VISIBLE);

            // A one-element array lets the anonymous timer change this flag. It is false on the
            // first tick, so no alert can fire right at the start.
            final boolean[] firstAlert = new boolean[1];
            firstAlert[0] = false;
            quoteTimer = new CountDownTimer(CountdownTimerView.getQuoteTimeout(), 1000) {
                public void onTick(long millisUntilFinished) {
                    timerActive = true;
                    if (timerActive && isAdded()) {

                        // The countdown fields still hold the previous tick's values here, because
                        // setRemainingMillis runs after this check. The alert fires when the
                        // whole-minute time, counted in milliseconds, is a multiple of
                        // getQuoteAlertIntervals() and the seconds are zero; if that returned
                        // 60000, it would fire at 02:00 and again at 01:00.
                        if (((countdownHours * 60 + countdownMinutes) * 60 * 1000) % CountdownTimerView.getQuoteAlertIntervals()
                                == 0 && countdownSeconds == 0 && firstAlert[0]) {
                            Crouton.makeText(activity, "The currency exchange rates will need to be refreshed soon. Please submit your order before the counter runs out.", Style.ALERT).show();

                        } else {
                            firstAlert[0] = true;
                        }
                    }
                    // The countdown text is updated only while this timer is still stored and the
                    // text view exists.
                    if (quoteTimer != null && countdownText != null) {
                        setRemainingMillis(millisUntilFinished);
                    }
                }

                // When the quote expires, a step-2 screen goes back to step 1, and
                // resetTransferInputs clears the cards, amount and comments. The user must
                // then get a new quote. If the fragment is detached, only the timer is stopped.
                public void onFinish() {
                    stopQuoteTimer();
                    if (amountField != null)
                        amountField.clearFocus();
                    if (isAdded()) {
                        showFirstStep();
                        resetTransferInputs();
                    }
                }
            }.start();
        }
    }

    /**
     * Stops the quote timer
     */
    private void stopQuoteTimer() {
        // countdownView must already be set, which initCardSelectors does. The view is hidden even
        // when no timer is running.
        countdownView.setVisibility(View.GONE);


        // Stop the timer if we have one
        if (quoteTimer != null) {
            quoteTimer.cancel();
            quoteTimer = null;
            // timerActive is cleared only here, which lets a later Next start a new timer.
            timerActive = false;
        }

        // Reset countdown values
        countdownHours = countdownMinutes = countdownSeconds = remainingMillis = 0;
    }

    /**
     * Validate the form
     *
     * @return true form is valid, false otherwise.
     */
    private boolean validateForm() {
        // Reads every step-1 input into fields, even when validation then fails. Later steps and
        // setConfirmState(false) rely on these stored values.
        if (currencyButton == null)
            return false;

        currencyCode = currencyButton.getText().toString();
        String amount = ((TextView) contentView.findViewById(R.id.edtAmount)).getText().toString();
        frequencyLabel = ((TextView) contentView.findViewById(R.id.txtFrequency)).getText().toString();
        dateText = ((TransactionEditText) contentView.findViewById(R.id.txtDate)).getText().toString();
        // Top transaction details
        fromCardLabel = fromCardSelector.getText().toString();
        toCardLabel = toCardSelector.getText().toString();
        // baseCurrency copies the currency button so that showAmountSummary can orient its rate
        // line.
        baseCurrency = currencyButton.getText().toString();

        // Get transfer date
        if (frequencyIndex == 1)
            transferDate = ((TransactionEditText) contentView.findViewById(R.id.txtDate)).getSelectedCalendarInstance();
        else
            transferDate = Calendar.getInstance();
        // Comments
        comments = ((TextView) contentView.findViewById(R.id.edtComments)).getText().toString();

        // amountText changes only when the amount is non-empty. An empty field leaves the previous
        // value in place.
        if (!CardUtils.isNullOrEmptyValue(amount)) {
            amountText = "";

            try {
                amountText = amount != null ? amount.replace(",", ".") : amount;
            } catch (Exception e) {
            }

        }

        // The checks run in order and stop at the first failure: both card selections, source and
        // destination not the same card, then the amount, frequency and date widgets.
        boolean valuesValid = fromCardSelector.validateSelection() && toCardSelector.validateSelection()
                && !toCardSelector.isSameCardAsCurrent(fromCardLabel) && ((AmountEditText) contentView.findViewById(R.id.edtAmount)).validate()
                && ((SimpleItemSelectorEditText) contentView.findViewById(R.id.txtFrequency)).validate()
                && ((TransactionEditText) contentView.findViewById(R.id.txtDate)).validate();

        if (valuesValid) return true;

        return false;
    }

    /**
     * Runs when a quote expires. It stops the timer, rewires the amount watcher and empties the
     * cards, frequency text, amount and comments. The account fields and currencyCode are kept, so
     * the currency button shows the previous code.
     */
    void resetTransferInputs() {
        stopQuoteTimer();
        setupAmountWatcher();
        fromCardSelector.setText("");
        toCardSelector.setText("");
        ((TextView) contentView.findViewById(R.id.txtFrequency)).setText("");
        DecimalFormat df = new DecimalFormat("0.00");
        ((EditText) contentView.findViewById(R.id.edtAmount)).setText("");
        ((EditText) contentView.findViewById(R.id.edtComments)).setText("");
        setDateVisible(frequencyIndex);
        currencyButton.setText(currencyCode);
        if (frequencyIndex == 1) {
            ((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatCalendarText(transferDate, activity));
            ((TransactionEditText) contentView.findViewById(R.id.txtDate)).setSelectedCalendarInstance(transferDate);
        }

        if (exchangeRateText != null)
            exchangeRateText.setText("");
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The buttons and the countdown text are fetched here from the step-1 layout inflated in
        // onCreateView.
        moduleSpecificButtons = activity.getResources().getBoolean(R.bool.module_specific_buttons);
        calculatorButton = (Button) contentView.findViewById(R.id.btnCurrencyCalculator);
        currencyButton = (Button) contentView.findViewById(R.id.btnCurrencyCode);
        countdownText = (TextView) contentView.findViewById(R.id.countDownTimerView);
        String codes = "";
        // Clears any share-exclusion value left in the session before card selection sets a new
        // one.
        SessionState.disAllowC2CShare = "";
        if (editMode) {
            actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_SchTransferHistory"));
        }
        // Asks the server in the background whether the section is enabled. Its result configures
        // the frequency selector after setStep(1) below has already built the form.
        InitTransferTask initTransferTask = new InitTransferTask(activity, contentView, R.string.alert_processing_text);
        initTransferTask.execute();
        setStep(1);
        // Set to current date
        transferDate = Calendar.getInstance();
        frequencyIndex = -1;
        contentView.findViewById(R.id.btnCurrencyCalculator).setOnClickListener(this);
        contentView.findViewById(R.id.btnCurrencyCode).setOnClickListener(this);

        fromCurrencyLabels = new ArrayList<>();
        allCurrencyLabels = new ArrayList<>();

        // Builds distinct currency labels. codes accumulates " USD EUR ..." and a code is skipped
        // when it already appears as a substring. Primary cards and purses go into
        // fromCurrencyLabels, and allCurrencyLabels adds unseen secondary-card currencies.
        if (SessionState.accountsPrimary != null && SessionState.accountsPrimary.size() > 0) {
            for (Card card : CardUtils.filterOutFailedCards(SessionState.accountsPrimary)) {
                if (!CardUtils.isNullOrEmptyValue(card.getCurrencyCode()) && !codes.contains(card.getCurrencyCode())) {
                    fromCurrencyLabels.add(card.getCurrencyCode() + " - " + card.getCurrencyDesc());
                    codes += " " + card.getCurrencyCode();
                }
            }
        }

        if (SessionState.purseAccounts != null && SessionState.purseAccounts.size() > 0) {
            for (PurseAccount purse : SessionState.purseAccounts) {
                if (!CardUtils.isNullOrEmptyValue(purse.getCurrencyCode()) && !codes.contains(purse.getCurrencyCode())) {
                    fromCurrencyLabels.add(purse.getCurrencyCode() + " - " + purse.getCurrencyDesc());
                    codes += " " + purse.getCurrencyCode();
                }
            }
        }

        allCurrencyLabels.addAll(fromCurrencyLabels);

        if (SessionState.accountsSecondary != null && SessionState.accountsSecondary.size() > 0) {
            for (Card card : CardUtils.filterOutFailedCards(SessionState.accountsSecondary)) {
                if (!CardUtils.isNullOrEmptyValue(card.getCurrencyCode()) && !codes.contains(card.getCurrencyCode())) {
                    allCurrencyLabels.add(card.getCurrencyCode() + " - " + card.getCurrencyDesc());
                    codes += " " + card.getCurrencyCode();
                }
            }
        }

        // Snapshots of the filtered primary and secondary lists. findAccountByNumber searches
        // them, so they must be set before populateFromTransfer runs below.
        if (SessionState.accountsPrimary != null && SessionState.accountsPrimary.size() > 0) {
            primaryAccounts = CardUtils.filterOutFailedCards(SessionState.accountsPrimary);
        }
        if (SessionState.accountsSecondary != null && SessionState.accountsSecondary.size() > 0) {
            secondaryAccounts = CardUtils.filterOutFailedCards(SessionState.accountsSecondary);
        }

        if (editMode) {
            populateFromTransfer();
        }
    }

    /**
     * Handle back key
     */
    public boolean onBackPressed() {

        // When the base class reports a visible back button, back is consumed on every step, but
        // only step 2 moves back to step 1. Otherwise the quote timer is stopped before the
        // default handling.
        if (isBackButtonVisible()) {

            // Check which step we are on and go back appropriately
            if (currentStep == 2) {
                showFirstStep();
            }
            return true;
        } else {
            stopQuoteTimer();
            return super.onBackPressed();
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnCurrencyCalculator:
                convertCurrency();
                break;

            case R.id.btnCurrencyCode:
                showCurrencyPicker();
                break;

            case R.id.btnConfirm:
            case R.id.btnTransferMoney:
                submitTransfer();
                break;

            case R.id.btnNext:
            case R.id.btnNextContinue:
                // Only a valid form goes on. The fee lookup below fills the summary values, and
                // step 2 opens only when the lookup returns a response.
                if (validateForm()) {
                    // Start the timer -- but only if we need to for the current
                    // task and not already started and
                    // accounts are different currency.
                    if (!timerActive && !isSameCurrency()) {
                        startQuoteTimer();
                    } else if (timerActive && !CardUtils.isNullOrEmptyValue(fromAccount.getCurrencyCode())
                            && fromAccount.getCurrencyCode().equalsIgnoreCase(toAccount.getCurrencyCode())) {
                        // stop timer if timer already running and accounts same
                        // currency
                        stopQuoteTimer();
                    }

                    hideKeyborad();

                    // Create the terminal record
                    TerminalRecord terminalRecord = new TerminalRecord();
                    // The service id field carries the transfer type key. Matching currencies
                    // use C2C_SELF_TRSFR or C2C_FUNDS_TRSFR. Different currencies use the same
                    // keys with an "_M" suffix. The SELF variants are chosen only when the
                    // destination card type is 1.
                    if (toAccount.getCurrencyCode().equalsIgnoreCase(fromAccount.getCurrencyCode()))
                        terminalRecord.setServiceId(toAccount.getCardType() == 1 ? "C2C_SELF_TRSFR" : "C2C_FUNDS_TRSFR");
                    else
                        terminalRecord.setServiceId(toAccount.getCardType() == 1 ? "C2C_SELF_TRSFR_M" : "C2C_FUNDS_TRSFR_M");

                    // The fee lookup sends the code picked on the currency button and amountText
                    // as validateForm normalised it.
                    terminalRecord.setCardReferenceNo(fromAccount.getReferenceNo());
                    terminalRecord.setToCurrency(toAccount.getCurrencyCode());
                    terminalRecord.setFromCurrency(fromAccount.getCurrencyCode());
                    terminalRecord.setCurrencyCode(currencyCode);
                    terminalRecord.setAmount("" + amountText);

                    // Execute fetch fee task
                    new FetchC2CFeeExchRateTask(activity, contentView, R.string.processing_service_fee_new, getTitle()) {

                        @Override
                        public void handleResponse(McpResponse response) {
                            // Update transfer and show next step
                            feeResult = (FeeAmountResponse) response;
                            // For example, fee 1.25 and amount 40.00 give totalDebit 41.25.
                            // totalAmount and the rate string are taken from the response as they
                            // are.
                            if (feeResult != null) {
                                transferFee = feeResult.getFee();
                                transferAmount = feeResult.getAmount();
                                totalDebit = transferAmount + transferFee;
                                totalAmount = feeResult.getTransAmonut();
                                exchangeRate = feeResult.getExchRate();
                                showSecondStep();
                            } else {
                                buildAlertDialogWithResTitle(activity, R.string.c2c_alert_title,
                                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                                        R.string.alert_buttonText_ok).show();
                                return;
                            }
                        }

                        @Override
                        public void handleMessage(String message) {

                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, terminalRecord);
                }
                break;

            case R.id.btnNewTransaction:
                startNewTransfer();
                break;

            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnClear:
                clearForm();
                break;

            case R.id.btnTransferHistory:
                TransferHistory transferHistoryFragment = (TransferHistory) CardUtils.createFragmentForClass(activity,
                        TransferHistory.class);
                addContentFragment(transferHistoryFragment);
                break;
        }

        // Every click, whether handled above or not, is also passed to the base class.
        super.onClick(v);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Step 1 is inflated first; onActivityCreated then wires it up.
        inflateContentView(inflater, container, R.layout.card_to_card_1st);

        return this.contentView;
    }

    public void onDestroy() {
        // Restores the shared action bar state and clears the session share value that card
        // selection set. The timer is stopped so it cannot tick after the fragment is gone.
        resetActionBarColor();
        clearSubtitle();
        SessionState.disAllowC2CShare = "";
        // Reset quote timer
        stopQuoteTimer();
        super.onDestroy();
    }

    /**
     * Set confirm state
     *
     * @param confirmState confirm state
     */
    private void setConfirmState(boolean confirmState) {

        // Display confirm information or edit fields
        if (confirmState) {


            // Card labels are cut to a resource-set number of lines. fromCardLabel and toCardLabel
            // must already have been set by validateForm.
            int numberOfLines = activity.getResources().getInteger(R.integer.card_detail_on_confrm);
            String fromCard = CardUtils.getFirstLine(numberOfLines, fromCardLabel.toString());
            String toCard = CardUtils.getFirstLine(numberOfLines, toCardLabel.toString());
            ((TextView) contentView.findViewById(R.id.txtFromCard)).setText(fromCard);
            ((TextView) contentView.findViewById(R.id.txtToCard)).setText(toCard);

            // An empty date text falls back to transferDate formatted for display.
            if (TextUtils.isEmpty(dateText))
                ((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatCalendarText(transferDate, activity));
            else
                ((TextView) contentView.findViewById(R.id.txtDate)).setText(dateText);

            // Show transfer summary
            showAmountSummary();

            // Empty comments hide the comments row, but its text is still set below.
            if (CardUtils.isNullOrEmptyValue(comments))
                contentView.findViewById(R.id.formRow7).setVisibility(View.GONE);

            ((TextView) contentView.findViewById(R.id.txtComments)).setText(getString(R.string.loadFunds_cc2c_comments) + "\n" + comments);
            setupAmountWatcher();
            // The rate line's direction follows the currency button. Showing the source code gives
            // "1 source = rate destination", and anything else gives the reverse.
            if (exchangeRateText != null && currencyButton != null) {
                String from = fromAccount.getCurrencyCode();
                String to = toAccount.getCurrencyCode();
                if (currencyButton.getText().toString().equalsIgnoreCase(fromAccount.getCurrencyCode())) {
                    exchangeRateText.setText("1 " + from + " = " + exchangeRate + " " + to);
                } else {
                    exchangeRateText.setText("1 " + to + " = " + exchangeRate + " " + from);
                }
            }
        }

        // Display and edit fields
        else {

            // The edit branch writes the stored values back into the step-1 widgets.
            setupAmountWatcher();

            fromCardSelector.setText(fromCardLabel);
            toCardSelector.setText(toCardLabel);

            ((TextView) contentView.findViewById(R.id.txtFrequency)).setText(frequencyLabel);
            DecimalFormat df = new DecimalFormat("0.00");
            ((EditText) contentView.findViewById(R.id.edtAmount)).setText(amountText);

            ((EditText) contentView.findViewById(R.id.edtComments)).setText(comments);
            setDateVisible(frequencyIndex);
            currencyButton.setText(currencyCode);
            // Only position 1 restores the picked date into the date widget.
            if (frequencyIndex == 1) {
                ((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatCalendarText(transferDate, activity));
                ((TransactionEditText) contentView.findViewById(R.id.txtDate)).setSelectedCalendarInstance(transferDate);
            }
            if (exchangeRateText != null && currencyButton != null) {
                String from = fromAccount.getCurrencyCode();
                String to = toAccount.getCurrencyCode();
                if (currencyButton.getText().toString().equalsIgnoreCase(fromAccount.getCurrencyCode())) {
                    exchangeRateText.setText("1 " + from + " = " + exchangeRate + " " + to);
                } else {
                    exchangeRateText.setText("1 " + to + " = " + exchangeRate + " " + from);
                }
            }
        }
    }

    /**
     * Sets the step.
     *
     * @param step the new step
     */
    private void setStep(int step) {
        // Set current step
        currentStep = step;

        // Each step reconfigures the action bar for its own layout, so setContentLayout must have
        // loaded that layout first.
        switch (step) {
            case 1:
                initCardSelectors();
                break;
            case 2:
                // Only show coutdown timer if part of selected task
                String quoteTask = SessionState.showTimerTasks;
                // In step 2 the countdown shows only for tasks listed in
                // SessionState.showTimerTasks (a substring match) and only when the currencies
                // differ.
                if (quoteTask != null && quoteTask.contains(getDashboardMenuItem().getTaskId()) && !isSameCurrency()) {
                    contentView.findViewById(R.id.countdown_timer).setVisibility(View.VISIBLE);
                } else {
                    contentView.findViewById(R.id.countdown_timer).setVisibility(View.GONE);
                }

                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                actionBar.hideAllActions();

                actionBar.setBackeButtonVisibility(View.VISIBLE);
                if (moduleSpecificButtons) {
                    actionBar.showTransferMoneyButton();
                } else {
                    actionBar.setConfirmButtonVisibility(View.VISIBLE);
                }
                int numberOfLines = activity.getResources().getInteger(R.integer.card_detail_on_confrm);
                // The fee note reads as the note text, then the formatted fee, the deduction
                // message and the first lines of the source label.
                String fromCardForFee = CardUtils.getFirstLine(numberOfLines, fromCardLabel.toString());
                ((TextView) contentView.findViewById(R.id.txtFeeFromAccount)).setText(getStringOrDefault(R.string.note) + CardUtils.formatCardBalanceWithValue(fromAccount, transferFee) +
                        " " + getStringOrDefault(R.string.c2b_fee_deduction_msg) +
                        " " + fromCardForFee);
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
                if (activity.getResources().getBoolean(R.bool.show_transfer_frequency_selector_c2c)) {
                    contentView.findViewById(R.id.formRow6).setVisibility(View.VISIBLE);
                } else {
                    contentView.findViewById(R.id.formRow6).setVisibility(View.GONE);
                }
                break;
            case 3:
                actionBar.hideAllActions();
                // Step 3 sets the success title and colour and clears the subtitle.
                stepTitle = getString(R.string.c2c_title_step3_new);
                actionBar.setTitle(stepTitle);
                actionBar.setToggleButtonVisibility(View.VISIBLE);
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.success_screen_background_color));
                actionBar.hideSubtitle().setSubTitle("");
                if (activity.getResources().getBoolean(R.bool.show_transfer_frequency_selector_c2c)) {
                    contentView.findViewById(R.id.formRow7).setVisibility(View.VISIBLE);
                } else {
                    contentView.findViewById(R.id.formRow7).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Fetched again for every step, because each layout holds its own countdown text view.
        countdownText = (TextView) contentView.findViewById(R.id.countDownTimerView);
    }

    /**
     * Sets the date visible.
     *
     * @param currentIndex the new date visible
     */
    private void setDateVisible(int currentIndex) {
        // Index 0 or -1 hides the date row, blanks the date and resets transferDate to now. Any
        // other index shows the row and keeps the date.
        if (currentIndex == 0 || currentIndex == -1) {
            contentView.findViewById(R.id.formRowDate).setVisibility(View.GONE);
            contentView.findViewById(R.id.separatorDate).setVisibility(View.GONE);
            ((TextView) contentView.findViewById(R.id.txtDate)).setText("");
            transferDate = Calendar.getInstance();
        } else {
            contentView.findViewById(R.id.formRowDate).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.separatorDate).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the frequency selector. if oneTime is true then only a one time
     * transfer can be made.
     */
    public void setupFrequencySelector(boolean oneTime) {
        // When oneTime is true, the index is fixed at 0, the date row is hidden and items come
        // from the one-time array. Otherwise items come from DeviceInfo.transferFrequencies.
        oneTimeFrequency = oneTime;
        final String[] items;

        if (oneTimeFrequency) {
            frequencyIndex = 0;
            setDateVisible(frequencyIndex);
            items = activity.getResources().getStringArray(R.array.transfer_frequency_onetime);
        } else {
            items = DeviceInfo.transferFrequencies.toArray(new String[DeviceInfo.transferFrequencies.size()]);
        }

        final String titleText = getString(R.string.spinner_transferFrequency_title);
        SimpleItemSelectorEditText selector = (SimpleItemSelectorEditText) contentView.findViewById(R.id.txtFrequency);
        // onItemSelected stores the position in frequencyIndex and toggles the date row, so
        // frequencyIndex matches the last pick.
        selector.setAdapter(new SimpleItemSelectorAdapter() {

            @Override
            public String[] getItemArray() {
                return items;
            }

            @Override
            public String getTitle() {
                return titleText;
            }

            @Override
            public String getErrorString() {
                return getString(R.string.c2b_validationMsg_frequency);
            }

            @Override
            public void onItemSelected(String text, int position) {
                frequencyIndex = position;
                setDateVisible(position);
                ((TextView) contentView.findViewById(R.id.txtFrequency)).setText(items[position]);
            }

        });

        // Outside edit mode the first item is preselected with index 0. In edit mode the choice
        // that populateFromTransfer set is kept.
        if (!isEditMode()) {
            selector.setText(items[0]);
            frequencyIndex = 0;

        }
    }

    /**
     * Fetches the section status in the background. The constructor shows progress at once, and
     * onPostExecute hides it before doing anything else.
     */
    private class InitTransferTask extends BaseAsyncTask<Object, Integer, SectionEnableStatus> {

        public InitTransferTask(Context context, View layoutView, int progressTitleResourceId) {
            super(context, layoutView, progressTitleResourceId);
            showProgress();

        }

        @Override
        protected void onPostExecute(SectionEnableStatus result) {
            hideProgress();
            // A result that arrives after the fragment is detached is ignored.
            if (!isAdded()) {
                return;
            }
            // A null result or status shows a generic alert. CS opens a menu item, ST logs out,
            // RAU finishes with a result, SMF shows an alert, "00" configures the frequency
            // selector, and any other code shows its mapped error message.
            if (result == null || result.getStatus() == null) {
                buildAlertDialogWithResTitle(activity, R.string.c2c_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(result.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity,
                        R.string.c2c_alert_title, result.getStatus().getResponseDesc(),
                        R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(result.getStatus().getResponseCode())) {
                SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                CardUtils.finishWithResult(activity);

            } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                buildAlertDialogWithResTitle(activity, R.string.c2c_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
            } else if ("00".equals(result.getStatus().getResponseCode())) {
                // A "Y" section flag, in any case, sets sectionEnabled and limits the selector to
                // the one-time item array. Anything else keeps the current sectionEnabled, which
                // is false unless set earlier.
                if (result.getEnableSection()!= null && result.getEnableSection().equalsIgnoreCase("Y")) {
                    sectionEnabled = result.getEnableSection().equalsIgnoreCase("Y");
                    setupFrequencySelector(sectionEnabled);
                } else {
                    setupFrequencySelector(sectionEnabled);
                }
            } else {
                buildAlertDialogWithResTitle(activity, R.string.c2c_alert_title,
                        ErrorMessages.getErrorMessage(activity, result.getStatus()),
                        R.string.alert_buttonText_ok).show();
            }
        }

        @Override
        protected SectionEnableStatus doInBackground(Object... params) {
            return McpServiceProvider.getInstance(activity).getC2CPurseEnabled();
        }
    }

    /**
     * Submits a confirmed transfer request to server
     */
    private class SubmitTransferTask extends AsyncTask<CardSettings, Integer, TransferResult2> {
        private Dialog progressDialog;
        /**
         * Copied at construction, so the request uses the mode that was in effect when submit was
         * pressed.
         */
        private boolean editMode;

        public SubmitTransferTask(Dialog pDialog, boolean mode) {
            progressDialog = pDialog;
            editMode = mode;
        }

        protected TransferResult2 doInBackground(CardSettings... params) {
            // Runs the submit call on a background thread using the first settings object.
            return McpServiceProvider.getInstance(activity).submitC2CTransfer(params[0], editMode);
        }

        protected void onPostExecute(TransferResult2 result) {
            // Every path below dismisses the dialog first. Any outcome other than "00" falls
            // through to transferSucceeded == false, which rebuilds step 1 with the entered values.
            progressDialog.dismiss();


            boolean transferSucceeded = false;
            if (result == null || result.getStatus() == null) {

                buildAlertDialogWithResTitle(activity, R.string.c2c_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).show();


            } else if ("CS".equals(result.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity,
                        R.string.c2c_alert_title, result.getStatus().getResponseDesc(),
                        R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(result.getStatus().getResponseCode())) {
                SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                CardUtils.finishWithResult(activity);

            } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                buildAlertDialogWithResTitle(activity, R.string.c2c_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
            } else if ("00".equals(result.getStatus().getResponseCode())) {
                // On success any quote timer stops, the step-3 layout is inflated into
                // contentContainer and set as content, and its buttons are routed back to this
                // fragment's onClick.
                transferSucceeded = true;
                if (timerActive)
                    stopQuoteTimer();

                contentView = layoutInflater.inflate(R.layout.card_to_card_3rd, contentContainer);
                setContentLayout(R.layout.card_to_card_3rd);

                ((TextView) contentView.findViewById(R.id.lblFromCard)).setText(CardUtils.getCardResourceString(
                        activity, R.string.transfers_from_c2c, getDashboardMenuItem().getTaskId(), null));
                ((TextView) contentView.findViewById(R.id.lblToCard)).setText(CardUtils.getCardResourceString(
                        activity, R.string.transfers_to_c2c, getDashboardMenuItem().getTaskId(), null));
                setStep(3);
                showTransferResult(result);
                contentView.findViewById(R.id.btnTransferHistory).setOnClickListener(CardToCardTransfer.this);
                contentView.findViewById(R.id.btnNewTransaction).setOnClickListener(CardToCardTransfer.this);

                TransferHistory transferHistoryFragment = (TransferHistory) CardUtils.createFragmentForClass(activity,
                        TransferHistory.class);
                // The history button shows only when a history fragment could be created.
                try {
                    if (transferHistoryFragment != null) {


                        contentView.findViewById(R.id.btnTransferHistory).setVisibility(View.VISIBLE);

                    } else {
                        contentView.findViewById(R.id.btnTransferHistory).setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    CardUtils.logInfo("View Null", "View Null");
                }

                // Balances returned as 0 are treated as absent and leave the cached values; the
                // last deposit date is copied as given. The destination balance is not updated
                // when that card came from the third account list.
                if (result.getFromCardBalance() != 0)
                    fromAccount.setBalance(result.getFromCardBalance());
                if (result.getLastDepositAmount() != 0)
                    fromAccount.setLastDeposit(result.getLastDepositAmount());
                fromAccount.setLastDepositDate(result.getLastDepositDate());
                if (accountListIndex != 3 && result.getToCardBalance() != 0)
                    toAccount.setBalance(result.getToCardBalance());
                // The listener is told of completion only in edit mode. The card list is then
                // refreshed in either mode.
                if (editMode && transferCompleteListener != null && editMode) transferCompleteListener.onResult();
                new CardListRefreshTask(activity, null).execute();


            } else {
                buildAlertDialogWithResTitle(activity, R.string.c2c_alert_title,
                        ErrorMessages.getErrorMessage(activity, result.getStatus()),
                        R.string.alert_buttonText_ok).show();
            }

            // Every non-success outcome rebuilds step 1 from the saved inputs, so the user can
            // correct them and retry.
            if (!transferSucceeded) {
                setContentLayout(R.layout.card_to_card_1st);
                setupFrequencySelector(sectionEnabled);
                setStep(1);
                setConfirmState(false);
            }

        }
    }

    /**
     * Sets if in edit mode
     *
     * @param editMode true to enable edit mode
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Splits the milliseconds into hours, minutes and seconds in place, then redraws the text. For
     * example, 3725000 ms becomes 3725 s, then 62 min 5 s, then 1 h 2 min 5 s.
     */
    private void updateCountdown(long millisUntilFinished) {
        // Get remaining number of seconds
        countdownSeconds = millisUntilFinished / 1000l;

        // Now we have total minutes and seconds
        countdownMinutes = countdownSeconds / 60;

        // Now we to figure out minutes seconds only
        countdownSeconds = countdownSeconds % 60;

        // Now we figure out hours
        countdownHours = countdownMinutes / 60;

        // Now we figure out minutes only less then 60 minutes
        countdownMinutes = countdownMinutes % 60;

        // Update the countdown text
        updateCountdownText();
    }

    /**
     * Sets transfer details.
     *
     * @param details transfer details
     */
    public void setTransferDetails(TransferRecord details) {
        transferDetails = details;
    }

    /**
     * Sets transfer completed listener. Called when a transfer in edit mode is complete.
     *
     * @param listener transfer complete listener.
     */
    public void setTransferCompleteListener(BaseFragmentActivities.ResultListener listener) {
        transferCompleteListener = listener;
    }

    private void setCurrencyButtonsVisible(boolean showStatus, boolean showAmount) {
        // This does nothing until both cards are chosen, and shows nothing while the amount is
        // empty. The code button shows currencyCode if set, otherwise the source currency.
        if (fromAccount == null || toAccount == null || (showStatus && BaseMethods.isNullOrEmptyString(amountField.getText().toString())))
            return;

        int visibility = showStatus ? View.VISIBLE : View.GONE;
        calculatorButton.setVisibility(visibility);
        currencyButton.setVisibility(visibility);

        // The cast and the visibility call require formRow6 to exist in the current layout. It
        // takes the same visibility as the buttons.
        RelativeLayout row6 = (RelativeLayout) contentView.findViewById(R.id.formRow6);
        row6.setVisibility(visibility);
        // Listeners are attached again on each call, since the buttons may have come from a newly
        // set layout.
        calculatorButton.setOnClickListener(this);
        currencyButton.setOnClickListener(this);
        if (!CardUtils.isNullOrEmptyValue(currencyCode)) {
            currencyButton.setText(currencyCode);
        } else {
            if (fromAccount != null) {
                currencyButton.setText(fromAccount.getCurrencyCode());
            }
        }
    }

    private String formatTwoDigits(long value) {
        // Pads 0 to 9 with a leading zero, so 7 becomes "07" while 42 stays "42". Negative values
        // stay unpadded.
        return (value >= 0 && value < 10) ? "0" + value : String.valueOf(value);
    }

    /**
     * Looks for an exact number match in the primary, then secondary, then tertiary lists,
     * stopping at the first hit. An empty number or no match returns null. When isNewAccountRecord
     * is true, accountListIndex records the list (1, 2 or 3) where the card was found; otherwise
     * it is left unchanged.
     */
    public Card findAccountByNumber(String number, boolean isNewAccountRecord) {

        if (CardUtils.isNullOrEmptyValue(number))
            return null;

        Card account = null;
        // Check primary accounts or Check secondary accounts
        if (primaryAccounts != null) {
            for (Card checkAccount : primaryAccounts) {
                if (number.equals(checkAccount.getNumber())) {
                    account = checkAccount;
                    if (isNewAccountRecord) {
                        accountListIndex = 1;
                    }
                    break;
                }
            }
        }
        if (account == null && secondaryAccounts != null) {
            for (Card checkAccount : secondaryAccounts) {
                if (number.equals(checkAccount.getNumber())) {
                    account = checkAccount;
                    if (isNewAccountRecord) {
                        accountListIndex = 2;
                    }
                    break;
                }
            }
        }
        // Check Purse accounts
        if (account == null && tertiaryAccounts != null) {
            for (Card checkAccount : tertiaryAccounts) {
                if (number.equals(checkAccount.getNumber())) {
                    account = checkAccount;
                    if (isNewAccountRecord) {
                        accountListIndex = 3;
                    }
                    break;
                }
            }
        }
        return account;
    }

    /**
     * Show transfer result
     *
     * @param result transfer result
     */

    private void showTransferResult(TransferResult2 result) {
        // With module-specific buttons the success amount is hidden, but it is still filled with
        // totalAmount in the destination currency.
        if (moduleSpecificButtons)
            ((TextView) contentView.findViewById(R.id.txtAmount_success)).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.txtAmount_success)).setText(CardUtils.formatCardBalanceWithValue(toAccount, totalAmount));

        int numberOfLines = activity.getResources().getInteger(R.integer.card_detail_on_confrm);
        String fromCard = CardUtils.getFirstLine(numberOfLines, fromCardLabel.toString());
        String toCard = CardUtils.getFirstLine(numberOfLines, toCardLabel.toString());

        ((TextView) contentView.findViewById(R.id.txtFromCard)).setText(fromCard);
        ((TextView) contentView.findViewById(R.id.txtToCard)).setText(toCard);

        if (TextUtils.isEmpty(dateText))
            ((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatCalendarText(transferDate, activity));
        else
            ((TextView) contentView.findViewById(R.id.txtDate)).setText(dateText);
        ((TextView) contentView.findViewById(R.id.txtTransactionId)).setText(result.getTransferId());
        ((TextView) contentView.findViewById(R.id.txtStatus)).setText(CardUtils.getTransactionStatusLabel(
                result.getTransferStatus(), activity));

        // Show transfer summary
        showAmountSummary();

        // Empty comments hide the comments row, its label with it.
        if (CardUtils.isNullOrEmptyValue(comments))
            ((View) contentView.findViewById(R.id.txtComments).getParent()).setVisibility(View.GONE);

        ((TextView) contentView.findViewById(R.id.txtComments)).setText(comments);
    }

    private void showExchangeDialog(String debitAmount, String transferAmount, String exchangeRate, String inverseExchangeRate) {
        hideKeyborad();
        // A cross-currency quote starts the countdown. convertCurrency has already stopped any
        // earlier timer before requesting the quote.
        if (!CardUtils.isNullOrEmptyValue(fromAccount.getCurrencyCode()) && !fromAccount.getCurrencyCode().equalsIgnoreCase(toAccount.getCurrencyCode()))
            startQuoteTimer();

        String from = fromAccount.getCurrencyCode();
        String to = toAccount.getCurrencyCode();
        if (currencyButton.getText().toString().equalsIgnoreCase(fromAccount.getCurrencyCode())) {
            exchangeRateText.setText("1 " + from + " = " + exchangeRate + " " + to);
        } else {
            exchangeRateText.setText("1 " + to + " = " + inverseExchangeRate + " " + from);
        }

        // The dialog shows the debit amount in the source currency and the transferred amount in
        // the destination currency. Its OK button has no listener, so pressing it only closes the
        // dialog.
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.currency_converson_dialog, null);

        exchangeDialog = new AlertDialog.Builder(activity)
                .setView(dialogLayout)
                .setPositiveButton(getStringOrDefault(R.string.alert_buttonText_ok), null)
                .setTitle(getStringOrDefault(R.string.c2c_currency_exchange))
                .create();

        TextView debitAmountTextView = (TextView) dialogLayout.findViewById(R.id.txtDebitAmount);
        TextView transferAmountTextView = (TextView) dialogLayout.findViewById(R.id.txtTransferAmount);
        TextView exchangeRateTextView = (TextView) dialogLayout.findViewById(R.id.txtExchangeRate);
        // Both branches set the same amounts; only the direction of the rate lines follows the
        // currency button.
        if (currencyButton.getText().toString().equalsIgnoreCase(fromAccount.getCurrencyCode())) {
            debitAmountTextView.setText(CardUtils.formatAmountWithLabels("", debitAmount, from));
            transferAmountTextView.setText(CardUtils.formatAmountWithLabels("", transferAmount, to));
            exchangeRateTextView.setText("1 " + from + " = " + exchangeRate + " " + to);
            exchangeRateText.setText("1 " + from + " = " + exchangeRate + " " + to);
        } else {
            exchangeRateTextView.setText("1 " + to + " = " + exchangeRate + " " + from);
            exchangeRateText.setText("1 " + to + " = " + exchangeRate + " " + from);

            debitAmountTextView.setText(CardUtils.formatAmountWithLabels("", debitAmount, from));
            transferAmountTextView.setText(CardUtils.formatAmountWithLabels("", transferAmount, to));
        }
        exchangeDialog.show();

    }

    /**
     * Stores the latest tick value and redraws the countdown. The timer's onTick calls it.
     */
    public void setRemainingMillis(long remainingMillis) {
        this.remainingMillis = remainingMillis;
        updateCountdown(remainingMillis);
    }
}
