/*
 * Runs a multi-step form that loads funds onto one of the user's cards from a credit card, either
 * one typed in fresh or one from SessionState.creditCards. Picking a target card fetches load
 * limits, an amount unit, a fee flag and a gateway id into fields. Next validates the active form
 * against those limits and asks the server for the fee, and the fee response opens a confirmation
 * screen. Confirm sends an ApplicationForm whose response opens a receipt. The currentStep field
 * (1 entry, 3 confirmation, 4 receipt) drives the action bar, Clear and back presses, and
 * useSavedCard picks the form every step reads.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Buddy;
import app.model.Card;
import app.model.CreditCardType;
import app.card.model.ApplicationForm;
import app.card.model.CardAmount;
import app.card.model.ConvenienceLoadRequest;
import app.card.model.DynamicCardRequest;
import app.banking.model.AccountsOverview;
import app.banking.model.CardProgramInfo;
import app.banking.model.CreditCardDetails;
import app.banking.model.CurrencyMapResponse;
import app.banking.model.PayloadResponse;
import app.banking.model.TransferStatusInfo;

import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardUrlRequestTask;
import com.i2c.mcp.task.LoadBalanceFromPayhiveTask;
import com.i2c.mcp.task.DynamicCreditCardTask;
import com.i2c.mcp.task.LoadBalanceTask;
import com.i2c.mcp.ui.AccountsOverviewCallback;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorClassicView;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.RegexValidator;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.CardExpiryDateEditText;
import com.i2c.mobile.base.widget.CountdownTimerView;
import com.i2c.mobile.base.widget.CreditCardEditText;
import com.i2c.mobile.base.widget.SecurityCodeEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener for the form and action-bar buttons, and all screens live
 * in one inflated layout whose panels are shown and hidden by step. Step 2 is never set, so only
 * 1, 3 and 4 carry meaning in setStep and onBackPressed.
 */
public class CreditCrdToCrdPayHiveTransfer extends BaseFragmentActivities implements View.OnClickListener{

    private static final String className = CreditCrdToCrdPayHiveTransfer.class.getName();

    /**
     * Found in findViews, resumed with continueFromLast and then hidden with its layout; it is
     * stopped again on a back press at an unhandled step and in onDestroy.
     */
    private CountdownTimerView countdownTimer;
    /**
     * Set from the load-parameter response when its add-fee flag equals DeviceInfo.yesValue; when
     * true the confirmation total is amount plus fee and a fee note is shown.
     */
    boolean addFeeToAmount = false;
    /**
     * Raw maximum from the saved-card parameter response, before savedMaxLimit is rounded down to
     * the amount unit.
     */
    private double savedAvailableMax;
    /**
     * Made visible only when the saved-card parameters allow managing cards and at least one saved
     * card exists.
     */
    private BaseButton manageCardsButton;

    /**
     * The new-card form's inputs; clearFields and showEntryScreen empty them as one group, fee,
     * transfer and debit amount included.
     */
    private CreditCardEditText newCardNumberEdit;
    private TextView newExpiryText;
    private SecurityCodeEditText newSecurityCodeEdit;
    private AmountEditText newAmountEdit;
    private EditText feeEdit;
    private EditText transferAmountEdit;
    private EditText debitAmountEdit;
    /**
     * Parsed from the fee response in requestLoadFee; the confirmation and receipt screens read
     * the fee from feeResponse instead.
     */
    private double loadFee;

    /**
     * Expiry rows for the new and saved forms, shown or hidden together by updateSectionVisibility
     * from the gateway id and store option.
     */
    private RelativeLayout expiryFormRow;
    private RelativeLayout savedExpiryFormRow;
    private View expirySeparator;
    private View savedExpirySeparator;

    /**
     * Target-card selectors for the saved and new forms; each gets its own picker so a pick
     * fetches the matching set of limits.
     */
    private CardSelectorView savedCardToSelector;
    private CardSelectorView newCardToSelector;
    /**
     * Source selector listing the saved credit cards; its adapter is set in bindSavedCardSelector.
     */
    private CardSelectorClassicView savedCardSelector;
    private TextView savedExpiryText;
    private SecurityCodeEditText savedSecurityCodeEdit;
    private AmountEditText savedAmountEdit;
    private CheckBox saveCardCheckBox;
    private CheckBox defaultCardCheckBox;
    /**
     * Card receiving the funds. It starts as CardUtils.getDefaultCard() and is replaced by either
     * picker; its reference number feeds the parameter fetch, the fee request and the submitted
     * form, and its currency formats every amount shown.
     */
    private Card selectedAccount;

    /**
     * Built once in setupScreen from SessionState.fnfList, one Card per buddy with nick, masked
     * number and reference number copied over.
     */
    private List<Card> accountList;

    /****** view displays  balance available **/
    TextView currentBalanceText;
    TextView savedCurrentBalanceText;

    private String cardType;
    private String cardNumber;
    private String securityCode;
    /**
     * DeviceInfo.yesValue or DeviceInfo.noValue from the default-card checkbox; it stays null
     * until that box is toggled and is sent as the save-card flag for new cards only.
     */
    private String saveCardToggleValue;
    /**
     * Chosen by the payment-option radios; it decides which form validateInput reads, what the
     * confirmation and receipt show and which fields submitTransfer sends.
     */
    private boolean useSavedCard;
    /**
     * Pending flag, pending total and amount unit from the saved-card parameters, kept apart from
     * the new-card values so switching tabs does not mix limits.
     */
    private String savedPendingFlag;
    private double savedPendingAccumulation;
    private double savedAmountUnit;

    /**
     * Amount step from the new-card parameters; when above zero the new-card maximum is rounded
     * down to it and amounts must be whole multiples of it.
     */
    private int newAmountUnit = 0;
    /**
     * Amount plus fee when addFeeToAmount is set, otherwise the amount alone; computed in
     * showConfirmationScreen and reused on the receipt.
     */
    private double totalAmount;
    /**
     * newAvailableMax rounded down to newAmountUnit; with a maximum of 1050 and a unit of 100 it
     * becomes 1000, and validateNewAmount checks against this value.
     */
    private double adjustedNewMax = 0;
    private double newAvailableMax = 0;
    private double newAvailableMin = 0;

    /**
     * String form of totalAmount written on confirmation and shown again in the receipt's total
     * row.
     */
    String totalAmountText;
    private String expiryDateText;
    /**
     * Gateway id from whichever parameter response arrived last. It is sent as the fee request's
     * currency, and the value "17" hides the expiry rows and switches the saved-card expiry to the
     * parsed month-year form.
     */
    private String paymentGatewayId;
    private String showPendingAmount;
    /**
     * Saved card picked in the source selector or chosen as default by setDefaultSavedCard; its
     * number, stored security code, nickname and index feed confirmation and submit.
     */
    private CreditCardDetails selectedSavedCard;
    private double pendingAccumulation;
    private double amount;
    /**
     * Card expiry used by submit. setupScreen sets it to now, the saved-card date picker
     * overwrites it, and a valid new-card form replaces it with the expiry field's calendar.
     */
    private Calendar expiryCalendar;
    /**
     * Saved-form amount range; a missing maximum in the response leaves savedMaxLimit at 0, so any
     * positive amount then fails validateSavedAmount.
     */
    private double savedMinLimit;
    private double savedMaxLimit;

    /**
     * Fee response kept for the confirmation and receipt screens; it is non-null only after a fee
     * request that returned a fee.
     */
    private CardProgramInfo feeResponse;
    /**
     * Action-bar title captured on each resume and reused when the fragment is built in
     * confirmation mode.
     */
    private String headerTitle;
    private int currentStep = 0;
    /**
     * Resource flag selecting the Continue and Load Amount buttons instead of Next and Confirm,
     * and a different verify subtitle.
     */
    private boolean moduleSpecificButtons;
    /**
     * Drawable id of the card-type image found for the typed number, or 0 when no type matched;
     * the confirmation and receipt images reuse it.
     */
    int cardImageRes;
    String cardNumberText;
    /**
     * When true, onCreateView inflates no layout and onActivityCreated skips setupScreen, so only
     * the action bar is configured.
     */
    private boolean confirmationMode = false;
    RadioButton useSavedCardRadio;
    RadioButton useNewCardRadio;

    public CreditCrdToCrdPayHiveTransfer() {
        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                setStep(1);
            }
        };
    }

    /**
     * setupScreen needs contentView and actionBar, so it runs here after the view exists rather
     * than in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!confirmationMode) {
            setupScreen();
        }
    }

    /**
     * Returns true to consume the press. Step 3 goes back to the entry form with its values kept,
     * step 4 swallows the press so the receipt can only be left through its buttons, and step 1
     * clears the content fragment.
     */
    @Override
    public boolean onBackPressed() {
        if (currentStep == 3) {
            actionBar.setSubTitle(R.string.sub_title_share).showToggleButton();
            showEntryScreen(true);
            return true;
        } else if (currentStep == 4) {
            return true;
        } else if (currentStep == 1) {
            clearContentFragment();
            return true;
        } else {
            if (countdownTimer != null) {
                countdownTimer.stopCountDown();
            }
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click handled here first hides the confirmation button container, whichever button
        // sent it.
        View confirmationButtonContainer = contentView.findViewById(R.id.confirmationButtonContainer);
        confirmationButtonContainer.setVisibility(View.GONE);

        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnNext:
            // Both Next variants share one handler; which one the action bar shows depends on
            // moduleSpecificButtons.
            case R.id.btnNextContinue:
                onNextClicked();
                break;
            case R.id.btnClear:
                // On the confirmation screen Clear returns to the entry form and writes cardNumber
                // back into the card field; on other steps clearFields(false) acts only while at
                // step 1.
                if (currentStep == 3) {
                    showEntryScreen(true);
                    newCardNumberEdit.setText(cardNumber);
                } else {
                    clearFields(false);
                } break;
            case R.id.btnNewTransaction:
                // Opens a separate card-to-card transfer fragment, passing on this fragment's menu
                // item.
                BaseFragment transferFragment = new CreditCardToCardTransfer();
                transferFragment.setDashboardMenuItem(getDashboardMenuItem());
                getDashboardActivity().setContentFragment(transferFragment);
                break;
            case R.id.btnConfirm:
                submitTransfer();
                break;
            // Load Amount is the moduleSpecificButtons counterpart of Confirm and submits the same
            // way.
            case R.id.btnLoadAmount:
                submitTransfer();
                break;
            case R.id.btnTransferHistory:
                BaseFragment historyFragment = new TransferHistory();
                addContentFragment(historyFragment);
                clearContentFragment();
                break;
            case R.id.txtExpireationDateSaved:
                // Seeded from expiryCalendar, so the picker opens on the last accepted expiry or
                // on today's date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                        dateSetListener, expiryCalendar.get(Calendar.YEAR),
                        expiryCalendar.get(Calendar.MONTH), expiryCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setTitle(R.string.cc2c_validationMsg_ExpiretationDAte);

                // Hide the day field so only month and year can be picked
                try {
                    // Reads the dialog's private fields by name; if neither day field name
                    // matches, the day column simply stays visible and the dialog still opens.
                    Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
                    for (Field datePickerDialogField : datePickerDialogFields) {
                        if (datePickerDialogField.getName().equals("mDatePicker")) {
                            datePickerDialogField.setAccessible(true);
                            DatePicker datePicker = (DatePicker) datePickerDialogField.get(datePickerDialog);
                            // getDeclaredFields on the field's declared type lists only fields
                            // declared in that class, not in its superclasses.
                            Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
                            for (Field datePickerField : datePickerFields) {
                                if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName())) {
                                    datePickerField.setAccessible(true);
                                    Object dayPicker = datePickerField.get(datePicker);
                                    ((View)dayPicker).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // show() sits inside the try, so when one of the caught reflection errors is
                    // thrown the dialog does not open and the error is logged only in debuggable
                    // builds.
                    datePickerDialog.show();
                } catch (SecurityException e) {
                    if (CardUtils.isDebuggable(activity))
                        CardUtils.logAppDetails("ERROR", e.getMessage());
                } catch (IllegalArgumentException e) {
                    if (CardUtils.isDebuggable(activity))
                        CardUtils.logAppDetails("ERROR", e.getMessage());
                } catch (IllegalAccessException e) {
                    if (CardUtils.isDebuggable(activity))
                        CardUtils.logAppDetails("ERROR", e.getMessage());
                }

                break;
            case R.id.imgSecurityCodeInfo:
            case R.id.imgSecurityCodeInfoSaved:
                LayoutInflater info = LayoutInflater.from(activity);
                // Security-code help dialog; the OK button has no listener and just dismisses it.
                View cvvInfo = info.inflate(R.layout.cvv_info, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getStringOrDefault(R.string.cc2c_about_security_card));
                builder.setView(cvvInfo);
                builder.setPositiveButton(
                        getStringOrDefault(R.string.alert_buttonText_ok), null
                );
                AlertDialog aboutDialog = builder.create();
                aboutDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before branching because both the normal and the confirmation-mode paths pick their
        // buttons from it.
        moduleSpecificButtons = activity.getResources().getBoolean(R.bool.module_specific_buttons);
        if (!confirmationMode) {
            // Normal mode inflates the load form and starts loading the card-type map that card
            // images and validateCardType depend on.
            inflateContentView(inflater, container, R.layout.load_funds_payhive);
            fetchCardTypes();
        } else {
            // Confirmation mode returns contentView without inflating anything and only restores
            // the title, subtitle and next button.
            if (confirmationMode) {
                if (moduleSpecificButtons) {
                    actionBar.setTitle(headerTitle).showSubtitle().setSubTitle(getStringOrDefault(R.string.sub_title_share)).showNextContinueButton();
                } else {
                    actionBar.setTitle(headerTitle).showSubtitle().setSubTitle(getStringOrDefault(R.string.sub_title_share)).showNextButton();
                }
            }
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Restores the action-bar colour that setStep may have changed and clears the subtitle
        // before the fragment goes.
        resetActionBarColor();
        clearSubtitle();
        if (countdownTimer != null) {
            countdownTimer.stopCountDown();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saved here so confirmation mode can reuse the title after the screen is rebuilt.
        if (actionBar != null && actionBar.getTitle() != null && actionBar.getTitle().getText() != null)
            headerTitle = actionBar.getTitle().getText().toString();
    }

    /**
     * Without force the inputs are cleared only at step 1; at other steps only the field errors
     * are cleared and the keyboard hidden.
     */
    private void clearFields(boolean force) {
        if (currentStep == 1 || force) {
            // The saved-card branch empties amount, target selector, expiry and security code; the
            // new-card branch also empties the fee, transfer and debit amount fields.
            if (useSavedCard || force) {
                if (savedAmountEdit != null)
                    savedAmountEdit.setText("");
                if (savedCardToSelector  != null)
                    savedCardToSelector.setText("");
                if (savedExpiryText != null)
                    savedExpiryText.setText("");
                if (savedSecurityCodeEdit != null)
                    savedSecurityCodeEdit.setText("");

            } else if (!useSavedCard || force) {
                if (newCardNumberEdit != null)
                    newCardNumberEdit.setText("");
                if (newExpiryText  != null)
                    newExpiryText.setText("");
                if (newSecurityCodeEdit  != null)
                    newSecurityCodeEdit.setText("");
                if (newAmountEdit  != null)
                    newAmountEdit.setText("");
                if (feeEdit  != null)
                    feeEdit.setText("");
                if (transferAmountEdit  != null)
                    transferAmountEdit.setText("");
                if (debitAmountEdit  != null)
                    debitAmountEdit.setText("");
            }
        }
        // Errors and keyboard are always cleared, even when no input was emptied.
        clearFieldErrors(contentView);
        hideKeyborad();
    }

    /**
     * Fetches the load parameters for selectedAccount and applies them to
     * the new-card form. It does nothing when no account or reference number is selected.
     */
    private void loadCardParams() {
        ConvenienceLoadRequest labRequestLoad = new ConvenienceLoadRequest();

        // Without a target card or its reference number no request is sent and the current
        // new-card limits stay as they are.
        if (selectedAccount == null || CardUtils.isNullOrEmptyValue(selectedAccount.getReferenceNo())) {
            return;
        }

        labRequestLoad.setReferenceNo(selectedAccount.getReferenceNo());
        labRequestLoad.setAction("fetchLoadBalanceCCParams.action");
        // The response is applied asynchronously; handleMessage is empty, so a message-only
        // outcome leaves the limits unchanged.
        new CardUrlRequestTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                if (response != null) {
                    PayloadResponse loadBalanceResponse = (PayloadResponse) response;
                    if (loadBalanceResponse != null && loadBalanceResponse.getResponsePayload() != null) {
                        // Updates the new-card limits, unit, pending amount, fee flag, save-card
                        // row and gateway id.
                        applyNewCardLoadParams(loadBalanceResponse);
                    }
                }
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(labRequestLoad);
    }

    /**
     * Same request as loadCardParams, but the result feeds the saved-card limits and panels.
     */
    private void fetchSavedCardLoadParams() {
        ConvenienceLoadRequest labRequestLoad = new ConvenienceLoadRequest();

        // Same guard as loadCardParams: no target card or reference number means no request and no
        // change to the saved-card limits.
        if (selectedAccount == null || CardUtils.isNullOrEmptyValue(selectedAccount.getReferenceNo())) {
            return;
        }

        labRequestLoad.setReferenceNo(selectedAccount.getReferenceNo());
        labRequestLoad.setAction("fetchLoadBalanceCCParams.action");
        new CardUrlRequestTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                if (response != null) {
                    PayloadResponse loadBalanceResponse = (PayloadResponse) response;
                    if (loadBalanceResponse != null && loadBalanceResponse != null && loadBalanceResponse.getResponsePayload() != null) {
                        // Updates the saved-card limits, pending panel, manage button, fee flag,
                        // gateway id and expiry rows.
                        applySavedCardLoadParams(loadBalanceResponse);
                    }
                }
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(labRequestLoad);
    }

    /**
     * Hides every step's panel and the option radios so each caller can then show only its own
     * screen.
     */
    private void hideAllPanels() {
        View panel1 = contentView.findViewById(R.id.FundinOptionUseNewCard);
        if (panel1 != null)
            panel1.setVisibility(View.GONE);
        View panel2 = contentView.findViewById(R.id.FundingOptionSavedCards);
        if (panel2 != null)
            panel2.setVisibility(View.GONE);
        View panel3 = contentView.findViewById(R.id.formRowSaveCardSectionSaved);
        if (panel3 != null)
            panel3.setVisibility(View.GONE);
        View panel4 = contentView.findViewById(R.id.CC2CcontentConfirmationScreen);
        if (panel4 != null)
            panel4.setVisibility(View.GONE);
        View panel5 = contentView.findViewById(R.id.RecipetBg);
        if (panel5 != null)
            panel5.setVisibility(View.GONE);
        View panel6 = contentView.findViewById(R.id.CC2CcontentSuccessScreenWT);
        if (panel6 != null)
            panel6.setVisibility(View.GONE);
        RadioGroup radioCardOptionGroup = (RadioGroup) contentView.findViewById(R.id.radioCardOptionGroup);
        radioCardOptionGroup.setVisibility(View.GONE);
    }

    private void setupScreen() {
        // The default card must be chosen before the pickers are built; savedCardPicker decides its
        // start visibility from whether selectedAccount is null.
        selectedAccount = CardUtils.getDefaultCard();
        // Entering step 1 first sets the action bar and wires the saved-card expiry field to open
        // the date picker.
        setStep(1);
        findViews();

        RadioGroup radioCardOptionGroup = (RadioGroup) contentView.findViewById(R.id.radioCardOptionGroup);
        // The radio listener is attached before the radios are set below, so a checked state that
        // changes fires it, setting useSavedCard and redrawing the entry screen.
        setupPaymentOptionRadios();

        // With saved cards present the saved-card option is preselected and the user may switch;
        // otherwise the radios are hidden and the new-card panel is shown directly.
        if (SessionState.creditCards != null && SessionState.creditCards.size() != 0) {
            useNewCardRadio.setChecked(false);
            useSavedCardRadio.setChecked(true);
            radioCardOptionGroup.setVisibility(View.VISIBLE);
        } else {
            radioCardOptionGroup.setVisibility(View.GONE);
            useNewCardRadio.setChecked(true);
            useSavedCardRadio.setChecked(false);
            if(SessionState.creditCards == null || SessionState.creditCards.size() <= 0){
                contentView.findViewById(R.id.FundingOptionSavedCards).setVisibility(View.GONE);
                contentView.findViewById(R.id.FundinOptionUseNewCard).setVisibility(View.VISIBLE);
            }
        }

        // These info icons are looked up in the activity's view hierarchy, not in contentView.
        activity.findViewById(R.id.imgSecurityCodeInfo).setOnClickListener(this);
        activity.findViewById(R.id.imgSecurityCodeInfoSaved).setOnClickListener(this);
        contentView.findViewById(R.id.edtAmount).clearFocus();


        // Starts as the current date, so a saved-card form submitted without picking an expiry
        // sends this month and year.
        expiryCalendar = Calendar.getInstance();
        contentView.findViewById(R.id.btnClear).setOnClickListener(this);
        contentView.findViewById(R.id.btnNext).setOnClickListener(this);

        savedCardToSelector = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelectorSaved);
        newCardToSelector = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelector);
        savedCardSelector = (CardSelectorClassicView) contentView.findViewById(R.id.txtCardNoSaved);
        currentBalanceText = (TextView) contentView.findViewById(R.id.current_balance);
        savedCurrentBalanceText = (TextView) contentView.findViewById(R.id.current_balance_saved);

        // The default-card switch shows its on or off label to match its start state;
        // saveCardToggleValue is written only when the user changes it.
        defaultCardCheckBox = (CheckBox) contentView.findViewById(R.id.chkDefaultCardForSaveCard);
        if (defaultCardCheckBox != null) {
            if (defaultCardCheckBox.isChecked()) {
                ((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) contentView.findViewById(R.id.toggle_off_text)).setVisibility(View.VISIBLE);
            }
            defaultCardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        saveCardToggleValue = DeviceInfo.yesValue;
                        ((TextView) contentView.findViewById(R.id.toggle_off_text)).setVisibility(View.GONE);
                        ((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.VISIBLE);
                    } else if (!isChecked) {
                        saveCardToggleValue = DeviceInfo.noValue;
                        ((TextView) contentView.findViewById(R.id.toggle_off_text)).setVisibility(View.VISIBLE);
                        ((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.GONE);
                    }
                }
            });
        }

        // Target picker for the new-card form. Picking a card makes it selectedAccount, fetches
        // the new-card limits and shows its balance.
        CardPickerBase newCardPicker = new CardPickerBase() {
            @Override
            public int getDefaultIndex() {
                // The default index comes from a resource only while the fragment is added;
                // otherwise 0 is returned.
                if (isAdded()) {
                    return activity.getResources().getInteger(R.integer.load_from_bank_card_format);
                } else {
                    return 0;
                }
            }

            @Override
            public void onCardSelected(Card selectedCard) {
                selectedAccount = selectedCard;
                loadCardParams();
                if (currentBalanceText != null) {
                    String balance = selectedCard.getBalance() + "";
                    if (!CardUtils.isNullOrEmptyValue(balance)) {
                        currentBalanceText.setText(CardUtils.formatAmountWithCurrencyCode(selectedAccount.getCurrencySymbol(), selectedCard.getBalance(), selectedAccount.getCurrencyCode()));
                    } else {
                        currentBalanceText.setText(DeviceInfo.emptyValue);
                    }
                }
            }

            @Override
            public String getLabel() {
                return SessionState.selectorLabel;
            }

            @Override
            public boolean isSingleGroupAutoSelected() {
                return true;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public int getCardFilter() {
                // Both target pickers return the same filter value, so they list the same set of
                // cards.
                return 41;
            }

            @Override
            public int getLabelResId() {
                return R.string.loadFunds_cc2c_card_payHive;
            }
        };

        // Target picker for the saved-card form; it mirrors the new-card picker but fetches the
        // saved-card limits and fills the saved balance label.
        CardPickerBase savedCardPicker = new CardPickerBase() {

            @Override
            public int getDefaultIndex() {
                if (isAdded()) {
                    return activity.getResources().getInteger(R.integer.load_from_bank_card_format);
                } else {
                    return 0;
                }
            }

            @Override
            public void onCardSelected(Card selectedCard) {
                selectedAccount = selectedCard;
                fetchSavedCardLoadParams();
                if (savedCurrentBalanceText != null) {
                    String balance = selectedCard.getBalance() + "";
                    if (!CardUtils.isNullOrEmptyValue(balance)) {
                        savedCurrentBalanceText.setText(CardUtils.formatAmountWithCurrencyCode(selectedAccount.getCurrencySymbol(), selectedCard.getBalance(), selectedAccount.getCurrencyCode()));
                    } else {
                        savedCurrentBalanceText.setText(DeviceInfo.emptyValue);
                    }
                }
            }
            @Override
            public String getLabel() {
                return SessionState.selectorLabel;
            }

            @Override
            public boolean isSingleGroupAutoSelected() {
                // Auto-selects a lone card only when no default card was set in setupScreen, so a
                // default card is not replaced on load.
                return selectedAccount == null;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public int getCardFilter() {
                return 41;
            }

            @Override
            public int getLabelResId() {
                return R.string.loadFunds_cc2c_card_payHive;
            }

        };

        // Each target selector gets its own picker so a pick loads limits into the form it belongs
        // to.
        savedCardToSelector.setCardSelectorAdapter(savedCardPicker);
        newCardToSelector.setCardSelectorAdapter(newCardPicker);
        savedCardSelector = (CardSelectorClassicView) contentView.findViewById(R.id.txtCardNoSaved);

        // The source adapter must be set before selectDefaultSavedCard can select a card in it.
        bindSavedCardSelector();
        selectDefaultSavedCard();

        // Checking save-card reveals the nickname row and the default-card section; the on and off
        // labels are switched only when the login_toggle_text resource is true.
        saveCardCheckBox = (CheckBox)contentView.findViewById(R.id.chkSaveCard);
        if (saveCardCheckBox != null) {
            if (activity.getResources().getBoolean(R.bool.login_toggle_text)) {
                if (saveCardCheckBox.isChecked()) {
                    ((TextView)contentView.findViewById(R.id.toggle_on_text_saved_credit)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView)contentView.findViewById(R.id.toggle_off_text_saved_credit)).setVisibility(View.VISIBLE);
                }
            }
            saveCardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(buttonView.isChecked()){
                        contentView.findViewById(R.id.separatorCardNickName).setVisibility(View.VISIBLE);
                        contentView.findViewById(R.id.formRowCardNickName).setVisibility(View.VISIBLE);
                        contentView.findViewById(R.id.C2CcontentDefalutCardSection).setVisibility(View.VISIBLE);
                    } else {
                        contentView.findViewById(R.id.separatorCardNickName).setVisibility(View.GONE);
                        contentView.findViewById(R.id.formRowCardNickName).setVisibility(View.GONE);
                        contentView.findViewById(R.id.C2CcontentDefalutCardSection).setVisibility(View.GONE);
                    }
                    if(activity.getResources().getBoolean(R.bool.login_toggle_text)) {
                        if (isChecked) {
                            ((TextView)contentView.findViewById(R.id.toggle_off_text_saved_credit)).setVisibility(View.GONE);
                            ((TextView)contentView.findViewById(R.id.toggle_on_text_saved_credit)).setVisibility(View.VISIBLE);
                        } else if (!isChecked) {
                            ((TextView)contentView.findViewById(R.id.toggle_off_text_saved_credit)).setVisibility(View.VISIBLE);
                            ((TextView)contentView.findViewById(R.id.toggle_on_text_saved_credit)).setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        manageCardsButton = (BaseButton)contentView.findViewById(R.id.manage_card_btn);
        // ManageCards receives this fragment as its constructor argument and is added on top of
        // it.
        manageCardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFragment fragment = new ManageCards(CreditCrdToCrdPayHiveTransfer.this);
                addContentFragment(fragment);
            }
        });

        // One entry per buddy in SessionState.fnfList, each with the fixed balance value set
        // below.
        accountList  = new ArrayList<Card>();
        for (Buddy buddy : SessionState.fnfList) {
            Card card = new Card();
            card.setFirstName(buddy.getBuddyNick());
            card.setNumber(buddy.getMaskedCardNo());
            card.setReferenceNo(buddy.getCardReferenceNo());
            card.setBalance(-1e-06);
            accountList.add(card);
        }

        // Wires the card-type image to the typed number and the currency formatting to both amount
        // fields.
        setupCardNumberWatcher();
        attachFocusFormatter(newAmountEdit);
        attachFocusFormatter(savedAmountEdit);
    }

    /**
     * Each non-empty edit of the card number re-detects the card type from its first character;
     * the image is hidden when show_card_saved_loadfunds is false but its content is still
     * updated.
     */
    private void setupCardNumberWatcher() {
        View newCardNumberView = contentView.findViewById(R.id.txtCardNo);
        if(newCardNumberView != null) {
            final ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
            if (!activity.getResources().getBoolean(R.bool.show_card_saved_loadfunds)) {
                cardImage.setVisibility(View.GONE);
            }
            EditText cardNumberEdit = (EditText) newCardNumberView;
            cardNumberEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An emptied field is ignored, so the last card image stays until
                    // showEntryScreen clears it.
                    if(s != null && s.length() > 0) {
                        updateCardImage(cardImage, s);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Selects the first saved card whose getDefaultCardfalse() returns true and stops there; later
     * default cards are ignored.
     */
    private void selectDefaultSavedCard() {
        if(SessionState.creditCards == null){
            return;
        }
        for (CreditCardDetails card: SessionState.creditCards) {
            if(card.getDefaultCardfalse()){
                savedCardSelector.setSelectedCard(card);
                break;
            }
        }
    }

    private void setupPaymentOptionRadios() {
        useSavedCardRadio = (RadioButton)contentView.findViewById(R.id.radioUseSaveCard);
        useNewCardRadio = (RadioButton)contentView.findViewById(R.id.radioUseNewCard);
        // Shared by both radios; it acts only on the button being checked, so one switch runs it
        // once, not once per radio.
        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String selected = (String) buttonView.getText();
                    if (selected != null) {
                        // The option is identified by comparing the button's text,
                        // case-insensitively, with the saved-cards label string.
                        if (selected.equalsIgnoreCase(getString(R.string.fundingoption_tab_use_saved_cards))) {
                            useSavedCard = true;
                            useSavedCardRadio.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.drawable.tab_unselected));
                            useNewCardRadio.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.drawable.tab_selected));
                        } else {
                            useSavedCard = false;
                            useNewCardRadio.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.drawable.tab_unselected));
                            useSavedCardRadio.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.drawable.tab_selected));
                        }
                        // Redraws the entry screen for the chosen option, which also clears the
                        // new-card inputs when switching to saved cards.
                        showEntryScreen(false);
                    }
                }
            }
        };

        useSavedCardRadio.setOnCheckedChangeListener(checkedListener);
        useNewCardRadio.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Fills SessionState.cardTypeMap, whose keys are matched against the first character of a card
     * number by the card-image lookup and validateCardType.
     */
    private void fetchCardTypes() {
        DynamicCardRequest request = new DynamicCardRequest();
        request.setTaskId(getDashboardMenuItem().getTaskId());
        new DynamicCreditCardTask(activity, contentView, R.string.processing, getTitle(), false, false) {
            @Override
            public void handleResponse(McpResponse response) {
                CurrencyMapResponse loginResponse = (CurrencyMapResponse) response;
                // A null response or payload leaves any earlier map in place.
                if (loginResponse != null && loginResponse.getResponsePayload() != null) {
                    SessionState.cardTypeMap = loginResponse.getResponsePayload();
                }
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(request);
    }

    private void findViews() {
        // The timer keeps counting from where it left off, but its layout is hidden on this
        // screen.
        countdownTimer = (CountdownTimerView) contentView.findViewById(R.id.countDownTimerView);
        countdownTimer.continueFromLast();
        View view = contentView.findViewById(R.id.timerLayout);
        view.setVisibility(View.GONE);

        newCardNumberEdit = (CreditCardEditText) contentView.findViewById(R.id.txtCardNo);
        newExpiryText = (TextView) contentView.findViewById(R.id.txtExpireationDate);
        newSecurityCodeEdit = (SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCode);
        newSecurityCodeEdit.setHint(activity.getResources().getString(R.string.car_security_code_hint_payHive));
        newAmountEdit = (AmountEditText) contentView.findViewById(R.id.edtAmount);
        feeEdit = (EditText) contentView.findViewById(R.id.edtFee);
        transferAmountEdit = (EditText) contentView.findViewById(R.id.edtTransferAmount);
        debitAmountEdit = (EditText) contentView.findViewById(R.id.edtDebitAmount);
        savedCardSelector = (CardSelectorClassicView) contentView.findViewById(R.id.txtCardNoSaved);
        savedExpiryText = (TextView) contentView.findViewById(R.id.txtExpireationDateSaved);
        expiryFormRow = (RelativeLayout) contentView.findViewById(R.id.formRow31);
        expirySeparator = contentView.findViewById(R.id.separator2);
        savedExpiryFormRow = (RelativeLayout) contentView.findViewById(R.id.savedExpirationDateBox);
        savedExpirySeparator = contentView.findViewById(R.id.separator41);
        savedSecurityCodeEdit = (SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCodeSaved);
        savedAmountEdit = (AmountEditText) contentView.findViewById(R.id.edtAmountSaved);
        savedCardToSelector = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelectorSaved);
        newCardToSelector = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelector);
        CheckBox defaultCardBox = (CheckBox) contentView.findViewById(R.id.chkDefaultCard);
    }

    /**
     * At step 1 the new card's type is checked first, but only when a number is typed and passes
     * its own validation; validateCardType returning true means a rejection alert is up, so
     * nothing else happens.
     */
    private void onNextClicked() {
        hideKeyborad();
        if (currentStep == 1) {
            if (!CardUtils.isNullOrEmptyValue(newCardNumberEdit.getText().toString()) && newCardNumberEdit.validate() && validateCardType(newCardNumberEdit)) {
                return;
            } else if (validateInput()) {
                CardAmount labAmount = new CardAmount();
                labAmount.setAmount(amount);
                labAmount.setReferenceNo(selectedAccount.getReferenceNo());
                // paymentGatewayId, taken from the last parameter response, is sent as the
                // request's currency.
                labAmount.setCurrency(paymentGatewayId);
                requestLoadFee(labAmount);
            }
        } else if (currentStep == 3) {
            showConfirmationScreen();
            hideKeyborad();
        }
    }

    /**
     * Requires feeResponse to be set, so it is opened from requestLoadFee or at step 3. It fills
     * both card variants' rows and computes totalAmount.
     */
    private void showConfirmationScreen() {
        hideAllPanels();

        View confirmationScreen = contentView.findViewById(R.id.CC2CcontentConfirmationScreen);
        if (confirmationScreen != null)
            confirmationScreen.setVisibility(View.VISIBLE);

        View recipetBg = contentView.findViewById(R.id.RecipetBg);
        if (recipetBg != null)
            recipetBg.setVisibility(View.VISIBLE);
        if (CardUtils.isNullOrEmptyValue(SessionState.defaultCurrencyCode)) {
            SessionState.defaultCurrencyCode = "";
        }

        ((TextView) contentView.findViewById(R.id.lblLoadAmount))
                .setText(activity.getResources().getString(R.string.load_amount_cc_bank));
        ((TextView) contentView.findViewById(R.id.lbldebitAmountC))
                .setText(activity.getResources().getString(R.string.cc2c_debit_amount_payHive));
        // The typed number is masked after dropping dashes; "1234-5678-9012-3456" becomes "*3456".
        cardNumberText = newCardNumberEdit.getText().toString();
        ((TextView) contentView.findViewById(R.id.txtcardNoConfirmation)).setText(maskCardNumber(cardNumberText.replace("-", "")));
        ((TextView) contentView.findViewById(R.id.txtExpireationDate)).setText(expiryDateText);
        ((TextView) contentView.findViewById(R.id.txtToCard)).setText(CardUtils.formatCardLabel(activity, selectedAccount, 2));
        if (cardImageRes > 0) {
            ((ImageView) contentView.findViewById(R.id.imgCreditCardConf)).setImageResource(cardImageRes);
        } else {
            ((ImageView) contentView.findViewById(R.id.imgCreditCardConf)).setImageResource(0);
        }
        RelativeLayout formRow9 = (RelativeLayout) contentView.findViewById(R.id.formRow9);
        if (formRow9 != null) {
            formRow9.setVisibility(View.GONE);
        }

        ((TextView) contentView.findViewById(R.id.txtTransferAmount))
                .setText(CardUtils.formatAmountForCard(selectedAccount, amount + ""));
        ((TextView) contentView.findViewById(R.id.txtTransferFee))
                .setText(CardUtils.formatAmountForCard(selectedAccount, feeResponse.getLoadFee() + ""));

        // With amount 50 and a fee of "2.5", addFeeToAmount gives a total of 52.5; otherwise the
        // total is 50 and the fee note is hidden.
        if (addFeeToAmount) {
            totalAmount = amount + Double.valueOf(feeResponse.getLoadFee());
        } else {
            totalAmount = amount;
        }

        if (addFeeToAmount && ((TextView) contentView.findViewById(R.id.txtFeeFromAccount)) != null) {
            ((TextView) contentView.findViewById(R.id.txtFeeFromAccount)).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.txtFeeFromAccount)).setText(getStringOrDefault(R.string.note) +
                    CardUtils.formatAmountForCard(selectedAccount, feeResponse.getLoadFee() + "") + " "
                    + getStringOrDefault(R.string.c2b_fee_deduction_msg) + " " + selectedAccount.getNick() + maskCardNumber(cardNumberText));
            View rowTransferFee = (View) contentView.findViewById(R.id.rowTransferFee);
            View separatorFee = (View) contentView.findViewById(R.id.separatorFee);
            if (rowTransferFee != null) {
                rowTransferFee.setVisibility(View.VISIBLE);
            }
            if (separatorFee != null) {
                separatorFee.setVisibility(View.VISIBLE);
            }
        } else {
            ((TextView) contentView.findViewById(R.id.txtFeeFromAccount)).setVisibility(View.GONE);
        }
        totalAmountText = null;
        // Stored for the receipt's total row, which shows this string again.
        totalAmountText = String.valueOf(totalAmount);

        ((TextView) contentView.findViewById(R.id.txtTotalAmount))
                .setText(CardUtils.formatAmountForCard(selectedAccount, totalAmountText + ""));
        // For a saved card the stored number replaces the masked typed number, and the expiry is
        // worked out below.
        if (useSavedCard) {
            ((TextView) contentView.findViewById(R.id.txtcardNoConfirmation)).setText(selectedSavedCard.getNumber());
            ((TextView) contentView.findViewById(R.id.txtToCard)).setText(CardUtils.formatCardLabel(activity, selectedAccount, 2));
            ((TextView) contentView.findViewById(R.id.txtTransferAmount))
                    .setText(CardUtils.formatAmountForCard(selectedAccount, amount + ""));
            String expirationDate = selectedSavedCard.getExpiryDateString();
            String cardExpiryDateSaved = expirationDate;

            // For save type 2 or gateway "17" the stored expiry is read as two month digits then
            // two year digits: "0927" shows the month name for "09" followed by ", 2027".
            if (selectedSavedCard.getCreditCardSaveType() == 2 || "17".equals(paymentGatewayId)) {
                try {
                    String monthPart = expirationDate.substring(0, 2);
                    String yearPart = expirationDate.substring(2, 4);
                    String mn = CardUtils.getMonthName(monthPart);
                    cardExpiryDateSaved = mn+ ", 20" + yearPart;
                } catch (Exception e) {
                    // A too-short expiry string throws in substring, and cardExpiryDateSaved then
                    // keeps the raw stored value.
                    Arrays.toString(e.getStackTrace());
                }
            } else {
                // Otherwise the date-picker text is written back into selectedSavedCard and shown.
                selectedSavedCard.setExpiryDateString(savedExpiryText.getText().toString());
                cardExpiryDateSaved = selectedSavedCard.getExpiryDateString();
            }
            // An empty expiry hides the whole expiry row on the confirmation screen.
            if (CardUtils.isNullOrEmptyValue(cardExpiryDateSaved)) {
                ((RelativeLayout) contentView.findViewById(R.id.formRow4Confirmation)).setVisibility(View.GONE);
            } else {
                ((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation))
                        .setText(cardExpiryDateSaved);
            }
        } else {
            ((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation))
                    .setText(((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate)).getText().toString());
        }
        setStep(3);

        // Clears the entry form's card image so it is redrawn when the user returns to editing.
        ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
        if(cardImage != null) {
            cardImage.setImageBitmap(null);
        }
        currentStep = 3;
        setStep(currentStep);
        hideKeyborad();

    }

    /**
     * Fills the receipt from the values the confirmation screen computed; the amount rows show
     * totalAmount, so they include the fee when addFeeToAmount is set.
     */
    private void showSuccessScreen() {
        hideAllPanels();
        hideKeyborad();

        View screen = contentView.findViewById(R.id.CC2CcontentSuccessScreen);
        if (screen != null) {
            screen.setVisibility(View.VISIBLE);
        }
        cardNumberText = newCardNumberEdit.getText().toString();
        ((TextView) contentView.findViewById(R.id.txtcardNoSuccess)).setText(maskCardNumber(cardNumberText));
        ((TextView) contentView.findViewById(R.id.txtToCardSuccess)).setText(CardUtils.formatCardLabel(activity, selectedAccount, 2));
        if (cardImageRes > 0) {
            ((ImageView) contentView.findViewById(R.id.imgCreditCardSuccess)).setImageResource(cardImageRes);
        } else {
            ((ImageView) contentView.findViewById(R.id.imgCreditCardSuccess)).setImageResource(0);
        }

        ((TextView) contentView.findViewById(R.id.txtTransferAmountSuccess))
                .setText(CardUtils.formatAmountForCard(selectedAccount, totalAmount + ""));
        ((TextView) contentView.findViewById(R.id.txtTransferFeeSuccess))
                .setText(CardUtils.formatAmountForCard(selectedAccount, feeResponse.getLoadFee() + ""));

        ((TextView) contentView.findViewById(R.id.txtToCardSuccess)).setText(CardUtils.formatCardLabel(activity, selectedAccount, 2));
        Calendar cal = Calendar.getInstance();
        ((TextView) contentView.findViewById(R.id.txtDateTime)).setText(CardUtils.formatCalendar(cal, activity));
        ((TextView) contentView.findViewById(R.id.txt_load_amount_success))
                .setText(CardUtils.formatAmountForCard(selectedAccount, totalAmount + ""));
        ((TextView) contentView.findViewById(R.id.txt_total_amount_success))
                .setText(CardUtils.formatAmountForCard(selectedAccount, totalAmountText + ""));
        ((TextView) contentView.findViewById(R.id.txtTotalAmountSuccess))
                .setText(CardUtils.formatAmountForCard(selectedAccount, totalAmount + ""));

        if (useSavedCard) {
            ((TextView) contentView.findViewById(R.id.txtcardNoSuccess)).setText(selectedSavedCard.getNumber());
            ((TextView) contentView.findViewById(R.id.txtToCardSuccess)).setText(CardUtils.formatCardLabel(activity, selectedAccount, 2));
        }

        // The expiry is copied from the confirmation screen's text, and the receipt's expiry row
        // is hidden when that text is empty.
        if (((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation)).getText() != null) {
            String expiryDate = ((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation)).getText().toString();
            if (!CardUtils.isNullOrEmptyValue(expiryDate)) {
                ((TextView) contentView.findViewById(R.id.txtExpireationDateSuccess))
                        .setText(expiryDate);
            } else
                ((RelativeLayout) contentView.findViewById(R.id.formRow4Success)).setVisibility(View.GONE);
        } else {
            ((RelativeLayout) contentView.findViewById(R.id.formRow4Success)).setVisibility(View.GONE);
        }

        // For back press need to set step
        setStep(4);
    }

    /**
     * The field checks run with && and stop at the first failing field, and the typed values are
     * read whether or not they passed.
     */
    private boolean validateInput() {
        boolean valid;
        if (!useSavedCard) {
            valid = ((CreditCardEditText) contentView.findViewById(R.id.txtCardNo)).validate()
                    && ((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate)).validate()
                    && ((SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCode)).validate()
                    && ((AmountEditText) contentView.findViewById(R.id.edtAmount)).validate()
                    && ((CardSelectorView) contentView.findViewById(R.id.txtToCardSelector)).validateSelection()
                    && ((AmountEditText) contentView.findViewById(R.id.edtDebitAmount)).validate()
                    && ((AmountEditText) contentView.findViewById(R.id.edtTransferAmount)).validate();

            cardNumber = (((CreditCardEditText) contentView.findViewById(R.id.txtCardNo))).toString();
            securityCode = (((EditText) contentView.findViewById(R.id.edtSecurityCode)).getText()).toString();
            String amountString = (((EditText) contentView.findViewById(R.id.edtAmount)).getText()).toString();

            if (valid) {
                // Letters and dollar signs are stripped and a comma becomes the decimal point:
                // "$25,50" becomes "25.50" and parses to 25.5.
                amountString = amountString.replaceAll("[a-zA-Z$]", "").trim();
                amountString = amountString.replace(",", ".");
                amount = Double.parseDouble(amountString);
                if (amount <= 0d) {
                    ((AmountEditText) contentView.findViewById(R.id.edtAmount)).setError(getString(R.string.c2c_validationMsg_amount_minLimit));
                    valid = false;
                }
                // The limit check runs even after the zero check failed, so either error may be
                // the one left on the amount field.
                if (!validateNewAmount((AmountEditText) contentView.findViewById(R.id.edtAmount), amount)) {
                    valid = false;
                }
            }
            if (!valid) {
                return false;
            }
            // The expiry is taken from the field only after the whole new-card form passed.
            expiryCalendar = ((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate)).getSelectedCalendarInstance();
            expiryDateText = ((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate)).getText().toString();
        } else {
            return validateSavedCardForm();
        }

        return valid;
    }

    /**
     * Reads the saved form's card text, security code and amount, then validates the source card,
     * security code, amount and target card in that order.
     */
    private boolean validateSavedCardForm() {
        cardNumber = (((CardSelectorClassicView) contentView.findViewById(R.id.txtCardNoSaved)).getText()).toString();
        securityCode = (((EditText) contentView.findViewById(R.id.edtSecurityCodeSaved)).getText()).toString();
        String amountString = (((EditText) contentView.findViewById(R.id.edtAmountSaved)).getText()).toString();
        boolean valid = ((CardSelectorClassicView) contentView.findViewById(R.id.txtCardNoSaved)).validateSelection()
                && ((SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCodeSaved)).validate()
                && ((AmountEditText) contentView.findViewById(R.id.edtAmountSaved)).validate()
                && ((CardSelectorView) contentView.findViewById(R.id.txtToCardSelectorSaved)).validateSelection();
        if (!valid) {
            return false;
        }
        if (valid) {
            // Same amount cleanup as the new-card form: letters and dollar signs dropped, comma
            // turned into a decimal point.
            amountString = amountString.replaceAll("[a-zA-Z$]", "").trim();
            amountString = amountString.replace(",", ".");
            amount = Double.parseDouble(amountString);
            if (amount <= 0d) {
                getString(R.string.c2c_validationMsg_amount_minLimit);
                valid = false;
            }
            if (!validateSavedAmount((AmountEditText) contentView.findViewById(R.id.edtAmountSaved), amount)) {
                return false;
            }
        }
        if (!valid) {
            return false;
        }
        // Formats the expiry from expiryCalendar, which holds the last picked date or the date set
        // in setupScreen.
        expiryDateText = CardUtils.formatCalendar(expiryCalendar, activity);
        return valid;
    }

    /**
     * The form's fields carry the transfer values. The expiry month is 1-based.
     */
    private void submitTransfer() {
        ApplicationForm applicationForm = new ApplicationForm();
        applicationForm.setCardReferenceNo(selectedAccount.getReferenceNo());
        applicationForm.setAmount("" + amount);

        applicationForm.setExpiryYear("" + expiryCalendar.get(Calendar.YEAR));
        applicationForm.setExpiryMonth("" + (expiryCalendar.get(Calendar.MONTH) + 1));// 1 plus is added because january index is 0

        if (!useSavedCard) {
            applicationForm.setSecurityCode(securityCode);
            applicationForm.setCreditCardNumber(cardNumber);
            applicationForm.setSaveCardDetails(saveCardToggleValue);
        } else {
            // Save type 1 sends the code typed on the saved form; any other type sends the code
            // stored with the card.
            if (selectedSavedCard.getCreditCardSaveType() == 1) {
                applicationForm.setSecurityCode(securityCode);
            } else {

                applicationForm.setSecurityCode(selectedSavedCard.getCvv());

            }
            // A saved-card transfer also sends the card's nickname and its index.
            applicationForm.setCardNickName(selectedSavedCard.getNickName());
            applicationForm.setCreditCardIndex("" + selectedSavedCard.getCreditCardIndex());
        }

        submitTransferRequest(applicationForm);
    }

    /**
     * Sends the form. A null response only hides the progress and leaves the confirmation screen
     * up; a response opens the receipt, shows the transfer id and refreshes the card list.
     */
    private void submitTransferRequest(ApplicationForm payLoadForm) {
        new LoadBalanceFromPayhiveTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                hideProgress();
                TransferStatusInfo statusInfo = (TransferStatusInfo) response;
                if (statusInfo == null) {
                    return;
                }
                showSuccessScreen();
                ((TextView) contentView.findViewById(R.id.txtTransferIdSuccess)).setText(statusInfo.getTransferId());
                // Starts a fresh instance of this fragment with a new menu item whose task id
                // comes from a resource, after emptying both amount fields.
                Button btnMakeAnotherTransiction = (Button) contentView.findViewById(R.id.btnMakeAnotherTransiction);
                btnMakeAnotherTransiction.setVisibility(View.VISIBLE);
                btnMakeAnotherTransiction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(newAmountEdit != null){
                            newAmountEdit.setText("");
                        }
                        if (savedAmountEdit != null){
                            savedAmountEdit.setText("");
                        }
                        DashboardMenuItem menuItem = new DashboardMenuItem();
                        menuItem.setTaskId(getStringOrDefault(R.string.pay_hive_task_id));
                        BaseFragment fragment = new CreditCrdToCrdPayHiveTransfer();
                        fragment.setDashboardMenuItem(menuItem);
                        replaceContentFragment(fragment);
                    }
                });
                if (statusInfo != null) {
                    // Moves to step 4, hides the button panel and locks the transfer id field
                    // against editing.
                    showTransferComplete();
                    ((EditText) contentView.findViewById(R.id.txtTransferId)).setText(statusInfo.getTransferId());
                    setEditTextEnabled((BaseEditText) contentView.findViewById(R.id.txtTransferId), false);
                }

                // Reloads the card list on the thread-pool executor and rebinds the saved-card
                // selector when it finishes, so the list reflects the new state.
                new CardListRefreshTask(activity, new AccountsOverviewCallback() {
                    @Override
                    public void onResult(AccountsOverview accountsOverview) {
                        bindSavedCardSelector();
                    }
                }).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void handleMessage(String message) {
                hideProgress();
            }
        }.execute(payLoadForm);
    }

    /**
     * Installs the adapter for the saved source cards; no card is auto-selected and balances are
     * not shown. Returns early when the selector has not been found yet.
     */
    public  void bindSavedCardSelector(){
        final ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
        if(savedCardSelector == null){
            return;
        }
        savedCardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public int getDefaultIndex() {
                return 2;
            }

            @Override
            public boolean isBalanceSuppressed() {
                return true;
            }

            @Override
            public void onCardSelected(Card selectedCard) {
                // List items are cast to CreditCardDetails, so this adapter expects the saved-card
                // list; the network icon is set on the shared card image, and failures are only
                // logged.
                selectedSavedCard = (CreditCardDetails) selectedCard;
                try {
                    CreditCardDetails selectedCardCredit = (CreditCardDetails) savedCardSelector.getSelectedCard();
                    CardUtils.setCardTypeIcon(activity, selectedSavedCard.getNetwork(), cardImage);
                } catch (Exception e) {
                    CardUtils.logInfo("Img Credit Card", "Img Credit Card");
                }
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public boolean isCardAutoSelected() {
                return false;
            }

            @Override
            public int getCardFilter() {
                return 64;
            }

            @Override
            public int getLabelResId() {
                return R.string.transfers_c2b_from_new;
            }
        });
    }

    /**
     * Shows the transfer id row, enters step 4 and hides the form's button panel so only the
     * new-transaction button remains.
     */
    private void showTransferComplete() {
        View formRowTransferId = (View)contentView.findViewById(R.id.formRowTransferId);
        if (formRowTransferId != null) {
            formRowTransferId.setVisibility(View.VISIBLE);
        }
        currentStep = 4;
        setStep(currentStep);
        contentView.findViewById(R.id.ButtonsPanel).setVisibility(View.GONE);

        Button btnMakeAnotherTransiction = (Button) contentView.findViewById(R.id.btnMakeAnotherTransiction);
        btnMakeAnotherTransiction.setVisibility(View.VISIBLE);
        // Same restart behaviour as the button wired in submitTransferRequest; this listener
        // replaces that one.
        btnMakeAnotherTransiction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newAmountEdit != null)
                    newAmountEdit.setText("");
                if(savedAmountEdit != null)
                    savedAmountEdit.setText("");
                DashboardMenuItem menuItem = new DashboardMenuItem();
                menuItem.setTaskId(getStringOrDefault(R.string.pay_hive_task_id));
                BaseFragment fragment = new CreditCrdToCrdPayHiveTransfer();
                fragment.setDashboardMenuItem(menuItem);
                replaceContentFragment(fragment);
            }
        });
    }

    /**
     * Acts only while the selector text is empty. It writes the first default card as its nick
     * shortened by abbreviate plus its number: nick "Holiday Card" gives "Holiday.. " before the
     * number.
     */
    private void setDefaultSavedCard(CardSelectorClassicView savedCardSelector, List<CreditCardDetails> savedCards) {

        if (CardUtils.isNullOrEmptyValue(savedCardSelector.getText().toString())) {
            for (CreditCardDetails saveCard : savedCards) {
                if (saveCard != null && saveCard.getDefaultCardfalse()) {
                    savedCardSelector.setText((saveCard.getNick() == null ? "" : abbreviate(saveCard.getNick()) + " ")
                            + saveCard.getNumber());
                    selectedSavedCard = saveCard;
                    break;
                }
            }
        }
    }

    /**
     * Checks the minimum, then the maximum, then the unit, and puts the first failure on the
     * field; with limits 10 to 500 and unit 5, an amount of 12 fails because 12 % 5 is 2.
     */
    private boolean validateSavedAmount(AmountEditText amountEditText, double amount) {
        if (amountEditText != null) {
            try {
                if (amount < savedMinLimit) {
                    amountEditText.setError(activity.getResources().getString(R.string.min_amount_error) + " " + savedMinLimit);
                    return false;
                } else if (amount > savedMaxLimit) {
                    amountEditText.setError(activity.getResources().getString(R.string.max_amount_error) + " " + savedMaxLimit);
                    return false;
                } else if (savedAmountUnit > 0 && amount % savedAmountUnit != 0) {
                    amountEditText.setError(activity.getResources().getString(R.string.amount_multiple_error) + " " + savedAmountUnit);
                    return false;
                }
            } catch (Exception numberFormatException) {
                CardUtils.logInfo("Double Parsing", "Double Parsing");
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Same checks as validateSavedAmount, against the new-card minimum, the rounded maximum
     * adjustedNewMax and the integer unit newAmountUnit.
     */
    private boolean validateNewAmount(AmountEditText amountEditText, double amount) {
        if (amountEditText != null) {
            try {
                if (amount < newAvailableMin) {
                    amountEditText.setError(activity.getResources().getString(R.string.min_amount_error) + " " + newAvailableMin);
                    return false;
                } else if (amount > adjustedNewMax) {
                    amountEditText.setError(activity.getResources().getString(R.string.max_amount_error) + " " + adjustedNewMax);
                    return false;
                } else if (newAmountUnit > 0 && amount % newAmountUnit != 0) {
                    amountEditText.setError(activity.getResources().getString(R.string.amount_multiple_error) + " " + newAmountUnit);
                    return false;
                }
            } catch (Exception numberFormatException) {
                CardUtils.logInfo("Double Parsing", "Double Parsing");
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Formats the amount as currency on blur and strips it back to digits on focus, so the user
     * edits a bare number.
     */
    private void attachFocusFormatter(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (editText != null) {
                    if (!hasFocus) {
                        String amountString = editText.getText().toString();
                        String amountStr = amountString.replaceAll("[a-zA-Z$]", "").trim();
                        if (!CardUtils.isNullOrEmptyValue(amountStr)) {
                            // ".00" is added only when no dot is present: "25" becomes "$25.00"
                            // while "25.5" becomes "$25.5".
                            if (amountStr.indexOf('.') == -1)
                                amountStr += ".00";
                            editText.setText("$" + amountStr);
                        }
                    } else {
                        // On focus letters and dollar signs are removed: "$25.00" becomes "25.00".
                        String amountString = editText.getText().toString();
                        String amountStr = amountString.replaceAll("[a-zA-Z$]", "").trim();
                        editText.setText(amountStr);
                    }
                }
            }
        });
    }

    /**
     * Looks up the card type from the first character only; the image is hidden when
     * show_card_saved_loadfunds is false, but its drawable is still set.
     */
    private String updateCardImage(ImageView cardImage, CharSequence s) {
        if (!activity.getResources().getBoolean(R.bool.show_card_saved_loadfunds)) {
            cardImage.setVisibility(View.GONE);
        }
        if (cardImage != null && !CardUtils.isNullOrEmptyValue(s.toString())) {
            String inputString = s.charAt(0) + "";
            return updateCardTypeImage(inputString, cardImage);
        }
        cardImage.setImageDrawable(null);
        return "";
    }

    /**
     * Finds the map key equal to the first character and loads the drawable named "cardtype" plus
     * the type in lower case; a type "ABC" loads "cardtypeabc".
     */
    private String updateCardTypeImage(String cardNumber, ImageView userImage) {
        Map<String, CreditCardType> map = SessionState.cardTypeMap;
        if (map != null && map.keySet().size() > 0) {
            int cardTypeImage = 0;

            for (String key : SessionState.cardTypeMap.keySet()) {
                if (key.equalsIgnoreCase(cardNumber)) {
                    CreditCardType cardTypeInfo = SessionState.cardTypeMap.get(key);
                    String cardTypeUserSelected = "cardtype" + cardTypeInfo.getCreditCardType().toLowerCase();
                    // getIdentifier returns 0 when no such drawable exists, which leads to the
                    // invalid image below.
                    cardTypeImage = activity.getResources().getIdentifier(cardTypeUserSelected, "drawable", activity.getPackageName());
                    cardType = cardTypeInfo.getCreditCardType().toUpperCase();
                }
            }

            if (cardTypeImage > 0) {
                userImage.setImageResource(cardTypeImage);
                cardImageRes = cardTypeImage;
            }
            // No match or no drawable shows the invalid image and resets cardImageRes to 0, so the
            // confirmation and receipt show no image.
            if (cardTypeImage <= 0) {
                userImage.setImageResource(R.drawable.invalid);
                cardImageRes = 0;
            }

            // cardType keeps its last detected value when nothing matches now and is set to "V"
            // only while still empty; it stays null when the map is null or empty.
            if (CardUtils.isNullOrEmptyValue(cardType)) {
                cardType = "V";
            }
        }

        return cardType;
    }

    /**
     * Keeps the last four characters behind one asterisk: "1234-5678-9012-3456" gives "*3456",
     * "123" gives "*123", and a blank input gives an empty result.
     */
    private String maskCardNumber(String s) {
        String maskedNumber = "";
        if (s == null || s.trim().equals("") || CardUtils.isNullOrEmptyValue(s)) {
            return maskedNumber;
        }
        s = s.replace("-", "").trim();
        maskedNumber = "*".concat(s.substring(s.length() - Math.min(s.length(), 4)));
        return maskedNumber;
    }

    /**
     * Returns true only after showing a rejection alert, whose OK button clears the number. It
     * returns false when the number is accepted, is empty, or when card validation is not switched
     * on ("Y") for the user profile.
     */
    private Boolean validateCardType(final CreditCardEditText newCardNumberEdit) {
        // Checks the typed number's first character against the card-type map and, for a matching
        // type, the full number without dashes against that type's regex.
        Boolean valid = false;
        String creditCartEditText = "";
        if (!CardUtils.isNullOrEmptyValue(newCardNumberEdit.getText().toString())) {

            String inputString = newCardNumberEdit.getText().charAt(0) + "";
            creditCartEditText = inputString;
        }
        if (!CardUtils.isNullOrEmptyValue(creditCartEditText)) {
            if (SessionState.userProfile.getValidatCCOnLodFund() != null
                    && SessionState.userProfile.getValidatCCOnLodFund().equalsIgnoreCase("Y")) {
                // An empty or missing card-type map accepts any number.
                if (SessionState.cardTypeMap != null && SessionState.cardTypeMap.size() > 0) {

                    boolean cardTypeFlag = false;
                    for (String s : SessionState.cardTypeMap.keySet()) {

                        if (s != null && s.equalsIgnoreCase(creditCartEditText)) {
                            CreditCardType cardTypeInfo = SessionState.cardTypeMap.get(s);
                            // A matching type with no regex leaves cardTypeFlag false, so that
                            // number is rejected below like an unknown type.
                            if (cardTypeInfo != null && !CardUtils.isNullOrEmptyValue(cardTypeInfo.getCreditCardNoRegex())) {
                                boolean validCard = new RegexValidator("", cardTypeInfo.getCreditCardNoRegex())
                                        .isValid(newCardNumberEdit.getText().toString().replace("-", ""));
                                if (!validCard) {

                                    buildAlertDialogWithListener(activity, getString(R.string.menu_loadFunds_title),
                                            getString(R.string.card_type_not_accepted),
                                            getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The alert cannot be cancelled, so OK is the only
                                                    // way out and it always clears the card number.
                                                    newCardNumberEdit.setText("");
                                                }
                                            }).setCancelable(false).show();

                                    return true;
                                } else {
                                    cardTypeFlag = true;
                                    break;
                                }
                            }
                        }

                    }
                    // No key matched the first character, or the match had no regex: same
                    // rejection alert and return value.
                    if (!cardTypeFlag) {

                        SessionState.cardTypeMap.keySet().contains(creditCartEditText.charAt(0));
                        buildAlertDialogWithListener(activity, getString(R.string.menu_loadFunds_title),
                                getString(R.string.card_type_not_accepted),
                                getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        newCardNumberEdit.setText("");
                                    }
                                }).setCancelable(false).show();
                        return true;

                    }
                }

            }
        }
        return valid;

    }

    /**
     * Keeps texts of up to seven characters and cuts longer ones to seven plus "..": "Travel"
     * stays, "Holiday Card" becomes "Holiday..".
     */
    private String abbreviate(String text) {
        return text != null && text.length() > 7 ? text.substring(0, 7) + ".." : text;
    }

    /**
     * Does nothing when the layout has no btnNext view.
     */
    private void setNextButtonText(String text) {
        View view = contentView.findViewById(R.id.btnNext);
        if (view != null) {
            ((Button) view).setText(text);
        }
    }

    /**
     * The fee is stored only when the response carries one. The confirmation screen is opened
     * only then.
     */
    private void requestLoadFee(CardAmount amount) {
        new LoadBalanceTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                // A missing response or an empty fee leaves the user on the entry form with no
                // message, since handleMessage is empty.
                CardProgramInfo loadBalanceResponse = (CardProgramInfo) response;
                if (loadBalanceResponse != null && !BaseMethods.isNullOrEmptyString(loadBalanceResponse.getLoadFee())) {
                    loadFee = Double.parseDouble(loadBalanceResponse.getLoadFee());
                    feeResponse = loadBalanceResponse;
                    showConfirmationScreen();
                }
                hideKeyborad();
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(amount);
    }

    /**
     * Sets focus, click and enabled state together and greys the text when disabled; enabling
     * restores the theme text colour.
     */
    private void setEditTextEnabled(BaseEditText editText, boolean isEnabled) {
        editText.setClearable(!isEnabled);
        editText.setFocusable(isEnabled);
        editText.setFocusableInTouchMode(isEnabled);
        editText.setClickable(isEnabled);
        editText.setEnabled(isEnabled);
        if(editText instanceof EditText){
            ((EditText)editText).setCursorVisible(isEnabled);
            if (!isEnabled) {
                editText.setTextColor(Color.GRAY);
            } else {
                editText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));
            }
        }else if(editText instanceof TextView){
            if (!isEnabled) {
                editText.setTextColor(Color.GRAY);
            } else {
                editText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));
            }
        }

    }

    /**
     * Called with true from showEntryScreen to make both forms editable again.
     */
    private void setFieldsEnabled(boolean isEnabled) {
        setEditTextEnabled(newCardNumberEdit, isEnabled);
        setViewEnabled(newExpiryText, isEnabled);
        setEditTextEnabled(newSecurityCodeEdit, isEnabled);
        setEditTextEnabled(newAmountEdit, isEnabled);
        newCardToSelector.setEnabled(isEnabled);
        newCardToSelector.setFocusable(isEnabled);
        newCardToSelector.setClickable(isEnabled);
        setViewEnabled(newExpiryText, isEnabled);
        setViewEnabled(savedExpiryText, isEnabled);
        setEditTextEnabled(savedSecurityCodeEdit, isEnabled);
        newCardToSelector.setEnabled(isEnabled);
        setEditTextEnabled(savedAmountEdit, isEnabled);
    }

    /**
     * Applies the action-bar buttons, subtitle and colour for a step and records it in
     * currentStep; other step numbers change nothing in the switch.
     */
    private void setStep(int stepNo) {
        switch (stepNo) {
            case 1:
                currentStep = 1;
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                // moduleSpecificButtons picks Continue over Next, matching the label
                // setNextButtonText writes in showEntryScreen.
                if (moduleSpecificButtons) {
                    actionBar.showNextContinueButton().showToggleButton();
                } else {
                    actionBar.showNextButton().showToggleButton();
                }
                break;
            case 3:
                if (moduleSpecificButtons) {
                    actionBar.hideAllActions().
                            showBackeButton()
                            .showLoadAmountButton();
                    actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify_payHive);
                } else {
                    actionBar.hideAllActions().
                            showBackeButton()
                            .showConfirmButton();

                    actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
                }
                currentStep = 3;
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                break;
            case 4:
                actionBar.hideSubtitle().setSubTitle("");
                currentStep = 4;
                actionBar.hideAllActions().showToggleButton();
                // The receipt colour depends on whether a login is still in progress.
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, SessionState.isLoginInProgress ?
                                R.color.wallet_transfer_confrm
                                : R.color.succes_screen_background));
                break;
            default:
                break;
        }
        // Re-entering step 1 always re-attaches the saved-card expiry click listener, so the date
        // picker works after returning from confirmation.
        if (stepNo == 1) {
            View viewExpiryDate = contentView.findViewById(R.id.txtExpireationDateSaved);
            if (viewExpiryDate != null) {
                viewExpiryDate.setOnClickListener(this);
            }
        }
    }

    /**
     * Rejects a month before the current month of the current year or any earlier year; the
     * current month is accepted.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar today = Calendar.getInstance();
            if (year < today.get(Calendar.YEAR)
                    || (year == today.get(Calendar.YEAR) && monthOfYear < today.get(Calendar.MONTH))) {
                // Show validation Alert Here
                buildAlertDialogFromResIds(activity,
                        R.string.ccc2c_alert_title,
                        R.string.cc2c_validationMsg_date_future,
                        R.string.alert_buttonText_ok)
                        .show();

            } else {
                // The accepted date is stored in expiryCalendar and shown as full month name and
                // year, formatted with the device's default locale.
                expiryCalendar.set(Calendar.YEAR, year);
                expiryCalendar.set(Calendar.MONTH, monthOfYear);
                expiryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM, yyyy");
                TextView expirationDateTextView = (TextView) contentView.findViewById(R.id.txtExpireationDateSaved);
                expirationDateTextView.setText(sdf.format(expiryCalendar.getTime()));
            }
        }
    };

    /**
     * Everything sits in one try, so a number that fails to parse skips the remaining fields and
     * they keep their previous values.
     */
    private void applyNewCardLoadParams(PayloadResponse loadBalanceResponse) {
        try {
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getAvailableMaxLimit())) {
                newAvailableMax = Double.parseDouble(loadBalanceResponse.getResponsePayload().getAvailableMaxLimit());
                adjustedNewMax = newAvailableMax;
            } else {
                newAvailableMax = 0D;
                adjustedNewMax = 0D;
            }
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getAvailableMinLimit())) {
                newAvailableMin = Double.parseDouble(loadBalanceResponse.getResponsePayload().getAvailableMinLimit());
            } else {
                newAvailableMin = 0D;
            }
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getLoadAmountUnit())) {
                newAmountUnit = Integer.parseInt(loadBalanceResponse.getResponsePayload().getLoadAmountUnit());

                if (newAmountUnit > 0) {
                    // Rounds the maximum down to a whole multiple of the unit: 1050 with unit 100
                    // leaves 1000.
                    adjustedNewMax = adjustedNewMax - adjustedNewMax % newAmountUnit;
                }
            }
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getShowPendingAmount())) {
                showPendingAmount = loadBalanceResponse.getResponsePayload().getShowPendingAmount();
            }
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getPendingAccumulation())) {
                pendingAccumulation = Double.parseDouble(loadBalanceResponse.getResponsePayload().getPendingAccumulation());
            }
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getAddFeeToAmount())) {
                // The fee flag is overwritten only when the response carries it; otherwise the
                // value from the previous response is kept.
                addFeeToAmount = loadBalanceResponse.getResponsePayload().getAddFeeToAmount().equals(DeviceInfo.yesValue);
            }
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getCreditCardStoreOption())){
                // A store option accepted by isSaveCardAllowed reveals the save-card row, but only
                // when both the row and its separator exist.
                if(isSaveCardAllowed(loadBalanceResponse.getResponsePayload().getCreditCardStoreOption())){
                    View formRowSaveCardSectionNew = contentView.findViewById(R.id.formRowSaveCardSectionNew);
                    View defaultNewCardview = contentView.findViewById(R.id.separatorDefaultNewCard);
                    if (formRowSaveCardSectionNew != null && defaultNewCardview != null) {
                        formRowSaveCardSectionNew.setVisibility(View.VISIBLE);
                        defaultNewCardview.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception numberFormatException) {
            CardUtils.logInfo("Parsing Int", "Parsing Int");

        }
        // Read outside the try so the gateway id is updated even when parsing failed above.
        paymentGatewayId = loadBalanceResponse.getResponsePayload().getPaymentGatewayId();
        try {
            ((TextView) contentView.findViewById(R.id.availableAmount)).setText(CardUtils.formatAmountWithCurrencyCode(selectedAccount.getCurrencySymbol(), adjustedNewMax, selectedAccount.getCurrencyCode()));
            if (DeviceInfo.yesValue.equalsIgnoreCase(showPendingAmount)) {
                contentView.findViewById(R.id.pending_amount).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.pendingPaymentAmount)).setText(CardUtils.formatAmountWithCurrencyCode(selectedAccount.getCurrencySymbol(), pendingAccumulation, selectedAccount.getCurrencyCode()));
            } else {
                contentView.findViewById(R.id.pending_amount).setVisibility(View.GONE);
            }

        } catch (Exception numberFormatException) {
            CardUtils.logInfo("Finding View", "Finding View");
        }

    }

    /**
     * Mirrors applyNewCardLoadParams for the saved form, and also sets the manage-cards button and
     * the expiry rows.
     */
    private void applySavedCardLoadParams(PayloadResponse loadBalanceResponse) {
        try {
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getAvailableMaxLimit())) {
                savedAvailableMax = Double.parseDouble(loadBalanceResponse.getResponsePayload().getAvailableMaxLimit());
                savedMaxLimit = savedAvailableMax;
            } else {
                savedAvailableMax = 0D;
                savedMaxLimit = 0D;
            }
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getAvailableMinLimit())) {
                savedMinLimit = Double.parseDouble(loadBalanceResponse.getResponsePayload().getAvailableMinLimit());
            } else {
                savedMinLimit = 0D;
            }
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getLoadAmountUnit())) {
                savedAmountUnit = Integer.parseInt(loadBalanceResponse.getResponsePayload().getLoadAmountUnit());
                // With a maximum of 730 and a unit of 50, savedMaxLimit becomes 700.
                if (savedAmountUnit > 0.0) {
                    savedMaxLimit = savedMaxLimit - savedMaxLimit % savedAmountUnit;
                }
            }
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getShowPendingAmount())) {
                savedPendingFlag = loadBalanceResponse.getResponsePayload().getShowPendingAmount();
            }
            if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getPendingAccumulation())) {
                savedPendingAccumulation = Double.parseDouble(loadBalanceResponse.getResponsePayload().getPendingAccumulation());
            }
        } catch (Exception numberFormatException) {
            CardUtils.logInfo("Parsing Int", "Parsing Int");

        }
        // The manage button's visibility is changed only when the response allows managing cards;
        // otherwise it keeps its current state.
        if (DeviceInfo.yesValue.equalsIgnoreCase(loadBalanceResponse.getResponsePayload().getAllowManageCreditCards())) {
            if (manageCardsButton != null) {
                if (SessionState.creditCards != null && SessionState.creditCards.size() > 0)
                    manageCardsButton.setVisibility(View.VISIBLE);
                else
                    manageCardsButton.setVisibility(View.GONE);

            } else {
                manageCardsButton.setVisibility(View.GONE);
            }
        }

        if (!CardUtils.isNullOrEmptyValue(loadBalanceResponse.getResponsePayload().getAddFeeToAmount())) {
            addFeeToAmount = loadBalanceResponse.getResponsePayload().getAddFeeToAmount().equals(DeviceInfo.yesValue);
        }
        paymentGatewayId = loadBalanceResponse.getResponsePayload().getPaymentGatewayId();

        try {
            ((TextView) contentView.findViewById(R.id.availableAmountSaved)).setText(CardUtils.formatAmountWithCurrencyCode(selectedAccount.getCurrencySymbol(), savedMaxLimit, selectedAccount.getCurrencyCode()));
            if (DeviceInfo.yesValue.equalsIgnoreCase(savedPendingFlag)) {
                contentView.findViewById(R.id.pending_amount_saved).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.pendingPaymentAmountSaved)).setText(CardUtils.formatAmountWithCurrencyCode(selectedAccount.getCurrencySymbol(), savedPendingAccumulation, selectedAccount.getCurrencyCode()));
            } else {
                contentView.findViewById(R.id.pending_amount_saved).setVisibility(View.GONE);
            }
            // Runs inside the view try, so a missing view above also skips the expiry-row update.
            updateSectionVisibility(loadBalanceResponse);

        } catch (Exception numberFormatException) {
            CardUtils.logInfo("Finding View", "Finding View");
        }

    }

    /**
     * Allows saving for "1", "2" or "Y", ignoring case and surrounding spaces; null and any other
     * value return false.
     */
    private boolean isSaveCardAllowed(String option) {
        boolean allowed = false;
        if (option == null) {
            return false;
        }
        String createOpt = option.trim();
        if (createOpt.equalsIgnoreCase("2") || createOpt.equalsIgnoreCase("1") || createOpt.equalsIgnoreCase("Y")) {
            return true;
        }
        return allowed;

    }

    /**
     * Gateway "17" or store option "2" hides both forms' expiry rows, and any other combination
     * shows them; nothing changes when the gateway id or response is null.
     */
    void updateSectionVisibility(PayloadResponse loadBalanceResponse) {
        if (paymentGatewayId != null && loadBalanceResponse != null) {
            if (paymentGatewayId.equals("17")) {
                if (expiryFormRow != null && expirySeparator != null) {
                    expiryFormRow.setVisibility(View.GONE);
                    expirySeparator.setVisibility(View.GONE);
                }
                if (savedExpiryFormRow != null && savedExpirySeparator != null) {
                    savedExpiryFormRow.setVisibility(View.GONE);
                    savedExpirySeparator.setVisibility(View.GONE);
                }
            } else if ("2".equalsIgnoreCase(loadBalanceResponse.getResponsePayload().getCreditCardStoreOption())) {
                if (expiryFormRow != null && expirySeparator != null) {
                    expiryFormRow.setVisibility(View.GONE);
                    expirySeparator.setVisibility(View.GONE);
                }
                if (savedExpiryFormRow != null && savedExpirySeparator != null) {
                    savedExpiryFormRow.setVisibility(View.GONE);
                    savedExpirySeparator.setVisibility(View.GONE);
                }
            } else {
                if (expiryFormRow != null && expirySeparator != null) {
                    expiryFormRow.setVisibility(View.VISIBLE);
                    expirySeparator.setVisibility(View.VISIBLE);
                }
                if (savedExpiryFormRow != null && savedExpirySeparator != null) {
                    savedExpiryFormRow.setVisibility(View.VISIBLE);
                    savedExpirySeparator.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setViewEnabled(View view, boolean isEnabled) {
        if (view instanceof SimpleItemSelectorEditText) {
            ((SimpleItemSelectorEditText) view).setEnable(isEnabled);
        }

        view.setFocusable(isEnabled);
        view.setClickable(isEnabled);
        view.setEnabled(isEnabled);
        if (view instanceof EditText) {

            if (!isEnabled) {
                ((EditText) view).setTextColor(Color.GRAY);
            } else {
                ((EditText) view).setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));
            }
        } else if (view instanceof TextView) {
            if (!isEnabled) {
                ((TextView) view).setTextColor(Color.GRAY);
            } else {
                ((TextView) view).setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));
            }
        }

    }

    /**
     * Rebuilds step 1: hides all panels, resets the buttons, shows the panel for the chosen
     * option, hides the fee section, clears the transfer id and re-enables the inputs.
     */
    private void showEntryScreen(boolean swapValues) {
        hideAllPanels();
        actionBar.setSubTitle(R.string.sub_title_share).hideAllActions();
        if (moduleSpecificButtons) {
            actionBar.showNextContinueButton().showToggleButton();
        } else {
            actionBar.showNextButton().showToggleButton();
        }

        if (moduleSpecificButtons) {
            setNextButtonText("Continue");
        } else {
            setNextButtonText("Next");
        }
        (contentView.findViewById(R.id.formRowAmount)).setVisibility(View.VISIBLE);
        (contentView.findViewById(R.id.separator_amount)).setVisibility(View.VISIBLE);
        RadioGroup radioCardOptionGroup = (RadioGroup) contentView.findViewById(R.id.radioCardOptionGroup);

        // Saved cards keep the option radios visible and restore the saved choice; without them
        // the new-card option is forced on.
        if (SessionState.creditCards != null && SessionState.creditCards.size() != 0) {
            radioCardOptionGroup.setVisibility(View.VISIBLE);
            useSavedCardRadio.setChecked(useSavedCard);
        } else {
            radioCardOptionGroup.setVisibility(View.GONE);
            ((RadioButton) contentView.findViewById(R.id.radioUseNewCard)).setChecked(true);
            ((RadioButton) contentView.findViewById(R.id.radioUseSaveCard)).setChecked(false);
        }
        View view;
        if (useSavedCard) {
            view = contentView.findViewById(R.id.FundingOptionSavedCards);
        } else {
            view = contentView.findViewById(R.id.FundinOptionUseNewCard);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        View formRowFeeSection = contentView.findViewById(R.id.formRowFeeSection);
        if (formRowFeeSection != null) {
            formRowFeeSection.setVisibility(View.GONE);
        }
        View formRow3 = contentView.findViewById(R.id.formRow3);
        if (formRow3 != null) {
            formRow3.setVisibility(View.VISIBLE);
        }
        View separator4 = contentView.findViewById(R.id.separator4);
        if (separator4 != null) {
            separator4.setVisibility(View.VISIBLE);
        }

        ((EditText) contentView.findViewById(R.id.txtTransferId)).setText("");
        ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
        if (cardImage != null) {
            cardImage.setImageBitmap(null);
        }
        ImageView cardImage1 = (ImageView) contentView.findViewById(R.id.imgCreditCard);
        if (useSavedCard) {
            // The first-character lookup runs on the selector text, and the network icon set just
            // after replaces its image when the selected card has one.
            if (!CardUtils.isNullOrEmptyValue(savedCardSelector.getText())) {
                updateCardImage(cardImage1, savedCardSelector.getText().toString());
            }
            try {
                CreditCardDetails sercedCardCredit = (CreditCardDetails) savedCardSelector.getSelectedCard();
                CardUtils.setCardTypeIcon(activity, sercedCardCredit.getNetwork(), cardImage1);
            } catch (Exception e) {
                CardUtils.logInfo("Img Credit Card", "Img Credit Card");
            }
        } else {
            updateCardImage(cardImage1, newCardNumberEdit.getText().toString());
        }

        // Switching to saved cards fills the default saved card into an empty selector and empties
        // every new-card input, so none of them reaches validation or submit.
        if (useSavedCard) {

            setDefaultSavedCard(savedCardSelector, SessionState.creditCards);
            if(newCardNumberEdit != null)
                newCardNumberEdit.setText("");
            if(newExpiryText != null)
                newExpiryText.setText("");
            if(newSecurityCodeEdit != null)
                newSecurityCodeEdit.setText("");
            if(newAmountEdit != null)
                newAmountEdit.setText("");
            if(feeEdit != null)
                feeEdit.setText("");
            if(transferAmountEdit != null)
                transferAmountEdit.setText("");
            if(debitAmountEdit != null)
                debitAmountEdit.setText("");
            ImageView cardImage2 = (ImageView) contentView.findViewById(R.id.imgCreditCard);
            // The image is cleared here only when no card type was ever detected.
            if (cardImage2 != null && cardType == null) {
                cardImage2.setImageBitmap(null);
            }
        }

        setFieldsEnabled(true);

        currentStep = 1;
        setStep(currentStep);
    }

    /**
     * Must be called before the fragment's view is created, since onCreateView and
     * onActivityCreated both read this flag.
     */
    public void setConfirmationMode(boolean confirmationMode) {
        this.confirmationMode = confirmationMode;
    }
}
