/*
 * Drives a three-step screen for editing an existing scheduled payment. Step 1 is a form prefilled
 * from the ScheduledPaymentDetails: once the card selector reports a non-empty card list,
 * loadPayees fetches (or reuses) the payee list and applyDefaults matches the scheduled payee and
 * card. Next runs validateForm, which copies the field values into the fragment's fields, and then
 * fillForm(true) shows the verify page. Confirm sends a ContactRequest through PaymentTask. A "00"
 * response leads to the confirmation page, and every other outcome returns to a refilled step 1.
 * The field `step` records the current page so that back navigation knows where to go.
 */
package com.i2c.mcp.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.PlaceholderDialog;
import com.i2c.mcp.activities.SpinnerSelector;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.PayeeListTask;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.PaymentDateEditText;

import app.model.Address;
import app.model.Card;
import app.model.Payee;
import app.model.ScheduledPaymentDetails;
import app.card.model.ContactRequest;
import app.banking.model.PayeeListResponse2;
import app.banking.model.PaymentStatusResponse2;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener: showStep, PaymentTask and onClick all register this instance on
 * the buttons of whichever layout is current.
 */
public class EditPayment extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * Stays null until applyDefaults matches the scheduled payment's payee or the user picks one
     * in the selector; fillForm, sendEditedPayment and showConfirmation dereference it.
     */
    private Payee selectedPayee = null;
    /**
     * Card selector text captured by validateForm; only its first line (before "\n") is shown on
     * the verify and confirmation pages.
     */
    private String cardAccount;
    /**
     * Set by the card selector callback or by applyDefaults; supplies the reference number sent to
     * the server and the currency used to format every amount.
     */
    private Card selectedCard;
    /**
     * Cached after the first PayeeListTask response so later loadPayees calls skip the network
     * fetch.
     */
    private List<Payee> payees;
    /**
     * Filled in onActivityCreated from SessionState.accountsPrimary; applyDefaults iterates it to
     * find the scheduled card.
     */
    private List<Card> cards;

    /**
     * Parsed from the amount field in validateForm; fillForm(false) writes it back with two
     * decimals when step 1 is restored.
     */
    private double amount;
    private String dateText;
    private String comments;
    /**
     * Date sent to the server; replaced by validateForm with the date widget's calendar and edited
     * in place by mDateSetListener.
     */
    private Calendar paymentDate;

    /**
     * Chooses whether the payment-activity button opens the scheduled payments list or the payment
     * history.
     */
    private boolean isScheduled = false;
    /**
     * Source of the default payee, card, amount and date, and of the payment id sent and shown;
     * when null, onActivityCreated leaves the screen unconfigured.
     */
    private ScheduledPaymentDetails scheduledPayment;

    private CardSelectorView cardSelector = null;

    /**
     * Current page, 1 to 3; onBackPressed branches on it.
     */
    private int step = 1;
    /**
     * Payee default fee, set in fillForm(true) before showStep(2) reads it for the fee note.
     */
    double transferFee = 0.0;

    public EditPayment(ScheduledPaymentDetails payment, boolean isScheduled, ResultListener listener) {
        this.scheduledPayment = payment;
        this.isScheduled = isScheduled;
    }

    @Override
    public void onDestroy() {
        // Restores the action bar colour and subtitle that showStep changes, so the next screen
        // does not inherit the success colours.
        resetActionBarColor();
        clearSubtitle();
        super.onDestroy();
    }

    /**
     * Empties the step-1 fields only; selectedPayee, selectedCard and the stored form values keep
     * their previous contents.
     */
    private void clearForm() {
        (( TextView)contentView.findViewById(R.id.txtPayee)).setText("");
        (( TextView)contentView.findViewById(R.id.txtPayeeAddress)).setText("");
        contentView.findViewById(R.id.txtPayeeAddress).setVisibility(View.GONE);

        (( TextView)contentView.findViewById(R.id.txtLastPayment)).setText("-");
        (( TextView)contentView.findViewById(R.id.txtDeliveryTime)).setText("-");

        (( TextView)contentView.findViewById(R.id.txtCardAccountNumber)).setText("");
        (( EditText)contentView.findViewById(R.id.edtAmount)).setText("");
        (( EditText)contentView.findViewById(R.id.edtComments)).setText("");
        // Gives the date listener a current Calendar to edit instead of the previously chosen
        // date.
        paymentDate = Calendar.getInstance();
        (( TextView)contentView.findViewById(R.id.txtDate)).setText("");
    }

    /** Sends the edited payment to the server. */
    private void sendEditedPayment() {
        // Shown before the request is built; PaymentTask dismisses it as the first step of
        // onPostExecute.
        final Dialog progressDialog = createProgressDialogRes(activity, R.string.alert_processing_text);
        progressDialog.show();

        // Reads selectedCard, selectedPayee and the values captured by validateForm, so it must
        // only run after Next has succeeded; the payment id ties the request to the payment being
        // edited.
        ContactRequest request = new ContactRequest();
        request.setReferenceNo(selectedCard.getReferenceNo());
        request.setAmount(amount);
        request.setScheduleDate(new SimpleDateFormat(DeviceInfo.dateFormatSlash).format(paymentDate.getTime()));
        request.setSerialNo(selectedPayee.getSerialNo());
        request.setAccountNumber(selectedPayee.getAccountNumber());
        request.setPaymentId(scheduledPayment.getPaymentId());

        // Runs the network call off the main thread; the outcome is handled in
        // PaymentTask.onPostExecute.
        PaymentTask paymentTask = new PaymentTask(progressDialog);
        paymentTask.execute(request);
    }

    /**
     * Captures every field into the fragment's state before checking anything, so the values are
     * stored even when validation fails. It then checks payee, card, amount and date in that order
     * and returns false at the first failure.
     */
    private boolean validateForm() {
        String payeeName = ((TextView) contentView.findViewById(R.id.txtPayee)).getText().toString();
        cardAccount = ((CardSelectorView) contentView.findViewById(R.id.cardSelectorView)).getText().toString();
        String amountText = ((TextView) contentView.findViewById(R.id.edtAmount)).getText().toString();
        dateText = ((PaymentDateEditText) contentView.findViewById(R.id.txtDate)).getText().toString();
        // Overrides any date set through mDateSetListener with the widget's own selected calendar.
        paymentDate = ((PaymentDateEditText) contentView.findViewById(R.id.txtDate)).getSelectedCalendarInstance();
        comments = ((TextView) contentView.findViewById(R.id.edtComments)).getText().toString();


        // Parses only non-empty text, so "12.5" becomes 12.5, while an empty field leaves the
        // previous amount in place.
        if (!CardUtils.isNullOrEmptyValue(amountText)) {
            try {
                amount = Double.parseDouble(amountText);
            } catch (NumberFormatException e) {
                // Malformed text leaves the amount untouched; the amount field's validation reports it.
            }
        }

        // do validation here
        if (CardUtils.isNullOrEmptyValue(payeeName)) {
            (( TextView)contentView.findViewById(R.id.txtPayee)).setError(getString(R.string.makePayment_validationMsg_payee));
            // Only the payee check sets an error here; the other checks delegate to their widgets'
            // validate methods.
            return false;
        } else if (!cardSelector.validateSelection()) {
            return false;
        } else if (!((AmountEditText) contentView.findViewById(R.id.edtAmount)).validate()) {
            return false;
        } else if (!((PaymentDateEditText) contentView.findViewById(R.id.txtDate)).validate()) {
            return false;
        }
        return true;
    }

    /**
     * Sets the action bar colour, subtitle and buttons for the requested page. Page 1 also
     * installs the card picker adapter. The caller must already have set the matching layout,
     * because the lookups below target the current contentView.
     */
    private void showStep(int page) {

        switch (page) {
            case 1:
                actionBar.setActionBarColor(ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                step = 1;
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_edit);
                actionBar.hideAllActions().showBackeButton().showNextButton();
                // Assigned here and nowhere else, so validateForm and applyDefaults depend on
                // showStep(1) having run first.
                cardSelector = ((CardSelectorView) contentView.findViewById(R.id.cardSelectorView));
                cardSelector.setCardSelectorAdapter(new CardPickerBase() {
                    @Override
                    public boolean isDefaultCurrencyOnly() {
                        return true;
                    }

                    @Override
                    public void onCardSelected(Card selectedCard) {
                        // A manual pick replaces the card that applyDefaults chose.
                        EditPayment.this.selectedCard = selectedCard;
                    }

                    @Override
                    public int getCardFilter() {
                        return 9;
                    }

                    @Override
                    public int getLabelResId() {
                        return R.string.paybill_mkpayment_from_card_new;
                    }

                    @Override
                    public int getCustomLayoutResId() {
                        return 0;
                    }

                    @Override
                    public void onCardListEmptyChecked(Boolean isEmpty) {
                        // Payees are loaded only when the picker reports at least one card; the
                        // load runs 500 ms later on the Handler of the calling thread's looper.
                        if (!isEmpty) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadPayees();
                                }
                            }, 500);

                        }
                    }
                });

                break;
            case 2:
                actionBar.setActionBarColor(ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                step = 2;
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
                // Leaves only the back and confirm buttons visible. The fee note then joins the
                // note label, the formatted transferFee, the deduction message and the first line
                // of cardAccount, so a selector text of "Nick 1234\nBalance" contributes "Nick
                // 1234".
                actionBar.hideAllActions().showBackeButton().showConfirmButton();
                (( TextView)contentView.findViewById(R.id.txtFeeFromAccount)).setText(
                        getStringOrDefault(R.string.note)
                                + CardUtils.formatAmountForCurrency(selectedCard, transferFee)
                                + " " + getStringOrDefault(R.string.c2b_fee_deduction_msg)
                                + " " + cardAccount.split("\n")[0]);
                break;
            case 3:
                // The action bar colour is set twice on this page; the last call, with
                // success_screen_background_color, is the one that remains.
                setTitleRes(R.string.c2c_title_step3);
                actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.succes_screen_background));
                step = 3;
                actionBar.hideSubtitle().setSubTitle("");
                actionBar.hideAllActions().showToggleButton().setActionBarColor(ContextCompat.getColor(activity, R.color.success_screen_background_color));

                break;
        }

        // Null checks are needed because not every layout contains these views; when present, they
        // open the payee selector and receive date clicks.
        View payeeField = contentView.findViewById(R.id.txtPayee);
        if (payeeField != null) {
            payeeField.setOnClickListener(this);
        }
        View fromAccount = contentView.findViewById(R.id.txtDate);
        if (fromAccount != null) {
            fromAccount.setOnClickListener(this);
        }
    }

    /**
     * Makes applyDefaults match the scheduled payee only on its first run, so later runs keep
     * whatever payee the user has since chosen.
     */
    private boolean payeeDefaultPending = true;

    /**
     * Same one-time guard for matching the scheduled card.
     */
    private boolean cardDefaultPending = true;

    private void launchSelector(int selectorID) {
        Intent data = null;
        ArrayList list = null;
        String title = null;

        switch (selectorID) {
            // Opens the payee selector fragment with the cached payee list under the title extra;
            // the list extra is null if payees have not loaded yet.
            case 1: {
                title = getString(R.string.spinner_payees_title);
                data = new Intent(activity, PlaceholderDialog.class);
                if (payees != null) {
                    list = (ArrayList) payees;
                }

                data.putExtra("listName", title);
                data.putExtra("listData", list);

                // The selector returns the chosen position as data[0], which is used as an index
                // into payees.
                addContentFragment(new PayeesSelectorFragment(activity, data, new ResultListener() {
                    @Override
                    public void onResult(Object... data) {
                        // Restores the step-1 layout before showPayee writes into its views.
                        setContentLayout(R.layout.make_payment_1st);

                        int index = ((Integer) data[0]);
                        showPayee(payees.get(index));
                    }

                    @Override
                    public void onDismiss() {

                    }
                }));

                break;
            }

            case 2: {
                break;
            }

            case 3: {
                title = getString(R.string.editPayment_spinner_frequency);
                data = new Intent(activity, SpinnerSelector.class);
                if (DeviceInfo.supportedLocales != null) {
                    list = (ArrayList) DeviceInfo.supportedLocales;
                }

                data.putExtra("listData", list);
            }

            break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only acts when the back button is visible. Step 1 leaves the screen, and step 2 rebuilds
        // step 1 from the stored values. Step 3 consumes the event without doing anything.
        if (isBackButtonVisible()) {
            if (step == 1) {
                clearContentFragment();
            }
            if (step == 2) {
                setContentLayout(R.layout.make_payment_1st);
                showStep(1);
                // Passing false refills the editable inputs with the values validateForm captured,
                // instead of the scheduled payment's defaults.
                fillForm(false);
            }
        } else {
            return super.onBackPressed();
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a scheduled payment there is nothing to prefill, so the step setup is skipped.
        if (scheduledPayment == null) {
            return;
        }

        setTitle(CardUtils.getLabel("m_ScheduledPayment"));
        showStep(1);

        contentView.findViewById(R.id.edtAmount).clearFocus();

        // applyDefaults iterates cards, so the list must be assigned before the delayed loadPayees
        // runs.
        cards = CardUtils.toCardList(SessionState.accountsPrimary);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from all three layouts; only the buttons present in the current layout
        // can reach their case.
        switch (v.getId()) {
            case R.id.btnClear:
                clearForm();
                break;
            case R.id.btnPaymentActivity: {
                if (isScheduled) {
                    ScheduledPayments fragment = (ScheduledPayments) CardUtils.createFragment(activity, ScheduledPayments.class);
                    getDashboard().setContentFragment(fragment);
                } else {
                    PaymentHistory fragment = (PaymentHistory) CardUtils.createFragment(activity, PaymentHistory.class);
                    getDashboard().setContentFragment(fragment);
                }
                break;
            }

            case R.id.txtPayee:
                launchSelector(1);
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnNext:
                // The verify layout is set before fillForm(true) writes into it and before
                // showStep(2) installs the confirm button.
                if (validateForm()) {
                    setContentLayout(R.layout.make_payment_2nd);
                    fillForm(true);
                    showStep(2);
                }
                break;
            case R.id.btnConfirm:
                sendEditedPayment();
                break;
            case R.id.btnNewPayment:
                // Starts a fresh payment under the same dashboard menu item as this screen.
                BaseFragment fragment = new MakePayment();
                fragment.setDashboardMenuItem(getDashboardMenuItem());
                getDashboardActivity().setContentFragment(fragment);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Starts with the step-1 layout; onActivityCreated then configures it.
        inflateContentView(inflater, container, R.layout.make_payment_1st);
        return contentView;
    }

    /**
     * With true, fills the verify layout from the captured values and computes the fee and total;
     * with false, refills the step-1 inputs. Both set the payee label, where name "Utility" and
     * card number "1234" give "Utility *1234".
     */
    private void fillForm(boolean isValidate) {
        String payeeName = "";
        if (!CardUtils.isNullOrEmptyValue(selectedPayee.getCardNumber())) {
            payeeName = " *" + selectedPayee.getCardNumber();
        }
        // setting payee name
        (( TextView)contentView.findViewById(R.id.txtPayee)).setText(selectedPayee.getName() + payeeName);

        // Payees without an id get the 4–7 business day text; all others get 2–3.
        if (CardUtils.isNullOrEmptyValue(selectedPayee.getId())) {
            (( TextView)contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_4_7));
        } else {
            (( TextView)contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_2_3));
        }

        // setting text on form elements
        if (isValidate) {
            (( TextView)contentView.findViewById(R.id.txtCardAccount)).setText(cardAccount.split("\n")[0]);
            (( TextView)contentView.findViewById(R.id.txtDate)).setText(dateText);
            (( TextView)contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatAmountForCurrency(selectedCard, amount));
            // The total is the amount plus the payee's default fee, for example 50.00 + 1.50 =
            // 51.50, and all three values are formatted in selectedCard's currency.
            transferFee = selectedPayee.getDefaultFee();
            (( TextView)contentView.findViewById(R.id.txtTransferFee)).setText(CardUtils.formatAmountForCurrency(selectedCard, transferFee));
            double totalAmount = amount + transferFee;
            (( TextView)contentView.findViewById(R.id.txtTotalAmount)).setText(CardUtils.formatAmountForCurrency(selectedCard, totalAmount));
            // Hides the comments row when there is no comment; the text is still written below.
            if (CardUtils.isNullOrEmptyValue(comments)) {
                contentView.findViewById(R.id.formRow8).setVisibility(View.GONE);
            }
            (( TextView)contentView.findViewById(R.id.txtComments)).setText(getString(R.string.loadFunds_cc2c_comments) + "\n" + comments);
// setting payment last date and amount if found
        } else {
            ((CardSelectorView) contentView.findViewById(R.id.cardSelectorView)).setText(cardAccount);
            // A last payment appears only for a positive amount and is formatted with the payee's
            // own currency symbol and code; otherwise "-" is shown.
            if (selectedPayee.getLastPaymentAmount() > 0) {
                // This local variable shadows the amount field; the two-decimal refill below uses
                // the field.
                String amount = CardUtils.formatCurrency(selectedPayee.getCurrencySymbol(), selectedPayee.getLastPaymentAmount(), selectedPayee.getCurrencyCode());
                String date = CardUtils.formatDate(selectedPayee.getLastPaymentDate(), activity);
                (( TextView)contentView.findViewById(R.id.txtLastPayment)).setText(amount + getString(R.string.amount_on_date) + date);
            } else {
                (( TextView)contentView.findViewById(R.id.txtLastPayment)).setText("-");
            }


            // setting amount
            DecimalFormat df = new DecimalFormat("0.00");
            (( EditText)contentView.findViewById(R.id.edtAmount)).setText(df.format(amount));
            (( EditText)contentView.findViewById(R.id.edtComments)).setText(comments);
            (( TextView)contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatDate(paymentDate, activity));
            ((PaymentDateEditText) contentView.findViewById(R.id.txtDate)).setSelectedCalendarInstance(paymentDate);
        }

    }

    /**
     * Sends the edit request in the background and, on the UI thread, routes the response status
     * code to an alert, a session action or the confirmation page.
     */
    private class PaymentTask extends AsyncTask<ContactRequest, Integer, PaymentStatusResponse2> {
        private Dialog dialog;

        public PaymentTask(Dialog progressDialog) {
            dialog = progressDialog;
        }

        @Override
        protected PaymentStatusResponse2 doInBackground(ContactRequest... requests) {
            // Only the first request is sent; sendEditedPayment always passes exactly one.
            return McpServiceProvider.getInstance(activity).editPayment(requests[0]);
        }

        @Override
        protected void onPostExecute(PaymentStatusResponse2 response) {
            dialog.dismiss();
            // Becomes true only for code "00"; every other outcome, including a null response,
            // ends by restoring step 1 with the captured values.
            boolean showScreen = false;

            if (response != null && response.getStatus() != null) {
                // The known codes lead to different actions: "CS" shows the description and then
                // ends the session, "ST" stores the description and logs out, "RAU"
                // reauthenticates, and "SMF" shows a fixed message. Other codes show a message
                // derived from the status.
                if ("CS".equals(response.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(activity,
                            R.string.editPayment_alert_title,
                            response.getStatus().getResponseDesc(),
                            R.string.alert_buttonText_ok).show();
                    CardUtils.endSession(activity, "m_ConUserSes");
                } else if ("ST".equals(response.getStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = response.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU".equals(response.getStatus().getResponseCode())) {
                    CardUtils.reauthenticate(activity);
                } else if ("SMF".equals(response.getStatus().getResponseCode())) {
                    buildAlertDialogWithResTitle(activity, R.string.editPayment_alert_title,
                            activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
                            R.string.alert_buttonText_ok).show();
                } else if ("00".equals(response.getStatus().getResponseCode())) {
                    showScreen = true;
                    setContentLayout(R.layout.edit_payment_3rd);
                    showStep(3);
                    showConfirmation(response);
                    // Listeners are attached here because showStep only wires the payee and date
                    // views, and these buttons exist only in the confirmation layout.
                    contentView.findViewById(R.id.btnPaymentActivity).setOnClickListener(EditPayment.this);
                    contentView.findViewById(R.id.btnNewPayment).setOnClickListener(EditPayment.this);
                } else {

                    buildAlertDialogWithResTitle(activity,
                            R.string.editPayment_alert_title,
                            ErrorMessages.getErrorMessage(activity, response.getStatus()),
                            R.string.alert_buttonText_ok).show();
                }
            } else {
                // Covers both a null response and a response without a status.
                buildAlertDialogWithResTitle(activity,
                        R.string.editPayment_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                        R.string.alert_buttonText_ok).show();
            }

            // Runs after the alert and session branches too, so the form is rebuilt behind any
            // dialog.
            if (!showScreen) {
                setContentLayout(R.layout.make_payment_1st);
                showStep(1);
                fillForm(false);
            }
        }
    }

    /** Preselects the payee and card of the scheduled payment on first load, then fills the form. */
    private void applyDefaults(List<Payee> data) {
        // The payee is matched by exact equality with the scheduled account number, and the first
        // match wins; an empty scheduled account number or a null list leaves selectedPayee
        // unchanged.
        if (payeeDefaultPending) {
            payeeDefaultPending = false;
            if (data != null) {
                for (Payee payee : data) {
                    String payeeAccNo = scheduledPayment.getAccountNo();
                    if (!CardUtils.isNullOrEmptyValue(payeeAccNo) && payeeAccNo.equals(payee.getAccountNumber())) {
                        selectedPayee = payee;
                        break;
                    }
                }

            }
        }

        // Each card number is stripped of "*" and matched when the scheduled card number contains
        // the remaining digits; for example, "****1234" becomes "1234" and matches any scheduled
        // number containing "1234".
        if (cardDefaultPending) {
            cardDefaultPending = false;
            for (Card card : cards) {
                String cardNo = scheduledPayment.getCardNumber();
                String cardDigits = card.getNumber();
                cardDigits = cardDigits.replace("*", "");
                if (!CardUtils.isNullOrEmptyValue(cardNo) && cardNo.contains(cardDigits)) {
                    selectedCard = card;
                    break;
                }
            }
        }

        // Fills the payee label, delivery time and last payment the same way showPayee does, but
        // without the address.
        if (selectedPayee != null) {

            String payeeName = "";
            if (!CardUtils.isNullOrEmptyValue(selectedPayee.getCardNumber())) {
                payeeName = " *" + selectedPayee.getCardNumber();
            }
            (( TextView)contentView.findViewById(R.id.txtPayee)).setText(selectedPayee.getName() + payeeName);

            if (CardUtils.isNullOrEmptyValue(selectedPayee.getId())) {
                (( TextView)contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_4_7));
            } else {
                (( TextView)contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_2_3));
            }

            // Unlike fillForm, the last payment is shown only when a card has also been matched.
            if (selectedPayee.getLastPaymentAmount() > 0 && selectedCard != null) {
                String amount = CardUtils.formatCurrency(selectedPayee.getCurrencySymbol(), selectedPayee.getLastPaymentAmount(), selectedPayee.getCurrencyCode());
                String date = CardUtils.formatDate(selectedPayee.getLastPaymentDate(), activity);
                (( TextView)contentView.findViewById(R.id.txtLastPayment)).setText(getString(R.string.editPayment_amount_text, amount, date));
            } else {
                (( TextView)contentView.findViewById(R.id.txtLastPayment)).setText("-");
            }
        }

        if (selectedCard != null) {
            // A card with no number shows just its nickname followed by a space.
            String cardNumber = CardUtils.isNullOrEmptyValue(selectedCard.getNumber()) ? "" : selectedCard.getNumber();
            cardSelector.setText(CardUtils.getCardNick(selectedCard) + " " + cardNumber);
        }

        // Writes the scheduled amount with two decimals, so 25 appears as "25.00"; the amount
        // field is only updated when validateForm parses this text.
        DecimalFormat f = new DecimalFormat("0.00");
        (( EditText)contentView.findViewById(R.id.edtAmount)).setText(f.format(scheduledPayment.getAmount()));

        // The scheduled date replaces paymentDate, so a date chosen before the payees load is
        // overwritten on each run.
        if (scheduledPayment.getScheduleDate() != null) {
            paymentDate = scheduledPayment.getScheduleDate();
            if (paymentDate != null) {
                (( TextView)contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatDate(paymentDate, activity));
            }
        }

    }

    /**
     * Reuses the cached list when present. Otherwise it fetches the payees, caches them and
     * applies the defaults from the task's callback.
     */
    private void loadPayees() {
        if (payees != null) {
            List<Payee> data = payees;
            applyDefaults(data);
        } else {

            new PayeeListTask(activity, contentView, R.string.editPayment_title_step1) {

                @Override
                public void handleResponse(McpResponse response) {
                    // The cast assumes PayeeListTask delivers a PayeeListResponse2; getPayees may
                    // yield null, which applyDefaults tolerates for payee matching.
                    PayeeListResponse2 payeeListResponse = (PayeeListResponse2) response;
                    List<Payee> data = payeeListResponse.getPayees();
                    payees = data;
                    applyDefaults(data);

                }

                @Override
                public void handleMessage(String message) {
                }
            }.execute();
        }

    }

    /**
     * Makes the given payee current and shows its label, last payment, delivery time and address;
     * called after a selector pick on a freshly set step-1 layout.
     */
    protected void showPayee(Payee payee) {

        selectedPayee = payee;
        String payeeName = payee.getCardNumber();
        payeeName = CardUtils.isNullOrEmptyValue(payeeName) ? "" : " *" + payeeName;
        (( TextView)contentView.findViewById(R.id.txtPayee)).setText(payee.getName() + payeeName);

        if (payee.getLastPaymentAmount() > 0) {
            String amount = CardUtils.formatCurrency(payee.getCurrencySymbol(), payee.getLastPaymentAmount(), payee.getCurrencyCode());
            String date = CardUtils.formatDate(payee.getLastPaymentDate(), activity);
            (( TextView)contentView.findViewById(R.id.txtLastPayment)).setText(amount + getString(R.string.on) + date);
        } else {
            (( TextView)contentView.findViewById(R.id.txtLastPayment)).setText("-");
        }

        if (CardUtils.isNullOrEmptyValue(payee.getId())) {
            (( TextView)contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_4_7));
        } else {
            (( TextView)contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_2_3));
        }

        // Builds the address as street1, " street2", ", city", ", state", ", zip", skipping empty
        // parts; street1 "1 Main St", city "Springfield" and zip "12345" give "1 Main St,
        // Springfield, 12345".
        StringBuffer b = new StringBuffer();

        Address address = payee.getAddress();
        if (address != null) {
            if (!CardUtils.isNullOrEmptyValue(address.getStreet1())) {
                b.append(address.getStreet1());
            }
            if (!CardUtils.isNullOrEmptyValue(address.getStreet2())) {
                b.append(" " + address.getStreet2());
            }
            if (!CardUtils.isNullOrEmptyValue(address.getCity())) {
                b.append(", " + address.getCity());
            }
            if (!CardUtils.isNullOrEmptyValue(address.getState())) {
                b.append(", " + address.getState());
            }
            if (!CardUtils.isNullOrEmptyValue(address.getZipCode())) {
                b.append(", " + address.getZipCode());
            }
        }

        // The address row is hidden when no part is present. trim removes the leading space that
        // appears when only street2 is set, so " Apt 2" becomes "Apt 2".
        if (b.length() == 0) {
            contentView.findViewById(R.id.txtPayeeAddress).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.txtPayeeAddress).setVisibility(View.VISIBLE);
            (( TextView)contentView.findViewById(R.id.txtPayeeAddress)).setText(b.toString().trim());
        }
    }

    /**
     * Fills the success layout from the captured form values and the scheduled payment's id,
     * recomputing the fee and total as fillForm(true) does.
     */
    private void showConfirmation(PaymentStatusResponse2 response) {
        String payeeName = "";
        if (!CardUtils.isNullOrEmptyValue(selectedPayee.getCardNumber())) {
            payeeName = " *" + selectedPayee.getCardNumber();
        }
        // setting payee name
        (( TextView)contentView.findViewById(R.id.txtPayee)).setText(selectedPayee.getName() + payeeName);

        (( TextView)contentView.findViewById(R.id.txtTransactionId)).setText(scheduledPayment.getPaymentId());
        (( TextView)contentView.findViewById(R.id.txtCardAccount)).setText(cardAccount.split("\n")[0]);

        if (CardUtils.isNullOrEmptyValue(selectedPayee.getId())) {
            (( TextView)contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_4_7));
        } else {
            (( TextView)contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_2_3));
        }

        (( TextView)contentView.findViewById(R.id.txtDate)).setText(dateText);
        (( TextView)contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatAmountForCurrency(selectedCard, amount));
        // Recomputed here so the confirmation does not depend on fillForm(true) having run with
        // the same payee.
        transferFee = selectedPayee.getDefaultFee();
        (( TextView)contentView.findViewById(R.id.txtTransferFee)).setText(CardUtils.formatAmountForCurrency(selectedCard, transferFee));
        double totalAmount = amount + transferFee;
        (( TextView)contentView.findViewById(R.id.txtTotalAmount)).setText(CardUtils.formatAmountForCurrency(selectedCard, totalAmount));
        (( TextView)contentView.findViewById(R.id.txtComments)).setText(comments);
        if (CardUtils.isNullOrEmptyValue(comments)) // no comment: its row, label with it, is hidden
            ((View) contentView.findViewById(R.id.txtComments).getParent()).setVisibility(View.GONE);
    }

    /**
     * Leaves scheduledPayment null, so onActivityCreated returns right after the base setup.
     */
    public EditPayment() {
    }

    /** Accepts only today or a future date; otherwise shows an alert. */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Compares the picked date with today field by field, using the same zero-based months
            // as DatePicker. If today is day 10 of month 5, day 9 of month 5 is rejected, while
            // day 1 of month 6 or any later year is accepted.
            Calendar date = Calendar.getInstance();
            if (year < date.get(Calendar.YEAR)
                    || (month < date.get(Calendar.MONTH) && year == date.get(Calendar.YEAR))
                    || (day < date.get(Calendar.DAY_OF_MONTH) && month == date.get(Calendar.MONTH) && year == date.get(Calendar.YEAR))) {
                buildAlertDialogFromResIds(activity, R.string.editPayment_alert_title, R.string.editPayment_validationMsg_date_future,
                        R.string.alert_buttonText_ok).show();
            } else {
                // Edits the existing paymentDate in place, so it must already hold a Calendar;
                // clearForm, applyDefaults or validateForm provide one.
                paymentDate.set(Calendar.YEAR, year);
                paymentDate.set(Calendar.MONTH, month);
                paymentDate.set(Calendar.DAY_OF_MONTH, day);
                ((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatDate(paymentDate, activity));
            }
        }
    };
}
