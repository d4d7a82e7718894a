/*
 * Runs a three-page flow that loads a card balance through a convenience store: an entry form, a
 * verification page and a success page, held in one ViewFlipper. Picking a card fetches that
 * card's load limits, shown by applyLoadParams; Next validates the form and fetches the fee, which
 * showConfirmation turns into totals before flipping to verification; Confirm or Verify submits
 * the load, and showSuccess fills the receipt and flips again. The store list is cached in
 * SessionState, and onResume copies the chosen store's name back into the form. selectedCard, the
 * parsed amounts and addFeeToAmount are shared between these steps, so a card must be picked
 * before any request is built.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import app.model.Card;
import app.model.ConvenienceStore;
import app.card.model.ConvenienceLoadRequest;
import app.card.model.InternetLoadRequest;
import app.banking.model.LoadFeeInfo;
import app.banking.model.ExchangeRateResponse;
import app.banking.model.PayloadResponse;
import app.banking.model.ConvenienceStoreListResponse;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardUrlRequestTask;
import com.i2c.mcp.task.ConvenienceStoresTask;
import com.i2c.mcp.task.InternetLoadBalanceTask;
import com.i2c.mcp.task.FetchLoadFeeTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.FirstNameEditText;
import com.i2c.mobile.base.widget.HomePhoneEditText;
import com.i2c.mobile.base.widget.LastNameEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LoadFromConvenience extends BaseFragmentActivities {

    /**
     * Count unit for load amounts, replaced by the server's value in applyLoadParams and reset to
     * 1 when that value cannot be parsed as an integer.
     */
    private Integer                  loadAmountUnit           = 1;
    /**
     * Set from the server's "Y" flag in applyLoadParams; showConfirmation reads it to decide
     * whether the fee is added to the debited total.
     */
    private boolean                  addFeeToAmount            = false;
    private ViewFlipper              pager;
    private View                     firstPageView;
    private View                     verifyPageView;
    private View                     successPageView;
    /**
     * Only the store-list task is kept in a field, so it is the only request onDestroy can cancel.
     */
    private ConvenienceStoresTask    feeTask;
    private SimpleItemSelectorEditText storeSelector;
    private CardSelectorView         cardSelector;
    private AmountEditText           amountEdit;
    private FirstNameEditText        firstNameEdit;
    private LastNameEditText         lastNameEdit;

    private HomePhoneEditText        homePhoneEdit;
    /**
     * Null until the card picker reports a selection; fetchLoadParams, confirmLoad, submitLoad and
     * the amount formatting all dereference it.
     */
    private Card                     selectedCard;
    /**
     * Maximum and pending amounts from the last applyLoadParams call, shown on the form page in
     * the selected card's currency.
     */
    private double                   maxLimit                  = 0.0;
    private double                   pendingAccumulation     = 0.0;
    /**
     * Parsed in showConfirmation, each falling back to 0 when its text cannot be parsed;
     * totalAmount is loadAmount, plus loadFee when addFeeToAmount is set.
     */
    private double                   loadFee;
    private double                   loadAmount;
    private double                   totalAmount;
    private TextView                 pendingPaymentText;
    private TextView                 availableAmountText;
    private TextView                 cardNumberText;
    private TextView                 convenienceStoreText;
    private TextView                 nameText;
    private TextView                 mobileText;
    private TextView                 dueDateText;
    private TextView                 amountText;
    private TextView                 debitAmountText;
    private TextView                 transferFeeText;
    private TextView                 feeNoteText;
    private TextView                 successAmountText;
    private TextView                 receiptText;
    private TextView                 moneyText;
    private TextView                 processingDateText;
    private TextView                 paymentDeadlineText;

    /**
     * Method to confirm Load
     */
    private void confirmLoad() {

        // Validation runs before the request is built, so invalid input never reaches the fee
        // request.
        if (!validateForm()) {
            return;
        }
        // The amount is sent as the raw field text, together with the card reference; the action
        // name selects the server operation.
        ConvenienceLoadRequest request = new ConvenienceLoadRequest();
        request.setAmount(amountEdit.getText().toString());
        request.setReferenceNo(selectedCard.getReferenceNo());
        request.setActionName("confirmLoadBalanceFromConvenienceStore.action");
        new FetchLoadFeeTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                // Only a non-null response leads to the verification page; handleMessage is empty,
                // so a message alone leaves the form page showing.
                if (response != null) {
                    showConfirmation((LoadFeeInfo) response);
                }
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(request);
    }

    /**
     * Method to get the load parameters
     */
    private void fetchLoadParams() {

        // Called only from onCardSelected after selectedCard is assigned, so the reference number
        // is the newly chosen card's.
        ConvenienceLoadRequest request = new ConvenienceLoadRequest();
        request.setReferenceNo(selectedCard.getReferenceNo());
        request.setActionName("fetchLoadBalanceConvenienceStoreParams.action");
        new CardUrlRequestTask(activity, contentView, R.string.processing,
                getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                if (response != null)
                    applyLoadParams((PayloadResponse) response);

            }

            @Override
            public void handleMessage(String message) {

            }

        }.execute(request);
    }

    private void setupPages() {

        // The pages are added in the order form, verify, success; showNext and showPrevious move
        // by that order, and the ids set here let onBackPressed tell which page is showing.
        pager = (ViewFlipper) contentView.findViewById(R.id.load_from_convenience_container);
        firstPageView = LayoutInflater.from(activity).inflate(R.layout.load_from_convenience_1st, null);
        firstPageView.setId(R.id.load_from_convenience);
        verifyPageView = LayoutInflater.from(activity).inflate(R.layout.load_from_convenience_2nd, null);
        verifyPageView.setId(R.id.load_from_convenience_verify);
        successPageView = LayoutInflater.from(activity).inflate(R.layout.load_from_convenience_3rd, null);
        successPageView.setId(R.id.load_from_convenience_success);
        pager.addView(firstPageView);
        pager.addView(verifyPageView);
        pager.addView(successPageView);
    }

    /**
     * Opens the convenience store list, fetching it first when it is not cached
     */
    private void showConvenienceStores() {
        // A non-null, non-empty cached list opens the store fragment directly; otherwise the list
        // is fetched first.
        if (SessionState.getConvenienceStores() != null
                && SessionState.getConvenienceStores().size() > 0) {
            // The current action bar title is passed on, so the store fragment shows the same
            // heading.
            String title = actionBar.getTitle().getText().toString();
            CardUtils.logAppDetails("TitleCS", title);
            ConvenienceStoresFragment fragment = new ConvenienceStoresFragment();
            fragment.setTitle(title);
            getDashboard().addContentFragmentOnTop(fragment);
        } else {
            feeTask = new ConvenienceStoresTask(activity, contentView,
                    R.string.processing, getTitle()) {
                @Override
                public void handleResponse(McpResponse response) {

                    // On a non-null response the payload is read, the store fragment is opened,
                    // and the list is cached so the next tap skips the network.
                    if (response != null && !response.equals("")) {
                        String title = actionBar.getTitle().getText()
                                .toString();
                        CardUtils.logAppDetails("TitleCS", title);
                        ConvenienceStoreListResponse storeListResponse = new ConvenienceStoreListResponse();
                        storeListResponse = (ConvenienceStoreListResponse) response;
                        storeListResponse.setResponsePayload(((ConvenienceStoreListResponse) response).getResponsePayload());
                        List<ConvenienceStore> resp = new ArrayList<>();
                        resp = storeListResponse.getResponsePayload();

                        BaseFragmentActivities fragment = new ConvenienceStoresFragment();
                        fragment.setTitle(title);
                        getDashboard().addContentFragmentOnTop(fragment);

                        // Caching here also lets onResume look up the chosen store by index in
                        // this list.
                        SessionState.setConvenienceStores((List<ConvenienceStore>) resp);
                    }
                }

                @Override
                public void handleMessage(String message) {

                }
            };
            // Runs without arguments because the request needs no card or form data.
            feeTask.execute();
        }
    }

    private void submitLoad() {

        // Built from the card reference, both name fields and the raw amount text; the store and
        // phone fields are not added to this request.
        InternetLoadRequest request = new InternetLoadRequest();
        request.setCardReferenceNo(selectedCard.getReferenceNo());
        request.setFirstName(firstNameEdit.getText().toString());
        request.setLastName(lastNameEdit.getText().toString());
        request.setAmount(amountEdit.getText().toString());
        request.setActionName("loadBalanceFromInternet.action");
        new InternetLoadBalanceTask(activity, contentView, R.string.processing,
                getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                // A null response casts without error, so the combined null check decides;
                // showSuccess needs the payload because it reads the transfer id.
                ExchangeRateResponse enrollment = (ExchangeRateResponse) response;
                if (enrollment != null && enrollment.getResponsePayload() != null) {
                    showSuccess(enrollment);
                }
            }

            @Override
            public void handleMessage(String message) {

            }

        }.execute(request);
    }

    private void prepareConfirmation() {

        if (!validateForm()) {
            return;
        }

        // The mobile view is looked up again before it is filled.
        mobileText = (TextView) contentView.findViewById(R.id.mobile);

        cardNumberText.setText(cardSelector.getText());
        convenienceStoreText.setText(storeSelector.getText());
        // The two names are joined with no separator, so "Ann" and "Lee" show as "AnnLee".
        nameText.setText(firstNameEdit.getText().toString() + lastNameEdit.getText().toString());
        mobileText.setText(homePhoneEdit.getText());


        // These texts fill the verification page until showConfirmation overwrites the due date,
        // fee, debit amount and note after the fee response.
        dueDateText.setText("From Server");

        amountText.setText(amountEdit.getText());
        transferFeeText.setText("From Server");
        debitAmountText.setText("From Server");
        String input1      = "Note: $10.00AUD";
        String input2      = "will be deducted from card ";
        String combinedStr = input1 + input2 + cardSelector.getText();
        feeNoteText.setText(combinedStr);
        // confirmLoad fetches the fee; the page flips only in showConfirmation, after that
        // response arrives.
        confirmLoad();


    }

    private void showNextPage() {

        // The keyboard is hidden before the forward slide so it does not cover the next page.
        hideKeyborad();
        pager.setInAnimation(activity, R.anim.in_from_right);
        pager.setOutAnimation(activity, R.anim.out_to_left);
        pager.showNext();
    }

    private void showPreviousPage() {

        // The reverse slide mirrors showNextPage's animations so backing out moves left to right.
        pager.setInAnimation(activity, R.anim.in_from_left);
        pager.setOutAnimation(activity, R.anim.out_to_right);
        pager.showPrevious();
    }

    private boolean validateForm() {

        // The && chain stops at the first failing check in the order store, card, amount, first
        // name, last name, phone, so checks after a failure do not run.
        return storeSelector.validate() && cardSelector.validateSelection()
                && amountEdit.validate() && firstNameEdit.validate()
                && lastNameEdit.validate() && homePhoneEdit.validate();
    }

    public void initViews() {
        // Must run before the lookups below, because those views only become reachable through
        // contentView once the pages are added to the flipper.
        this.setupPages();
        storeSelector = (SimpleItemSelectorEditText) contentView.findViewById(R.id.convenience_store_list);
        // Store taps go to onClick, which opens the store list by this view's id.
        storeSelector.setOnClickListener(this);
        // With touch focus disabled, a tap is handled as a click only.
        storeSelector.setFocusableInTouchMode(false); // a touch opens the stores, not the keyboard's focus

        amountEdit = (AmountEditText) contentView.findViewById(R.id.load_amount_edit);
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.tocardSelectorView);
        selectedCard = null; // rebuilt pages (back from the stores) fetch the card's limits again
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public void onCardSelected(Card card) {
                // A repeat selection of the same card object skips the currency reset and the
                // limits request.
                if (selectedCard == card) {
                    return;
                }

                selectedCard = card;
                // The amount input is set to the new card's currency, and any amount already typed
                // is reformatted in that currency.
                CardUtils.setupAmountInput(amountEdit, selectedCard.getCurrencyCode());
                if (!CardUtils.isNullOrEmptyValue(amountEdit.getText().toString())) {
                    amountEdit.setText(CardUtils.formatCurrencyAmount(""+amountEdit.getText().toString(),selectedCard.getCurrencyCode()));
                }

                // Limits, pending amount and the fee flag depend on the card, so they are fetched
                // again for each new selection.
                fetchLoadParams();
            }

            @Override
            public int getLabelResId() {
                return R.string.transfers_b2c_card_from_new;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public int getCardFilter() {
                return 9;
            }


            @Override
            public boolean isDefaultCurrencyOnly() {
                // Limits the picker to default-currency cards.
                return true;
            }
        });

        // The views on the verification and success pages are bound here too, so later steps only
        // set their text.
        pendingPaymentText = (TextView) contentView.findViewById(R.id.pendingPaymentAmount);
        availableAmountText = (TextView) contentView.findViewById(R.id.availableAmount);
        firstNameEdit = (FirstNameEditText) contentView.findViewById(R.id.first_name_edit_1);
        lastNameEdit = (LastNameEditText) contentView.findViewById(R.id.last_name_edit_1);
        homePhoneEdit = (HomePhoneEditText) contentView.findViewById(R.id.mobile_no_edit);
        cardNumberText = (TextView) contentView.findViewById(R.id.card_number);
        convenienceStoreText = (TextView) contentView.findViewById(R.id.convenience_store);
        nameText = (TextView) contentView.findViewById(R.id.name_kanji);
        dueDateText = (TextView) contentView.findViewById(R.id.due_date);
        amountText = (TextView) contentView.findViewById(com.i2c.mobile.R.id.amount);
        debitAmountText = (TextView) contentView.findViewById(R.id.debit_amount);
        transferFeeText = (TextView) contentView.findViewById(R.id.transfer_fee);
        feeNoteText = (TextView) contentView.findViewById(R.id.txtFeeFromAccount);
        mobileText = (TextView) contentView.findViewById(R.id.mobile);
        successAmountText = (TextView) contentView.findViewById(R.id.txtAmount_success);
        receiptText = (TextView) contentView.findViewById(R.id.receipt);
        TextView conven_store = (TextView)contentView.findViewById(R.id.conven_store);
        TextView online_payment = (TextView)contentView.findViewById(R.id.online_payment);
        moneyText = (TextView) contentView.findViewById(R.id.money);
        processingDateText = (TextView) contentView.findViewById(R.id.processing_date);
        paymentDeadlineText = (TextView) contentView.findViewById(R.id.payment_deadline);

        TextView note=(TextView)contentView.findViewById(R.id.note);

        Button btnHome =(Button) contentView.findViewById(R.id.btnHome);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The form page starts with the Next and toggle actions only.
        actionBar.hideAllActions().showNextButton().showToggleButton();
        initViews();
    }

    @Override
    public boolean onBackPressed() {

        // On the form or success page the base class handles Back; on the verification page the
        // flow steps back one page and restores the form page's action bar.
        if (pager.getCurrentView().getId() == firstPageView.getId() || pager.getCurrentView().getId() == successPageView.getId()) {
            return super.onBackPressed();
        }
        showPreviousPage();
        // Restores the same actions onActivityCreated set for the form page.
        actionBar.setSubTitle(R.string.sub_title_share).hideAllActions().showNextButton().showToggleButton().hideBackButton().hideVerifyButton();
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks are dispatched by view id; Confirm and Verify both submit the load.
        switch (view.getId()) {

            case R.id.convenience_store_list:
                showConvenienceStores();
                break;

            case R.id.btnNext: {
                prepareConfirmation();
                break;
            }

            // Cancel goes through onBackPressed so it follows the same page rules as the system
            // Back key.
            case R.id.Cancel: {
                onBackPressed();
                break;
            }
            case R.id.btnConfirm: {
                submitLoad();
                break;
            }
            case R.id.btnBack: {
                Toast.makeText(getActivity(), "Back Button", Toast.LENGTH_SHORT).show();
                onBackPressed();
                break;
            }
            case R.id.btnVerify:
                submitLoad();
                break;
            // Home clears the content fragment, leaving the success page.
            case R.id.btnHome:
                clearContentFragment();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // contentView holds the pager layout, which setupPages and initViews search later.
        inflateContentView(inflater, container, R.layout.load_from_convenience_store_pager);


        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the store-list request if one was started.
        if (feeTask != null)
            feeTask.cancel(true);
        // Undoes the success colour set by showSuccess.
        resetActionBarColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A negative index means no store was chosen; otherwise the name is read from the cached
        // list filled by showConvenienceStores.
        if (SessionState.getSelectedStoreIndex() >= 0) {
            String store_name = SessionState.getConvenienceStores().get(SessionState.getSelectedStoreIndex()).getOptName();
            storeSelector.setText(store_name);
        }
    }


    private void showConfirmation(LoadFeeInfo response) {

        // The verification page offers Back and Confirm.
        actionBar.setSubTitle(R.string.title_confirmation).hideAllActions().showBackeButton().showConfirmButton();

        nameText.setText(firstNameEdit.getText().toString() + lastNameEdit.getText().toString());
        Calendar c = Calendar.getInstance();
        dueDateText.setText(CardUtils.formatCalendar(c, activity));
        // Only the first line of the selector text is shown, so "1234\nBalance" becomes "1234".
        cardNumberText.setText(cardSelector.getText().split("\n")[0].trim());

        try {
            // Text that Double.parseDouble rejects, such as an empty field or one with grouping
            // commas, gives 0.
            loadAmount = Double.parseDouble(amountEdit.getText().toString());
        } catch (Exception ex) {
            loadAmount = 0;
        }
        String loadAmtStr = CardUtils.formatCardBalanceWithValue(selectedCard, loadAmount);
        amountText.setText(loadAmtStr);

        try {
            // A missing or unparsable fee, null included, is treated as 0 because any exception is
            // caught.
            loadFee = Double.parseDouble(response.getLoadFee());
        } catch (Exception ex) {
            loadFee = 0;
        }
        String loadFeeStr = CardUtils.formatCardBalanceWithValue(selectedCard, loadFee);
        transferFeeText.setText(loadFeeStr);

        // With an amount of 100 and a fee of 5, the debit shows 105 when the flag is set and 100
        // when it is not.
        if (addFeeToAmount) {
            totalAmount = loadAmount + loadFee;
        } else {
            totalAmount = loadAmount;
        }

        loadAmtStr = CardUtils.formatCardBalanceWithValue(selectedCard, totalAmount);

        debitAmountText.setText(loadAmtStr);
        // The note combines the formatted fee with two string resources, but its view is then set
        // to GONE, so it takes no space on the page.
        feeNoteText.setText(getStringOrDefault(R.string.note)
                + loadFeeStr
                + " "
                + getStringOrDefault(R.string.c2b_fee_deduction_msg)
                + " *");
        feeNoteText.setVisibility(View.GONE);
        // Flips from the form page to the verification page.
        showNextPage();
    }


    private void showSuccess(ExchangeRateResponse response) {
        // The success colour stays on the action bar until onDestroy calls resetActionBarColor.
        actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.succes_screen_background));
        actionBar.hideSubtitle().hideAllActions().showToggleButton();

        paymentDeadlineText.setText("From server");
        // Both amount texts copy the formatted amount from the verification page, so the success
        // page shows the same string.
        successAmountText.setText(amountText.getText());

        // submitLoad only calls this method with a non-null payload, so the transfer id can be
        // read directly as the receipt number.
        receiptText.setText(response.getResponsePayload().getTransferId());
        moneyText.setText(amountText.getText());

        Calendar c = Calendar.getInstance();
        processingDateText.setText(CardUtils.formatCalendar(c, activity));


        // Flips to the last page, where Back is handled by the base class.
        showNextPage();
    }


    private void applyLoadParams(PayloadResponse params) {

        // An exception on the first parse skips the second, leaving pendingAccumulation at its
        // previous card's value; the local maximum is not used after this block.
        try {
            double availableMaxLimit = Double.parseDouble(params.getResponsePayload().getAvailableMaxLimit());
            pendingAccumulation = Double.parseDouble(params.getResponsePayload().getPendingAccumulation());
        } catch (Exception ex) {
        }


        // A blank unit keeps the current value; an unparsable one resets it to 1.
        if (!CardUtils.isNullOrEmptyValue(params.getResponsePayload().getLoadAmountUnit())) {
            try {
                loadAmountUnit = Integer.parseInt(params.getResponsePayload().getLoadAmountUnit());
            } catch (Exception ex) {
                loadAmountUnit = 1;
            }
        }
        if (!CardUtils.isNullOrEmptyValue(params.getResponsePayload().getAvailableMinLimit())) {
            try {
                double minLimit = Double.parseDouble(params.getResponsePayload().getAvailableMinLimit());
            } catch (Exception ex) {
            }
        }
        // A blank maximum keeps the previous card's value; an unparsable one sets it to 0.
        if (!CardUtils.isNullOrEmptyValue(params.getResponsePayload().getAvailableMaxLimit())) {
            try {
                maxLimit = Double.parseDouble(params.getResponsePayload().getAvailableMaxLimit());
            } catch (Exception ex) {
                maxLimit = 0;
            }
        }


        // Both amounts are formatted with the selected card's symbol and currency code.
        pendingPaymentText.setText(CardUtils.formatAmountWithCurrencyCode(selectedCard.getCurrencySymbol(), pendingAccumulation, selectedCard.getCurrencyCode()));
        availableAmountText.setText(CardUtils.formatAmountWithCurrencyCode(selectedCard.getCurrencySymbol(), maxLimit, selectedCard.getCurrencyCode()));

        // Only "Y", in any case, sets the flag; any other value, null included, clears it, because
        // equalsIgnoreCase returns false for null.
        if ("Y".equalsIgnoreCase(params.getResponsePayload().getAddFeeToAmount()))
            addFeeToAmount = true;
        else
            addFeeToAmount = false;

    }
}
