/*
 * Runs a three-page flow for loading money onto a chosen card from a credit card: an entry form, a
 * confirmation page, and a result page shown in a WebView. Picking a target card fetches its load
 * limits, amount unit and fee rule into fields that validateAmount later checks against. Pressing
 * Next validates the form and requests the fee, whose reply fills the confirmation page and flips
 * forward. Confirming sends the card details and amount, and a reply carrying a payload is
 * rendered as HTML on the last page. showNextPage, showPreviousPage and onBackPressed all depend
 * on the page order fixed in setupPages.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;

import app.model.Card;
import app.card.model.ConvenienceLoadRequest;
import app.card.model.CardLoadRequest;
import app.banking.model.PayloadResponse;
import app.banking.model.LoadFeeInfo;
import app.banking.model.EnrollmentResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardUrlRequestTask;
import com.i2c.mcp.task.LoadBalanceFrom3DCCTask;
import com.i2c.mcp.task.FetchLoadFeeTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.CardExpiryDateEditText;
import com.i2c.mobile.base.widget.CreditCardEditText;
import com.i2c.mobile.base.widget.SecurityCodeEditText;

public class LoadFromCreditCard extends BaseFragmentActivities {

    /**
     * Target card picked in the selector; its reference number and currency feed every request and
     * amount format, so it must be set before fetchLoadParams or showConfirmation run.
     */
    private Card selectedAccount;
    private CreditCardEditText creditCardEdit;
    /**
     * One-letter brand code set by updateCardIcon from the first digit of the typed card number;
     * it keeps its last value when the digit matches no case.
     */
    private String cardType;
    private TextView amountText;
    private TextView cardNumber;
    private TextView nameOnCard;
    private TextView billingAddress;
    private TextView toCard;
    private TextView expirationDate;
    private TextView transferFee;
    private TextView debitAmount;
    private TextView feeNote;
    private ViewFlipper viewFlipper;
    private View firstPage;
    private View verifyPage;
    private View successPage;
    private WebView webView;
    /**
     * Stays null until showSuccess fetches the shared instance, so onDestroy only removes cookies
     * once a result page has been shown.
     */
    CookieManager cookieManager;
    /**
     * Amount parsed from the input in showConfirmation, or 0.0 when the text does not parse.
     */
    private double amountValue;
    /**
     * Fee parsed from the fee reply in showConfirmation, or 0.0 when absent or unparseable.
     */
    private double loadFee;
    private AmountEditText amountEdit;
    private ImageButton securityInfoButton;
    private SecurityCodeEditText securityCodeEdit;

    private CardExpiryDateEditText expiryDateEdit;
    private String expiryMonth;
    private String expiryYear;
    private CardSelectorView cardSelector;

    /**
     * Defaults used until applyLoadParams overwrites them; with maxAmount at 0.0, every amount of
     * at least 200 fails validateAmount until a card's parameters arrive.
     */
    private double minAmount = 200.0;
    private Integer amountMultiple = 1;
    /**
     * When true, the fee is added on top of the entered amount to give the debit total shown on
     * the confirmation page.
     */
    private boolean addFeeToAmount = false;
    private double maxAmount = 0.0;
    private double pendingAccumulation = 0.0;
    private TextView pendingPaymentAmount;
    private TextView availableAmount;
    /**
     * Last parsed amount unit from the server, copied into amountMultiple; it falls back to 1 when
     * the reply's value does not parse.
     */
    private Integer loadAmountUnit = 1;
    /**
     * Debit total shown on the confirmation page: amountValue, plus loadFee when addFeeToAmount is
     * set.
     */
    private double totalAmount;


    /**
     * Handles Next: nothing is sent unless every input passes validateInputs, and a non-null reply
     * moves to the confirmation page through showConfirmation.
     */
    private void requestLoadFee() {

        if (!validateInputs())
            return;
        ConvenienceLoadRequest convenienceLoadRequest = new ConvenienceLoadRequest();
        convenienceLoadRequest.setAmount(amountEdit.getText().toString());
        convenienceLoadRequest.setReferenceNo(selectedAccount.getReferenceNo());
        convenienceLoadRequest.setAction("confirmLoadBalanceFrom3DCC.action");
        FetchLoadFeeTask fetchLoadFeeTask = new FetchLoadFeeTask(activity,
                contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                // A null reply leaves the user on the entry page with nothing changed.
                if (response != null) {
                    LoadFeeInfo resp = (LoadFeeInfo) response;
                    showConfirmation(resp);
                }
            }

            @Override
            public void handleMessage(String responseCode) {

            }
        };

        fetchLoadFeeTask.execute(convenienceLoadRequest);

    }

    /**
     * Asks the server for the limits that apply to the selected card; called from onCardSelected
     * each time a different card is picked.
     */
    private void fetchLoadParams() {
        ConvenienceLoadRequest convenienceLoadRequest = new ConvenienceLoadRequest();
        convenienceLoadRequest.setReferenceNo(selectedAccount.getReferenceNo());
        convenienceLoadRequest.setAction("fetchLoadBalanceParams.action");
        CardUrlRequestTask urlRequestTask = new CardUrlRequestTask(activity,
                contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                if (response != null) {
                    PayloadResponse resp = (PayloadResponse) response;
                    // Overwrites the min, max, multiple and fee-rule fields, so validation uses
                    // the newest card's limits.
                    applyLoadParams(resp);
                }
            }

            @Override
            public void handleMessage(String responseCode) {

            }
        };

        urlRequestTask.execute(convenienceLoadRequest);
    }

    /**
     * Adds the pages in a fixed order (entry, verify, success), so showNext and showPrevious step
     * through them in that order. The ids are assigned so that onBackPressed can tell which page
     * is current.
     */
    private void setupPages() {
        viewFlipper = (ViewFlipper) contentView
                .findViewById(R.id.load_from_credit_container);
        firstPage = LayoutInflater.from(activity).inflate(
                R.layout.load_from_credit_1st, null);
        firstPage.setId(R.id.load_from_credit);
        verifyPage = LayoutInflater.from(activity).inflate(
                R.layout.load_from_credit_2nd, null);
        verifyPage.setId(R.id.load_from_credit_verify);
        successPage = LayoutInflater.from(activity).inflate(
                R.layout.load_from_credit_3rd, null);
        successPage.setId(R.id.load_from_credit_success);
        viewFlipper.addView(firstPage);
        viewFlipper.addView(verifyPage);
        viewFlipper.addView(successPage);
    }

    /**
     * Handles Verify or Confirm by sending the card number, expiry, security code, amount and the
     * WebView's user agent string for the selected card.
     */
    private void submitLoad() {
        CardLoadRequest cardLoadRequest = new CardLoadRequest();

        // Calendar.MONTH counts from 0, so one is added and the result is not zero-padded; for
        // example, index 0 becomes "1".
        expiryMonth = "" + (expiryDateEdit.getSelectedCalendarInstance().get(Calendar.MONTH) + 1);
        expiryYear = "" + expiryDateEdit.getSelectedCalendarInstance().get(Calendar.YEAR);
        // Keeps only the last two digits of the four-digit year.
        expiryYear = expiryYear.substring(2, 4);
        cardLoadRequest.setCardReferenceNo(selectedAccount.getReferenceNo());
        cardLoadRequest.setCardNumber(creditCardEdit.getText().toString());
        cardLoadRequest.setExpiryMonth(expiryMonth);
        cardLoadRequest.setExpiryYear(expiryYear);
        cardLoadRequest.setSecurityCode(securityCodeEdit.getText().toString());
        cardLoadRequest.setAmount(amountEdit.getText().toString());
        cardLoadRequest.setUserAgent(webView.getSettings().getUserAgentString());
        LoadBalanceFrom3DCCTask confirmLoadTask = new LoadBalanceFrom3DCCTask(activity,
                contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                EnrollmentResponse resp = (EnrollmentResponse) response;
                if (resp != null) {
                    // Only a reply that carries a payload leads to the result page; otherwise the
                    // confirmation page stays showing.
                    if (resp.getResponsePayload() != null) {
                        showSuccess(resp);
                    }
                }
            }

            @Override
            public void handleMessage(String responseContent) {

            }
        };

        confirmLoadTask.execute(cardLoadRequest);
    }

    /**
     * Refreshes the brand icon next to the card number on every keystroke, using the text as it
     * stands after the change.
     */
    private void setupCardIconWatcher() {
        if (creditCardEdit != null) {
            ImageView cardIcon = (ImageView) contentView
                    .findViewById(R.id.imgCreditCard);
            TextWatcher textChangeListener = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    updateCardIcon(cardIcon, s);

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            creditCardEdit.addTextChangedListener(textChangeListener);
        }
    }

    /**
     * Hides the keyboard first, then slides the next page in from the right.
     */
    private void showNextPage() {
        hideKeyborad();
        viewFlipper.setInAnimation(activity, R.anim.in_from_right);
        viewFlipper.setOutAnimation(activity, R.anim.out_to_left);
        viewFlipper.showNext();

    }

    /**
     * Mirror of showNextPage, sliding the previous page in from the left; the keyboard is left as
     * it is.
     */
    private void showPreviousPage() {

        viewFlipper.setInAnimation(activity, R.anim.in_from_left);
        viewFlipper.setOutAnimation(activity, R.anim.out_to_right);
        viewFlipper.showPrevious();
    }

    /**
     * Checks the amount against the server limits in this order: minimum, then maximum, then the
     * multiple rule. An empty or unparseable amount counts as 0.0. For example, with a minimum of
     * 200, a maximum of 1000 and a multiple of 100, 250 passes the first two checks but fails the
     * last, because 250 % 100 = 50.
     */
    private boolean validateAmount() {
        double amount = 0.0;
        try {
            amount = Double.parseDouble(amountEdit.getText().toString());
        } catch (Exception e) {

        }

        //validate amount/Max/Min
        if (amount < minAmount) {
            amountEdit.setError(activity.getResources().getString(R.string.min_amount_error) + " " + minAmount);
            return false;
        } else if (amount > maxAmount) {
            amountEdit.setError(activity.getResources().getString(R.string.max_amount_error) + " " + maxAmount);
            return false;
        } else if (amount % amountMultiple != 0.0) {
            amountEdit.setError(activity.getResources().getString(R.string.amount_multiple_error) + " " + amountMultiple);
            return false;
        }
        return true;
    }

    /**
     * Short-circuits in this order, so only the first failing check shows its error and the card
     * selection is checked last.
     */
    private boolean validateInputs() {

        return creditCardEdit.validate() && expiryDateEdit.validate() && securityCodeEdit.validate() && amountEdit.validate() && validateAmount() && cardSelector.validateSelection();
    }


    /**
     * Views are bound here because contentView is already inflated by onCreateView at this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.showNextButton().setSubTitle(R.string.sub_title_share);
        bindViews();

    }

    /**
     * Looks up every view through contentView, which works for page views because setupPages has
     * already put the inflated pages inside the flipper there; the WebView is searched for on
     * successPage directly.
     */
    public void bindViews() {
        setupPages();
        expiryDateEdit = (CardExpiryDateEditText) contentView.findViewById(R.id.expiry_date_edt);
        securityCodeEdit = (SecurityCodeEditText) contentView.findViewById(R.id.security_code_edt);
        pendingPaymentAmount = (TextView) contentView.findViewById(R.id.pendingPaymentAmount);
        availableAmount = (TextView) contentView.findViewById(R.id.availableAmount);
        amountEdit = (AmountEditText) contentView.findViewById(R.id.load_amount_edit);
        // Formats with the device's default currency until a card is selected, after which
        // onCardSelected switches to the card's currency.
        CardUtils.setupAmountInput(amountEdit, DeviceInfo.DEFAULT_CURRENCY_CODE);
        creditCardEdit = (CreditCardEditText) contentView.findViewById(R.id.cc_no_edt);
        setupCardIconWatcher();

        expiryDateEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Consuming the Done action validates the expiry date instead of leaving the
                // action to the keyboard's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    expiryDateEdit.validate();
                    return true;
                }
                return false;
            }
        });
        creditCardEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Both Next and Done are consumed, so focus does not move on automatically after
                // validation.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    creditCardEdit.validate();
                    return true;
                }
                return false;
            }
        });
        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    amountEdit.validate();
                    return true;
                }
                return false;
            }
        });
        securityInfoButton = (ImageButton) contentView.findViewById(R.id.imgSecurityCodeInfoSaved);
        // The fragment is the click listener; onClick opens the security-code help dialog for this
        // id.
        securityInfoButton.setOnClickListener(this);
        cardNumber = (TextView) contentView.findViewById(R.id.credit_card_number);
        nameOnCard = (TextView) contentView.findViewById(R.id.name_on_card);
        billingAddress = (TextView) contentView.findViewById(R.id.billing_adress);
        toCard = (TextView) contentView.findViewById(R.id.to_card);
        expirationDate = (TextView) contentView.findViewById(R.id.expiration_date);
        amountText = (TextView) contentView.findViewById(com.i2c.mobile.R.id.amount);
        debitAmount = (TextView) contentView.findViewById(R.id.debit_amount);
        transferFee = (TextView) contentView.findViewById(R.id.transfer_fee);
        feeNote = (TextView) contentView.findViewById(R.id.txtFeeFromAccount);
        webView = (WebView) successPage.findViewById(R.id.lfccWebview);
        // File access is turned off again in showSuccess before content is loaded.
        webView.getSettings().setAllowFileAccess(false);
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.tocardSelectorView);
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public int getLabelResId() {
                return R.string.lbl_to_card_cc;
            }

            @Override
            public int getCardFilter() {
                return 41;
            }

            @Override
            public boolean isCardAutoSelected() {
                return false;
            }


            @Override
            public void onCardSelected(Card card) {
                // Picking the card that is already selected is ignored, which avoids a repeat
                // parameter request.
                if (selectedAccount == card)
                    return;
                LoadFromCreditCard.this.selectedAccount = card;
                // Reformats any amount already typed into the new card's currency before the new
                // limits are requested.
                CardUtils.setupAmountInput(amountEdit, selectedAccount.getCurrencyCode());
                if (!CardUtils.isNullOrEmptyValue(amountEdit.getText().toString()))
                    amountEdit.setText(CardUtils.formatCurrencyAmount("" + amountEdit.getText().toString(), selectedAccount.getCurrencyCode()));
                fetchLoadParams();
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }
        });
    }

    /**
     * On the entry or success page, back goes to the base handling. On the confirmation page, it
     * returns to the entry page and restores the entry page's action bar, with Next showing again.
     */
    @Override
    public boolean onBackPressed() {
        if (viewFlipper.getCurrentView().getId() == firstPage.getId()
                || viewFlipper.getCurrentView().getId() == successPage.getId())
            return super.onBackPressed();
        showPreviousPage();
        actionBar.setSubTitle(R.string.sub_title_share).hideAllActions().showNextButton()
                .showToggleButton().hideBackButton().hideVerifyButton();
        return true;
    }

    /**
     * Both Verify and Confirm submit the load; Cancel and Back take the same path as the hardware
     * back key.
     */
    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {

            case R.id.btnNext:
                requestLoadFee();
                break;
            case R.id.btnVerify:
                submitLoad();
                break;
            case R.id.btnHome:
                clearContentFragment();
                break;
            case R.id.btnConfirm:
                submitLoad();
                break;
            case R.id.Cancel:
                onBackPressed();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.imgSecurityCodeInfoSaved:
                // Shows a dialog with the security-code help layout and a single OK button that
                // just closes it.
                LayoutInflater factory = LayoutInflater.from(activity);
                final View customerSecurityInfoid = factory.inflate(R.layout.cvv_info, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getStringOrDefault(R.string.cc2c_about_security_card));
                builder.setView(customerSecurityInfoid);
                builder.setPositiveButton(getStringOrDefault(R.string.alert_buttonText_ok), null);
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            default:
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.load_from_credit_pager);
        return contentView;
    }

    /**
     * Wipes the WebView's cache, history and form data, and removes all cookies if showSuccess
     * obtained the cookie manager, before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        }
        if (cookieManager != null)
            cookieManager.removeAllCookie();
        resetActionBarColor();
        clearSubtitle();
        super.onDestroy();
    }


    /**
     * Fills the confirmation page from the entry fields and the fee reply, then flips to it. The
     * name and billing address lines are fixed labels rather than user data.
     */
    private void showConfirmation(LoadFeeInfo confirmResponse) {
        actionBar.setSubTitle(R.string.title_confirmation).hideAllActions().showBackeButton().showConfirmButton();
        expirationDate.setText(expiryDateEdit.getText().toString());
        nameOnCard.setText("Name on Card");
        billingAddress.setText("Billing Address");
        // Only the first line of the selector's text is shown as the target card.
        toCard.setText((cardSelector.getText().split("\n")[0]).trim());
        try {
            amountValue = Double.parseDouble(amountEdit.getText().toString());
        } catch (Exception e) {
            amountValue = 0.0;
        }

        String amountValueText = CardUtils.formatCardBalanceWithValue(selectedAccount, amountValue);
        amountText.setText(amountValueText);

        // Dashes are removed before the last four digits are taken, so the masked number shows as
        // "*" followed by those digits.
        String cardNo = creditCardEdit.getText().toString().replaceAll("-", "").trim();
        String lastFourDigits = cardNo.substring(cardNo.length() - 4, cardNo.length());
        cardNumber.setText("*" + lastFourDigits);
        try {
            loadFee = Double.parseDouble(confirmResponse.getLoadFee());
        } catch (Exception e) {
            loadFee = 0.0;
        }
        String loadFeeText = CardUtils.formatCardBalanceWithValue(selectedAccount, loadFee);
        transferFee.setText(loadFeeText);

        // For example, an amount of 500 with a fee of 5 debits 505 when the fee is added on top,
        // and 500 otherwise.
        if (addFeeToAmount)
            totalAmount = amountValue + loadFee;
        else
            totalAmount = amountValue;
        String totalAmountText = CardUtils.formatCardBalanceWithValue(selectedAccount, totalAmount);
        debitAmount.setText(totalAmountText);

        feeNote.setText(getStringOrDefault(R.string.note) + loadFeeText + " " + getStringOrDefault(R.string.c2b_fee_deduction_msg) +
                " *" + lastFourDigits);
        // The fee note text is built, but the note is hidden.
        feeNote.setVisibility(View.GONE);
        showNextPage();

    }

    /**
     * Renders the server's HTML reply on the result page with scripts, cookies, database and DOM
     * storage enabled, and file access off. It then flips forward and hides the subtitle and
     * actions except the toggle.
     */
    private void showSuccess(EnrollmentResponse response) {
        actionBar.hideSubtitle().hideAllActions().showToggleButton();
        String content = response.getResponsePayload().getResponseContent();

        webView.getSettings().setJavaScriptEnabled(true);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        // The empty base URL and history URL mean the content has no server origin to resolve
        // relative links against.
        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");

        showNextPage();

        // The action bar takes the success colour 200 ms later, on the looper of the thread that
        // called showSuccess.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(
                        activity, R.color.success_screen_background_color));
            }
        }, 200);
    }

    /**
     * Copies the card's load parameters from the reply into the validation fields. Each value has
     * its own parse guard, so a bad value only affects that field.
     */
    private void applyLoadParams(PayloadResponse loadParams) {
        // If parsing the maximum limit fails, the pending accumulation is not updated and keeps
        // its previous value.
        try {
            Double.parseDouble(loadParams.getResponsePayload().getAvailableMaxLimit());
            pendingAccumulation = Double.parseDouble(loadParams.getResponsePayload().getPendingAccumulation());
        } catch (Exception e) {

        }
        if (!CardUtils.isNullOrEmptyValue(loadParams.getResponsePayload().getLoadAmountUnit())) {
            try {
                // A unit that does not parse falls back to 1, so any whole amount satisfies the
                // multiple rule.
                loadAmountUnit = Integer.parseInt(loadParams.getResponsePayload().getLoadAmountUnit());
            } catch (Exception e1) {
                loadAmountUnit = 1;
            }
            amountMultiple = loadAmountUnit;
        }
        if (!CardUtils.isNullOrEmptyValue(loadParams.getResponsePayload().getAvailableMinLimit())) {
            try {
                // A minimum that does not parse leaves the previous minimum in place.
                minAmount = Double.parseDouble(loadParams.getResponsePayload().getAvailableMinLimit());
            } catch (Exception e1) {

            }
        }
        if (!CardUtils.isNullOrEmptyValue(loadParams.getResponsePayload().getAvailableMaxLimit())) {
            try {
                maxAmount = Double.parseDouble(loadParams.getResponsePayload().getAvailableMaxLimit());
            } catch (Exception e) {
                // A maximum that does not parse becomes 0.0, so every positive amount then fails
                // validateAmount.
                maxAmount = 0.0;
            }
        }
        // Pending and available amounts are shown in the selected card's currency.
        pendingPaymentAmount.setText(CardUtils.formatAmountWithCurrencyCode(
                selectedAccount.getCurrencySymbol(), pendingAccumulation, selectedAccount.getCurrencyCode()));
        availableAmount.setText(CardUtils.formatAmountWithCurrencyCode(
                selectedAccount.getCurrencySymbol(), maxAmount, selectedAccount.getCurrencyCode()));
        // Only a "Y" reply, in any letter case, adds the fee on top; any other value, including
        // null, does not.
        if ("Y".equalsIgnoreCase(loadParams.getResponsePayload().getAddFeeToAmount())) {
            addFeeToAmount = true;
        } else {
            addFeeToAmount = false;
        }
    }

    /**
     * Picks the icon, display name and brand code from the first character of the text. Any first
     * character without a case gets the invalid-card icon.
     */
    private String updateCardIcon(ImageView cardIcon, CharSequence str) {
        int resourceId = 0;
        String cardName = "";
        if (cardIcon == null || CardUtils.isNullOrEmptyValue(str.toString())) {
            cardIcon.setImageDrawable(null);
            return cardName;
        }
        switch (str.charAt(0)) {
            case '3':
                resourceId = com.i2c.mobile.R.drawable.amex;
                cardName = getStringOrDefault(R.string.card_types_amex);
                cardType = "A";
                break;
            case '4':
                resourceId = com.i2c.mobile.R.drawable.visa;
                cardName = getStringOrDefault(R.string.card_types_visa);
                cardType = "V";
                break;
            case '5':
                resourceId = R.drawable.master;
                cardName = getStringOrDefault(R.string.card_types_mastercard);
                cardType = "M";
                break;
            case '6':
                resourceId = com.i2c.mobile.R.drawable.discover;
                cardName = getStringOrDefault(R.string.card_types_discover);
                cardType = "S";
                break;
        }
        if (resourceId <= 0) {
            cardIcon.setImageResource(R.drawable.invalid);
        } else {
            cardIcon.setImageResource(resourceId);
        }
        return cardType;
    }
}
