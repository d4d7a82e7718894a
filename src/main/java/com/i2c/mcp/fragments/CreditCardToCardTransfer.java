/*
 * Runs a four-step card-load transfer in one fragment. Step 1 is the card form, step 2 the billing
 * address, step 3 the confirmation and step 4 the result, and the step field tracks which one is
 * showing. Loading goes in a chain: onCreateView fetches the supported card types, then
 * BillingInfoTask fetches the billing configuration into paymentConfig and shows the card form.
 * Next runs SubmitPaymentTask, whose answer fills paymentResponse and opens either the billing or
 * the confirmation step. Confirm runs submitPayment and TransferSubmitTask. A second mode, keyed
 * on SessionState.isLoginInProgress, takes its amount from an FxQuote and line items given through
 * setters, runs a quote countdown, skips the billing step and posts to the purse transfer service.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.model.Buddy;
import app.model.Card;
import app.model.CreditCardType;
import app.model.FxQuote;
import app.card.model.CardRate;
import app.card.model.DynamicCardRequest;
import app.banking.model.BillingInfoResponse;
import app.banking.model.CardDetails;
import app.banking.model.CardTransferResponse;
import app.banking.model.CreditCardDetails;
import app.banking.model.CurrencyMapResponse;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.cart.CartItem;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.DynamicCreditCardTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.actionbar.view.ActionBarView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.StringUtil;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;
import com.i2c.mobile.base.widget.AddressEditText;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.CardExpiryDateEditText;
import com.i2c.mobile.base.widget.CityEditText;
import com.i2c.mobile.base.widget.CommentEditText;
import com.i2c.mobile.base.widget.CountdownTimerView;
import com.i2c.mobile.base.widget.CountrySelectorEditText;
import com.i2c.mobile.base.widget.CreditCardEditText;
import com.i2c.mobile.base.widget.FirstNameEditText;
import com.i2c.mobile.base.widget.LastNameEditText;
import com.i2c.mobile.base.widget.SecurityCodeEditText;
import com.i2c.mobile.base.widget.SimpleEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;
import com.i2c.mobile.base.widget.StateSelectorEditText;
import com.i2c.mobile.base.widget.ZipcodeEditText;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every screen change goes through setStep, which rebuilds the action bar for steps 1 to 4, plus
 * section show/hide helpers that work on one inflated layout. Many methods branch on
 * SessionState.isLoginInProgress, called quote mode here. That flag is global and releaseResources
 * clears it in onDestroy, so quote mode lasts only as long as this fragment.
 */
public class CreditCardToCardTransfer extends BaseFragmentActivities implements View.OnClickListener {

    private static final String TAG = CreditCardToCardTransfer.class.getName();

    /**
     * Bound in bindViews. In quote mode its onFinish runs onQuoteTimeout. Outside quote mode its
     * layout is hidden, but stopCountDown is still called on submit and back.
     */
    private CountdownTimerView countdownTimer;


    /**
     * A card input view (field card number, security code etc).
     */
    private CreditCardEditText cardNumberInput;
    private TextView expiryInput;
    private SecurityCodeEditText securityCodeInput;
    private EditText nameOnCardInput;
    private EditText billingAddressInput;
    private AmountEditText amountInput;
    private EditText feeInput;
    private EditText transferAmountInput;
    private EditText debitAmountInput;
    private CardSelectorView savedCardSelector;
    private CheckBox defaultCardCheckBox;
    private CommentEditText commentsInput;
    private EditText nickNameInput;

    /**
     * Stays empty unless, when the card form is validated, the save-card box is checked and the
     * nickname field has text. submitPayment sends this value as nickName for a new card that is
     * being saved.
     */
    private String nickName = "";

    private FirstNameEditText firstNameInput;
    private LastNameEditText lastNameInput;
    private AddressEditText addressLine1Input;
    private AddressEditText addressLine2Input;
    private CityEditText cityInput;
    private StateSelectorEditText stateSpinner;
    private BaseEditText stateTextInput;
    private ZipcodeEditText zipInput;
    private CountrySelectorEditText countryInput;
    private TextView savedExpiryText;
    private SecurityCodeEditText savedSecurityCodeInput;
    private CardSelectorView toCardSelector;
    private CardSelectorView toCardSelectorSaved;
    private AmountEditText savedAmountInput;
    private CommentEditText savedCommentsInput;
    private CheckBox savedDefaultCardCheckBox;
    /**
     * Set to the current date in initScreen. For a new card, validateCardForm replaces it with the
     * expiry field's calendar. For a saved card, only dateListener changes it. submitPayment reads
     * its YEAR and MONTH for the expYear and expMonth parameters.
     */
    private Calendar expiryCalendar;

    /**
     * Null until BillingInfoTask gets a "00" answer. showCardForm, showBillingInfo, clearForm,
     * onNextClicked and submitPayment all read its store option and edit-address flag, so they
     * need that answer to have arrived first.
     */
    private BillingInfoResponse paymentConfig;

    /**
     * True when the saved-card radio option is picked. It picks the source of the card number,
     * CVV, amount and to-card for validation, confirmation, submission and the success screen.
     */
    private boolean useSavedCard;

    /**
     * Parsed from the amount text (or from the quote total in quote mode) only after the card
     * form's validators all pass. It must be above zero. It goes into CardRate at step 1 and is
     * sent as the amount outside quote mode.
     */
    private double amount;

    private double fee;

    /**
     * The destination card, first taken from CardUtils.getCurrentCard and then replaced by the
     * to-card selectors' adapter. Its card type picks between the program id and the reference
     * number in CardRate and in the submit parameters. It is also the formatting context for every
     * amount shown.
     */
    private Card selectedCard;

    private View nameOnCardRow;
    private View nameOnCardRowSaved;
    private BaseEditText nameOnCardNewInput;
    private BaseEditText nameOnCardSavedInput;

    /**
     * Scratch buffers rebuilt whenever billingAddress or nameOnCard is derived, in
     * showBillingInfo, validateBillingForm and SubmitPaymentTask.
     */
    private StringBuffer addressBuffer;
    private StringBuffer nameBuffer;

    /**
     * Upper-case type code set by setCardTypeImage from the first digit of the number. It falls
     * back to "V" when types are loaded but none gives a value. submitPayment sends it as cardType
     * for a new card.
     */
    private String cardType;
    private String cardNumber;
    private String securityCode;
    private String expiryDate;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String stateName;
    private String zipCode;
    private String countryName;
    /**
     * Display text for the confirmation and success screens. It is built from the billing fields,
     * or from buildBillingAddress in quote mode, and is never sent to the server.
     */
    private String billingAddress;
    /**
     * Cardholder name shown on the confirmation and success screens. It comes from the
     * SubmitPaymentTask answer, the billing first and last names, or, in quote mode, the
     * name-on-card inputs.
     */
    private String nameOnCard;
    private CheckBox saveCardCheckBox;
    /**
     * Set by the saved-card selector adapter and by selectDefaultCard. It is read whenever
     * useSavedCard is true, so a saved card must be selected before any of those paths run.
     */
    private CreditCardDetails savedCard;
    /**
     * The step-1 answer from transferCCData. It supplies transfer amount, fee, charged amount and
     * prefilled billing details for later steps, so it is null until the first successful Next.
     */
    private CardDetails paymentResponse;
    /**
     * Created only in submitPayment when a new card is being saved. It is filled with the number,
     * CVV, expiry and billing fields as they are put into the request parameters.
     */
    private CreditCardDetails newCard;

    /**
     * Zero until initScreen calls setStep(1). After that it holds 1 for the card form, 2 for
     * billing, 3 for confirmation and 4 for the result. onNextClicked, onBackPressed, onClick and
     * clearForm all branch on it.
     */
    private int step = 0;
    /**
     * Set from outside through setQuote before the screen is used in quote mode. The code reads
     * its total, id, base currency and fee without a null check in several places in that mode.
     */
    private FxQuote quote;
    private List<CartItem> lineItems;

    /**
     * Any message sent to this handler resets the screen to step 1 on the main thread.
     */
    private Handler quoteTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setStep(1);
        }
    };

    /**
     * Given through setQuoteListener. It is told when the quote countdown ends so the caller can
     * react before this fragment is closed.
     */
    private BaseFragmentActivities.ResultListener quoteListener;

    /**
     * Runs when the quote countdown finishes. It re-enables Next, notifies the listener if one is
     * set, and then always closes this fragment, whether or not a listener exists.
     */
    private void onQuoteTimeout() {
        if (quoteListener != null) {
            actionBar.getBtnNext().setEnabled(true);
            quoteListener.onResult();
        }

        clearContentFragment();
    }

    /**
     * Receipt overlay that hideReceipt hides. Nothing here assigns it, so hideReceipt only acts
     * once it has been set.
     */
    WebViewContentView receiptView = null;

    /**
     * Hides the receipt overlay and restores the action bar. After a confirmed transfer it clears
     * every action. Otherwise it brings back Back and a Submit-labelled Confirm and resumes the
     * countdown, because the receipt covers the confirmation step.
     */
    private void hideReceipt() {
        FrameLayout layout = receiptView;
        if (layout != null) {
            receiptShowing = false;
            layout.setVisibility(View.GONE);

            if (confirmed) {
                actionBar.hideAllActions();

            } else {
                actionBar.hideAllActions().showBackeButton().showConfirmButton();
                actionBar.getBtnConfirm().setText(R.string.button_submit);

                if (countdownTimer != null) {
                    countdownTimer.continueFromLast();
                }
            }
        }
    }

    /**
     * Country code to country name, filled from the parallel resource arrays in
     * loadStatesAndCountries.
     */
    protected Map<String, String> countryNames;

    /**
     * State code to state name, filled like countryNames. It is used to show US state names and to
     * turn a picked name back into its code.
     */
    protected Map<String, String> stateNames;

    /**
     * Set true on step 2 Next when the configuration allows address editing. When editing is not
     * allowed, it is the enabled flag handed to setBillingFieldsEnabled before confirming.
     */
    private boolean addressEdited;


    /**
     * Builds the quote-mode address line for the confirmation screen. For a saved card it appends
     * address1, address2 and city, each with a trailing comma when present. For a new card it uses
     * the billing details returned at step 1, for example "1 Main St,Town,CA,90001,US".
     */
    private String buildBillingAddress() {
        String billingAddress = "";

        if (useSavedCard) {
            billingAddress += StringUtil.isNullOrEmptyString(savedCard.getAddress1()) ? "" : savedCard.getAddress1() + ",";
            billingAddress += StringUtil.isNullOrEmptyString(savedCard.getAddress2()) ? "" : savedCard.getAddress2() + ",";
            billingAddress += (StringUtil.isNullOrEmptyString(savedCard.getCity()) ? "" : savedCard.getCity() + ",");
            // The state name is added only when the saved card's country code equals the
            // R.string.usa value. Other countries get no state part here.
            if (!CardUtils.isNullOrEmptyValue(savedCard.getCountryCode())
                    && savedCard.getCountryCode().equalsIgnoreCase(getStringOrDefault(R.string.usa))) {
                billingAddress += (stateNames.get(savedCard.getStateCode()));
            }
            // The country name and zip are joined with a comma. A code missing from countryNames
            // adds the text "null" before the comma.
            billingAddress += (countryNames.get(savedCard.getCountryCode())) + "," + savedCard.getZipCode();
        } else {
            // New-card path. Each present part of paymentResponse is followed by a comma and the
            // country comes last without one, so an empty country leaves a trailing comma.
            billingAddress += StringUtil.isNullOrEmptyString(paymentResponse.getAddress1()) ? "" : paymentResponse.getAddress1() + ",";
            billingAddress += StringUtil.isNullOrEmptyString(paymentResponse.getCity()) ? "" : paymentResponse.getCity() + ",";
            billingAddress += StringUtil.isNullOrEmptyString(paymentResponse.getState()) ? "" : paymentResponse.getState() + ",";
            billingAddress += StringUtil.isNullOrEmptyString(paymentResponse.getZipCode()) ? "" : paymentResponse.getZipCode() + ",";
            billingAddress += StringUtil.isNullOrEmptyString(paymentResponse.getCountry()) ? "" : paymentResponse.getCountry();
        }

        return billingAddress;
    }

    /*
    Card number as entered; shown masked on the confirmation screen.
     */
    String cardNumberForConfirm;

    /**
     * Built in initScreen from SessionState.fnfList, one Card per entry with the buddy nickname,
     * masked number and reference number.
     */
    private List<Card> cards;

    /**
     * Card passed to the one-argument constructor. Its load-fund allowed types and debit-only flag
     * change labels, icons and hints, and in quote mode its reference number is sent as
     * cardReferenceNo.
     */
    private Card initialCard;
    /**
     * Comma-split list from initialCard, for example "V,M" becomes ["V","M"]. While it is null
     * showSupportedCards shows every loaded type, and when it is empty the supported-cards section
     * is hidden.
     */
    List<String> allowedCardTypes = null;

    /**
     * Runs only when the content view is being reused (viewCreated). After a confirmed transfer it
     * restores the step-4 bar. Otherwise it assumes the confirmation step was showing: it resumes
     * the countdown and sets step 3 with Back and Confirm.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated && confirmed) {
            actionBar.hideSubtitle().setSubTitle("");
            step = 4;
            actionBar.hideAllActions().showToggleButton();
            actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
                    SessionState.isLoginInProgress ? R.color.wallet_transfer_confrm
                            : R.color.succes_screen_background));
        } else if (viewCreated) {
            if (countdownTimer != null) {
                countdownTimer.continueFromLast();
            }
            actionBar.hideAllActions().showBackeButton().showConfirmButton();
            step = 3;
            actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
            actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
        }
    }

    /**
     * Drawable id of the type image found by setCardTypeImage, or 0 when none was found.
     * showConfirmation copies it onto the confirmation image.
     */
    int cardImageResId;
    /**
     * Set by onCreateView when it returns a view built earlier. It stops onActivityCreated from
     * running initScreen again and turns on the step restore in onResume.
     */
    boolean viewCreated;

    /**
     * Leaves allowedCardTypes as it was when there is no initial card or its list is empty.
     */
    private void loadAllowedCardTypes() {
        if (initialCard != null && !TextUtils.isEmpty(initialCard.getLoadFundAlwdCrdTypes())) {
            allowedCardTypes = Arrays.asList(initialCard.getLoadFundAlwdCrdTypes().split(","));
        }
    }

    /**
     * Bind views required at start
     */
    private void bindViews() {

        // continueFromLast is called right away, so a countdown started on an earlier screen keeps
        // going instead of starting over.
        countdownTimer = (CountdownTimerView) contentView.findViewById(R.id.countDownTimerView);
        countdownTimer.continueFromLast();

        // Only quote mode hooks the timer's end to onQuoteTimeout. Every other mode hides the
        // timer layout.
        if (SessionState.isLoginInProgress) {
            countdownTimer.setCountDownTimerCallback(new CountdownTimerView.CountDownTimerCallback(){

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    onQuoteTimeout();
                }
            });
        } else {
            View timerLayout = contentView.findViewById(R.id.timerLayout);
            timerLayout.setVisibility(View.GONE);
        }

        // Card
        cardNumberInput = (CreditCardEditText) contentView.findViewById(R.id.txtCardNo);
        expiryInput = (TextView) contentView.findViewById(R.id.txtExpireationDate);
        securityCodeInput = (SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCode);
        nameOnCardInput = (EditText) contentView.findViewById(R.id.edtNameOnCard);
        billingAddressInput = (EditText) contentView.findViewById(R.id.edtBillingAddress);
        amountInput = (AmountEditText) contentView.findViewById(R.id.edtAmount);

        feeInput = (EditText) contentView.findViewById(R.id.edtFee);
        transferAmountInput = (EditText) contentView.findViewById(R.id.edtTransferAmount);
        debitAmountInput = (EditText) contentView.findViewById(R.id.edtDebitAmount);

        commentsInput = (CommentEditText) contentView.findViewById(R.id.edtComments);
        nickNameInput = (EditText) contentView.findViewById(R.id.edtCardNickName);

        savedCardSelector = (CardSelectorView) contentView.findViewById(R.id.txtCardNoSaved);
        savedExpiryText = (TextView) contentView.findViewById(R.id.txtExpireationDateSaved);
        savedSecurityCodeInput = (SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCodeSaved);
        savedAmountInput = (AmountEditText) contentView.findViewById(R.id.edtAmountSaved);
        // Outside quote mode, the keyboard action on either amount field opens the matching
        // to-card picker, so entering the amount leads straight to choosing the destination. The
        // listener returns true to consume the action.
        if (!SessionState.isLoginInProgress) {
            savedAmountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    toCardSelectorSaved.openCardSelection();
                    return true;
                }
            });
            ((EditText)contentView.findViewById(R.id.edtAmount)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    toCardSelector.openCardSelection();
                    return true;
                }
            });
        }

        toCardSelectorSaved = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelectorSaved);
        toCardSelector = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelector);
        // Quote mode has no destination to choose, so both to-card selectors and the rows and
        // separators around them are hidden.
        if (SessionState.isLoginInProgress) {
            toCardSelector.setVisibility(View.GONE);
            toCardSelectorSaved.setVisibility(View.GONE);

            contentView.findViewById(R.id.separatorDate).setVisibility(View.GONE);
            contentView.findViewById(R.id.toCardConformBox).setVisibility(View.GONE);
            contentView.findViewById(R.id.separator_amount).setVisibility(View.GONE);
            // These two separators may be absent from the layout; findViewById would then return
            // null and the exception is swallowed so setup goes on.
            try {
            contentView.findViewById(R.id.card_separator).setVisibility(View.GONE);
            contentView.findViewById(R.id.saved_detail_separator).setVisibility(View.GONE);}
            catch (Exception e){e.getLocalizedMessage();}

            TextView lblAmount = (TextView) contentView.findViewById(R.id.lblAmount);
            TextView lblAmountLoad = (TextView) contentView.findViewById(R.id.lblAmountLoad);
            // A configuration integer of 1 appends the default currency code to both amount labels
            // and swaps the CVV labels, CVV hints and the name hint for their load-funds texts.
            if (activity.getResources().getInteger(R.integer.loadFunds_Amountlbl) == 1) {
                lblAmount.setText(getString(R.string.loadFundsCurr_tload) + " " + SessionState.defaultCurrencyCode);
                lblAmountLoad.setText(getString(R.string.loadFundsCurr_tload) + " " + SessionState.defaultCurrencyCode);
                TextView lblSecurityCode = (TextView) contentView.findViewById(R.id.lblSecurityCode);
                TextView lblSecurityCode_s = (TextView) contentView.findViewById(R.id.lblSecurityCodeS);
                lblSecurityCode.setText(activity.getResources().getString(R.string.loadFundsCurr_cc2c_cvvtxt));
                lblSecurityCode_s.setText(activity.getResources().getString(R.string.loadFundsCurr_cc2c_cvvtxt));

                EditText edtSecurityCode = (EditText) contentView.findViewById(R.id.edtSecurityCode);
                EditText edtSecurityCodeSaved = (EditText) contentView.findViewById(R.id.edtSecurityCodeSaved);

                edtSecurityCode.setHint(activity.getResources().getString(R.string.loadFundsCurr_cc2c_cvv_hint));
                edtSecurityCodeSaved.setHint(activity.getResources().getString(R.string.loadFundsCurr_cc2c_cvv_hint));

                EditText edtNameOnCartNew = (EditText) contentView.findViewById(R.id.edtNameOnCardNew);
                edtNameOnCartNew.setHint(activity.getResources().getString(R.string.loadfunds_namehint));
                if (initialCard != null) {
                    if (initialCard.getAllowDebitCardOnlyParamVal() != null) {
                        // An initial card whose debit-only value is "N" gets the general
                        // card-entry hint on the new card number field.
                        if ("N".equalsIgnoreCase(initialCard.getAllowDebitCardOnlyParamVal())) {
                            EditText edtCardNo = (EditText) contentView.findViewById(R.id.txtCardNo);
                            edtCardNo.setHint(activity.getResources().getString(R.string.loadfunds_entercard));
                        }
                    }
                }
            }

            // The configuration integer is passed straight to setVisibility, so it must hold one
            // of the View visibility constants.
            int commentsVisibility = activity.getResources().getInteger(R.integer.cfg_mycard_show_hide_button_visibility);
            contentView.findViewById(R.id.formRow2Comments).setVisibility(commentsVisibility);
            contentView.findViewById(R.id.formRow2Com).setVisibility(commentsVisibility);
        }
        savedCommentsInput = (CommentEditText) contentView.findViewById(R.id.edtCommentsSaved);

        // Billing address
        firstNameInput = (FirstNameEditText) contentView.findViewById(R.id.edtfisrstname);
        lastNameInput = (LastNameEditText) contentView.findViewById(R.id.edtlastname);
        addressLine1Input = (AddressEditText) contentView.findViewById(R.id.edtAIaddressline1);
        addressLine2Input = (AddressEditText) contentView.findViewById(R.id.edtAIaddressline2);
        cityInput = (CityEditText) contentView.findViewById(R.id.edtAIcity);
        stateSpinner = (StateSelectorEditText) contentView.findViewById(R.id.edtAIstate);
        stateTextInput = (BaseEditText) contentView.findViewById(R.id.edtAIstateOpentField);
        zipInput = (ZipcodeEditText) contentView.findViewById(R.id.edtAIzipcode);
        countryInput = (CountrySelectorEditText) contentView.findViewById(R.id.edtAIcountry);
        // The country picker starts on "USA" before any billing data is loaded.
        countryInput.setDefaultCountry("USA");

        defaultCardCheckBox = (CheckBox) contentView.findViewById(R.id.chkDefaultCard);
    }

    /**
     * Handles Next at each step. Step 1 validates the card form and asks for rates, step 2 checks
     * the billing form when editing is allowed, and step 3 re-shows the confirmation.
     */
    private void onNextClicked() {

        hideKeyborad();

        int currentStep = step;
        if (currentStep == 1) {
            // validateCardType returns true when it rejects the number and shows its alert. A
            // non-empty, well-formed number of an unaccepted type therefore stops here before any
            // request is sent.
            if (!CardUtils.isNullOrEmptyValue(cardNumberInput.getText().toString())
                    && cardNumberInput.validate() && validateCardType(cardNumberInput)) {
                return;
            }
            if (validateCardForm()) {
                if (actionBar != null && actionBar.getBtnNext() != null && actionBar.getBtnBack() != null) {
                    actionBar.getBtnNext().setEnabled(false);
                    actionBar.getBtnBack().setEnabled(false);
                }

                CardRate cardRate = new CardRate();
                cardRate.setAmount(amount);
                // A destination with card type 5 is sent with available purse "Y" and its program
                // id as the reference. Every other type uses "N" and the card's reference number.
                if (selectedCard.getCardType() == 5) {
                    cardRate.setAvailablePurse("Y");
                    cardRate.setCardReferenceNo(selectedCard.getProgramId());
                } else {
                    cardRate.setAvailablePurse("N");
                    cardRate.setCardReferenceNo(selectedCard.getReferenceNo());
                }

                // The new/saved choice is hidden while the rate request runs. showCardForm shows
                // it again if saved cards exist.
                RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radioCardOptionGroup);
                radioGroup.setVisibility(View.GONE);
                SubmitPaymentTask submitPaymentTask = new SubmitPaymentTask(activity, contentView, R.string.alert_processing_text);
                // Both action bar buttons were disabled above so this request cannot be started
                // twice. SubmitPaymentTask turns them back on when the answer arrives.
                submitPaymentTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new CardRate[]{cardRate});
            }
        } else if (currentStep == 2) {
            // With address editing allowed ("Y"), the billing form must pass validation before
            // confirming. Otherwise the prefilled fields are locked and the screen goes straight
            // to confirmation.
            if (paymentConfig.getEditAddressForCreditCard().equalsIgnoreCase("Y")) {
                addressEdited = true;
                if (validateBillingForm()) {
                    showConfirmation();
                }
            } else {
                setBillingFieldsEnabled(addressEdited);
                showConfirmation();
            }
        } else if (currentStep == 3) {
            showConfirmation();
        }
    }

    /**
     * Set by showTransferDone after a successful transfer. It keeps onResume and hideReceipt on
     * the final step's action bar.
     */
    private boolean confirmed;

    /**
     * Hides every section of the shared layout. Each show method calls it first and then makes
     * visible only the sections it needs. The null checks let the same code run on layouts that
     * lack some sections.
     */
    private void hideSectionViews() {
        View v = contentView.findViewById(R.id.FundinOptionUseNewCard);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.FundingOptionSavedCards);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.CC2CBillingInformation);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.formRowSaveCardSection);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.formRowSaveCardSectionSaved);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.CC2CcontentConfirmationScreen);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.RecipetBg);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.CC2CcontentSuccessScreenWT);
        if (v != null)
            v.setVisibility(View.GONE);
    }

    /**
     * True while the receipt overlay is visible. onBackPressed closes the receipt first when it is
     * set.
     */
    private boolean receiptShowing = false;

    /**
     * Collects the parameters of the payment request and sends it with TransferSubmitTask.
     */
    private void submitPayment() {
        // The progress dialog is shown before the parameters are built and is handed to
        // TransferSubmitTask, which dismisses it in onPostExecute.
        Dialog progressDialog = createProgressDialogRes(activity, R.string.processing_make_transaction);
        progressDialog.show();

        final HashMap<String, String> params = new HashMap<>();

        // Save and default-card parameters are sent only when the store option is "1" or "2". A
        // saved card is always sent with saveCardDetails "Y"; its default checkbox only decides
        // makeDefaultCard.
        if (paymentConfig.getCreditCardStoreOption().equalsIgnoreCase("1") || paymentConfig.getCreditCardStoreOption().equalsIgnoreCase("2")) {
            if (useSavedCard) {
                if (savedDefaultCardCheckBox.isChecked()) {

                    params.put("saveCardDetails", "Y");
                    params.put("makeDefaultCard", "Y");
                } else {
                    params.put("makeDefaultCard", "N");
                    params.put("saveCardDetails", "Y");
                }

                params.put("creditCardStoreOption", paymentConfig.getCreditCardStoreOption());

            } else {
                // A new card being saved also creates newCard, which collects the same values as
                // they are added below.
                if (saveCardCheckBox.isChecked()) {
                    newCard = new CreditCardDetails();
                    params.put("saveCardDetails", "Y");
                    params.put("nickName", nickName);

                    newCard.setNick(nickName);
                    newCard.setNickName(nickName);


                } else {
                    params.put("saveCardDetails", "N");
                }

                if (defaultCardCheckBox.isChecked()) {
                    params.put("makeDefaultCard", "Y");
                } else {
                    params.put("makeDefaultCard", "N");
                }
            }
        }

        // Quote mode sends the quote total and a two-digit year, so 2027 becomes "27". Other flows
        // send the entered amount and the full four-digit year.
        if (SessionState.isLoginInProgress) {
            params.put("amount", quote.getTotalQuoteAmount() + "");
            String year = (expiryCalendar.get(Calendar.YEAR)+"");
            year = year.substring(2);
            params.put("expYear", year);
        } else {
            params.put("amount", amount + "");
            params.put("expYear", expiryCalendar.get(Calendar.YEAR) + "");
        }


        // Outside quote mode the destination's reference number is put here. The block below
        // replaces it whatever the mode.
        if (!SessionState.isLoginInProgress) {
            params.put("cardReferenceNo", selectedCard.getReferenceNo());
        }

        // Calendar.MONTH is zero-based, so one is added: March, stored as 2, is sent as "3".
        params.put("expMonth", (expiryCalendar.get(Calendar.MONTH) + 1) + "");

        if (newCard != null) {
            // Month and four-digit year are joined with no separator or padding, so November 2027
            // becomes "112027".
            newCard.setExpiryDateString((expiryCalendar.get(Calendar.MONTH) + 1) + "" + expiryCalendar.get(Calendar.YEAR));
        }

        // A new card sends the typed number, CVV and detected type. A saved card sends its network
        // and index instead, plus its nickname.
        if (!useSavedCard) {
            params.put("cardType", cardType);
            params.put("creditCardNumber", cardNumber);
            params.put("securityCode", securityCode);
            if (newCard != null) {
                newCard.setCvv(securityCode);
                newCard.setNumber(cardNumber);
            }
        } else {
            params.put("cardType", savedCard.getNetwork());
            params.put("creditCardIndex",
                    savedCard.getCreditCardIndex() + "");


            // Saved cards of save type 1 send the CVV typed on this screen. Other save types send
            // the CVV stored with the card.
            if (savedCard.getCreditCardSaveType() == 1) {
                params.put("securityCode", securityCode);
            } else {
                params.put("securityCode", savedCard.getCvv());
            }

            params.put("nickName", savedCard.getNickName());
        }

        // Billing fields are sent only outside quote mode and only when the configuration allows
        // address editing. In every other case no address parameters are added.
        if (!SessionState.isLoginInProgress &&
                paymentConfig.getEditAddressForCreditCard().equalsIgnoreCase("Y")) {

            // A nine-digit zip gets a hyphen after five digits, so "123456789" is sent as
            // "12345-6789". This also changes the zipCode field itself.
            if (zipCode != null && zipCode.length() == 9) {
                zipCode = zipCode.substring(0, 5) + "-" + zipCode.substring(5);
            }

            // Every space is removed, not just the outer ones, so "Mary Ann" is sent as "MaryAnn".
            firstName = firstName.replace(" ", "").trim();
            lastName = lastName.replace(" ", "").trim();

            params.put("firstName", firstName);
            params.put("lastName", lastName);
            params.put("address1", address1);
            params.put("address2", address2);
            params.put("city", city);
            params.put("zipPostalCode", zipCode);
            // countryName holds the name shown in countryInput. findKeyByValue maps it back to
            // its code and returns null when the name is not in the map.
            params.put("countryCode", findKeyByValue(countryNames, countryName));

            // For the country whose code equals R.string.usa, the picked state name is mapped back
            // to its code through stateNames. For any other country, or a country name missing
            // from the map, the typed state text is sent as it is.
            if (findKeyByValue(countryNames, countryName) != null) {
                if (findKeyByValue(countryNames, countryName).equalsIgnoreCase(getStringOrDefault(R.string.usa))) {
                    params.put("stateCode", findKeyByValue(stateNames, stateName));
                } else {
                    params.put("stateCode", stateName);
                }
            } else {
                params.put("stateCode", stateName);
            }

            // newCard takes the same cleaned values just sent, including the resolved state code
            // read back from params.
            if (newCard != null) {
                newCard.setNumber(cardNumber);
                newCard.setFirstName(firstName);
                newCard.setLastName(lastName);
                newCard.setAddress1(address1);
                newCard.setAddress2(address2);
                newCard.setCity(city);
                newCard.setZipCode(zipCode);
                newCard.setCountryCode(findKeyByValue(countryNames, countryName));
                newCard.setStateCode(params.get("stateCode"));
            }
        }

        if (SessionState.isLoginInProgress) {
            if (quote != null) {
                params.put("quoteId", quote.getQuoteId());
            } else {
                Toast.makeText(activity, R.string.msg_cart_is_null, Toast.LENGTH_LONG).show();
            }


            for (int i = 0; i < lineItems.size(); i++) {
                params.put("lineItemList[" + i + "].fromCurrency", lineItems.get(i).getFromCurrency());
                params.put("lineItemList[" + i + "].exchangeRate", lineItems.get(i).getExchangeRate() + "");
                params.put("lineItemList[" + i + "].convertedAmount", lineItems.get(i).getConvertedAmount() + "");
                params.put("lineItemList[" + i + "].fromAmount", lineItems.get(i).getFromAmount() + "");
            }

            params.put("baseCurrencyCode", quote.getBaseCurrencyCode());
            params.put("totalQuoteAmount", quote.getTotalQuoteAmount());
            // The boolean resource send_alert_in_load_funds picks "Y" or "N" for the sendAlert
            // parameter.
            if (activity.getResources().getBoolean(R.bool.send_alert_in_load_funds)) {
                params.put("sendAlert", "Y");
            } else {
                params.put("sendAlert", "N");
            }
            if (countdownTimer != null) {
                countdownTimer.stopCountDown();
            }

        }

        // The countdown is stopped before sending so that the quote timeout cannot close the
        // fragment while the transfer is in flight.
        if (countdownTimer != null) {
            countdownTimer.stopCountDown();
        }

        // Put last on purpose: this replaces the cardReferenceNo put earlier, using the same
        // card-type-5 rule as the rate request.
        if (selectedCard.getCardType() == 5) {
            params.put("isAvailablePurse", "Y");
            params.put("cardReferenceNo", selectedCard.getProgramId());
        } else {
            params.put("isAvailablePurse", "N");
            params.put("cardReferenceNo", selectedCard.getReferenceNo());
        }


        // In quote mode the initial card's reference number, when present, has the last word on
        // cardReferenceNo.
        if (SessionState.isLoginInProgress) {
            if (initialCard != null) {
                if (initialCard.getReferenceNo() != null) {
                    params.put("cardReferenceNo", initialCard.getReferenceNo());
                }
            }
        }

        // The task runs on the thread pool executor, so it does not wait behind other tasks on the
        // serial default executor.
        new TransferSubmitTask(progressDialog).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Expiry picker result for a saved card. A past month is refused with an alert and leaves
     * expiryCalendar as it was.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            Calendar currentDate = Calendar.getInstance();
            // Rejects an earlier year, or an earlier month in the current year. The current month
            // is accepted, so picking this month passes.
            if (year < currentDate.get(Calendar.YEAR)
                    || (month < currentDate.get(Calendar.MONTH) && year == currentDate
                    .get(Calendar.YEAR))) {
                buildAlertDialogFromResIds(activity, R.string.ccc2c_alert_title, R.string.cc2c_validationMsg_date_future,
                        R.string.alert_buttonText_ok).show();

            } else {
                expiryCalendar.set(Calendar.YEAR, year);
                expiryCalendar.set(Calendar.MONTH, month);
                expiryCalendar.set(Calendar.DATE, day);

                // The pattern gives the full month name, a comma and the four-digit year, such as
                // "March, 2027", in the device's default locale.
                DateFormat formatter = new SimpleDateFormat("MMMM, yyyy");
                TextView expiryText = (TextView) contentView.findViewById(R.id.txtExpireationDateSaved);

                expiryText.setText(formatter.format(expiryCalendar.getTime()));
            }
        }
    };

    /**
     * Selects the default saved card, if any.
     */
    private void selectDefaultSavedCard() {
        // Stops at the first card whose getDefaultCardfalse is true. Nothing is selected when the
        // session list is null or has no default card.
        final List<CreditCardDetails> cards = SessionState.creditCards;
        if (cards == null)
            return;
        for (CreditCardDetails card : cards)
            if (card.getDefaultCardfalse()) {
                savedCardSelector.setSelectedCard(card);
                break;
            }
    }

    /**
     * Displays a card image for the entered value of card number.
     */
    private void watchCardNumber() {
        // Redraws the card type image on every change that leaves text in the field. Clearing the
        // field leaves the last image in place.
        View view = contentView.findViewById(R.id.txtCardNo);

        if (view != null) {
            final ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
            if (!activity.getResources().getBoolean(R.bool.show_card_saved_loadfunds)) {
                cardImage.setVisibility(View.GONE);
            }
            ((EditText) view).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    if (cs != null && cs.length() > 0) {
                        updateCardImage(cardImage, cs);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });
        }
    }

    /**
     * Non-US countries use the free-text state field instead of the state picker.
     */
    private void showStateTextInput() {
        stateSpinner.setVisibility(View.GONE);
        stateTextInput.setVisibility(View.VISIBLE);
    }

    /**
     * One listener serves both radio buttons. The saved option is recognised by comparing its
     * label with both the normal and the debit-only saved-card texts, which applyDebitCardLabels
     * may have put on it.
     */
    private void registerCardOptionListener() {
        RadioButton useSavedButton = (RadioButton) contentView.findViewById(R.id.radioUseSaveCard);
        RadioButton useNewButton = (RadioButton) contentView.findViewById(R.id.radioUseNewCard);
        CompoundButton.OnCheckedChangeListener optionListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton optionButton, boolean isChecked) {
                if (isChecked) {
                    String text = (String) optionButton.getText();
                    if (text != null) {
                        // Any other label, including the new-card texts, counts as the new-card
                        // option.
                        if (!text.equalsIgnoreCase(getString(R.string.fundingoption_tab_use_saved_cards))
                                && !text.equalsIgnoreCase(getString(R.string.loadFundsCC_cc2c_savedccchange))) {
                            useSavedCard = false;
                        } else {
                            useSavedCard = true;
                        }
                        applyDebitCardLabels();
                        showCardForm(false);
                    }
                }
            }
        };
        useSavedButton.setOnCheckedChangeListener(optionListener);
        useNewButton.setOnCheckedChangeListener(optionListener);
    }

    /**
     * Save type 1 shows the expiry and CVV row for the selected saved card, and every other save
     * type hides it. With no saved card the row keeps its current visibility.
     */
    private void updateExpiryAndCvvVisibility() {
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.formRowExpiryAndCvvSection);
        if (layout != null) {
            if (savedCard != null) {
                if (savedCard.getCreditCardSaveType() == 1) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads the supported card types, then the billing configuration.
     */
    private void loadSupportedCardTypes() {
        // First request of the loading chain. Its answer is used only if it is a
        // CurrencyMapResponse with a payload, which is then shown as icons and cached in
        // SessionState.creditCardTypes for type checks and images.
        DynamicCardRequest request = new DynamicCardRequest();
        request.setTaskId(getDashboardMenuItem().getTaskId());
        new DynamicCreditCardTask(activity, contentView, R.string.processing, getTitle(), false, false) {
            @Override
            public void handleResponse(McpResponse response) {
                CurrencyMapResponse typesResponse = (CurrencyMapResponse) response;
                if (typesResponse != null && typesResponse.getResponsePayload() != null) {
                    showSupportedCards(typesResponse.getResponsePayload());
                    SessionState.creditCardTypes = typesResponse.getResponsePayload();
                }
                // The billing configuration is requested after the types answer whatever it held,
                // so the card form appears only once both requests have come back.
                new BillingInfoTask(CreditCardToCardTransfer.this.activity, CreditCardToCardTransfer.this.contentView,
                        R.string.processing_billing_info).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(new McpRequest[]{request});
    }

    /**
     * Reloads the allowed types and, for an initial card whose debit-only value is "Y", shows the
     * debit-card note and swaps the option, card-number and save-card labels for their debit
     * texts.
     */
    private void applyDebitCardLabels() {
        loadAllowedCardTypes();
        if (initialCard != null && initialCard.getAllowDebitCardOnlyParamVal() != null
                && "Y".equalsIgnoreCase(initialCard.getAllowDebitCardOnlyParamVal())) {
            ((TextView) contentView.findViewById(R.id.tv_debitCard_note)).setVisibility(View.VISIBLE);
            ((RadioButton) contentView.findViewById(R.id.radioUseSaveCard))
                    .setText(activity.getResources().getString(R.string.loadFundsCC_cc2c_savedccchange));
            ((RadioButton) contentView.findViewById(R.id.radioUseNewCard))
                    .setText(getString(R.string.loadFundsCC_cc2c_newccchange));
            ((TextView) contentView.findViewById(R.id.tvCardNo))
                    .setText(getString(R.string.loadFundsCurr_cc2c_lblcardno));
            ((CreditCardEditText) contentView.findViewById(R.id.txtCardNo))
                    .setHint(getString(R.string.loadFundsCurr_cc2c_entercardnohint));
            ((TextView) contentView.findViewById(R.id.tvSaveCard))
                    .setText(activity.getResources().getString(R.string.loadFundsCurr_cc2c_saveccdetailsChange));
        }
    }

    private void hideStateTextInput() {
        stateSpinner.setVisibility(View.VISIBLE);
        stateTextInput.setVisibility(View.GONE);
    }

    /**
     * Step 2. It hides the card sections, shows the billing form and prefills it from the saved
     * card or from the step-1 answer, and the address-edit option decides whether the fields are
     * editable.
     */
    private void showBillingInfo() {
        contentView.findViewById(R.id.CC2CcontentConfirmationScreen).setVisibility(View.GONE);
        setClearButtonText(getStringOrDefault(R.string.button_clear));
        setNextButtonText(getStringOrDefault(R.string.button_next));
        View v = contentView.findViewById(R.id.FundinOptionUseNewCard);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.FundingOptionSavedCards);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.CC2CBillingInformation);
        if (v != null)
            v.setVisibility(View.VISIBLE);
        ((CountrySelectorEditText) contentView.findViewById(R.id.edtAIcountry))
                .setOnItemChangedListener(new SimpleItemSelectorEditText.OnItemChangedListener() {
            @Override
            public void onItemChanged(String item, int position) {
                // Picking the United States restores the state picker and sets zip bounds of 5 and
                // 10 with a length limit of 10. Any other country switches to free-text state with
                // bounds of 4 and 4 and a limit of 4. Both branches clear the zip first.
                if (item.equalsIgnoreCase(getStringOrDefault(R.string.united_state_america))) {
                    hideStateTextInput();
                    zipInput.setText("");
                    zipInput.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                            .add(new EmptyValidator(R.string.error_empty_zip))
                            .add(new LengthValidator(R.string.error_invalid_zip, new int[]{5, 10})));
                    zipInput.setTag("test");
                    zipInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } else {
                    showStateTextInput();
                    zipInput.setTag("cps");
                    zipInput.setText("");
                    zipInput.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                            .add(new EmptyValidator(R.string.error_empty_zip))
                            .add(new LengthValidator(R.string.error_invalid_zip_cps, new int[]{4, 4})));
                    zipInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                }
            }
        });
        // setStep(2) rebuilds the action bar with the billing subtitle and hides the receipt
        // background.
        step = 2;
        setStep(step);
        setBillingFieldsEnabled(isOptionEnabled(paymentConfig.getEditAddressForCreditCard()));
        // A saved card prefills every billing field from its stored details. Its country code
        // decides between the state picker showing the mapped state name and the free-text field
        // showing the raw state code.
        if (useSavedCard) {
            setTextIfPresent(firstNameInput, savedCard.getFirstName());
            setTextIfPresent(lastNameInput, savedCard.getLastName());
            setTextIfPresent(addressLine1Input, savedCard.getAddress1());
            setTextIfPresent(addressLine2Input, savedCard.getAddress2());
            setTextIfPresent(cityInput, savedCard.getCity());
            if (savedCard.getCountryCode().equalsIgnoreCase(getStringOrDefault(R.string.usa))) {
                setTextIfPresent(stateSpinner, stateNames.get(savedCard.getStateCode()));
            } else {
                showStateTextInput();
                setTextIfPresent(stateTextInput, savedCard.getStateCode());
            }
            setTextIfPresent(countryInput, countryNames.get(savedCard.getCountryCode()));
            setTextIfPresent(zipInput, savedCard.getZipCode());
            setBillingFieldsEnabled(isOptionEnabled(paymentConfig.getEditAddressForCreditCard()));
        } else {
            // A new card prefills from the step-1 answer. Its country code is mapped to a name for
            // the picker's default before the fields are filled.
            countryInput.setDefaultCountry(countryNames.get(paymentResponse.getCountry()));
            setTextIfPresent(firstNameInput, paymentResponse.getFirstName());
            setTextIfPresent(lastNameInput, paymentResponse.getLastName());
            setTextIfPresent(addressLine1Input, paymentResponse.getAddress1());
            setTextIfPresent(addressLine2Input, paymentResponse.getAddress2());
            setTextIfPresent(cityInput, paymentResponse.getCity());
            if (getStringOrDefault(R.string.usa).equalsIgnoreCase(paymentResponse.getCountry())) {
                setTextIfPresent(stateSpinner, stateNames.get(paymentResponse.getState()));
            } else {
                showStateTextInput();
                setTextIfPresent(stateTextInput, paymentResponse.getState());
            }
            setTextIfPresent(zipInput, paymentResponse.getZipcode());
            setBillingFieldsEnabled(isOptionEnabled(paymentConfig.getEditAddressForCreditCard()));
        }
        // When editing is not allowed, validateBillingForm never runs on Next. The display address
        // and name are therefore built here from the prefilled field text, using the same
        // separators as validateBillingForm.
        if (!paymentConfig.getEditAddressForCreditCard().equalsIgnoreCase("Y")) {
            billingAddress = null;
            addressBuffer = new StringBuffer();
            // Only the field that is shown supplies the state, so a hidden picker's old text is
            // not added.
            if (!CardUtils.isNullOrEmptyValue(addressLine1Input.getText().toString())) {
                addressBuffer.append(addressLine1Input.getText().toString() + "\n ");
            }
            if (!CardUtils.isNullOrEmptyValue(cityInput.getText().toString())) {
                addressBuffer.append(cityInput.getText().toString() + " , ");
            }
            if (stateTextInput.isShown() && !CardUtils.isNullOrEmptyValue(stateTextInput.getText().toString())) {
                addressBuffer.append(stateTextInput.getText().toString() + ",");
            }
            if (stateSpinner.isShown() && !CardUtils.isNullOrEmptyValue(stateSpinner.getText().toString())) {
                addressBuffer.append(stateSpinner.getText().toString() + ",");
            }
            if (!CardUtils.isNullOrEmptyValue(zipInput.getText().toString())) {
                addressBuffer.append(zipInput.getText().toString() + "\n");
            }
            if (!CardUtils.isNullOrEmptyValue(countryInput.getText().toString())) {
                addressBuffer.append(countryInput.getText().toString());
            }
            billingAddress = addressBuffer.toString().trim();
            nameBuffer = new StringBuffer();
            if (!CardUtils.isNullOrEmptyValue(firstNameInput.getText().toString())) {
                nameBuffer.append(firstNameInput.getText().toString() + " ");
            }
            if (!CardUtils.isNullOrEmptyValue(lastNameInput.getText().toString())) {
                nameBuffer.append(lastNameInput.getText().toString() + " ");
            }
            nameOnCard = nameBuffer.toString().trim();
        }
    }

    /**
     * Step 3. It shows the confirmation section and receipt background and fills them with masked
     * card number, expiry, name, address, destination and amounts. Saved-card values then replace
     * the new-card ones.
     */
    private void showConfirmation() {
        hideSectionViews();
        View v = contentView.findViewById(R.id.CC2CcontentConfirmationScreen);
        if (v != null)
            v.setVisibility(View.VISIBLE);
        v = contentView.findViewById(R.id.RecipetBg);
        if (v != null)
            v.setVisibility(View.VISIBLE);
        // A missing default currency code is turned into an empty string so the label suffix does
        // not show "null".
        if (CardUtils.isNullOrEmptyValue(SessionState.defaultCurrencyCode)) {
            SessionState.defaultCurrencyCode = "";
        }
        ((TextView) contentView.findViewById(R.id.lblLoadAmount))
                .setText(activity.getResources().getString(R.string.lbl_load_amount) + " " + SessionState.defaultCurrencyCode);
        ((TextView) contentView.findViewById(R.id.lbldebitAmountC))
                .setText(activity.getResources().getString(R.string.lbl_debit_amount) + " " + SessionState.defaultCurrencyCode);
        // The raw card field text is kept for display. Hyphens are removed before masking.
        cardNumberForConfirm = cardNumberInput.getText().toString();
        // Quote mode shows inline Cancel and Submit buttons. Cancel goes through onBackPressed.
        // Submit re-labels its view as btnConfirm and calls onClick, so onClick's switch sends it
        // to submitPayment.
        if (SessionState.isLoginInProgress) {
            contentView.findViewById(R.id.confirmationButtonContainer).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btn2Cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            if (contentView.findViewById(R.id.btn2Submit) != null) {
                contentView.findViewById(R.id.btn2Submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Changing the id is permanent. After the first tap the layout has no
                        // btn2Submit, so the null check above skips wiring on a later
                        // showConfirmation while the listener already attached stays.
                        view.setId(R.id.btnConfirm);
                        CreditCardToCardTransfer.this.onClick(view);
                    }
                });
            }
            // Quote mode never reaches the billing step, so its display address is built here from
            // the saved card or from the step-1 answer.
            billingAddress = buildBillingAddress();
        }
        ((TextView) contentView.findViewById(R.id.txtcardNoConfirmation)).setText(maskCardNumber(cardNumberForConfirm.replace("-", "")));
        ((TextView) contentView.findViewById(R.id.txtExpireationDate)).setText(expiryDate);
        ((TextView) contentView.findViewById(R.id.txtNameOnCard)).setText(nameOnCard);
        ((TextView) contentView.findViewById(R.id.txtBillingAddress)).setText(billingAddress);
        ((TextView) contentView.findViewById(R.id.txtToCard)).setText(toCardSelector.getText());
        // Uses the image that setCardTypeImage found last. A zero id clears the confirmation
        // image.
        if (cardImageResId > 0) {
            ((ImageView) contentView.findViewById(R.id.imgCreditCardConf)).setImageResource(cardImageResId);
        } else {
            ((ImageView) contentView.findViewById(R.id.imgCreditCardConf)).setImageResource(0);
        }
        String totalAmount;
        // Quote mode shows the quote total and forces the fee to "0" on the quote object itself.
        // The total is therefore the quote amount alone, for example "50.00" plus "0" gives
        // "50.0", and updateFeeVisibility then hides the fee rows.
        if (SessionState.isLoginInProgress) {
            ((TextView) contentView.findViewById(R.id.txtTransferAmount))
                    .setText(CardUtils.formatAmount(selectedCard, quote.getTotalQuoteAmount()));
            quote.setTotalFee("0");
            ((TextView) contentView.findViewById(R.id.txtTransferFee))
                    .setText(CardUtils.formatAmount(selectedCard, quote.getTotalFee()));
            totalAmount = String.valueOf(Double.valueOf(quote.getTotalQuoteAmount()).doubleValue()
                    + Double.valueOf(quote.getTotalFee()).doubleValue());
            updateFeeVisibility(quote.getTotalFee());
        } else {
            ((TextView) contentView.findViewById(R.id.txtTransferAmount))
                    .setText(CardUtils.formatAmount(selectedCard, "" + paymentResponse.getTransferAmount()));
            ((TextView) contentView.findViewById(R.id.txtTransferFee))
                    .setText(CardUtils.formatAmount(selectedCard, "" + paymentResponse.getTransferFee()));
            // Outside quote mode the total is transfer amount plus fee from the step-1 answer. The
            // fee rows keep whatever visibility they already had.
            totalAmount = String.valueOf(Double.valueOf(paymentResponse.getTransferAmount()).doubleValue()
                    + Double.valueOf(paymentResponse.getTransferFee()).doubleValue());
        }
        ((TextView) contentView.findViewById(R.id.txtTotalAmount)).setText(CardUtils.formatAmount(selectedCard, "" + totalAmount));
        // A saved card shows its stored number and the saved to-card selector. In quote mode it
        // shows the computed total; otherwise it shows the saved amount field's text.
        if (useSavedCard) {
            ((TextView) contentView.findViewById(R.id.txtcardNoConfirmation)).setText(savedCard.getNumber());
            ((TextView) contentView.findViewById(R.id.txtToCard)).setText(toCardSelectorSaved.getText());
            if (SessionState.isLoginInProgress && !CardUtils.isNullOrEmptyValue(totalAmount)) {
                ((TextView) contentView.findViewById(R.id.txtTransferAmount))
                        .setText(CardUtils.formatAmount(selectedCard, totalAmount));
            } else {
                ((TextView) contentView.findViewById(R.id.txtTransferAmount)).setText(savedAmountInput.getText());
            }
            String expiryDateString = savedCard.getExpiryDateString();
            // For a save type other than 1, the stored expiry is read as MMYY: "0327" gives month
            // "03" and year "27", shown as the name returned by CardUtils.getMonthName, then ",
            // 20" and the year. A shorter string throws, the exception is caught, and the stored
            // text is shown unchanged.
            if (savedCard.getCreditCardSaveType() != 1) {
                try {
                    String month = expiryDateString.substring(0, 2);
                    String year = expiryDateString.substring(2, 4);
                    expiryDateString = CardUtils.getMonthName(month) + ", 20" + year;
                } catch (Exception e) {
                    Arrays.toString(e.getStackTrace());
                }
            } else {
                // Save type 1 uses the expiry picked on this screen and writes that display text
                // back into the saved card object.
                savedCard.setExpiryDateString(savedExpiryText.getText().toString());
                expiryDateString = savedCard.getExpiryDateString();
            }
            ((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation)).setText(expiryDateString);
        } else {
            ((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation))
                    .setText(((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate))
                            .getText().toString());
        }
        // The new-card image is cleared because the confirmation screen has its own image, and
        // showCardForm redraws it when going back.
        setStep(3);
        ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
        if (cardImage != null) {
            cardImage.setImageBitmap(null);
        }
        step = 3;
        setStep(step);
    }

    /**
     * Shows the result: in quote mode the wallet's success section with View wallet, otherwise
     * the card load's success section filled from the payment response.
     */
    private void showSuccess() {
        hideSectionViews();
        // Quote mode shows today's date from the device clock and the quote total. The wallet
        // success section is filled instead of the card-load section.
        if (SessionState.isLoginInProgress) {
            contentView.findViewById(R.id.CC2CcontentSuccessScreenWT).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.txtTransferDateSuccessWT)).setText(CardUtils.formatDate(Calendar.getInstance(), activity));
            ((TextView) contentView.findViewById(R.id.txtcardNoSuccessWT)).setText(maskCardNumber(cardNumber));
            ((TextView) contentView.findViewById(R.id.txtTotalAmountSuccessWT)).setText(CardUtils.formatAmount(selectedCard, quote.getTotalQuoteAmount()));
            if (useSavedCard) {
                ((TextView) contentView.findViewById(R.id.txtcardNoSuccessWT)).setText(savedCard.getNumber());
            }
            Button viewWallet = (Button) contentView.findViewById(R.id.btnViewWalletWT);
            viewWallet.setVisibility(View.VISIBLE);
            viewWallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the card summary over one kept entry, unless it is the default screen.
                    BaseFragment fragment = CardUtils.createFragmentForClass(getActivity(), CardSummary.class);
                    // clearContentBackstackWithMargin(1) runs before the summary is added. When
                    // the summary's task id equals the user's default screen, no fragment is added
                    // after the stack is cleared.
                    if (fragment != null) {
                        getDashboardActivity().clearContentBackstackWithMargin(1);
                        if (!fragment.getDashboardMenuItem().getTaskId().equals(SessionState.userProfile.getDefaultScreen())) {
                            addContentFragment(fragment);
                        }
                    } else {
                        showTaskNotEnabled();
                    }
                }
            });
        } else {
            // Card-load mode fills the amounts from the step-1 answer: transfer amount, fee and
            // amount charged. The fee rows are shown only when the fee is not zero.
            contentView.findViewById(R.id.CC2CcontentSuccessScreen).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.txtcardNoSuccess)).setText(maskCardNumber(cardNumber));
            ((TextView) contentView.findViewById(R.id.txtNameOnCardSuccess)).setText(nameOnCard);
            ((TextView) contentView.findViewById(R.id.txtBillingAddressSuccess)).setText(billingAddress);
            ((TextView) contentView.findViewById(R.id.txtToCardSuccess)).setText(toCardSelector.getText());
            updateFeeVisibility(paymentResponse.getTransferFee());
            ((TextView) contentView.findViewById(R.id.txtTransferAmountSuccess)).setText(CardUtils.formatAmount(selectedCard, "" + paymentResponse.getTransferAmount()));
            ((TextView) contentView.findViewById(R.id.txtTransferFeeSuccess)).setText(CardUtils.formatAmount(selectedCard, "" + paymentResponse.getTransferFee()));
            ((TextView) contentView.findViewById(R.id.txtTotalAmountSuccess)).setText(CardUtils.formatAmount(selectedCard, "" + paymentResponse.getAmountCharged()));
            // Saved-card details replace the new-card values, and the expiry is copied from the
            // confirmation screen's text.
            if (useSavedCard) {
                ((TextView) contentView.findViewById(R.id.txtcardNoSuccess)).setText(savedCard.getNumber());
                ((TextView) contentView.findViewById(R.id.txtToCardSuccess)).setText(toCardSelectorSaved.getText());
                ((TextView) contentView.findViewById(R.id.txtTransferAmountSuccess)).setText(savedAmountInput.getText());
            }
            ((TextView) contentView.findViewById(R.id.txtExpireationDateSuccess))
                    .setText(((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation)).getText().toString());
        }
        setStep(4);
    }

    /**
     * Moves to step 4 with the transfer id row. The form buttons give way to Make another
     * transaction, which opens a new transaction as the btnNewTransaction case of onClick does.
     */
    private void showTransferDone() {
        // confirmed is set before setStep so that onResume and hideReceipt keep the final-step bar
        // from now on.
        contentView.findViewById(R.id.formRowTransferId).setVisibility(View.VISIBLE);
        confirmed = true;
        step = 4;
        setStep(step);
        contentView.findViewById(R.id.ButtonsPanel).setVisibility(View.GONE);
        Button anotherTransaction = (Button) contentView.findViewById(R.id.btnMakeAnotherTransiction);
        anotherTransaction.setVisibility(View.VISIBLE);
        anotherTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreditCardToCardTransfer.this.onClick(contentView.findViewById(R.id.btnNewTransaction));
            }
        });
    }

    /**
     * Copies the billing fields into the string fields before validating, so the values are
     * captured even when validation fails. It then builds the display address and name that
     * showConfirmation shows.
     */
    private boolean validateBillingForm() {
        firstName = firstNameInput.getText().toString();
        lastName = lastNameInput.getText().toString();
        address1 = addressLine1Input.getText().toString();
        address2 = addressLine2Input.getText().toString();
        city = cityInput.getText().toString();
        if (stateSpinner.isShown()) {
            stateName = stateSpinner.getText().toString();
        } else {
            stateName = stateTextInput.getText().toString();
        }
        zipCode = zipInput.getText().toString();
        countryName = countryInput.getText().toString();
        // The && chain stops at the first failing field, so only that field runs its validator and
        // shows its error. Both state inputs are validated, whichever is showing.
        boolean valid = ((FirstNameEditText) contentView.findViewById(R.id.edtfisrstname)).validate()
                && ((LastNameEditText) contentView.findViewById(R.id.edtlastname)).validate()
                && ((AddressEditText) contentView.findViewById(R.id.edtAIaddressline1)).validate()
                && ((AddressEditText) contentView.findViewById(R.id.edtAIaddressline2)).validate()
                && ((CityEditText) contentView.findViewById(R.id.edtAIcity)).validate()
                && ((StateSelectorEditText) contentView.findViewById(R.id.edtAIstate)).validate()
                && ((SimpleEditText) contentView.findViewById(R.id.edtAIstateOpentField)).validate()
                && ((ZipcodeEditText) contentView.findViewById(R.id.edtAIzipcode)).validate()
                && ((CountrySelectorEditText) contentView.findViewById(R.id.edtAIcountry)).validate();
        // The address parts are joined with line breaks and commas: "1 Main St", "Town", "CA",
        // "90001", "United States" gives "1 Main St\n Town , CA,90001\nUnited States". Only the
        // outer whitespace is trimmed.
        billingAddress = null;
        addressBuffer = new StringBuffer();
        if (!CardUtils.isNullOrEmptyValue(address1)) {
            addressBuffer.append(address1 + "\n ");
        }
        if (!CardUtils.isNullOrEmptyValue(city)) {
            addressBuffer.append(city + " , ");
        }
        if (!CardUtils.isNullOrEmptyValue(stateName)) {
            addressBuffer.append(stateName + ",");
        }
        if (!CardUtils.isNullOrEmptyValue(zipCode)) {
            addressBuffer.append(zipCode + "\n");
        }
        if (!CardUtils.isNullOrEmptyValue(countryName)) {
            addressBuffer.append(countryName);
        }
        billingAddress = addressBuffer.toString().trim();
        // Quote mode takes the name from whichever name-on-card input matches the card choice.
        // Other modes join the billing first and last names.
        if (SessionState.isLoginInProgress) {
            if (useSavedCard) {
                nameOnCard = nameOnCardSavedInput.getEditableText().toString();
            } else {
                nameOnCard = nameOnCardNewInput.getEditableText().toString();
            }
        } else {
            nameBuffer = new StringBuffer();
            if (!CardUtils.isNullOrEmptyValue(firstNameInput.getText().toString())) {
                nameBuffer.append(firstNameInput.getText().toString() + " ");
            }
            if (!CardUtils.isNullOrEmptyValue(lastNameInput.getText().toString())) {
                nameBuffer.append(lastNameInput.getText().toString() + " ");
            }
            nameOnCard = nameBuffer.toString().trim();
        }
        return valid;
    }

    /**
     * New-card path of step 1. It validates card, expiry, name, CVV, amount, destination, debit
     * and transfer amounts and comments in that order. On success it stores the card number, CVV,
     * amount, expiry calendar and expiry text used by later steps.
     */
    private boolean validateCardForm() {
        if (!useSavedCard) {
            ((TextView) contentView.findViewById(R.id.txtExpireationDate)).getText().toString();
            toCardSelector.getText();
            // Outside quote mode the hidden name field gets AllIsWellValidator in place of its own
            // validator.
            if (!SessionState.isLoginInProgress) {
                nameOnCardNewInput.setValidator(new AllIsWellValidator());
            }
            // Quote mode skips the amount and destination checks because the amount comes from the
            // quote and no destination picker is shown.
            boolean valid = ((CreditCardEditText) contentView.findViewById(R.id.txtCardNo)).validate()
                    && ((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate)).validate()
                    && nameOnCardNewInput.validate()
                    && ((SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCode)).validate()
                    && (SessionState.isLoginInProgress
                    || ((AmountEditText) contentView.findViewById(R.id.edtAmount)).validate())
                    && (SessionState.isLoginInProgress
                    || ((CardSelectorView) contentView.findViewById(R.id.txtToCardSelector)).validateSelection())
                    && ((AmountEditText) contentView.findViewById(R.id.edtDebitAmount)).validate()
                    && ((AmountEditText) contentView.findViewById(R.id.edtTransferAmount)).validate()
                    && ((CommentEditText) contentView.findViewById(R.id.edtComments)).validate();
            cardNumber = ((CreditCardEditText) contentView.findViewById(R.id.txtCardNo)).getText().toString();
            securityCode = ((EditText) contentView.findViewById(R.id.edtSecurityCode)).getText().toString();
            String amountText = SessionState.isLoginInProgress ? quote.getTotalQuoteAmount()
                    : ((EditText) contentView.findViewById(R.id.edtAmount)).getText().toString();
            // The nickname is taken only when saving is checked and the field has text, so an
            // unchecked box keeps the earlier nickName.
            if (saveCardCheckBox.isChecked() && !CardUtils.isNullOrEmptyValue(nickNameInput.getText().toString())) {
                nickName = nickNameInput.getText().toString();
            }
            if (valid) {
                // Letters and "$" are removed, then a comma becomes a point. For example "$25.50"
                // gives 25.5 and "12,5 EUR" gives 12.5. A value of zero or less fails validation.
                amount = Double.parseDouble(amountText.replaceAll("[a-zA-Z$]", "").trim().replace(",", "."));
                if (amount <= 0.0) {
                    getString(R.string.c2c_validationMsg_amount_minLimit);
                    valid = false;
                }
            }
            if (!valid) {
                return false;
            }
            // The expiry calendar and text are read only after all checks pass, so a failed
            // attempt leaves the values from the last success.
            expiryCalendar = ((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate))
                    .getSelectedCalendarInstance();
            expiryDate = ((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate)).getText()
                    .toString();
            if (((CommentEditText) contentView.findViewById(R.id.edtComments)).validate()) {
                ((EditText) contentView.findViewById(R.id.edtComments)).getText().toString();
            }
            return valid;
        }
        return validateSavedCardForm();
    }

    /**
     * Saved-card path of step 1. It reads the selected card's label, CVV and amount text, then
     * requires a selected card, a valid CVV, an amount (except in quote mode), valid comments and,
     * outside quote mode, a chosen destination.
     */
    private boolean validateSavedCardForm() {
        ((TextView) contentView.findViewById(R.id.txtExpireationDateSaved)).getText().toString();
        toCardSelectorSaved.getText();
        cardNumber = ((CardSelectorView) contentView.findViewById(R.id.txtCardNoSaved)).getText().toString();
        securityCode = ((EditText) contentView.findViewById(R.id.edtSecurityCodeSaved)).getText().toString();
        String amountText = SessionState.isLoginInProgress ? quote.getTotalQuoteAmount()
                : ((EditText) contentView.findViewById(R.id.edtAmountSaved)).getText().toString();
        boolean cardSelected = ((CardSelectorView) contentView.findViewById(R.id.txtCardNoSaved)).validateSelection();
        boolean valid = true;
        // Every check here has to pass. A failing field stops the chain and leaves valid false.
        if (cardSelected && ((SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCodeSaved)).validate()
                && (SessionState.isLoginInProgress
                || ((AmountEditText) contentView.findViewById(R.id.edtAmountSaved)).validate())
                && ((CommentEditText) contentView.findViewById(R.id.edtCommentsSaved)).validate()) {
            if (!SessionState.isLoginInProgress
                    && !((CardSelectorView) contentView.findViewById(R.id.txtToCardSelectorSaved)).validateSelection()) {
                valid = false;
            }
        } else {
            valid = false;
        }
        if (!valid) {
            return false;
        }
        // Quote mode also validates the saved-card name input, which initScreen filled with the
        // holder name.
        if (SessionState.isLoginInProgress) {
            valid = nameOnCardSavedInput.validate();
        }
        if (valid) {
            // Parsed the same way as the new-card amount: "$25.50" becomes 25.5, and zero or less
            // is refused.
            amount = Double.parseDouble(amountText.replaceAll("[a-zA-Z$]", "").trim().replace(",", "."));
            if (amount <= 0.0) {
                getString(R.string.c2c_validationMsg_amount_minLimit);
                valid = false;
            }
        }
        if (!valid) {
            return false;
        }
        // expiryCalendar is whatever the date dialog last set. It is initialised to the current
        // date in initScreen.
        expiryDate = CardUtils.formatExpiryDate(expiryCalendar, activity);
        ((EditText) contentView.findViewById(R.id.edtCommentsSaved)).getText().toString();
        return valid;
    }

    /**
     * The name and code arrays are paired by index, so each code array must be at least as long as
     * its name array. A repeated code keeps the last name given for it.
     */
    protected void loadStatesAndCountries() {
        stateNames = new HashMap<>();
        countryNames = new HashMap<>();
        String[] states = activity.getResources().getStringArray(R.array.states);
        String[] stateCodes = activity.getResources().getStringArray(R.array.stateCodes);
        String[] countries = activity.getResources().getStringArray(R.array.country);
        String[] countryCodes = activity.getResources().getStringArray(R.array.countryCodes);
        for (int i = 0; i < states.length; i++) {
            stateNames.put(stateCodes[i], states[i]);
        }
        for (int i = 0; i < countries.length; i++) {
            countryNames.put(countryCodes[i], countries[i]);
        }
    }

    /**
     * Called from onDestroy. Besides resetting the action bar and submit button and stopping the
     * countdown, it clears the global quote-mode flag, so a later screen starts outside quote
     * mode.
     */
    protected void releaseResources() {
        resetActionBar();
        resetSubmitButton();
        if (countdownTimer != null) {
            countdownTimer.stopCountDown();
        }
        SessionState.isLoginInProgress = false;
    }

    /**
     * One-time setup for a new view. It picks the initial destination, wires click targets and
     * selector adapters, binds views, and sets up quote mode's fixed amount and holder name.
     * bindViews must run before the amount formatters, which use the fields it assigns.
     */
    protected void initScreen() {
        selectedCard = CardUtils.getCurrentCard();
        setStep(1);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radioCardOptionGroup);
        if (radioGroup != null) {
            radioGroup.setVisibility(View.GONE);
        }
        activity.findViewById(R.id.imgSecurityCodeInfo).setOnClickListener(this);
        activity.findViewById(R.id.imgSecurityCodeInfoSaved).setOnClickListener(this);
        contentView.findViewById(R.id.edtAmount).clearFocus();
        // Starts at today so that the saved-card date picker opens on the current month.
        expiryCalendar = Calendar.getInstance();
        contentView.findViewById(R.id.btnClear).setOnClickListener(this);
        contentView.findViewById(R.id.btnNext).setOnClickListener(this);
        toCardSelectorSaved = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelectorSaved);
        toCardSelector = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelector);
        savedCardSelector = (CardSelectorView) contentView.findViewById(R.id.txtCardNoSaved);
        savedDefaultCardCheckBox = (CheckBox) contentView.findViewById(R.id.chkDefaultCardForSavedCard);
        if (savedDefaultCardCheckBox != null) {
            // With the login_toggle_text resource set, an on or off caption follows the
            // default-card toggle, starting from its current state.
            if (activity.getResources().getBoolean(R.bool.login_toggle_text)) {
                if (savedDefaultCardCheckBox.isChecked()) {
                    ((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) contentView.findViewById(R.id.toggle_off_text)).setVisibility(View.VISIBLE);
                }
            }
            savedDefaultCardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (activity.getResources().getBoolean(R.bool.login_toggle_text)) {
                        if (isChecked) {
                            ((TextView) contentView.findViewById(R.id.toggle_off_text)).setVisibility(View.GONE);
                            ((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) contentView.findViewById(R.id.toggle_off_text)).setVisibility(View.VISIBLE);
                            ((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        // One adapter serves both to-card selectors, so picking a card in either replaces
        // selectedCard. The filter value 41 is passed on as it is.
        CardPickerBase toCardAdapter = new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                selectedCard = card;
            }

            @Override
            public String getLabel() {
                return SessionState.gatewayCurrencyCode;
            }

            @Override
            public boolean isCardAutoSelected() {
                // Auto-selection is requested only while no destination is set.
                return selectedCard == null;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getCardFilter() {
                return 41;
            }

            @Override
            public int getLabelResId() {
                return R.string.lbl_to_card;
            }
        };
        // The new-card and saved-card destinations share one selection because they share this
        // adapter.
        toCardSelectorSaved.setCardSelectorAdapter(toCardAdapter);
        toCardSelector.setCardSelectorAdapter(toCardAdapter);
        savedCardSelector = (CardSelectorView) contentView.findViewById(R.id.txtCardNoSaved);
        // Adapter for the saved source-card selector, with default index 2 and filter 64 passed on
        // as they are. A pick stores the card as savedCard and refreshes the expiry/CVV row.
        CardPickerBase savedCardAdapter = new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                // A picked card that is not a CreditCardDetails is skipped and savedCard keeps its
                // earlier value.
                try {
                    savedCard = (CreditCardDetails) card;
                } catch (ClassCastException e) {
                    String tag = TAG;
                    Arrays.toString(e.getStackTrace());
                }
                updateExpiryAndCvvVisibility();
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getDefaultIndex() {
                return 2;
            }

            @Override
            public int getCardFilter() {
                return 64;
            }

            @Override
            public int getLabelResId() {
                return R.string.transfers_c2b_from_new;
            }
        };
        // The session's default saved card is selected as soon as the adapter is in place.
        savedCardSelector.setCardSelectorAdapter(savedCardAdapter);
        selectDefaultSavedCard();
        saveCardCheckBox = (CheckBox) contentView.findViewById(R.id.chkSaveCard);
        if (saveCardCheckBox != null) {
            if (activity.getResources().getBoolean(R.bool.login_toggle_text)) {
                if (saveCardCheckBox.isChecked()) {
                    ((TextView) contentView.findViewById(R.id.toggle_on_text_saved_credit)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) contentView.findViewById(R.id.toggle_off_text_saved_credit)).setVisibility(View.VISIBLE);
                }
            }
            // Checking save-card shows the nickname and default-card rows, except in quote mode
            // where they stay hidden. Unchecking hides them in every mode.
            saveCardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (button.isChecked()) {
                        if (SessionState.isLoginInProgress) {
                            contentView.findViewById(R.id.separatorCardNickName).setVisibility(View.GONE);
                            contentView.findViewById(R.id.formRowCardNickName).setVisibility(View.GONE);
                            contentView.findViewById(R.id.C2CcontentDefalutCardSection).setVisibility(View.GONE);
                        } else {
                            contentView.findViewById(R.id.separatorCardNickName).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.formRowCardNickName).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.C2CcontentDefalutCardSection).setVisibility(View.VISIBLE);
                        }
                    } else {
                        contentView.findViewById(R.id.separatorCardNickName).setVisibility(View.GONE);
                        contentView.findViewById(R.id.formRowCardNickName).setVisibility(View.GONE);
                        contentView.findViewById(R.id.C2CcontentDefalutCardSection).setVisibility(View.GONE);
                    }
                    if (activity.getResources().getBoolean(R.bool.login_toggle_text)) {
                        if (isChecked) {
                            ((TextView) contentView.findViewById(R.id.toggle_off_text_saved_credit)).setVisibility(View.GONE);
                            ((TextView) contentView.findViewById(R.id.toggle_on_text_saved_credit)).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) contentView.findViewById(R.id.toggle_off_text_saved_credit)).setVisibility(View.VISIBLE);
                            ((TextView) contentView.findViewById(R.id.toggle_on_text_saved_credit)).setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        // In quote mode both buttons stay disabled until BillingInfoTask finishes.
        if (SessionState.isLoginInProgress) {
            if (actionBar != null && actionBar.getBtnNext() != null && actionBar.getBtnBack() != null) {
                actionBar.getBtnNext().setEnabled(false);
                actionBar.getBtnBack().setEnabled(false);
            }
        }
        // Both session card lists go through CardUtils.prepareCards before the screen uses them.
        CardUtils.prepareCards(SessionState.ownCards);
        CardUtils.prepareCards(SessionState.linkedCards);
        cards = new ArrayList<>();
        // Each friends-and-family entry becomes a Card with the fixed balance -1e-06.
        for (Buddy buddy : SessionState.fnfList) {
            Card card = new Card();
            card.setFirstName(buddy.getBuddyNick());
            card.setNumber(buddy.getMaskedCardNo());
            card.setReferenceNo(buddy.getCardReferenceNo());
            card.setBalance(-1e-06);
            cards.add(card);
        }
        // The order matters: bindViews assigns the amount inputs that addAmountFormatter wraps
        // next.
        registerCardOptionListener();
        watchCardNumber();
        loadStatesAndCountries();
        bindViews();
        addAmountFormatter(amountInput);
        addAmountFormatter(savedAmountInput);
        nameOnCardRow = contentView.findViewById(R.id.rowNameOnCard);
        nameOnCardRowSaved = contentView.findViewById(R.id.rowNameOnCardSaved);
        nameOnCardNewInput = (BaseEditText) contentView.findViewById(R.id.edtNameOnCardNew);
        nameOnCardSavedInput = (BaseEditText) contentView.findViewById(R.id.edtNameOnCardSaved);
        // Quote mode fills both name fields with the destination's first and last name and locks
        // them. It shows the amount as currency symbol, formatted total and base currency code,
        // and locks that too.
        if (SessionState.isLoginInProgress) {
            actionBar.getBtnConfirm().setText(R.string.button_submit);
            String holderName = "";
            if (selectedCard != null) {
                if (!StringUtil.isNullOrEmptyString(selectedCard.getFirstName())) {
                    holderName = selectedCard.getFirstName() + " ";
                }
                if (!StringUtil.isNullOrEmptyString(selectedCard.getLastName())) {
                    holderName = holderName + selectedCard.getLastName();
                }
            }
            nameOnCardNewInput.setText(holderName);
            nameOnCardSavedInput.setText(holderName);
            nameOnCardNewInput.setEnabled(false);
            nameOnCardSavedInput.setEnabled(false);
            nameOnCardRow.setVisibility(View.VISIBLE);
            nameOnCardRowSaved.setVisibility(View.VISIBLE);
            if (quote != null && quote.getTotalQuoteAmount() != null && quote.getBaseCurrencyCode() != null) {
                setAmountText(amountInput, quote.getTotalQuoteAmount(), quote.getBaseCurrencyCode());
                setAmountText(savedAmountInput, quote.getTotalQuoteAmount(), quote.getBaseCurrencyCode());
            }
            // The focus listener that addAmountFormatter added is removed, so it cannot rewrite
            // the locked quote amount into its "$" form.
            setEditTextEnabled(amountInput, false);
            setEditTextEnabled(savedAmountInput, false);
            amountInput.setOnFocusChangeListener(null);
            savedAmountInput.setOnFocusChangeListener(null);
            amountInput.setEnabled(false);
            savedAmountInput.setEnabled(false);
        } else {
            // Outside quote mode the name-on-card rows stay hidden, and the name comes from
            // billing data instead.
            nameOnCardRow.setVisibility(View.GONE);
            nameOnCardRowSaved.setVisibility(View.GONE);
        }
    }

    /**
     * initScreen runs only for a freshly inflated view. Debit-card labels are applied every time,
     * after the allowed types have been reloaded.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (!viewCreated) {
            initScreen();
        }
        applyDebitCardLabels();
    }

    /**
     * Back moves one step at a time. It closes the receipt first, goes from billing to the card
     * form, goes from confirmation to billing, or to the card form in quote mode, and does nothing
     * after a quote-mode transfer. Anything else stops the countdown, re-enables the bar buttons
     * and falls through to the default handling.
     */
    @Override
    public boolean onBackPressed() {
        contentView.findViewById(R.id.confirmationButtonContainer).setVisibility(View.GONE);
        // receiptShowing is set to false here, and hideReceipt also clears it when the overlay
        // exists.
        if (receiptShowing) {
            hideReceipt();
            receiptShowing = false;
            return true;
        }
        int currentStep = step;
        if (currentStep == 2) {
            showCardForm(true);
            return true;
        }
        if (currentStep == 3) {
            if (SessionState.isLoginInProgress) {
                showCardForm(true);
            } else {
                showBillingInfo();
            }
            return true;
        }
        // Once a quote-mode transfer is done, Back is consumed and does nothing.
        if (currentStep == 4 && SessionState.isLoginInProgress) {
            return true;
        }
        if (countdownTimer != null) {
            countdownTimer.stopCountDown();
        }
        if (actionBar != null && actionBar.getBtnNext() != null && actionBar.getBtnBack() != null) {
            actionBar.getBtnNext().setEnabled(true);
            actionBar.getBtnBack().setEnabled(true);
        }
        // Step 1 and the non-quote final step leave the screen through the base class handling.
        return super.onBackPressed();
    }

    /**
     * Routes taps for the bar buttons, in-form buttons, CVV help icons, saved expiry picker and
     * to-card row.
     */
    @Override
    public void onClick(View view) {
        // The inline quote-mode button row is hidden on every click. showConfirmation shows it
        // again when it runs.
        contentView.findViewById(R.id.confirmationButtonContainer).setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.btnBack: {
                int currentStep = step;
                if (currentStep == 2) {
                    showCardForm(true);
                    break;
                }
                if (currentStep == 3) {
                    if (SessionState.isLoginInProgress) {
                        showCardForm(true);
                        break;
                    }
                    showBillingInfo();
                    break;
                }
                // Back on step 1 closes the fragment. Back on step 4 does nothing here.
                if (currentStep == 1) {
                    clearContentFragment();
                }
                break;
            }
            case R.id.btnClear:
                // Clear on the confirmation step returns to the card form and puts the last card
                // number back, instead of wiping anything.
                if (step == 3) {
                    showCardForm(true);
                    cardNumberInput.setText(cardNumber);
                    break;
                }
                clearForm(false);
                break;
            case R.id.btnConfirm:
                submitPayment();
                break;
            // A fresh instance with the same menu item replaces this screen. It is built with the
            // no-argument constructor, so it has no initial card.
            case R.id.btnNewTransaction: {
                BaseFragment fragment = new CreditCardToCardTransfer();
                fragment.setDashboardMenuItem(getDashboardMenuItem());
                getDashboardActivity().setContentFragment(fragment);
                break;
            }
            case R.id.btnNext:
                onNextClicked();
                break;
            // The history screen is added first and then this one is cleared.
            case R.id.btnTransferHistory:
                addContentFragment(new TransferHistory());
                clearContentFragment();
                break;
            case R.id.imgSecurityCodeInfo:
            case R.id.imgSecurityCodeInfoSaved: {
                View infoView = LayoutInflater.from(activity).inflate(R.layout.cvv_info, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getStringOrDefault(R.string.cc2c_about_security_card));
                builder.setView(infoView);
                builder.setPositiveButton(getStringOrDefault(R.string.alert_buttonText_ok), null);
                builder.create().show();
                break;
            }
            // Opens the saved-card expiry picker at the current expiryCalendar date. Reflection
            // finds the framework's private date picker and its day column and hides that column.
            // On a platform without these fields the loops match nothing and the full picker is
            // shown.
            case R.id.txtExpireationDateSaved: {
                DatePickerDialog dialog = new DatePickerDialog(activity, dateListener, expiryCalendar.get(Calendar.YEAR),
                        expiryCalendar.get(Calendar.MONTH), expiryCalendar.get(Calendar.DATE));
                dialog.setTitle(R.string.spinner_transferDate_title);
                try {
                    // Hide the day column so that only month and year can be picked
                    for (Field field : dialog.getClass().getDeclaredFields()) {
                        // The outer loop matches the field by name and the inner loop scans the
                        // declared fields of that field's type for either of the two known
                        // day-column names.
                        if (field.getName().equals("mDatePicker")) {
                            field.setAccessible(true);
                            DatePicker picker = (DatePicker) field.get(dialog);
                            for (Field pickerField : field.getType().getDeclaredFields()) {
                                if ("mDayPicker".equals(pickerField.getName()) || "mDaySpinner".equals(pickerField.getName())) {
                                    pickerField.setAccessible(true);
                                    ((View) pickerField.get(picker)).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // If reflection throws one of the caught exceptions, the error is logged and
                    // the dialog is not shown.
                    dialog.show();
                    break;
                } catch (SecurityException e) {
                    CardUtils.logError("ERROR", e.getMessage());
                    break;
                } catch (IllegalArgumentException e) {
                    CardUtils.logError("ERROR", e.getMessage());
                    break;
                } catch (IllegalAccessException e) {
                    CardUtils.logError("ERROR", e.getMessage());
                    break;
                }
            }
            case R.id.txtToCard:
                showSelectionList(3, R.id.txtToCard);
                break;
            default:
                break;
        }
    }

    /**
     * The content view is kept across view rebuilds. A new view is inflated and the loading chain
     * starts only the first time. A reused view is detached from its old parent, because a view
     * that still has a parent cannot be added to a new one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View existingView = this.contentView;
        if (existingView == null) {
            inflateContentView(inflater, group, R.layout.load_funds);
            loadSupportedCardTypes();
        } else {
            // Setting this makes onActivityCreated skip initScreen and makes onResume restore the
            // step.
            viewCreated = true;
            ViewParent parent = existingView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.contentView);
            }
        }
        return this.contentView;
    }

    /**
     * releaseResources runs before the base destroy, so the quote-mode flag is cleared as the
     * fragment goes away.
     */
    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    private void setClearButtonText(String text) {
        View view = contentView.findViewById(R.id.btnClear);
        if (view != null) {
            ((Button) view).setText(text);
        }
    }

    private void setNextButtonText(String text) {
        View view = contentView.findViewById(R.id.btnNext);
        if (view != null) {
            ((Button) view).setText(text);
        }
    }

    /**
     * Sets the step number and rebuilds the action bar for it. Step 1 shows Next with Back in
     * quote mode or the toggle otherwise. Step 2 adds the billing subtitle, step 3 shows Back and
     * Confirm with the verify subtitle, and step 4 uses the success colour.
     */
    private void setStep(int newStep) {
        if (newStep == 1) {
            step = 1;
            if (SessionState.isLoginInProgress) {
                actionBar.hideAllActions().showBackeButton().showNextButton();
                // The timer row is shown in quote mode only while CountdownTimerView reports a
                // quote timeout above zero.
                if (CountdownTimerView.getQuoteTimeout() <= 0L) {
                    contentView.findViewById(R.id.timerLayout).setVisibility(View.GONE);
                } else {
                    contentView.findViewById(R.id.timerLayout).setVisibility(View.VISIBLE);
                }
            } else {
                actionBar.hideAllActions().showToggleButton().showNextButton();
            }
            actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
        } else if (newStep == 2) {
            step = 2;
            actionBar.hideAllActions().showBackeButton().showNextButton();
            actionBar.showSubtitle().setSubTitle(R.string.sub_title_billing_info);
            contentView.findViewById(R.id.RecipetBg);
            actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
            contentView.findViewById(R.id.RecipetBg).setVisibility(View.GONE);
        } else if (newStep == 3) {
            actionBar.hideAllActions().showBackeButton().showConfirmButton();
            step = 3;
            actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
            actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
        } else if (newStep == 4) {
            actionBar.hideSubtitle().setSubTitle("");
            step = 4;
            actionBar.hideAllActions().showToggleButton();
            actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
                    SessionState.isLoginInProgress ? R.color.wallet_transfer_confrm
                            : R.color.succes_screen_background));
        }
        // Every return to step 1 wires the saved expiry text to onClick again so it opens the date
        // picker.
        if (newStep == 1) {
            View view = contentView.findViewById(R.id.txtExpireationDateSaved);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Keeps the last four digits after removing hyphens: "4111-1111-1111-1234" gives "*1234". A
     * number shorter than four keeps all of it, so "12" gives "*12". Null or blank gives "".
     */
    private String maskCardNumber(String number) {
        String masked = "";
        if (number != null && !number.trim().equals("") && !CardUtils.isNullOrEmptyValue(number)) {
            number = number.replace("-", "").trim();
            masked = "*" + number.substring(number.length() - Math.min(number.length(), 4));
        }
        return masked;
    }

    /**
     * Hides the fee rows when the fee is zero or cannot be parsed: "0.00", "abc" and null all
     * leave feeValue at 0.0 and hide them. Any other value shows them.
     */
    private void updateFeeVisibility(String feeText) {
        double feeValue = 0.0;
        try {
            feeValue = Double.valueOf(feeText);
        } catch (Exception e) {
        }
        int visibility;
        if (feeValue == 0.0) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        View feeRow1 = contentView.findViewById(R.id.formRowFee1);
        View feeRow = contentView.findViewById(R.id.formRowFee);
        View feeSeparator = contentView.findViewById(R.id.separatorFee);
        View transferFeeRow = contentView.findViewById(R.id.rowTransferFee);
        if (transferFeeRow != null) {
            transferFeeRow.setVisibility(visibility);
        }
        if (feeSeparator != null) {
            feeSeparator.setVisibility(visibility);
        }
        if (feeRow1 != null) {
            feeRow1.setVisibility(visibility);
        }
        if (feeRow != null) {
            feeRow.setVisibility(visibility);
        }
    }

    /**
     * "1", "2" and "Y" count as enabled, ignoring case and surrounding spaces, so " y " is
     * enabled. Null and any other value are disabled.
     */
    private boolean isOptionEnabled(String option) {
        if (option == null) {
            return false;
        }
        String value = option.trim();
        return value.equalsIgnoreCase("2") || value.equalsIgnoreCase("1") || value.equalsIgnoreCase("Y");
    }

    /**
     * Enables or disables every billing input together, with picker-style fields going through
     * setViewEnabled.
     */
    private void setBillingFieldsEnabled(boolean enabled) {
        setEditTextEnabled(firstNameInput, enabled);
        setEditTextEnabled(lastNameInput, enabled);
        setEditTextEnabled(addressLine1Input, enabled);
        setEditTextEnabled(addressLine2Input, enabled);
        setEditTextEnabled(cityInput, enabled);
        setViewEnabled(stateSpinner, enabled);
        setViewEnabled(stateTextInput, enabled);
        setEditTextEnabled(zipInput, enabled);
        setViewEnabled(countryInput, enabled);
    }

    /**
     * Quote mode leaves both amount fields alone because initScreen locked them to the quote
     * total.
     */
    private void setCardFieldsEnabled(boolean enabled) {
        setEditTextEnabled(cardNumberInput, enabled);
        setViewEnabled(expiryInput, enabled);
        setEditTextEnabled(securityCodeInput, enabled);
        if (!SessionState.isLoginInProgress) {
            setEditTextEnabled(amountInput, enabled);
        }
        toCardSelector.setEnabled(enabled);
        toCardSelector.setFocusable(enabled);
        toCardSelector.setFocusableInTouchMode(enabled);
        toCardSelector.setClickable(enabled);
        setEditTextEnabled(commentsInput, enabled);
        setViewEnabled(expiryInput, enabled);
        setViewEnabled(savedExpiryText, enabled);
        setEditTextEnabled(savedSecurityCodeInput, enabled);
        toCardSelector.setEnabled(enabled);
        if (!SessionState.isLoginInProgress) {
            setEditTextEnabled(savedAmountInput, enabled);
        }
        setEditTextEnabled(savedCommentsInput, enabled);
    }

    /**
     * Billing fields are wiped on step 2 or when clearAll is set, and only when the configuration
     * allows editing them. Card fields are wiped on step 1: the new-card inputs when that option
     * is active, otherwise the saved-card inputs. Field error markers are then removed.
     */
    private void clearForm(boolean clearAll) {
        if ((step == 2 || clearAll) && isOptionEnabled(paymentConfig.getEditAddressForCreditCard())) {
            if (firstNameInput != null) {
                firstNameInput.setText("");
            }
            if (lastNameInput != null) {
                lastNameInput.setText("");
            }
            if (addressLine1Input != null) {
                addressLine1Input.setText("");
            }
            if (addressLine2Input != null) {
                addressLine2Input.setText("");
            }
            if (cityInput != null) {
                cityInput.setText("");
            }
            if (stateSpinner != null) {
                stateSpinner.setText("");
            }
            if (stateTextInput != null) {
                stateTextInput.setText("");
            }
            if (zipInput != null) {
                zipInput.setText("");
            }
            if (countryInput != null) {
                countryInput.setText("");
            }
        }
        // The saved-card branch below also runs whenever clearAll is true.
        if (step == 1 || clearAll) {
            boolean saved = useSavedCard;
            if (!saved && !clearAll) {
                if (!saved || clearAll) {
                    if (cardNumberInput != null) {
                        cardNumberInput.setText("");
                    }
                    if (expiryInput != null) {
                        expiryInput.setText("");
                    }
                    if (securityCodeInput != null) {
                        securityCodeInput.setText("");
                    }
                    if (nameOnCardInput != null) {
                        nameOnCardInput.setText("");
                    }
                    if (billingAddressInput != null) {
                        billingAddressInput.setText("");
                    }
                    if (amountInput != null && !SessionState.isLoginInProgress) {
                        amountInput.setText("");
                    }
                    if (feeInput != null) {
                        feeInput.setText("");
                    }
                    if (transferAmountInput != null) {
                        transferAmountInput.setText("");
                    }
                    if (debitAmountInput != null) {
                        debitAmountInput.setText("");
                    }
                    if (toCardSelector != null) {
                        toCardSelector.setText("");
                    }
                    if (commentsInput != null) {
                        commentsInput.setText("");
                    }
                    if (nickNameInput != null) {
                        nickNameInput.setText("");
                    }
                }
            } else {
                // The amount is kept in quote mode because it holds the quote total.
                if (savedAmountInput != null && !SessionState.isLoginInProgress) {
                    savedAmountInput.setText("");
                }
                if (toCardSelectorSaved != null) {
                    toCardSelectorSaved.setText("");
                }
                if (savedCommentsInput != null) {
                    savedCommentsInput.setText("");
                }
                if (savedExpiryText != null) {
                    savedExpiryText.setText("");
                }
                if (savedSecurityCodeInput != null) {
                    savedSecurityCodeInput.setText("");
                }
            }
        }
        clearFieldErrors(contentView);
    }

    /**
     * Used for a new transaction started from this screen, so initialCard is null and no
     * debit-only rules apply.
     */
    public CreditCardToCardTransfer() {
    }

    /**
     * Keeps the card whose load-fund settings shape the screen and sets the session's
     * loadFundsStarted flag when it is built.
     */
    public CreditCardToCardTransfer(Card card) {
        initialCard = card;
        SessionState.loadFundsStarted = true;
    }

    /**
     * Type 12 opens a sorted country list and type 13 a sorted state list. The pick is written to
     * the view whose id is passed on as text. Types 1, 3, 15 and every other value show no list.
     */
    private void showSelectionList(int listType, final int viewId) {
        if (listType != 1 && listType != 3 && listType != 15) {
            if (listType != 12) {
                if (listType != 13) {
                    return;
                }
                if (stateNames != null) {
                    List<String> names = new ArrayList<>();
                    for (String key : stateNames.keySet()) {
                        names.add(stateNames.get(key).toString().trim());
                    }
                    Collections.sort(names);
                    String title = getString(R.string.spinner_select_state_list);
                    final String[] items = names.toArray(new String[names.size()]);
                    DialogUtils.createListDialog(activity, title, items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String selected = items[which];
                            onStateSelected(selected, "" + viewId);
                        }
                    });
                }
            } else if (countryNames != null) {
                String title = getStringOrDefault(R.string.spinner_select_countries_list);
                List<String> names = new ArrayList<>();
                for (String key : countryNames.keySet()) {
                    names.add(countryNames.get(key).toString().trim());
                }
                Collections.sort(names);
                final String[] items = names.toArray(new String[names.size()]);
                DialogUtils.createListDialog(activity, title, items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String selected = items[which];
                        onCountrySelected(selected, "" + viewId);
                    }
                });
            }
        }
    }

    /**
     * Nicknames longer than seven characters are cut to seven plus "..": "HolidayCard" becomes
     * "Holiday..". Shorter names and null are returned as they are.
     */
    private String shortenNickName(String nick) {
        return nick != null && nick.length() > 7 ? nick.substring(0, 7) + ".." : nick;
    }

    /**
     * Step 1. It shows the card form for the current choice. When saved cards exist, the new/saved
     * radio is shown and either reset to saved (keepSelection false) or set from useSavedCard. The
     * store option decides whether the save-card section appears.
     */
    private void showCardForm(boolean keepSelection) {
        hideSectionViews();
        setClearButtonText("Clear");
        setNextButtonText("Next");
        contentView.findViewById(R.id.formRowAmount).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.separator_amount).setVisibility(View.VISIBLE);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radioCardOptionGroup);
        List<CreditCardDetails> savedCards = SessionState.creditCards;
        // With no saved cards the choice is hidden and the form stays on whichever option
        // useSavedCard already names.
        if (savedCards != null && savedCards.size() != 0) {
            radioGroup.setVisibility(View.VISIBLE);
            if (!keepSelection) {
                ((RadioButton) contentView.findViewById(R.id.radioUseSaveCard)).setChecked(true);
                if (savedAmountInput != null && !SessionState.isLoginInProgress) {
                    savedAmountInput.setText("");
                }
            } else {
                ((RadioButton) contentView.findViewById(R.id.radioUseSaveCard)).setChecked(useSavedCard);
            }
        } else {
            radioGroup.setVisibility(View.GONE);
        }
        commentsInput.setHint("Optional Comments");
        savedCommentsInput.setHint("Optional Comments");
        View section = contentView.findViewById(useSavedCard ? R.id.FundingOptionSavedCards : R.id.FundinOptionUseNewCard);
        if (section != null) {
            section.setVisibility(View.VISIBLE);
        }
        View v = contentView.findViewById(R.id.formRowNameAndBillingSection);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.formRowFeeSection);
        if (v != null)
            v.setVisibility(View.GONE);
        v = contentView.findViewById(R.id.formRow3);
        if (v != null)
            v.setVisibility(View.VISIBLE);
        v = contentView.findViewById(R.id.separator4);
        if (v != null)
            v.setVisibility(View.VISIBLE);
        // The save-card section matches the active option and is shown only when the store option
        // is "1", "2" or "Y".
        if (isOptionEnabled(paymentConfig.getCreditCardStoreOption())) {
            View saveSection = contentView.findViewById(useSavedCard ? R.id.formRowSaveCardSectionSaved : R.id.formRowSaveCardSection);
            if (saveSection != null) {
                saveSection.setVisibility(View.VISIBLE);
            }
        }
        setBillingFieldsEnabled(true);
        ((EditText) contentView.findViewById(R.id.txtTransferId)).setText("");
        ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
        if (cardImage != null) {
            cardImage.setImageBitmap(null);
        }
        ImageView typeImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
        // The type image is redrawn from the first character of the saved selector label or of the
        // typed number.
        if (useSavedCard) {
            updateCardImage(typeImage, savedCardSelector.getText().toString());
        } else {
            updateCardImage(typeImage, cardNumberInput.getText().toString());
        }
        // Choosing a saved card selects the default saved card if the selector is empty. It also
        // wipes every new-card input, so switching back to a new card starts with an empty form.
        if (useSavedCard) {
            selectDefaultCard(savedCardSelector, SessionState.creditCards);
            updateExpiryAndCvvVisibility();
            if (cardNumberInput != null) {
                cardNumberInput.setText("");
            }
            if (expiryInput != null) {
                expiryInput.setText("");
            }
            if (securityCodeInput != null) {
                securityCodeInput.setText("");
            }
            if (nameOnCardInput != null) {
                nameOnCardInput.setText("");
            }
            if (billingAddressInput != null) {
                billingAddressInput.setText("");
            }
            if (amountInput != null && !SessionState.isLoginInProgress) {
                amountInput.setText("");
            }
            if (feeInput != null) {
                feeInput.setText("");
            }
            if (transferAmountInput != null) {
                transferAmountInput.setText("");
            }
            if (debitAmountInput != null) {
                debitAmountInput.setText("");
            }
            if (toCardSelector != null) {
                toCardSelector.setText("");
            }
            if (commentsInput != null) {
                commentsInput.setText("");
            }
            if (nickNameInput != null) {
                nickNameInput.setText("");
            }
            ImageView newCardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
            if (newCardImage != null && cardType == null) {
                newCardImage.setImageBitmap(null);
            }
        }
        // Every card input is unlocked again, since the confirmation and result steps may have
        // left them locked.
        setCardFieldsEnabled(true);
        step = 1;
        setStep(step);
    }

    public void setCheckBoxChecked(int checkBoxId, boolean checked) {
        View view = contentView.findViewById(checkBoxId);
        if (view != null) {
            ((CheckBox) view).setChecked(checked);
        }
    }

    /**
     * Must be called before the screen runs in quote mode, because amounts, quote id and fee are
     * read from this object.
     */
    public void setQuote(FxQuote quote) {
        this.quote = quote;
    }

    /**
     * Each item becomes one indexed group of lineItemList parameters in submitPayment.
     */
    public void setLineItems(List<CartItem> items) {
        lineItems = items;
    }

    /**
     * Told by onQuoteTimeout when the countdown ends.
     */
    public void setQuoteListener(BaseFragmentActivities.ResultListener listener) {
        quoteListener = listener;
    }

    /**
     * Sets the text only when the input exists. A null text is passed through to setText as it is.
     */
    private void setTextIfPresent(EditText input, String text) {
        if (input != null) {
            input.setText(text);
        }
    }

    /**
     * A disabled input becomes clearable and grey, and loses focus, clicks and cursor. An enabled
     * one gets the theme text colour back.
     */
    protected void setEditTextEnabled(BaseEditText input, boolean enabled) {
        input.setClearable(!enabled);
        input.setFocusable(enabled);
        input.setFocusableInTouchMode(enabled);
        input.setClickable(enabled);
        input.setEnabled(enabled);
        if (input instanceof EditText) {
            input.setCursorVisible(enabled);
            if (!enabled) {
                input.setTextColor(Color.GRAY);
            } else {
                input.setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));
            }
        } else if (input instanceof TextView) {
            if (!enabled) {
                input.setTextColor(Color.GRAY);
            } else {
                input.setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));
            }
        }
    }

    /**
     * Writes the picked country into the target view and its tag. The state input then follows:
     * picker for the United States, free text for any other country.
     */
    private void onCountrySelected(String country, String viewName) {
        int viewId = getResourceId(viewName);
        EditText input = (EditText) contentView.findViewById(viewId);
        input.setText(country);
        input.setTag(country);
        if (country.equalsIgnoreCase(getStringOrDefault(R.string.united_state_america))) {
            hideStateTextInput();
        } else {
            showStateTextInput();
        }
    }

    /**
     * Shows symbol, amount and code, for example a total of "50" in USD as the symbol returned by
     * CardUtils.getCurrencySymbol, then the formatted number and "USD". The raw value is used when
     * formatting gives nothing.
     */
    private void setAmountText(BaseEditText input, String amountValue, String currency) {
        String formatted = CardUtils.formatNumber(amountValue);
        String displayed = !CardUtils.isNullOrEmptyValue(formatted) ? formatted : amountValue;
        input.setText(CardUtils.getCurrencySymbol(currency) + " " + displayed + " " + currency);
    }

    /**
     * Hides the image when the show_card_saved_loadfunds resource is false, then sets the type
     * image from the first character of the number. Empty text clears the image and returns "".
     */
    private String updateCardImage(ImageView cardImage, CharSequence cardNumberText) {
        if (!activity.getResources().getBoolean(R.bool.show_card_saved_loadfunds)) {
            cardImage.setVisibility(View.GONE);
        }
        if (cardImage != null && !CardUtils.isNullOrEmptyValue(cardNumberText.toString())) {
            return setCardTypeImage(String.valueOf(cardNumberText.charAt(0)), cardImage);
        }
        cardImage.setImageDrawable(null);
        return "";
    }

    /**
     * Writes the picked state into the target view and its tag.
     */
    private void onStateSelected(String state, String viewName) {
        int viewId = getResourceId(viewName);
        EditText input = (EditText) contentView.findViewById(viewId);
        input.setText(state);
        input.setTag(state);
    }

    /**
     * Looks the name up as an id in the app package and returns -1 if the lookup throws.
     */
    public int getResourceId(String name) {
        try {
            return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        } catch (Exception e) {
            Arrays.toString(e.getStackTrace());
            return -1;
        }
    }

    /**
     * Checks the entered number against the pattern of its card type.
     * Returns true when the card was rejected.
     */
    private Boolean validateCardType(final CreditCardEditText cardEdit) {
        // Checks run only when the user profile's card validation flag is "Y" and card types are
        // loaded. Otherwise the number is accepted, and so is an empty one.
        boolean empty = CardUtils.isNullOrEmptyValue(cardEdit.getText().toString());
        Boolean accepted = false;
        if (empty) {
            return accepted;
        }
        char firstDigit = cardEdit.getText().charAt(0);
        // The first character of the number picks the card type by a case-insensitive key match in
        // SessionState.creditCardTypes.
        if (!CardUtils.isNullOrEmptyValue(String.valueOf(firstDigit)) && SessionState.userProfile.getValidatCCOnLodFund() != null
                && SessionState.userProfile.getValidatCCOnLodFund().equalsIgnoreCase("Y")) {
            Map<String, CreditCardType> types = SessionState.creditCardTypes;
            if (types != null && types.size() > 0) {
                // The first matching type with a regex decides the result. A number that matches,
                // tested with hyphens removed, is accepted. A number that does not match is
                // cleared once the alert is dismissed.
                for (String key : SessionState.creditCardTypes.keySet()) {
                    if (key != null && key.equalsIgnoreCase(String.valueOf(firstDigit))) {
                        CreditCardType type = SessionState.creditCardTypes.get(key);
                        if (type != null && !CardUtils.isNullOrEmptyValue(type.getCreditCardNoRegex())) {
                            if (!new RegexValidator("", type.getCreditCardNoRegex())
                                    .isValid(cardEdit.getText().toString().replace("-", ""))) {
                                buildAlertDialogWithListener(activity, getString(R.string.menu_loadFunds_title),
                                        getString(R.string.card_type_not_accepted),
                                        getString(R.string.alert_buttonText_ok),
                                        new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cardEdit.setText("");
                                    }
                                }).setCancelable(false).show();
                                return true;
                            }
                            return accepted;
                        }
                    }
                }
                SessionState.creditCardTypes.keySet().contains(firstDigit);
                // Reached when no loaded type has a key with a regex for this first digit. An
                // unknown leading digit is rejected in the same way as a failed pattern.
                buildAlertDialogWithListener(activity, getString(R.string.menu_loadFunds_title),
                        getString(R.string.card_type_not_accepted),
                        getString(R.string.alert_buttonText_ok),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cardEdit.setText("");
                    }
                }).setCancelable(false).show();
                return true;
            }
        }
        return accepted;
    }

    /**
     * Strips the currency sign while editing and adds it back with decimals afterwards.
     */
    private void addAmountFormatter(final EditText amountEdit) {
        // Losing focus puts the "$" back and adds ".00" to whole numbers: "25" shows as "$25.00",
        // while "25.5" shows as "$25.5". Gaining focus strips letters and "$" again, so "$25.00"
        // turns into "25.00" for editing.
        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText input = amountEdit;
                if (input != null) {
                    if (!hasFocus) {
                        // Empty text is left as it is on blur, so a blank field does not become
                        // "$.00".
                        String value = input.getText().toString().replaceAll("[a-zA-Z$]", "").trim();
                        if (!CardUtils.isNullOrEmptyValue(value)) {
                            String withDecimals = value.indexOf('.') == -1 ? value + ".00" : value;
                            amountEdit.setText("$" + withDecimals);
                        }
                    } else {
                        String value = input.getText().toString().replaceAll("[a-zA-Z$]", "").trim();
                        amountEdit.setText(value);
                    }
                }
            }
        });
    }

    /**
     * Finds the type for the first digit and loads its drawable, named "cardtype" plus the type
     * code in lower case, or "cardtypeep" plus the code for a debit-only initial card. It records
     * the resource id and type code. With no types loaded, nothing changes and the previous
     * cardType is returned.
     */
    private String setCardTypeImage(String firstDigit, ImageView cardImage) {
        Map<String, CreditCardType> types = SessionState.creditCardTypes;
        if (types != null && types.keySet().size() > 0) {
            int imageResId = 0;
            // Every key is checked, so if two keys match the last one wins.
            for (String key : SessionState.creditCardTypes.keySet()) {
                if (key.equalsIgnoreCase(firstDigit)) {
                    CreditCardType type = SessionState.creditCardTypes.get(key);
                    String drawableName = initialCard != null && initialCard.getAllowDebitCardOnlyParamVal() != null
                            && "Y".equalsIgnoreCase(initialCard.getAllowDebitCardOnlyParamVal())
                            ? "cardtypeep" + type.getCreditCardType().toLowerCase()
                            : "cardtype" + type.getCreditCardType().toLowerCase();
                    imageResId = activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName());
                    cardType = type.getCreditCardType().toUpperCase();
                    // A debit-only initial card with type "v" uses the "cardtypeepvd" drawable in
                    // place of the one found by name.
                    if (initialCard != null && initialCard.getAllowDebitCardOnlyParamVal() != null
                            && "Y".equalsIgnoreCase(initialCard.getAllowDebitCardOnlyParamVal())
                            && type.getCreditCardType().equalsIgnoreCase("v")) {
                        imageResId = activity.getResources().getIdentifier("cardtypeepvd", "drawable", activity.getPackageName());
                    }
                }
            }
            // A missing drawable, or no matching type, shows the invalid image and resets
            // cardImageResId to 0, so the confirmation image is cleared too.
            if (imageResId > 0) {
                cardImage.setImageResource(imageResId);
                cardImageResId = imageResId;
            }
            if (imageResId <= 0) {
                cardImage.setImageResource(R.drawable.invalid);
                cardImageResId = 0;
            }
            // "V" is used when no type code has been set yet.
            if (CardUtils.isNullOrEmptyValue(cardType)) {
                cardType = "V";
            }
        }
        return cardType;
    }

    /**
     * Only acts when the selector shows nothing. It finds the first non-null default card, shows
     * its label, stores it as savedCard and ticks the saved default-card box. With no default card
     * nothing changes.
     */
    private void selectDefaultCard(CardSelectorView selector, List<CreditCardDetails> savedCards) {
        if (CardUtils.isNullOrEmptyValue(selector.getText().toString())) {
            Iterator<CreditCardDetails> iterator = savedCards.iterator();
            CreditCardDetails card;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                card = iterator.next();
            } while (card == null || !card.getDefaultCardfalse());
            // The label is the shortened nickname, a space and the number: "HolidayCard" and
            // "****1234" give "Holiday.. ****1234". A card with no nickname gets an empty label.
            selector.setText(card.getNick() == null ? "" : shortenNickName(card.getNick()) + " " + (card.getNumber() == null ? "" : card.getNumber()));
            savedCard = card;
            setCheckBoxChecked(R.id.chkDefaultCardForSavedCard, card.getDefaultCardfalse());
        }
    }

    /**
     * Like setEditTextEnabled but for picker-style views. It also flips the picker's own enable
     * flag and greys the text of any TextView.
     */
    private void setViewEnabled(View view, boolean enabled) {
        if (view instanceof SimpleItemSelectorEditText) {
            ((SimpleItemSelectorEditText) view).setEnable(enabled);
        }
        view.setFocusable(enabled);
        view.setClickable(enabled);
        view.setEnabled(enabled);
        if (view instanceof EditText) {
            if (!enabled) {
                ((EditText) view).setTextColor(Color.GRAY);
            } else {
                ((EditText) view).setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));
            }
        } else if (view instanceof TextView) {
            if (!enabled) {
                ((TextView) view).setTextColor(Color.GRAY);
            } else {
                ((TextView) view).setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));
            }
        }
    }

    /**
     * Returns the key mapped to the given value, or null.
     */
    private String findKeyByValue(Map<String, String> map, String value) {
        // Scans the whole map and returns the first key whose value equals the given text. The
        // order follows the map's iteration.
        for (String key : map.keySet()) {
            if (map.get(key).equals(value)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Adds this type's drawable id to the shared list, plus the "cardtypevc" variant for type "v"
     * on a debit-only value "N", or the "cardtypeepvd" variant on "Y". It then rebuilds the icon
     * row from the whole list, so after the last call the row holds every type.
     */
    private void addCardTypeIcon(String type, List<Integer> icons, LinearLayout container, LinearLayout section) {
        String drawableName = initialCard != null && initialCard.getAllowDebitCardOnlyParamVal() != null
                && "Y".equalsIgnoreCase(initialCard.getAllowDebitCardOnlyParamVal()) ? "cardtypeep" + type.toLowerCase()
                : "cardtype" + type.toLowerCase();
        icons.add(Integer.valueOf(activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName())));
        if (initialCard != null && initialCard.getAllowDebitCardOnlyParamVal() != null
                && "N".equalsIgnoreCase(initialCard.getAllowDebitCardOnlyParamVal()) && type.equalsIgnoreCase("v")) {
            icons.add(Integer.valueOf(activity.getResources().getIdentifier("cardtypevc", "drawable", activity.getPackageName())));
        }
        if (initialCard != null && initialCard.getAllowDebitCardOnlyParamVal() != null
                && "Y".equalsIgnoreCase(initialCard.getAllowDebitCardOnlyParamVal()) && type.equalsIgnoreCase("v")) {
            icons.add(Integer.valueOf(activity.getResources().getIdentifier("cardtypeepvd", "drawable", activity.getPackageName())));
        }
        // Duplicates are dropped keeping first-seen order, then the list is reversed: [A, B, A]
        // gives [A, B] and then [B, A]. Ids of 0, meaning no drawable was found, get no icon.
        if (icons.size() >= 1) {
            LinkedHashSet<Integer> uniqueIcons = new LinkedHashSet<>(icons);
            List<Integer> orderedIcons = new ArrayList<>(uniqueIcons);
            Collections.reverse(orderedIcons);
            container.removeAllViews();
            for (int i = 0; i < orderedIcons.size(); i++) {
                if (orderedIcons.get(i).intValue() > 0) {
                    container.addView(createCardIcon(orderedIcons.get(i).intValue(), container, section));
                }
            }
        }
        // The supported-card row is hidden whenever no icon ended up in the container.
        if (container.getChildCount() == 0) {
            contentView.findViewById(R.id.formRowSupportedCard).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.formRowSupportedCard).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The types are sorted by key through a TreeMap. Without an allowed list every loaded type
     * gets an icon; with one only the listed codes do. An empty map or an empty list hides the
     * section.
     */
    private void showSupportedCards(Map<String, CreditCardType> types) {
        Map<String, CreditCardType> sortedTypes = new TreeMap<>(types);
        LinearLayout container = (LinearLayout) contentView.findViewById(R.id.llSupportedContainer);
        ArrayList<Integer> icons = new ArrayList<>();
        LinearLayout section = (LinearLayout) contentView.findViewById(R.id.C2CcontentsupportedCard);
        container.removeAllViews();
        section.setVisibility(View.VISIBLE);
        // The allowed list is whatever loadAllowedCardTypes last set, which depends on when
        // onActivityCreated ran compared with this answer.
        List<String> allowed = allowedCardTypes;
        if (allowed == null) {
            if (sortedTypes.size() > 0) {
                for (CreditCardType type : sortedTypes.values()) {
                    addCardTypeIcon(type.getCreditCardType(), icons, container, section);
                }
            } else {
                section.setVisibility(View.GONE);
            }
        } else if (allowed.size() > 0) {
            for (int i = 0; i < allowedCardTypes.size(); i++) {
                addCardTypeIcon(allowedCardTypes.get(i), icons, container, section);
            }
        } else {
            section.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one wrap-content icon with 4 px side padding and 2 px top and bottom padding. It also
     * makes the section visible.
     */
    private ImageView createCardIcon(int imageResId, LinearLayout container, LinearLayout section) {
        section.setVisibility(View.VISIBLE);
        ImageView icon = new ImageView(activity);
        icon.setVisibility(View.VISIBLE);
        icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        icon.setImageResource(imageResId);
        icon.setPadding(4, 2, 4, 2);
        return icon;
    }

    /**
     * Loads the billing configuration. A "00" answer becomes paymentConfig and opens the card
     * form, and every other outcome shows an alert. The progress indicator is shown as soon as the
     * task is built, before execute.
     */
    private class BillingInfoTask extends BaseAsyncTask<Object, Integer, BillingInfoResponse> {
        public BillingInfoTask(Context context, View view, int messageResId) {
            super(context, view, messageResId);
            showProgress();
        }

        @Override
        protected void onPostExecute(BillingInfoResponse response) {
            hideProgress();
            // Quote mode's bar buttons, disabled in initScreen, are turned back on before the
            // attached check, so they are re-enabled even if the fragment has left.
            if (SessionState.isLoginInProgress) {
                ActionBarView bar = CreditCardToCardTransfer.this.actionBar;
                if (bar != null && bar.getBtnNext() != null && bar.getBtnBack() != null) {
                    bar.getBtnNext().setEnabled(true);
                    bar.getBtnBack().setEnabled(true);
                }
            }
            // A fragment that is no longer attached ignores the answer, so no dialogs or views are
            // touched.
            if (!CreditCardToCardTransfer.this.isAdded()) {
                return;
            }
            final Activity hostActivity = CreditCardToCardTransfer.this.activity;
            // Only non-null answers with a status whose code is not "SMF" get code-specific
            // handling. "CS" shows the message and handles the session conflict, "ST" logs out
            // with the message, and other codes show the error and close the fragment when OK is
            // tapped.
            if (response != null && response.getStatus() != null && !"SMF".equals(response.getStatus().getResponseCode())) {
                if ("CS".equals(response.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(hostActivity, R.string.ccc2c_alert_title,
                            response.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.handleSessionConflict(hostActivity, "m_ConUserSes");
                } else if ("ST".equals(response.getStatus().getResponseCode())) {
                    SessionState.sessionMessage = response.getStatus().getResponseDesc();
                    DialogUtils.logout(hostActivity, true, true);
                } else if ("00".equals(response.getStatus().getResponseCode())) {
                    CardUtils.logDebug("CreditCard Store Options", response.getCreditCardStoreOption());
                    CardUtils.logDebug("EditAddressForCreditCard", response.getEditAddressForCreditCard());
                    paymentConfig = response;
                    step = 1;
                    showCardForm(false);
                } else {
                    CreditCardToCardTransfer.this.buildAlertDialogResTitleListener(hostActivity, R.string.ccc2c_alert_title,
                            ErrorMessages.getErrorMessage(hostActivity, response.getStatus()), R.string.alert_buttonText_ok,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CreditCardToCardTransfer.this.clearContentFragment();
                        }
                    }).setCancelable(false).show();
                }
            } else {
                // A null answer, a null status or "SMF" all show the generic null-response text.
                // The positive button's click is replaced with one that closes the fragment.
                CreditCardToCardTransfer.this.buildAlertDialogWithResTitle(hostActivity, R.string.ccc2c_alert_title,
                        hostActivity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                        R.string.alert_buttonText_ok).setCancelable(false).show()
                        .getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CreditCardToCardTransfer.this.clearContentFragment();
                    }
                });
            }
        }

        @Override
        protected BillingInfoResponse doInBackground(Object... params) {
            // Runs on the worker thread. The answer can be null, and onPostExecute handles that
            // case.
            return McpServiceProvider.getInstance(CreditCardToCardTransfer.this.activity).fetchCreditCardBillingInfo();
        }
    }

    /**
     * Step-1 rate request. It sends the CardRate built in onNextClicked, and on "00" stores fee,
     * cardholder name and the whole answer before moving on. The progress indicator starts when
     * the task is built.
     */
    private class SubmitPaymentTask extends BaseAsyncTask<CardRate, Integer, CardDetails> {
        public SubmitPaymentTask(Context context, View view, int messageResId) {
            super(context, view, messageResId);
            showProgress();
        }

        @Override
        protected CardDetails doInBackground(CardRate... params) {
            return McpServiceProvider.getInstance(CreditCardToCardTransfer.this.activity).transferCCData(params[0]);
        }

        @Override
        protected void onPostExecute(CardDetails response) {
            hideProgress();
            // The answer is dropped if the fragment has left. Otherwise the bar buttons disabled
            // in onNextClicked are turned back on before handling it.
            if (!CreditCardToCardTransfer.this.isAdded()) {
                return;
            }
            ActionBarView bar = CreditCardToCardTransfer.this.actionBar;
            if (bar != null && bar.getBtnNext() != null && bar.getBtnBack() != null) {
                bar.getBtnNext().setEnabled(true);
                bar.getBtnBack().setEnabled(true);
            }
            Activity hostActivity = CreditCardToCardTransfer.this.activity;
            // "CS", "ST", "RAU", "SMF" and "UPT" each get their own handling: session conflict,
            // logout, re-authentication, and two fixed messages. Any other code except "00" shows
            // the server's error. None of these leaves step 1.
            if (response != null && response.getStatus() != null) {
                if ("CS".equals(response.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(hostActivity, R.string.ccc2c_alert_title,
                            response.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.handleSessionConflict(hostActivity, "m_ConUserSes");
                } else if ("ST".equals(response.getStatus().getResponseCode())) {
                    SessionState.sessionMessage = response.getStatus().getResponseDesc();
                    DialogUtils.logout(hostActivity, true, true);
                } else if ("RAU".equals(response.getStatus().getResponseCode())) {
                    CardUtils.reauthenticate(hostActivity);
                } else if ("SMF".equals(response.getStatus().getResponseCode())) {
                    CreditCardToCardTransfer.this.buildAlertDialogWithResTitle(hostActivity, R.string.ccc2c_alert_title,
                            hostActivity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
                            R.string.alert_buttonText_ok).show();
                } else if ("UPT".equals(response.getStatus().getResponseCode())) {
                    CreditCardToCardTransfer.this.buildAlertDialogWithResTitle(hostActivity, R.string.ccc2c_alert_title,
                            hostActivity.getResources().getString(com.i2c.mobile.R.string.UPT),
                            R.string.alert_buttonText_ok).show();
                } else if ("00".equals(response.getStatus().getResponseCode())) {
                    // The name is joined from the answer's first and last names. Quote mode then
                    // goes straight to confirmation, and other modes go to the billing step.
                    fee = response.getFee();
                    nameBuffer = new StringBuffer();
                    if (!CardUtils.isNullOrEmptyValue(response.getFirstName())) {
                        nameBuffer.append(response.getFirstName() + " ");
                    }
                    if (!CardUtils.isNullOrEmptyValue(response.getLastName())) {
                        nameBuffer.append(response.getLastName() + " ");
                    }
                    nameOnCard = nameBuffer.toString().trim();
                    paymentResponse = response;
                    if (SessionState.isLoginInProgress) {
                        showConfirmation();
                    } else {
                        showBillingInfo();
                    }
                } else {
                    CreditCardToCardTransfer.this.buildAlertDialogWithResTitle(hostActivity, R.string.ccc2c_alert_title,
                            ErrorMessages.getErrorMessage(hostActivity, response.getStatus()), R.string.alert_buttonText_ok)
                            .show();
                }
            } else {
                CreditCardToCardTransfer.this.buildAlertDialogWithResTitle(hostActivity, R.string.ccc2c_alert_title,
                        hostActivity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                        R.string.alert_buttonText_ok).show();
            }
        }
    }

    /**
     * Sends the payment: the wallet flow to executePurseCCTransfer, the card flow to executeCCTransfer. On "00"
     * the result step shows the answer's transfer id; any other answer shows its message and goes
     * back to the card form with the input kept.
     */
    private class TransferSubmitTask extends BaseAsyncTask<HashMap<String, String>, Integer, CardTransferResponse> {
        /**
         * Progress dialog created and shown by submitPayment, which this task dismisses when the
         * answer comes back.
         */
        private Dialog dialog;

        public TransferSubmitTask(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected CardTransferResponse doInBackground(HashMap<String, String>... params) {
            if (SessionState.isLoginInProgress) {
                return McpServiceProvider.getInstance(CreditCardToCardTransfer.this.activity).executePurseCCTransfer(params[0]);
            }
            return McpServiceProvider.getInstance(CreditCardToCardTransfer.this.activity).executeCCTransfer(params[0]);
        }

        @Override
        protected void onPostExecute(CardTransferResponse response) {
            // The progress dialog is closed before anything else, whatever the answer.
            dialog.dismiss();
            boolean success = false;
            Activity hostActivity = CreditCardToCardTransfer.this.activity;
            if (response != null && response.getStatus() != null) {
                if ("CS".equals(response.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(hostActivity, R.string.ccc2c_alert_title,
                            response.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.handleSessionConflict(hostActivity, "m_ConUserSes");
                } else if ("ST".equals(response.getStatus().getResponseCode())) {
                    SessionState.sessionMessage = response.getStatus().getResponseDesc();
                    DialogUtils.logout(hostActivity, true, true);
                } else if ("RAU".equals(response.getStatus().getResponseCode())) {
                    CardUtils.reauthenticate(hostActivity);
                } else if ("SMF".equals(response.getStatus().getResponseCode())) {
                    CreditCardToCardTransfer.this.buildAlertDialogWithResTitle(hostActivity, R.string.ccc2c_alert_title,
                            hostActivity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
                            R.string.alert_buttonText_ok).show();
                } else if ("00".equals(response.getStatus().getResponseCode())) {
                    success = true;
                    showSuccess();
                    // A missing saved-card list keeps the cards held before.
                    if (response.getCreditCardsList() != null) {
                        SessionState.creditCards = response.getCreditCardsList();
                    }
                    // Runs after showSuccess so that the transfer-id row, the confirmed flag and
                    // the Make another transaction button are added to the success screen.
                    showTransferDone();
                    if (SessionState.isLoginInProgress) {
                        ((TextView) contentView.findViewById(R.id.txtTransactionIdWT)).setText(response.getTransferId());
                    } else {
                        ((EditText) contentView.findViewById(R.id.txtTransferId)).setText(response.getTransferId());
                    }
                    // The transfer id field is locked so it can be read but not edited. A
                    // background refresh of the card list follows.
                    setEditTextEnabled((BaseEditText) contentView.findViewById(R.id.txtTransferId), false);
                    new CardListRefreshTask(hostActivity, null).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CreditCardToCardTransfer.this.buildAlertDialogWithResTitle(hostActivity, R.string.ccc2c_alert_title,
                            ErrorMessages.getErrorMessage(hostActivity, response.getStatus()), R.string.alert_buttonText_ok)
                            .show();
                }
            } else {
                CreditCardToCardTransfer.this.buildAlertDialogWithResTitle(hostActivity, R.string.ccc2c_alert_title,
                        hostActivity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                        R.string.alert_buttonText_ok).show();
            }
            // Every outcome other than "00" returns to the card form with the choice kept. A new
            // card's typed number is put back into its field.
            if (!success) {
                showCardForm(true);
                if (!useSavedCard) {
                    cardNumberInput.setText(cardNumber);
                }
            }
        }
    }
}
