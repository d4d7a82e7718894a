/*
 * Runs a load-funds flow that charges a new or saved credit card and credits the picked or default
 * card. It works as a wizard whose position is kept in the step field: 1 is card and amount entry,
 * 2 is billing information, 3 is confirmation and 4 is success. BillingInfoTask is started from
 * initScreen and, on success, stores billingInfoResponse and draws step 1 through clearForm.
 * onNextPressed, clearForm, showBillingInfoStep and submitTransaction all read that response, so
 * they depend on it having arrived. At step 1, Next validates the form and FeeCalculationTask
 * loads the fee and card holder details into transferResponse; TransferSubmitTask then posts the
 * map built by submitTransaction and shows either the success screen or a reset form. When
 * SessionState.isLoginInProgress is set, the amount and quote id come from the FxQuote given to
 * setQuote, the billing step is skipped, and the purse transfer service is called instead.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.model.Buddy;
import app.model.Card;
import app.model.FxQuote;
import app.banking.model.BillingInfoResponse;
import app.banking.model.CardDetails;
import app.banking.model.CardTransferResponse;
import app.banking.model.CreditCardDetails;
import app.card.model.CardRate;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.cart.CartItem;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.StringUtil;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.widget.AddressEditText;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.CardExpiryDateEditText;
import com.i2c.mobile.base.widget.CityEditText;
import com.i2c.mobile.base.widget.CommentEditText;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener. onClick dispatches on view id for the form buttons, the
 * saved-card expiry field and the CVV info icons. setStep and TransferSubmitTask re-register it on
 * several views.
 */
public class CreditCardToCardTransferBendigo extends BaseFragmentActivities
        implements View.OnClickListener {
    private static final String TAG = CreditCardToCardTransferBendigo.class.getName();

    /**
     * Current wizard step, from 1 to 4. onNextPressed, onBackPressed, onClick and clearFields
     * branch on it. setStep, clearForm, showBillingInfoStep, showConfirmationStep,
     * showTransferDone and BillingInfoTask write it.
     */
    private int step = 0;
    private AmountEditText amountEditText;
    private EditText transferAmountEditText;
    private EditText debitAmountEditText;
    private AmountEditText savedAmountEditText;
    private Calendar expiryCalendar;
    private TextView expiryDateView;
    private EditText nameOnCardEditText;
    private CreditCardEditText newCardNumberEditText;
    private SecurityCodeEditText securityCodeEditText;
    private CardSelectorView toCardSelector;
    private CheckBox saveCardCheckBox;
    private CheckBox defaultCardCheckBox;
    private CheckBox defaultCardForSavedCheckBox;
    /**
     * Selects the saved-card form (true) or the new-card form (false). The radio listener from
     * setupFundingOptions sets it, and resetToNewCardMode clears it. Validation, confirmation,
     * success and submitTransaction each use it to pick which set of fields and card objects they
     * read.
     */
    private boolean usingSavedCard;

    private EditText billingAddressEditText;
    private EditText feeEditText;
    private CommentEditText commentEditText;
    private CommentEditText savedCommentEditText;
    private View nameOnCardRow;
    private View nameOnCardSavedRow;
    private BaseEditText nameOnCardSavedEditText;
    private BaseEditText nameOnCardNewEditText;

    private CardSelectorView toCardSelectorSaved;
    private CardSelectorView fromCardSelectorSaved;
    /**
     * Saved card chosen in the from-card picker or by selectDefaultCardIn. It stays null until one
     * of those runs, and saved-card paths such as buildBillingAddress and submitTransaction
     * dereference it.
     */
    private CreditCardDetails selectedSavedCard;
    /**
     * Created in submitTransaction only on the new-card path with the save box ticked, then filled
     * with number, CVV, expiry and billing fields. It is a local mirror of the card being stored.
     */
    private CreditCardDetails newCard;
    private TextView expiryDateSavedView;
    private SecurityCodeEditText securityCodeSavedEditText;

    private FirstNameEditText firstNameEditText;
    private LastNameEditText lastNameEditText;
    private AddressEditText addressLine1EditText;
    private AddressEditText addressLine2EditText;
    private CityEditText cityEditText;
    private StateSelectorEditText stateSelectorEditText;
    private BaseEditText stateOpenEditText;
    private ZipcodeEditText zipcodeEditText;
    private CountrySelectorEditText countryEditText;

    /**
     * Billing options returned by BillingInfoTask. Its edit-address flag and store option are read
     * in onNextPressed, showBillingInfoStep, clearFields, clearForm and submitTransaction, so
     * those calls need the task to have succeeded first.
     */
    private BillingInfoResponse billingInfoResponse;
    private EditText cardNickNameEditText;

    private String creditCardNumber;
    private String cardType;
    private String securityCode;
    /**
     * Starts empty, so submitTransaction sends an empty nickName when saving a new card without
     * one. It is overwritten only when the save box is ticked and the nickname field has text.
     */
    private String nickName = "";
    private double fee;
    String cardNumber;
    private double amount;
    private String expiryDateText;
    private String nameOnCard;

    private String billingAddress;
    /**
     * Scratch buffers that are rebuilt from scratch each time a name or billing address string is
     * assembled. They hold no state between calls.
     */
    private StringBuffer nameBuffer;
    private StringBuffer addressBuffer;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String cityName;
    private String stateName;
    private String zipCode;
    private String countryName;

    /**
     * Code-to-display-name maps filled by loadCountryMaps. findKeyByValue does the reverse lookup
     * when a display name chosen in the form must be sent to the server as a code.
     */
    private Map<String, String> stateNames;
    private Map<String, String> countryNames;

    {
        // created but never kept or posted to
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                setStep(1);
            }
        };
    }

    /**
     * Fee calculation result. On the new-card path it supplies the holder's address for step 2,
     * and outside wallet mode it supplies the transfer amount, fee and amount charged for the
     * confirmation and success screens. It is null until FeeCalculationTask gets response code
     * "00".
     */
    private CardDetails transferResponse;
    /**
     * It is set to true only in onNextPressed when the edit flag is "Y", and nothing in this class
     * sets it back. Once true, the non-editing branch of step 2 also leaves billing fields
     * enabled.
     */
    private boolean addressEditRequired = false;

    /**
     * Handles the month and year chosen for a saved card's expiry in the picker opened from
     * onClick. It writes into the shared expiryCalendar.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            Calendar selCal = Calendar.getInstance();

            // Rejects any earlier year, and any earlier month of the current year, with an alert.
            // The current month itself is accepted: if the current month index is 5, picking 4
            // this year is refused and picking 5 is kept.
            if (year < selCal.get(Calendar.YEAR)
                    || (monthOfYear < selCal.get(Calendar.MONTH) && year == selCal.get(Calendar.YEAR))) {

                buildAlertDialogFromResIds(activity, R.string.ccc2c_alert_title,
                        R.string.cc2c_validationMsg_date_future, R.string.alert_buttonText_ok)
                        .show();

                return;
            }

            // expiryCalendar is the same object that submitTransaction reads for expMonth and
            // expYear, so a picked date goes straight into the request.
            expiryCalendar.set(Calendar.YEAR, year);
            expiryCalendar.set(Calendar.MONTH, monthOfYear);
            expiryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // The pattern gives the full month name, a comma and the four-digit year, with no day.
            // This matches the picker, whose day column is hidden.
            SimpleDateFormat ft = new SimpleDateFormat("MMMM, yyyy");
            TextView expireView = (TextView) contentView.findViewById(R.id.txtExpireationDateSaved);

            expireView.setText(ft.format(expiryCalendar.getTime()));

        }
    };
    /**
     * Each Card built from SessionState.fnfList in initScreen is kept here.
     */
    private List<Card> cardList;
    /**
     * Destination card. It starts as CardUtils.getDefaultCard() and is replaced by picks from
     * either to-card selector. Its card type decides the purse flag and the reference number sent.
     */
    private Card selectedCard;
    /**
     * Quote for wallet mode, set through setQuote. initScreen, validation, confirmation, success
     * and submitTransaction read its amounts and id when SessionState.isLoginInProgress is true.
     */
    private FxQuote quote;

    /**
     * Builds the one-line billing address for the wallet-mode confirmation screen. For a saved
     * card, each non-empty part gets a trailing comma and the string ends with country name, comma
     * and zip. For example, address1 "1 High St", no address2, city "Town", a non-USA country
     * mapped to "Land" and zip "6000" give "1 High St,Town,Land,6000".
     */
    private String buildBillingAddress() {
        String address = "";
        if (usingSavedCard) {
            address = address + (StringUtil.isNullOrEmptyString(selectedSavedCard.getAddress1()) ? "" : (selectedSavedCard.getAddress1() + ","));

            address = address + (StringUtil.isNullOrEmptyString(selectedSavedCard.getAddress2()) ? "" : (selectedSavedCard.getAddress2() + ","));
            address = address + (StringUtil.isNullOrEmptyString(selectedSavedCard.getCity()) ? "" : (selectedSavedCard.getCity() + ","));
            // The state name is added only when the saved card's country code equals the usa
            // string resource. For other countries the state part is left out.
            if (selectedSavedCard.getCountryCode().equalsIgnoreCase(getStringOrDefault(R.string.usa)))
                address = address + (stateNames.get(selectedSavedCard.getStateCode()));


            // The country code is turned into a display name through countryNames, so the code
            // must be one of the loaded countryCodes entries to print a name.
            address = address + (countryNames.get(selectedSavedCard.getCountryCode())) + "," + selectedSavedCard.getZipCode();
        } else {
            // On the new-card path only the two address lines from the fee response are used.
            // City, state, zip and country are not part of this string.
            address = address + (StringUtil.isNullOrEmptyString(transferResponse.getAddress1()) ? "" : (transferResponse.getAddress1() + ","));
            address = address + (StringUtil.isNullOrEmptyString(transferResponse.getAddress2()) ? "" : transferResponse.getAddress2());

        }
        return address;
    }

    /**
     * Looks up the form views into fields and sets mode-specific labels and visibility. It must
     * run after the layout is inflated into contentView. initScreen calls it after loadCountryMaps
     * and before the amount focus listeners are attached, because those need amountEditText and
     * savedAmountEditText.
     */
    private void bindFormViews() {
        newCardNumberEditText = (CreditCardEditText) contentView.findViewById(R.id.txtCardNo);


        expiryDateView = (TextView) contentView.findViewById(R.id.txtExpireationDate);


        securityCodeEditText = (SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCode);

        nameOnCardEditText = (EditText) contentView.findViewById(R.id.edtNameOnCard);

        billingAddressEditText = (EditText) contentView.findViewById(R.id.edtBillingAddress);


        amountEditText = (AmountEditText) contentView.findViewById(R.id.edtAmount);
        feeEditText = (EditText) contentView.findViewById(R.id.edtFee);
        transferAmountEditText = (EditText) contentView.findViewById(R.id.edtTransferAmount);
        debitAmountEditText = (EditText) contentView.findViewById(R.id.edtDebitAmount);
        commentEditText = (CommentEditText) contentView.findViewById(R.id.edtComments);


        cardNickNameEditText = (EditText) contentView.findViewById(R.id.edtCardNickName);

        fromCardSelectorSaved = (CardSelectorView) contentView.findViewById(R.id.txtCardNoSaved);
        expiryDateSavedView = (TextView) contentView.findViewById(R.id.txtExpireationDateSaved);

        securityCodeSavedEditText = (SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCodeSaved);
        savedAmountEditText = (AmountEditText) contentView.findViewById(R.id.edtAmountSaved);


        // Outside wallet mode, the keyboard action on either amount field opens the matching
        // to-card picker, moving the user on to the next input. Returning true consumes the event.
        // The listeners read the selector fields when they fire, so those fields being assigned
        // further down does not matter.
        if (!SessionState.isLoginInProgress) {
            savedAmountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    toCardSelectorSaved.openCardSelection();
                    return true;
                }
            });

            EditText edtAmount = contentView.findViewById(R.id.edtAmount);
            edtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    toCardSelector.openCardSelection();
                    return true;
                }
            });

        }


        toCardSelectorSaved = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelectorSaved);
        toCardSelector = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelector);

        // In wallet mode there is no destination to choose, so both to-card selectors and their
        // separators are hidden. This is also why the to-card validation is skipped when
        // SessionState.isLoginInProgress is set.
        if (SessionState.isLoginInProgress) {
            toCardSelector.setVisibility(View.GONE);
            toCardSelectorSaved.setVisibility(View.GONE);
            contentView.findViewById(R.id.separatorDate).setVisibility(View.GONE);
            contentView.findViewById(R.id.toCardConformBox).setVisibility(View.GONE);
            contentView.findViewById(R.id.separator_amount).setVisibility(View.GONE);

            TextView tvAmount = contentView.findViewById(R.id.lblAmount);
            TextView tvAmountS = contentView.findViewById(R.id.lblAmountLoad);

            // An integer resource equal to 1 switches the amount labels to "Total Load Amount"
            // plus the session currency code. It also swaps the CVV label and hint, the name hint
            // and the card number hint for the load-funds strings.
            if (activity.getResources().getInteger(R.integer.loadFunds_Amountlbl) == 1) {
                tvAmount.setText("Total Load Amount " + SessionState.defaultCurrencyCode);
                tvAmountS.setText("Total Load Amount " + SessionState.defaultCurrencyCode);

                TextView lblSecurityCode = contentView.findViewById(R.id.lblSecurityCode);
                TextView lblSecurityCodeS = contentView.findViewById(R.id.lblSecurityCodeS);
                lblSecurityCode.setText(activity.getResources().getString(R.string.loadFundsCurr_cc2c_cvvtxt));
                lblSecurityCodeS.setText(activity.getResources().getString(R.string.loadFundsCurr_cc2c_cvvtxt));

                EditText edtSecurityCode = contentView.findViewById(R.id.edtSecurityCode);
                EditText edtSecurityCodeSaved = contentView.findViewById(R.id.edtSecurityCodeSaved);
                edtSecurityCode.setHint(activity.getResources().getString(R.string.loadFundsCurr_cc2c_cvv_hint));
                edtSecurityCodeSaved.setHint(activity.getResources().getString(R.string.loadFundsCurr_cc2c_cvv_hint));

                EditText edtNameOnCardNew = contentView.findViewById(R.id.edtNameOnCardNew);
                edtNameOnCardNew.setHint(activity.getResources().getString(R.string.loadfunds_namehint));
                EditText txtCardNo = contentView.findViewById(R.id.txtCardNo);
                txtCardNo.setHint(activity.getResources().getString(R.string.loadfunds_entercard));
            }

            // The comment rows take their visibility straight from an integer resource, so that
            // resource must hold one of the View visibility constants (VISIBLE 0, INVISIBLE 4,
            // GONE 8).
            int commentsVisibility = activity.getResources().getInteger(R.integer.cfg_mycard_show_hide_button_visibility);
            contentView.findViewById(R.id.formRow2Comments).setVisibility(commentsVisibility);
            contentView.findViewById(R.id.formRow2Com).setVisibility(commentsVisibility);
        }


        savedCommentEditText = (CommentEditText) contentView.findViewById(R.id.edtCommentsSaved);

        firstNameEditText = (FirstNameEditText) contentView.findViewById(R.id.edtfisrstname);

        lastNameEditText = (LastNameEditText) contentView.findViewById(R.id.edtlastname);

        addressLine1EditText = (AddressEditText) contentView.findViewById(R.id.edtAIaddressline1);

        addressLine2EditText = (AddressEditText) contentView.findViewById(R.id.edtAIaddressline2);

        cityEditText = (CityEditText) contentView.findViewById(R.id.edtAIcity);

        stateSelectorEditText = (StateSelectorEditText) contentView.findViewById(R.id.edtAIstate);
        stateOpenEditText = (BaseEditText) contentView.findViewById(R.id.edtAIstateOpentField);


        zipcodeEditText = (ZipcodeEditText) contentView.findViewById(R.id.edtAIzipcode);

        countryEditText = (CountrySelectorEditText) contentView.findViewById(R.id.edtAIcountry);
        // The country selector starts on "USA". The country change listener attached in
        // showBillingInfoStep swaps the state and zip rules when another country is chosen.
        countryEditText.setDefaultCountry("USA");
        defaultCardForSavedCheckBox = (CheckBox) contentView.findViewById(R.id.chkDefaultCardForSavedCard);
        defaultCardCheckBox = (CheckBox) contentView.findViewById(R.id.chkDefaultCard);
    }

    /**
     * Advances the wizard according to step. At step 1 it only starts the fee request, and
     * FeeCalculationTask.onPostExecute does the actual move to step 2 or 3. At steps 2 and 3 it
     * moves to confirmation directly.
     */
    private void onNextPressed() {
        hideKeyborad();
        if (step == 1) {
            if (validateNewCardForm()) {
                // The fee request carries the amount parsed during validation. The next lines
                // choose the purse flag and reference by the same card-type rule that
                // submitTransaction uses.
                CardRate param = new CardRate();
                param.setAmount(amount);
                // Card type 5 sends its program id with purse flag "Y". Other cards send their
                // reference number with "N". selectedCard comes from the to-card picker, or from
                // the default card if nothing was picked.
                if (selectedCard.getCardType() == 5) {
                    param.setAvailablePurse("Y");
                    param.setCardReferenceNo(selectedCard.getProgramId());
                } else {
                    param.setAvailablePurse("N");
                    param.setCardReferenceNo(selectedCard.getReferenceNo());
                }
                ((RadioGroup) contentView.findViewById(R.id.radioCardOptionGroup)).setVisibility(View.GONE);
                // The task shows its progress view in the constructor and hides it in
                // onPostExecute. A validation failure above means no request is made.
                new FeeCalculationTask(activity, contentView, R.string.alert_processing_text)
                        .executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, param);
            }
        } else if (step == 2) {
            // When the edit flag is "Y", the billing fields are read and validated before
            // confirmation. Otherwise they are locked (unless addressEditRequired was set earlier)
            // and the address and name strings already built in showBillingInfoStep are shown as
            // they are.
            if (billingInfoResponse.getEditAddressForCreditCard().equalsIgnoreCase("Y")) {
                addressEditRequired = true;
                if (validateBillingInfo())
                    showConfirmationStep();
            } else {
                setBillingFieldsEnabled(addressEditRequired);
                showConfirmationStep();
            }
        } else if (step == 3)
            showConfirmationStep();
    }

    /**
     * Hides every wizard section so the caller can show exactly one. Each lookup is null-checked
     * because the same code also runs against the load_funds layout set by showTransferDone, whose
     * views may differ.
     */
    private void hideAllSections() {
        View fundingOptionNewcard = contentView.findViewById(R.id.FundinOptionUseNewCard);
        if (fundingOptionNewcard != null)
            fundingOptionNewcard.setVisibility(View.GONE);

        View fundingOptionSavedCards = contentView.findViewById(R.id.FundingOptionSavedCards);
        if (fundingOptionSavedCards != null)
            fundingOptionSavedCards.setVisibility(View.GONE);

        View billinginfo = contentView.findViewById(R.id.CC2CBillingInformation);
        if (billinginfo != null)
            billinginfo.setVisibility(View.GONE);

        View formRowSaveCardSection = contentView.findViewById(R.id.formRowSaveCardSection);
        if (formRowSaveCardSection != null)
            formRowSaveCardSection.setVisibility(View.GONE);

        View formRowSaveCardSectionSaved = contentView.findViewById(R.id.formRowSaveCardSectionSaved);
        if (formRowSaveCardSectionSaved != null)
            formRowSaveCardSectionSaved.setVisibility(View.GONE);

        View confirmationScreen = contentView.findViewById(R.id.CC2CcontentConfirmationScreen);
        if (confirmationScreen != null)
            confirmationScreen.setVisibility(View.GONE);

        View receipetBg = contentView.findViewById(R.id.RecipetBg);
        if (receipetBg != null)
            receipetBg.setVisibility(View.GONE);

        View successscreenwt = contentView.findViewById(R.id.CC2CcontentSuccessScreenWT);
        if (successscreenwt != null)
            successscreenwt.setVisibility(View.GONE);
    }

    /**
     * Puts the fragment back into new-card mode at step 1 before the "make another transaction"
     * button reinflates the layout and reruns initScreen.
     */
    private void resetToNewCardMode() {
        usingSavedCard = false;
        step = 1;
    }

    /**
     * Builds both maps by pairing the name and code resource arrays index by index. Each code
     * array must be at least as long as its name array, or the loop throws
     * ArrayIndexOutOfBoundsException. A repeated code keeps the last name.
     */
    private void loadCountryMaps() {
        stateNames = new HashMap<String, String>();
        countryNames = new HashMap<String, String>();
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
     * Builds the request map from the fields filled during validation, then starts
     * TransferSubmitTask. The progress dialog shown here is handed to the task, which dismisses it
     * in onPostExecute.
     */
    private void submitTransaction() {
        Dialog progressDialog = createProgressDialogRes(activity,
                R.string.processing_make_transaction);
        progressDialog.show();

        HashMap<String, String> params = new HashMap<String, String>();

        // Save and default-card flags are sent only when the store option is "1" or "2". A saved
        // card is always sent with saveCardDetails "Y", and makeDefaultCard follows its checkbox.
        if (billingInfoResponse.getCreditCardStoreOption().equalsIgnoreCase("1") ||
                billingInfoResponse.getCreditCardStoreOption().equalsIgnoreCase("2")) {

            if (usingSavedCard) {
                if (defaultCardForSavedCheckBox.isChecked()) {
                    params.put("saveCardDetails", "Y");
                    params.put("makeDefaultCard", "Y");
                } else {
                    params.put("makeDefaultCard", "N");
                    params.put("saveCardDetails", "Y");
                }
            } else {
                // newCard is created only when the user asked to save the new card. The later
                // blocks fill it only when it is not null.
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

        // Wallet mode sends the quote total and a two-digit year: substring(2) turns 2027 into
        // "27". The normal flow sends the parsed amount and the full four-digit year.
        if (SessionState.isLoginInProgress) {
            params.put("amount", "" + quote.getTotalQuoteAmount());
            params.put("expYear", ("" + expiryCalendar.get(Calendar.YEAR)).substring(2));

        } else {
            params.put("amount", "" + amount);
            params.put("expYear", "" + expiryCalendar.get(Calendar.YEAR));
        }

        params.put("cardReferenceNo", selectedCard.getReferenceNo());
        // Calendar.MONTH is zero-based, so 1 is added, and no zero padding is applied: March
        // (index 2) is sent as "3".
        params.put("expMonth", "" + (expiryCalendar.get(Calendar.MONTH) + 1));

        if (newCard != null) {
            // The stored expiry is the month with no padding followed by the four-digit year:
            // month 3 of 2027 gives "32027".
            newCard.setExpiryDateString("" + (expiryCalendar.get(Calendar.MONTH) + 1) + expiryCalendar.get(Calendar.YEAR));

        }

        // A new card sends the raw number, the cardType letter set by updateCardIcon from the
        // first digit, and the typed CVV. A saved card sends its network and index instead of a
        // number.
        if (!usingSavedCard) {
            params.put("cardType", cardType);
            params.put("creditCardNumber", creditCardNumber);
            params.put("securityCode", securityCode);

            if (newCard != null) {
                newCard.setCvv(securityCode);
                newCard.setNumber(creditCardNumber);
            }
        } else {
            params.put("cardType", selectedSavedCard.getNetwork());
            params.put("creditCardIndex", "" + selectedSavedCard.getCreditCardIndex());

            // Saved cards of save type 1 show the expiry and CVV row (see
            // updateExpiryCvvVisibility), so the CVV typed into that row is sent. Other saved
            // cards send the CVV held on the card object.
            if (selectedSavedCard.getCreditCardSaveType() == 1)
                params.put("securityCode", securityCode);
            else
                params.put("securityCode", selectedSavedCard.getCvv());

            params.put("nickName", selectedSavedCard.getNickName());
        }

        // Billing fields are sent only outside wallet mode and only when the edit flag is "Y".
        // Their values are the strings captured by validateBillingInfo.
        if (!SessionState.isLoginInProgress
                && billingInfoResponse.getEditAddressForCreditCard().equalsIgnoreCase("Y")) {
            // A nine-digit zip is sent in ZIP+4 form: "123456789" becomes "12345-6789". Other
            // lengths go through unchanged.
            if (zipCode != null && zipCode.length() == 9) {
                zipCode = zipCode.substring(0, 5) + "-" + zipCode.substring(5);
            }
            // All spaces are removed from the names, not just the outer ones: "Mary Ann" is sent
            // as "MaryAnn".
            firstName = firstName.replace(" ", "").trim();
            lastName = lastName.replace(" ", "").trim();
            params.put("firstName", firstName);
            params.put("lastName", lastName);
            params.put("address1", address1);
            params.put("address2", address2);
            params.put("city", cityName);
            params.put("zipPostalCode", zipCode);
            // Display names chosen in the form are turned back into codes. The state is mapped to
            // a code only when the country resolves to the usa code; otherwise the typed free-text
            // state is sent as it is.
            params.put("countryCode", findKeyByValue(countryNames, countryName));
            if (findKeyByValue(countryNames, countryName) != null && findKeyByValue(countryNames, countryName).equalsIgnoreCase(getStringOrDefault(R.string.usa)))
                params.put("stateCode", findKeyByValue(stateNames, stateName));
            else
                params.put("stateCode", stateName);


            if (newCard != null) {
                newCard.setNumber(creditCardNumber);
                newCard.setFirstName(firstName);
                newCard.setLastName(lastName);
                newCard.setAddress1(address1);
                newCard.setAddress2(address2);
                newCard.setCity(cityName);
                newCard.setZipCode(zipCode);
                newCard.setCountryCode(findKeyByValue(countryNames, countryName));
                newCard.setStateCode(params.get("stateCode"));

            }
        }


        // quoteId is added only when a quote is set. When there is none, a toast is shown instead.
        if (SessionState.isLoginInProgress) {
            if (quote != null)
                params.put("quoteId", quote.getQuoteId());
            else
                Toast.makeText(activity, R.string.msg_cart_is_null, Toast.LENGTH_LONG).show();
        }


        // This overwrites the cardReferenceNo put earlier. Card type 5 sends its program id with
        // isAvailablePurse "Y", and any other type sends its reference number with "N", matching
        // the fee request.
        if (selectedCard.getCardType() == 5) {
            params.put("isAvailablePurse", "Y");
            params.put("cardReferenceNo", selectedCard.getProgramId());
        } else {
            params.put("isAvailablePurse", "N");
            params.put("cardReferenceNo", selectedCard.getReferenceNo());
        }


        // The map is handed to the background task, which picks the purse or standard transfer
        // service based on SessionState.isLoginInProgress.
        new TransferSubmitTask(progressDialog).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Puts the first session credit card flagged as default into the from-card selector. It does
     * nothing when the list is null or no card is flagged.
     */
    private void selectDefaultCard() {
        List<CreditCardDetails> cashCards = SessionState.creditCards;

        if (cashCards == null)
            return;

        for (CreditCardDetails c : cashCards) {
            if (c.getDefaultCardfalse()) {
                fromCardSelectorSaved.setSelectedCard(c);
                break;
            }
        }
    }

    /**
     * Each keystroke in the new card number field goes through updateCardIcon, so both the card
     * icon and the cardType field sent by submitTransaction follow the first digit.
     */
    private void setupCardNumberWatcher() {
        View creditCardNumberE = contentView.findViewById(R.id.txtCardNo);
        if (creditCardNumberE != null) {
            final ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
            ((EditText) creditCardNumberE).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    updateCardIcon(cardImage, s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Sets up the screen each time a layout is inflated. The order of steps matters here.
     * BillingInfoTask is started before bindFormViews, but its onPostExecute runs on the main
     * thread only after this method returns, so the fields that clearForm uses are bound by then.
     */
    private void initScreen() {

        // The default card is set before anything else because the purse rule in onNextPressed and
        // submitTransaction reads selectedCard even if the user never picks a card.
        selectedCard = CardUtils.getDefaultCard();

        // Sets step to 1 and shows the step-1 action bar. The form sections themselves are drawn
        // later by clearForm, once the billing info arrives.
        setStep(1);

        RadioGroup radioCardOptionGroup = (RadioGroup) contentView.findViewById(R.id.radioCardOptionGroup);
        if (radioCardOptionGroup != null)
            radioCardOptionGroup.setVisibility(View.GONE);

        // The CVV info icons are looked up on the activity, not on contentView. Their clicks go to
        // onClick, which shows the CVV help dialog.
        activity.findViewById(R.id.imgSecurityCodeInfo).setOnClickListener(this);
        activity.findViewById(R.id.imgSecurityCodeInfoSaved).setOnClickListener(this);
        contentView.findViewById(R.id.edtAmount).clearFocus();
        // default date is today's date
        expiryCalendar = Calendar.getInstance();

        // Clear and Next are routed to onClick. TransferSubmitTask registers them again after a
        // failed transfer.
        contentView.findViewById(R.id.btnClear).setOnClickListener(this);
        contentView.findViewById(R.id.btnNext).setOnClickListener(this);
        toCardSelectorSaved = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelectorSaved);
        toCardSelector = (CardSelectorView) contentView.findViewById(R.id.txtToCardSelector);
        fromCardSelectorSaved = (CardSelectorView) contentView.findViewById(R.id.txtCardNoSaved);
        // One adapter is shared by both to-card selectors, so a pick in either the new-card or the
        // saved-card form sets selectedCard. It passes filter value 41 to the selector and its
        // label comes from SessionState.toCardLabel.
        CardPickerBase mToPicker = new CardPickerBase() {
            @Override
            public boolean isCardAutoSelected() {
                return false;
            }

            @Override
            public String getLabel() {
                return SessionState.toCardLabel;
            }

            @Override
            public int getCardFilter() {
                return 41;
            }

            @Override
            public void onCardSelected(Card card) {
                selectedCard = card;
            }


            @Override
            public int getLabelResId() {
                return R.string.lbl_to_card;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

        };


        // Both selectors get the same adapter instance, which keeps the two forms pointing at a
        // single destination.
        toCardSelectorSaved.setCardSelectorAdapter(mToPicker);
        toCardSelector.setCardSelectorAdapter(mToPicker);

        fromCardSelectorSaved = (CardSelectorView) contentView.findViewById(R.id.txtCardNoSaved);
        // The from-card adapter lists saved credit cards with filter value 64 and default index 2.
        // On a pick it casts the Card to CreditCardDetails, so the selector must supply that
        // subtype.
        CardPickerBase mFromPicker = new CardPickerBase() {
            @Override
            public boolean isCardAutoSelected() {
                return false;
            }


            @Override
            public int getCardFilter() {
                return 64;
            }

            @Override
            public int getDefaultIndex() {
                return 2;
            }

            @Override
            public void onCardSelected(Card card) {
                // After a pick, the expiry and CVV row is shown or hidden according to the chosen
                // card's save type.
                selectedSavedCard = (CreditCardDetails) card;

                updateExpiryCvvVisibility();
            }


            @Override
            public int getLabelResId() {
                return R.string.transfers_c2b_from_new;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

        };
        fromCardSelectorSaved.setCardSelectorAdapter(mFromPicker);

        // Runs after the adapter is attached so that setSelectedCard has an adapter to work with.
        selectDefaultCard();

        saveCardCheckBox = (CheckBox) contentView.findViewById(R.id.chkSaveCard);
        if (saveCardCheckBox != null) {
            // When the save box is ticked, the nickname and default-card rows are shown only
            // outside wallet mode. Unticking hides them in both modes.
            saveCardCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (buttonView.isChecked()) {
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
                }
            });
        }

        // Billing info is fetched asynchronously. Until it returns, billingInfoResponse is null
        // and the form sections have not been drawn by clearForm.
        new BillingInfoTask(activity, contentView, R.string.processing_billing_info)
                .executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        // Failed cards are filtered out of the session account lists before any picker reads them.
        CardUtils.filterOutFailedCards(SessionState.accountsPrimary);
        CardUtils.filterOutFailedCards(SessionState.accountsSecondary);
        cardList = new ArrayList<Card>();
        // Each entry in SessionState.fnfList becomes a Card with its nick as first name, its
        // masked number and its reference number.
        for (Buddy buddy : SessionState.fnfList) {
            Card card;
            card = new Card();
            card.setFirstName(buddy.getBuddyNick());
            card.setNumber(buddy.getMaskedCardNo());
            card.setReferenceNo(buddy.getCardReferenceNo());
            card.setBalance(-0.000001);
            cardList.add(card);
        }

        setupFundingOptions();
        setupCardNumberWatcher();
        loadCountryMaps();
        // Views are bound only after the funding radios and the card number watcher are set up.
        // The amount focus listeners below need the fields bound here.
        bindFormViews();

        // Both amount fields get the "$" formatting on focus change. In wallet mode these
        // listeners are removed again below.
        formatAmountOnFocus(amountEditText);
        formatAmountOnFocus(savedAmountEditText);
        nameOnCardRow = contentView.findViewById(R.id.rowNameOnCard);
        nameOnCardSavedRow = contentView.findViewById(R.id.rowNameOnCardSaved);
        nameOnCardNewEditText = (BaseEditText) contentView.findViewById(R.id.edtNameOnCardNew);
        nameOnCardSavedEditText = (BaseEditText) contentView.findViewById(R.id.edtNameOnCardSaved);

        // Wallet mode fills and locks the name fields from the default card's first and last name.
        // It shows the quote total with its currency and locks both amount fields. setQuote must
        // have been called before this point or the quote lookups fail.
        if (SessionState.isLoginInProgress) {
            actionBar.getBtnConfirm().setText(R.string.button_submit);

            String nameOnCard = "";
            if (!StringUtil.isNullOrEmptyString(selectedCard.getFirstName()))
                nameOnCard += selectedCard.getFirstName() + " ";

            if (!StringUtil.isNullOrEmptyString(selectedCard.getLastName()))
                nameOnCard += selectedCard.getLastName();

            nameOnCardNewEditText.setText(nameOnCard);
            nameOnCardSavedEditText.setText(nameOnCard);
            nameOnCardNewEditText.setEnabled(false);
            nameOnCardSavedEditText.setEnabled(false);

            nameOnCardRow.setVisibility(View.VISIBLE);
            nameOnCardSavedRow.setVisibility(View.VISIBLE);
            setAmountWithCurrency(amountEditText, quote.getTotalQuoteAmount(),
                    quote.getBaseCurrencyCode());
            setAmountWithCurrency(savedAmountEditText, quote.getTotalQuoteAmount(),
                    quote.getBaseCurrencyCode());
            setFieldEnabled(amountEditText, false);
            setFieldEnabled(savedAmountEditText, false);

            // The focus listeners are removed so that the blur formatting does not rewrite the
            // currency text with a "$" prefix.
            amountEditText.setOnFocusChangeListener(null);
            savedAmountEditText.setOnFocusChangeListener(null);

            amountEditText.setEnabled(false);
            savedAmountEditText.setEnabled(false);
        } else {
            // Outside wallet mode the name rows are hidden. That is why validateNewCardForm gives
            // the name field a validator that always passes.
            nameOnCardRow.setVisibility(View.GONE);
            nameOnCardSavedRow.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the state selector and shows the free-text state field, which is used for countries
     * other than the USA.
     */
    private void hideCardSection() {
        stateSelectorEditText.setVisibility(View.GONE);
        stateOpenEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Both funding radios share one listener. It acts only on the button being checked, sets
     * usingSavedCard and redraws the form with clearForm(false).
     */
    private void setupFundingOptions() {
        RadioButton useSaveCard = (RadioButton) contentView.findViewById(R.id.radioUseSaveCard);
        RadioButton useNewCard = (RadioButton) contentView.findViewById(R.id.radioUseNewCard);

        CompoundButton.OnCheckedChangeListener listener = new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // The mode is chosen by comparing the button's text with the "use saved cards"
                    // string. Any other text, including the new-card label, means new-card mode.
                    String selectedText = (String) buttonView.getText();
                    if (selectedText != null) {
                        if (selectedText.equalsIgnoreCase(getString(R.string.fundingoption_tab_use_saved_cards)))
                            usingSavedCard = true;
                        else
                            usingSavedCard = false;

                        // Redrawing with false lets clearForm re-check the radio. The recursion
                        // this causes is bounded, as the comment in clearForm explains.
                        clearForm(false);
                    }
                }

            }
        };

        useSaveCard.setOnCheckedChangeListener(listener);
        useNewCard.setOnCheckedChangeListener(listener);
    }

    /**
     * Shows the expiry and CVV row only for a saved card of save type 1. Nothing changes when no
     * saved card is selected or the row is not in the layout.
     */
    private void updateExpiryCvvVisibility() {
        LinearLayout formRowExpiryAndCvvSection = (LinearLayout) contentView.findViewById(R.id.formRowExpiryAndCvvSection);
        if (formRowExpiryAndCvvSection != null && selectedSavedCard != null) {
            if (selectedSavedCard.getCreditCardSaveType() == 1)
                formRowExpiryAndCvvSection.setVisibility(View.VISIBLE);
            else
                formRowExpiryAndCvvSection.setVisibility(View.GONE);
        }
    }

    /**
     * Opposite of hideCardSection: shows the state selector and hides the free-text field, for the
     * USA.
     */
    private void showStateSpinner() {
        stateSelectorEditText.setVisibility(View.VISIBLE);
        stateOpenEditText.setVisibility(View.GONE);
    }

    /**
     * Shows step 2. It hides the step-1 sections, attaches the country change rules, then fills
     * the billing fields from the saved card or from the fee response. When editing is not
     * allowed, it also builds the address and name strings that the confirmation screen shows.
     */
    private void showBillingInfoStep() {
        contentView.findViewById(R.id.CC2CcontentConfirmationScreen).setVisibility(View.GONE);
        setClearButtonText(getStringOrDefault(R.string.button_clear));
        setNextButtonText(getStringOrDefault(R.string.button_next));

        View fundingOptionNewcard = contentView.findViewById(R.id.FundinOptionUseNewCard);
        if (fundingOptionNewcard != null)
            fundingOptionNewcard.setVisibility(View.GONE);

        View fundingOptionSavedCards = contentView.findViewById(R.id.FundingOptionSavedCards);
        if (fundingOptionSavedCards != null)
            fundingOptionSavedCards.setVisibility(View.GONE);

        View billinginfo = contentView.findViewById(R.id.CC2CBillingInformation);
        if (billinginfo != null)
            billinginfo.setVisibility(View.VISIBLE);


        CountrySelectorEditText countrySelector = (CountrySelectorEditText) contentView.findViewById(R.id.edtAIcountry);
        // On each country change the zip field is emptied, because its rules change. For the USA
        // it takes 5 to 10 characters with a maximum of 10, so "12345" or "12345-6789" pass. For
        // any other country it takes exactly 4 characters with a maximum of 4.
        countrySelector.setOnItemChangedListener(new SimpleItemSelectorEditText.OnItemChangedListener() {
            @Override
            public void onItemChanged(String item, int pos) {
                // The comparison is against the display name of the USA, not the code. This
                // matches the country field, which holds names.
                if (item.equalsIgnoreCase(getStringOrDefault(R.string.united_state_america))) {
                    showStateSpinner();
                    zipcodeEditText.setText("");
                    zipcodeEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                            .add(new EmptyValidator(R.string.error_empty_zip))
                            .add(new LengthValidator(R.string.error_invalid_zip, new int[]{5, 10}))

                    );
                    zipcodeEditText.setTag("test");
                    zipcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } else {
                    // For other countries the free-text state field replaces the selector. The zip
                    // tag is also switched.
                    hideCardSection();
                    zipcodeEditText.setTag("cps");
                    zipcodeEditText.setText("");
                    zipcodeEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                            .add(new EmptyValidator(R.string.error_empty_zip))
                            .add(new LengthValidator(R.string.error_invalid_zip_cps, new int[]{4, 4}))
                    );
                    zipcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                }
            }

        });
        // The field is set before setStep(2), which sets it again and updates the action bar for
        // the billing step.
        step = 2;
        setStep(step);

        // Editing is allowed when the flag is "1", "2" or "Y", case-insensitive. Otherwise every
        // billing field is disabled and greyed out.
        setBillingFieldsEnabled(isAddressEditAllowed(billingInfoResponse.getEditAddressForCreditCard()));

        // Saved cards fill the fields from their stored billing data. A USA state code is turned
        // into its name for the selector, and other countries get the raw state code in the
        // free-text field.
        if (usingSavedCard) {
            setTextIfPresent(firstNameEditText, selectedSavedCard.getFirstName());
            setTextIfPresent(lastNameEditText, selectedSavedCard.getLastName());
            setTextIfPresent(addressLine1EditText, selectedSavedCard.getAddress1());
            setTextIfPresent(addressLine2EditText, selectedSavedCard.getAddress2());
            setTextIfPresent(cityEditText, selectedSavedCard.getCity());

            // Only the saved card's country code decides the state widget here. The country field
            // itself is filled with the name mapped from that code.
            if (selectedSavedCard.getCountryCode().equalsIgnoreCase(getStringOrDefault(R.string.usa))) {
                setTextIfPresent(stateSelectorEditText, stateNames.get(selectedSavedCard.getStateCode()));
            } else {
                hideCardSection();
                setTextIfPresent(stateOpenEditText, selectedSavedCard.getStateCode());
            }
            setTextIfPresent(countryEditText, countryNames.get(selectedSavedCard.getCountryCode()));
            setTextIfPresent(zipcodeEditText, selectedSavedCard.getZipCode());
            setBillingFieldsEnabled(isAddressEditAllowed(billingInfoResponse.getEditAddressForCreditCard()));
        } else {
            // On the new-card path the country comes from the fee response, passed as the
            // selector's default, and the state is handled by the same USA rule as for saved
            // cards.
            countryEditText.setDefaultCountry(countryNames.get(transferResponse.getCountry()));

            setTextIfPresent(firstNameEditText, transferResponse.getFirstName());
            setTextIfPresent(lastNameEditText, transferResponse.getLastName());
            setTextIfPresent(addressLine1EditText, transferResponse.getAddress1());
            setTextIfPresent(addressLine2EditText, transferResponse.getAddress2());
            setTextIfPresent(cityEditText, transferResponse.getCity());

            if (transferResponse.getCountry().equalsIgnoreCase(getStringOrDefault(R.string.usa))) {
                setTextIfPresent(stateSelectorEditText, stateNames.get(transferResponse.getState()));
            } else {
                hideCardSection();
                setTextIfPresent(stateOpenEditText, transferResponse.getState());
            }

            setTextIfPresent(zipcodeEditText, transferResponse.getZipcode());
            setBillingFieldsEnabled(isAddressEditAllowed(billingInfoResponse.getEditAddressForCreditCard()));
        }

        // When the address cannot be edited, validateBillingInfo never runs, so the display
        // strings are built here from the filled fields. Only the state widget currently shown
        // contributes.
        if (!billingInfoResponse.getEditAddressForCreditCard().equalsIgnoreCase("Y")) {
            billingAddress = null;
            addressBuffer = new StringBuffer();

            if (!CardUtils.isNullOrEmptyValue(addressLine1EditText.getText().toString()))
                addressBuffer.append(addressLine1EditText.getText().toString() + "\n ");

            if (!CardUtils.isNullOrEmptyValue(cityEditText.getText().toString()))
                addressBuffer.append(cityEditText.getText().toString() + " , ");

            if (stateOpenEditText.isShown()) {
                if (!CardUtils.isNullOrEmptyValue(stateOpenEditText.getText().toString()))
                    addressBuffer.append(stateOpenEditText.getText().toString() + ",");
            }
            if (stateSelectorEditText.isShown()) {
                if (!CardUtils.isNullOrEmptyValue(stateSelectorEditText.getText().toString()))
                    addressBuffer.append(stateSelectorEditText.getText().toString() + ",");
            }

            if (!CardUtils.isNullOrEmptyValue(zipcodeEditText.getText().toString()))
                addressBuffer.append(zipcodeEditText.getText().toString() + "\n");
            if (!CardUtils.isNullOrEmptyValue(countryEditText.getText().toString()))
                addressBuffer.append(countryEditText.getText().toString());

            // For example, "1 High St", "Town", "Ohio", "43004" and "United States" give "1 High
            // St\n Town , Ohio,43004\nUnited States". The trim removes only the outer whitespace.
            billingAddress = addressBuffer.toString().trim();

            nameBuffer = new StringBuffer();

            if (!CardUtils.isNullOrEmptyValue(firstNameEditText.getText().toString()))
                nameBuffer.append(firstNameEditText.getText().toString() + " ");

            if (!CardUtils.isNullOrEmptyValue(lastNameEditText.getText().toString()))
                nameBuffer.append(lastNameEditText.getText().toString() + " ");

            // The holder name is first and last name separated by one space, with empty parts
            // skipped.
            nameOnCard = nameBuffer.toString().trim();
        }
    }

    /**
     * Shows step 3. It fills the confirmation view from the values captured during validation and
     * the fee response, then overrides the card, destination, amount and expiry for saved cards.
     */
    private void showConfirmationStep() {
        hideAllSections();

        View confirmationScreen = contentView.findViewById(R.id.CC2CcontentConfirmationScreen);
        if (confirmationScreen != null)
            confirmationScreen.setVisibility(View.VISIBLE);

        View receipetBg = contentView.findViewById(R.id.RecipetBg);
        if (receipetBg != null)
            receipetBg.setVisibility(View.VISIBLE);

        // cardNumber is re-read from the new card field on each call. maskCardNumber reduces it to
        // its last four digits.
        cardNumber = newCardNumberEditText.getText().toString();
        // Wallet mode shows its own Cancel and Submit buttons. Cancel goes through onBackPressed,
        // and both onClick and onBackPressed hide the button container again.
        if (SessionState.isLoginInProgress) {
            contentView.findViewById(R.id.confirmationButtonContainer).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btn2Cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            contentView.findViewById(R.id.btn2Submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Submit button's id is changed to btnConfirm so the shared onClick switch
                    // routes it to submitTransaction. Its own id is put back afterwards.
                    view.setId(R.id.btnConfirm);
                    CreditCardToCardTransferBendigo.this.onClick(view);
                    view.setId(R.id.btn2Submit);
                }
            });
            // In wallet mode the billing text comes from buildBillingAddress, since no billing
            // step was shown.
            billingAddress = buildBillingAddress();
        }
        ((TextView) contentView.findViewById(R.id.txtcardNoConfirmation)).setText(maskCardNumber(cardNumber));
        ((TextView) contentView.findViewById(R.id.txtExpireationDate)).setText(expiryDateText);
        ((TextView) contentView.findViewById(R.id.txtNameOnCard)).setText(nameOnCard);
        ((TextView) contentView.findViewById(R.id.txtBillingAddress)).setText(billingAddress);
        ((TextView) contentView.findViewById(R.id.txtToCard)).setText(toCardSelector.getText());

        String totalAmount = null;

        // In wallet mode the fee is forced to "0", so the total equals the quote amount and
        // updateFeeVisibility hides the fee rows. A quote of "100" gives the total string "100.0".
        if (SessionState.isLoginInProgress) {
            ((TextView) contentView.findViewById(R.id.txtTransferAmount)).setText(CardUtils.formatAmountForCard(selectedCard, "" + quote.getTotalQuoteAmount()));

            quote.setTotalFee("0");
            ((TextView) contentView.findViewById(R.id.txtTransferFee)).setText(CardUtils.formatAmountForCard(selectedCard, quote.getTotalFee()));

            // Double addition followed by string concatenation gives strings such as "100.0",
            // which CardUtils.formatAmountForCard then formats for the destination card.
            totalAmount = (Double.valueOf(quote.getTotalQuoteAmount()) + Double.valueOf(quote.getTotalFee())) + "";
            updateFeeVisibility(quote.getTotalFee());

        } else {
            ((TextView) contentView.findViewById(R.id.txtTransferAmount)).setText(CardUtils.formatAmountForCard(selectedCard, "" + transferResponse.getTransferAmount()));
            ((TextView) contentView.findViewById(R.id.txtTransferFee)).setText(CardUtils.formatAmountForCard(selectedCard, "" + transferResponse.getTransferFee()));
            // Outside wallet mode the total is the fee response's transfer amount plus its fee: 50
            // and 2.5 give "52.5".
            totalAmount = (Double.valueOf(transferResponse.getTransferAmount()) + Double.valueOf(transferResponse.getTransferFee())) + "";
        }

        ((TextView) contentView.findViewById(R.id.txtTotalAmount)).setText(CardUtils.formatAmountForCard(selectedCard, "" + totalAmount));

        // For saved cards the card number, destination and amount are replaced. The amount comes
        // straight from the saved amount field's text.
        if (usingSavedCard) {
            ((TextView) contentView.findViewById(R.id.txtcardNoConfirmation)).setText(selectedSavedCard.getNumber());
            ((TextView) contentView.findViewById(R.id.txtToCard)).setText(toCardSelectorSaved.getText());
            ((TextView) contentView.findViewById(R.id.txtTransferAmount)).setText(savedAmountEditText.getText());

            String monthName;
            String expiryDate = selectedSavedCard.getExpiryDateString();

            // For save types other than 1, the stored expiry is read as two month digits followed
            // by two year digits. For example, "0327" becomes the month name for "03" followed by
            // ", 2027".
            if (selectedSavedCard.getCreditCardSaveType() != 1) {
                try {
                    monthName = expiryDate.substring(0, 2);
                    String year = expiryDate.substring(2, 4);

                    expiryDate = CardUtils.getMonthName(monthName) + ", 20" + year;
                } catch (Exception e) {
                    // If the stored string is shorter than four characters, the substring throws
                    // and the raw stored string is shown unchanged.
                    Arrays.toString(e.getStackTrace());
                }
            } else {
                // For save type 1, the month and year picked in the expiry view are copied onto
                // the saved card and shown.
                selectedSavedCard.setExpiryDateString(expiryDateSavedView.getText().toString());
                expiryDate = selectedSavedCard.getExpiryDateString();
            }

            ((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation)).setText(expiryDate);
        } else
            ((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation)).setText(((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate)).getText().toString());


        setStep(3);

        // The card brand icon is cleared so that it does not stay on the confirmation screen.
        ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
        if (cardImage != null) {
            cardImage.setImageBitmap(null);
        }

        step = 3;
        setStep(step);
    }

    /**
     * Shows step 4 after a successful transfer. Wallet mode uses its own success view with today's
     * date and a button to the card summary; the normal flow repeats the confirmation details.
     */
    private void showSuccess() {
        hideAllSections();

        if (SessionState.isLoginInProgress) {
            View successScreenWT = contentView.findViewById(R.id.CC2CcontentSuccessScreenWT);
            if (successScreenWT != null)
                successScreenWT.setVisibility(View.VISIBLE);

            // The displayed date is today, taken by reassigning expiryCalendar to now. From here
            // on, the earlier expiry value in that field is gone.
            cardNumber = newCardNumberEditText.getText().toString();
            expiryCalendar = Calendar.getInstance();
            ((TextView) successScreenWT.findViewById(R.id.txtTransferDateSuccessWT)).setText(CardUtils.formatDate(expiryCalendar, activity));
            ((TextView) contentView.findViewById(R.id.txtcardNoSuccessWT)).setText(maskCardNumber(cardNumber));
            ((TextView) contentView.findViewById(R.id.txtTotalAmountSuccessWT)).setText(CardUtils.formatAmountForCard(selectedCard, "" + quote.getTotalQuoteAmount()));

            // For saved cards the stored (already masked) number is shown instead of the masked
            // new card field.
            if (usingSavedCard) {
                ((TextView) contentView.findViewById(R.id.txtcardNoSuccessWT)).setText(selectedSavedCard.getNumber());
            }

            // The wallet button opens the card summary through CardUtils.createFragmentForClass.
            // When that gives no fragment, showTaskNotEnabled is called.
            Button viewWallet = (Button) contentView.findViewById(R.id.btnViewWalletWT);
            viewWallet.setVisibility(View.VISIBLE);
            viewWallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the back stack down to one entry and opens the card summary, unless
                    // that task is already the user profile's default screen.
                    BaseFragment fragment = CardUtils.createFragmentForClass(getActivity(), CardSummary.class);

                    if (fragment != null) {
                        getDashboardActivity().clearContentBackstackWithMargin(1);
                        if (!fragment.getDashboardMenuItem().getTaskId().equals(SessionState.userProfile.getDefaultScreen()))
                            addContentFragment(fragment);
                    } else {
                        showTaskNotEnabled();
                    }
                }
            });

        } else {
            // The non-wallet success view takes amount, fee and charged amount from the fee
            // response. The name and address are those shown on the confirmation screen.
            View successScreen = contentView.findViewById(R.id.CC2CcontentSuccessScreen);
            if (successScreen != null)
                successScreen.setVisibility(View.VISIBLE);

            cardNumber = newCardNumberEditText.getText().toString();
            ((TextView) contentView.findViewById(R.id.txtcardNoSuccess)).setText(maskCardNumber(cardNumber));
            ((TextView) contentView.findViewById(R.id.txtNameOnCardSuccess)).setText(nameOnCard);

            if (SessionState.isLoginInProgress)
                billingAddress = billingInfoResponse.getEditAddressForCreditCard();

            ((TextView) contentView.findViewById(R.id.txtBillingAddressSuccess)).setText(billingAddress);
            ((TextView) contentView.findViewById(R.id.txtToCardSuccess)).setText(toCardSelector.getText());

            // The fee rows are hidden when the fee parses to zero or cannot be parsed.
            updateFeeVisibility(transferResponse.getTransferFee());

            ((TextView) contentView.findViewById(R.id.txtTransferAmountSuccess)).setText(CardUtils.formatAmountForCard(selectedCard, "" + transferResponse.getTransferAmount()));
            ((TextView) contentView.findViewById(R.id.txtTransferFeeSuccess)).setText(CardUtils.formatAmountForCard(selectedCard, "" + transferResponse.getTransferFee()));
            ((TextView) contentView.findViewById(R.id.txtTotalAmountSuccess)).setText(CardUtils.formatAmountForCard(selectedCard, "" + transferResponse.getAmountCharged()));

            // The saved-card overrides mirror those in showConfirmationStep. The expiry is copied
            // from the confirmation view in both branches.
            if (usingSavedCard) {
                ((TextView) contentView.findViewById(R.id.txtcardNoSuccess)).setText(selectedSavedCard.getNumber());
                ((TextView) contentView.findViewById(R.id.txtToCardSuccess)).setText(toCardSelectorSaved.getText());
                ((TextView) contentView.findViewById(R.id.txtTransferAmountSuccess)).setText(savedAmountEditText.getText());

                ((TextView) contentView.findViewById(R.id.txtExpireationDateSuccess)).setText(((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation)).getText().toString());
            }

            ((TextView) contentView.findViewById(R.id.txtExpireationDateSuccess)).setText(((TextView) contentView.findViewById(R.id.txtExpireationDateConfirmation)).getText().toString());

        }

        setStep(4);
    }

    /**
     * Captures every billing field into the string fields first, so submitTransaction has them
     * even when validation fails. It then validates the fields in order and builds the display
     * strings.
     */
    private boolean validateBillingInfo() {
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        address1 = addressLine1EditText.getText().toString();
        address2 = addressLine2EditText.getText().toString();
        cityName = cityEditText.getText().toString();

        // Only the state widget currently on screen supplies stateName.
        if (stateSelectorEditText.isShown())
            stateName = stateSelectorEditText.getText().toString();
        else
            stateName = stateOpenEditText.getText().toString();

        zipCode = zipcodeEditText.getText().toString();
        countryName = countryEditText.getText().toString();

        // The && chain stops at the first failing field, so later fields are not validated on that
        // pass. Both state widgets are validated whichever one is visible.
        boolean validated = ((FirstNameEditText) contentView.findViewById(R.id.edtfisrstname)).validate() &&
                ((LastNameEditText) contentView.findViewById(R.id.edtlastname)).validate() &&
                ((AddressEditText) contentView.findViewById(R.id.edtAIaddressline1)).validate() &&
                ((AddressEditText) contentView.findViewById(R.id.edtAIaddressline2)).validate() &&
                ((CityEditText) contentView.findViewById(R.id.edtAIcity)).validate() &&
                ((StateSelectorEditText) contentView.findViewById(R.id.edtAIstate)).validate() &&
                ((SimpleEditText) contentView.findViewById(R.id.edtAIstateOpentField)).validate() &&
                ((ZipcodeEditText) contentView.findViewById(R.id.edtAIzipcode)).validate() &&
                ((CountrySelectorEditText) contentView.findViewById(R.id.edtAIcountry)).validate();
        // The address string is built even when validation failed, so it reflects whatever was
        // typed. The line breaks are the same as in showBillingInfoStep.
        billingAddress = null;
        addressBuffer = new StringBuffer();

        if (!CardUtils.isNullOrEmptyValue(address1))
            addressBuffer.append(address1 + "\n ");

        if (!CardUtils.isNullOrEmptyValue(cityName))
            addressBuffer.append(cityName + " , ");

        if (!CardUtils.isNullOrEmptyValue(stateName))
            addressBuffer.append(stateName + ",");

        if (!CardUtils.isNullOrEmptyValue(zipCode))
            addressBuffer.append(zipCode + "\n");

        if (!CardUtils.isNullOrEmptyValue(countryName))
            addressBuffer.append(countryName);

        billingAddress = addressBuffer.toString().trim();


        // In wallet mode the name comes from the locked name field of the active form. Otherwise
        // it is first and last name joined by a space.
        if (SessionState.isLoginInProgress) {
            if (usingSavedCard)
                nameOnCard = nameOnCardSavedEditText.getEditableText().toString();
            else
                nameOnCard = nameOnCardNewEditText.getEditableText().toString();
        } else {
            // For example, "Mary" and "Ann" give "Mary Ann " before trimming and "Mary Ann" after.
            nameBuffer = new StringBuffer();

            if (!CardUtils.isNullOrEmptyValue(firstNameEditText.getText().toString()))
                nameBuffer.append(firstNameEditText.getText().toString() + " ");

            if (!CardUtils.isNullOrEmptyValue(lastNameEditText.getText().toString()))
                nameBuffer.append(lastNameEditText.getText().toString() + " ");

            nameOnCard = nameBuffer.toString().trim();

        }
        return validated;
    }

    /**
     * Validates the step-1 form of the active mode and captures the card number, CVV, amount,
     * nickname and expiry used later by confirmation and submit. The saved-card form goes to
     * validateSavedCardForm.
     */
    private boolean validateNewCardForm() {
        if (!usingSavedCard) {
            ((TextView) contentView.findViewById(R.id.txtExpireationDate)).getText().toString();
            toCardSelector.getText();

            // The name row is hidden outside wallet mode, so the name field gets a validator that
            // always passes and cannot block Next.
            if (!SessionState.isLoginInProgress)
                nameOnCardNewEditText.setValidator(new AllIsWellValidator());

            // Fields are checked in screen order and the chain stops at the first failure. The
            // to-card selection is skipped in wallet mode, where the selectors are hidden.
            boolean validated =
                    ((CreditCardEditText) contentView.findViewById(R.id.txtCardNo)).validate() &&
                            ((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate)).validate() &&
                            nameOnCardNewEditText.validate() &&
                            ((SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCode)).validate() &&
                            ((AmountEditText) contentView.findViewById(R.id.edtAmount)).validate() &&
                            (SessionState.isLoginInProgress || ((CardSelectorView) contentView.findViewById(R.id.txtToCardSelector)).validateSelection()) &&
                            ((AmountEditText) contentView.findViewById(R.id.edtDebitAmount)).validate() &&
                            ((AmountEditText) contentView.findViewById(R.id.edtTransferAmount)).validate() &&
                            ((CommentEditText) contentView.findViewById(R.id.edtComments)).validate();


            // The card number and CVV are captured even when validation failed. TransferSubmitTask
            // uses creditCardNumber to refill the field after a failed transfer.
            creditCardNumber = ((CreditCardEditText) contentView.findViewById(R.id.txtCardNo)).getText().toString();
            securityCode = ((EditText) contentView.findViewById(R.id.edtSecurityCode)).getText().toString();
            // In wallet mode the amount comes from the quote, not from the locked field.
            String amountText = SessionState.isLoginInProgress ?
                    quote.getTotalQuoteAmount() : ((EditText) contentView.findViewById(R.id.edtAmount)).getText().toString();
            // The nickname changes only when saving is ticked and the field is not empty, so an
            // earlier nickname can carry over.
            if (saveCardCheckBox.isChecked()) {
                if (!CardUtils.isNullOrEmptyValue(cardNickNameEditText.getText().toString()))
                    nickName = cardNickNameEditText.getText().toString();
            }

            if (validated) {
                // Letters and "$" are stripped and commas become dots before parsing: "$12,50"
                // becomes "12.50", which parses to 12.5.
                amountText = amountText.replaceAll("[a-zA-Z$]", "").trim();
                amountText = amountText.replace(",", ".");
                amount = Double.parseDouble(amountText);

                // Zero and negative amounts are refused with an alert even when the field
                // validators passed.
                if (amount <= 0) {
                    buildAlertDialogFromResIds(activity, R.string.ccc2c_alert_title,
                            R.string.c2c_validationMsg_amount_minLimit, R.string.alert_buttonText_ok).show();
                    validated = false;
                }
            }

            if (validated == false) {
                return false;
            }

            // The expiry calendar and text come from the card expiry field only after all checks
            // pass. submitTransaction and the confirmation screen read them.
            expiryCalendar = ((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate)).getSelectedCalendarInstance();
            expiryDateText = ((CardExpiryDateEditText) contentView.findViewById(R.id.txtExpireationDate)).getText().toString();
            if (((CommentEditText) contentView.findViewById(R.id.edtComments)).validate())
                ((EditText) contentView.findViewById(R.id.edtComments)).getText().toString();

            return validated;
        } else
            return validateSavedCardForm();
    }

    /**
     * Validates the saved-card form. It captures the selector's card text and the saved CVV first,
     * then the amount, and formats the expiry from expiryCalendar.
     */
    private boolean validateSavedCardForm() {
        ((TextView) contentView.findViewById(R.id.txtExpireationDateSaved)).getText().toString();
        toCardSelectorSaved.getText();

        // creditCardNumber takes the selector's display text on this path. submitTransaction sends
        // creditCardIndex instead of a number for saved cards.
        creditCardNumber = ((CardSelectorView) contentView.findViewById(R.id.txtCardNoSaved)).getText().toString();
        securityCode = ((EditText) contentView.findViewById(R.id.edtSecurityCodeSaved)).getText().toString();
        String amountText = SessionState.isLoginInProgress ?
                quote.getTotalQuoteAmount() : ((EditText) contentView.findViewById(R.id.edtAmountSaved)).getText().toString();

        // The selector, CVV, amount and comment are checked in order, and the to-card check is
        // skipped in wallet mode.
        boolean
                validated = ((CardSelectorView) contentView.findViewById(R.id.txtCardNoSaved)).validateSelection() &&
                (((SecurityCodeEditText) contentView.findViewById(R.id.edtSecurityCodeSaved))).validate() &&
                ((AmountEditText) contentView.findViewById(R.id.edtAmountSaved)).validate() &&
                ((CommentEditText) contentView.findViewById(R.id.edtCommentsSaved)).validate() &&
                (SessionState.isLoginInProgress || ((CardSelectorView) contentView.findViewById(R.id.txtToCardSelectorSaved)).validateSelection());

        if (validated == false)
            return false;

        // validated is true at this point, so in wallet mode the result is simply whether the name
        // check passes.
        if (SessionState.isLoginInProgress)
            validated = nameOnCardSavedEditText.validate();

        if (validated) {
            // Same parsing as the new-card form: "$12,50" becomes 12.5. Amounts of zero or less
            // are refused.
            amountText = amountText.replaceAll("[a-zA-Z$]", "").trim();
            amountText = amountText.replace(",", ".");
            amount = Double.parseDouble(amountText);

            if (amount <= 0) {
                buildAlertDialogFromResIds(activity, R.string.ccc2c_alert_title,
                        R.string.c2c_validationMsg_amount_minLimit, R.string.alert_buttonText_ok).show();
                validated = false;
            }
        }

        if (validated == false)
            return false;


        // The text uses expiryCalendar, which holds the date picked in the saved expiry picker, or
        // the value initScreen put there if nothing was picked.
        expiryDateText = CardUtils.formatDate(expiryCalendar, activity);
        ((EditText) contentView.findViewById(R.id.edtCommentsSaved)).getText().toString();

        return validated;
    }

    /**
     * Ends the flow after a transfer. It shows the transfer id row, sets step 4, hides the form
     * buttons and shows a button that restarts with a fresh layout.
     */
    private void showTransferDone() {
        View msgView = contentView.findViewById(R.id.formRowTransferId);
        if (msgView != null) {
            msgView.setVisibility(View.VISIBLE);
        }
        step = 4;
        setStep(step);
        // Hiding the buttons panel removes Clear and Next, so the only way on from here is the
        // restart button or the action bar.
        contentView.findViewById(R.id.ButtonsPanel).setVisibility(View.GONE);
        Button btn = (Button) contentView.findViewById(R.id.btnMakeAnotherTransiction);
        btn.setVisibility(View.VISIBLE);
        // The restart reinflates the load_funds layout in new-card mode and runs initScreen again,
        // which refetches the billing info. It does so only when the card image view exists in the
        // current layout.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
                if (cardImage != null) {
                    cardImage.setImageBitmap(null);
                    resetToNewCardMode();
                    setContentLayout(R.layout.load_funds);
                    initScreen();
                }
            }
        });

    }

    /**
     * initScreen needs contentView and the activity, so it runs here rather than in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initScreen();
    }

    /**
     * Back from step 2 returns to step 1 without clearing the entered card fields. Back from step
     * 3 returns to step 1 in wallet mode, where there is no billing step, and to step 2 otherwise.
     * Other steps use the default handling.
     */
    @Override
    public boolean onBackPressed() {
        // The wallet confirmation buttons are hidden on every back press so they do not show on
        // earlier steps.
        contentView.findViewById(R.id.confirmationButtonContainer).setVisibility(View.GONE);
        if (step == 2) {
            clearForm(true);
            return true;
        } else if (step == 3) {
            if (SessionState.isLoginInProgress) {
                clearForm(true);
            } else
                showBillingInfoStep();

            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Every click first hides the wallet confirmation container. This includes the Submit path,
     * which calls this method with its id changed to btnConfirm.
     */
    @Override
    public void onClick(View v) {
        contentView.findViewById(R.id.confirmationButtonContainer).setVisibility(View.GONE);

        switch (v.getId()) {
            case R.id.btnBack:
                // The btnBack case follows the same rules as onBackPressed. At step 1 it closes
                // this content fragment.
                if (step == 2) {
                    clearForm(true);
                } else if (step == 3) {
                    if (SessionState.isLoginInProgress) {
                        clearForm(true);
                    } else
                        showBillingInfoStep();
                } else if (step == 1) {
                    clearContentFragment();
                }
                break;
            // At step 3, Clear goes back to step 1 and refills the card number captured during
            // validation. At other steps it empties the fields of the current step through
            // clearFields(false).
            case R.id.btnClear:
                if (step == 3) {
                    clearForm(true);
                    newCardNumberEditText.setText(creditCardNumber);
                } else
                    clearFields(false);
                break;

            case R.id.btnNext:
                onNextPressed();
                break;

            // Reached from the action bar Confirm button and from the wallet Submit button, whose
            // id is switched to this one for the call.
            case R.id.btnConfirm:
                submitTransaction();
                break;

            case R.id.txtExpireationDateSaved:
                // The picker opens on the month and year held in expiryCalendar, so it reopens on
                // the last choice.
                DatePickerDialog mDatePicker = new DatePickerDialog(activity, dateSetListener,
                        expiryCalendar.get(Calendar.YEAR),
                        expiryCalendar.get(Calendar.MONTH),
                        expiryCalendar.get(Calendar.DATE));
                mDatePicker.setTitle(R.string.spinner_transferDate_title);

                // The dialog is shown only if the reflection finishes without one of the caught
                // exceptions. When one is thrown, it is logged and no picker appears.
                try {
                    // hide the day column so only month and year can be picked
                    Field[] datePickerDialogFields = mDatePicker.getClass().getDeclaredFields();
                    // The dialog field and the day field are found by their private names. If a
                    // name is absent, the loops find nothing and the full picker is shown.
                    for (Field datePickerDialogField : datePickerDialogFields) {
                        if (datePickerDialogField.getName().equals("mDatePicker")) {
                            datePickerDialogField.setAccessible(true);
                            DatePicker datePicker = (DatePicker) datePickerDialogField.get(mDatePicker);

                            // The day field is searched on the declared type of the dialog's
                            // field, and both names are tried.
                            Field datePickerFields[] = (datePickerDialogField.getType()).getDeclaredFields();
                            for (Field datePickerField : datePickerFields) {
                                if ("mDayPicker".equals(datePickerField.getName())
                                        || "mDaySpinner".equals(datePickerField.getName())) {
                                    datePickerField.setAccessible(true);
                                    Object dayPicker = datePickerField.get(datePicker);
                                    ((View) dayPicker).setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                    mDatePicker.show();
                } catch (SecurityException ex) {
                    CardUtils.logAppDetails("ERROR", ex.getMessage());
                } catch (IllegalArgumentException ex) {
                    CardUtils.logAppDetails("ERROR", ex.getMessage());
                } catch (IllegalAccessException ex) {
                    CardUtils.logAppDetails("ERROR", ex.getMessage());
                }

                break;

            // The history fragment is added first and this one is cleared afterwards.
            case R.id.btnTransferHistory:
                addContentFragment(new TransferHistory());
                clearContentFragment();
                break;

            // A fresh instance of this screen replaces the current one and carries over the same
            // dashboard menu item.
            case R.id.btnNewTransaction:
                BaseFragment fragment = new CreditCardToCardTransferBendigo();
                fragment.setDashboardMenuItem(getDashboardMenuItem());
                getDashboardActivity().setContentFragment(fragment);
                break;

            case R.id.txtToCard:
                showListPicker(3, R.id.txtToCard);
                break;

            // Both CVV info icons show the same help dialog built from the cvv_info layout.
            case R.id.imgSecurityCodeInfo:
            case R.id.imgSecurityCodeInfoSaved:
                View view = LayoutInflater.from(activity).inflate(R.layout.cvv_info, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getStringOrDefault(R.string.cc2c_about_security_card));
                builder.setView(view);
                builder.setPositiveButton(getStringOrDefault(R.string.alert_buttonText_ok), null);
                AlertDialog dialog = builder.create();
                dialog.show();
                break;


            default:
                break;

        }
    }

    /**
     * Inflates the form layout into contentView. Setup is left to onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        inflateContentView(inflater, container, R.layout.load_funds_bendigo_cc);


        return contentView;
    }


    @Override
    public void onDestroy() {

        resetActionBarColor();
        clearSubtitle();
        // Wallet mode is switched off when the screen is destroyed, so the next screen opened
        // starts in the normal flow.
        SessionState.isLoginInProgress = false;

        super.onDestroy();
    }

    /**
     * The Clear and Next button helpers skip silently when the layout has no such button.
     */
    private void setClearButtonText(String text) {
        View clearBtn = contentView.findViewById(R.id.btnClear);
        if (clearBtn != null)
            ((Button) clearBtn).setText(text);
    }

    private void setNextButtonText(String text) {
        View clearBtn = contentView.findViewById(R.id.btnNext);
        if (clearBtn != null)
            ((Button) clearBtn).setText(text);
    }

    /**
     * Records the step and sets up the action bar for it. Values outside 1 to 4 change nothing.
     */
    private void setStep(int step) {
        switch (step) {
            case 1:
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_load);

                // reset to first step
                this.step = 1;
                // Step 1 in wallet mode offers Back and Next. The normal flow offers the toggle
                // and Next.
                if (SessionState.isLoginInProgress)
                    actionBar.hideAllActions().showBackeButton().showNextButton();
                else
                    actionBar.hideAllActions().showToggleButton()
                            .showNextButton();
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
                        com.i2c.mobile.R.color.action_bar_background));

                break;

            case 2:
                this.step = 2;
                actionBar.hideAllActions().showBackeButton().showNextButton();
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_billing_info);
                contentView.findViewById(R.id.RecipetBg);
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
                        com.i2c.mobile.R.color.action_bar_background));
                // The receipt background is hidden at step 2. showConfirmationStep shows it again.
                contentView.findViewById(R.id.RecipetBg).setVisibility(View.GONE);

                break;
            case 3:
                actionBar.hideAllActions().showBackeButton().showConfirmButton();

                this.step = 3;
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
                        com.i2c.mobile.R.color.action_bar_background));
                break;

            case 4:
                // Step 4 hides the subtitle and leaves only the toggle. The bar colour depends on
                // the mode.
                actionBar.hideSubtitle().setSubTitle("");

                this.step = 4;

                // Only the toggle action is left at step 4.
                actionBar.hideAllActions().showToggleButton();
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
                        SessionState.isLoginInProgress ? R.color.wallet_transfer_confrm : R.color.succes_screen_background));
                break;
        }

        // Here step is the parameter, which shadows the field. The saved expiry field is wired to
        // onClick whenever step 1 is requested.
        if (step == 1) {
            View expireView = contentView.findViewById(R.id.txtExpireationDateSaved);
            if (expireView != null) {
                expireView.setOnClickListener(this);
            }
        }


    }

    /**
     * Masks a card number down to "*" and its last four digits after removing dashes.
     * "4111-1111-1111-1234" gives "*1234" and "12" gives "*12". Null or blank input gives an empty
     * string.
     */
    private String maskCardNumber(String cardNumber) {
        String cardNumberFormatted = "";

        if (cardNumber == null || cardNumber.trim().equals("") || CardUtils.isNullOrEmptyValue(cardNumber))
            return cardNumberFormatted;

        cardNumber = cardNumber.replace("-", "").trim();
        // Math.min keeps the substring start at zero or above for numbers shorter than four
        // digits.
        cardNumberFormatted = ("*" + cardNumber.substring(cardNumber.length() - Math.min(cardNumber.length(),
                4)));

        return cardNumberFormatted;
    }

    /**
     * Shows the fee rows only when the fee parses to a non-zero value. "0.00", null and text that
     * is not a number all count as zero and hide the rows.
     */
    private void updateFeeVisibility(String transferFee) {
        double fee = 0;
        // Double.valueOf throws on null or bad text. The empty catch leaves the fee at zero.
        try {
            fee = Double.valueOf(transferFee);
        } catch (Exception e) {
        }
        int visibility = fee == 0 ? View.GONE : View.VISIBLE;

        View feeRow1 = contentView.findViewById(R.id.formRowFee1);
        View feeRow2 = contentView.findViewById(R.id.formRowFee);
        View feeSeparator = contentView.findViewById(R.id.separatorFee);
        View rowTransferFee = contentView.findViewById(R.id.rowTransferFee);

        if (rowTransferFee != null)
            rowTransferFee.setVisibility(visibility);

        if (feeSeparator != null)
            feeSeparator.setVisibility(visibility);

        if (feeRow1 != null)
            feeRow1.setVisibility(visibility);

        if (feeRow2 != null)
            feeRow2.setVisibility(visibility);


    }

    /**
     * Returns true for "1", "2" or "Y", ignoring case and outer spaces, and false for null or
     * anything else. It is used for the edit-address flag and also for the card store option.
     */
    private boolean isAddressEditAllowed(String option) {
        boolean result = false;
        if (option == null)
            return result;
        option = option.trim();

        // For example, " y " is trimmed to "y" and accepted, while "N" and "0" give false.
        if (option.equalsIgnoreCase("2") || option.equalsIgnoreCase("1") || option.equalsIgnoreCase("Y")) {
            result = true;
        }

        return result;
    }

    /**
     * Text fields go through setFieldEnabled, which also greys them and changes their clearable
     * setting. The state and country selectors go through setViewEnabled.
     */
    private void setBillingFieldsEnabled(boolean enable) {

        setFieldEnabled(firstNameEditText, enable);
        setFieldEnabled(lastNameEditText, enable);
        setFieldEnabled(addressLine1EditText, enable);
        setFieldEnabled(addressLine2EditText, enable);
        setFieldEnabled(cityEditText, enable);

        // Both state widgets are toggled so the rule holds whichever one the country has made
        // visible.
        setViewEnabled(stateSelectorEditText, enable);

        setViewEnabled(stateOpenEditText, enable);

        setFieldEnabled(zipcodeEditText, enable);
        setViewEnabled(countryEditText, enable);

    }

    /**
     * Enables or disables the step-1 inputs of both forms.
     */
    private void setCardFieldsEnabled(boolean enable) {
        setFieldEnabled(newCardNumberEditText, enable);
        setViewEnabled(expiryDateView, enable);
        setFieldEnabled(securityCodeEditText, enable);

        // In wallet mode the amount fields are left alone, so re-enabling the form does not unlock
        // the quote amount.
        if (!SessionState.isLoginInProgress)
            setFieldEnabled(amountEditText, enable);

        toCardSelector.setEnabled(enable);
        toCardSelector.setFocusable(enable);
        toCardSelector.setFocusableInTouchMode(enable);
        toCardSelector.setClickable(enable);

        setFieldEnabled(commentEditText, enable);

        setViewEnabled(expiryDateView, enable);
        setViewEnabled(expiryDateSavedView, enable);

        setFieldEnabled(securityCodeSavedEditText, enable);

        toCardSelector.setEnabled(enable);

        if (!SessionState.isLoginInProgress)
            setFieldEnabled(savedAmountEditText, enable);

        setFieldEnabled(savedCommentEditText, enable);


    }

    /**
     * Clears all form fields from user input
     */
    private void clearFields(boolean useTextFromSession) {

        // Billing fields are emptied only at step 2, or when asked, and only when address editing
        // is allowed. A read-only address is therefore never wiped.
        if (step == 2 || useTextFromSession) {

            if (isAddressEditAllowed(billingInfoResponse.getEditAddressForCreditCard())) {
                if (firstNameEditText != null)
                    firstNameEditText.setText("");

                if (lastNameEditText != null)
                    lastNameEditText.setText("");

                if (addressLine1EditText != null)
                    addressLine1EditText.setText("");

                if (addressLine2EditText != null)
                    addressLine2EditText.setText("");

                if (cityEditText != null)
                    cityEditText.setText("");

                if (stateSelectorEditText != null)
                    stateSelectorEditText.setText("");

                if (stateOpenEditText != null)
                    stateOpenEditText.setText("");

                if (zipcodeEditText != null)
                    zipcodeEditText.setText("");

                if (countryEditText != null)
                    countryEditText.setText("");
            }
        }
        // At step 1, or when asked, the card fields of the active form are emptied. The new-card
        // fields are emptied only in new-card mode when not asked; every other case empties the
        // saved-card fields.
        if (step == 1 || useTextFromSession) {
            // In wallet mode the amount fields keep their quote text.
            if (!usingSavedCard && !useTextFromSession) {
                if (newCardNumberEditText != null)
                    newCardNumberEditText.setText("");

                if (expiryDateView != null)
                    expiryDateView.setText("");

                if (securityCodeEditText != null)
                    securityCodeEditText.setText("");

                if (nameOnCardEditText != null)
                    nameOnCardEditText.setText("");

                if (billingAddressEditText != null)
                    billingAddressEditText.setText("");

                if (amountEditText != null && !SessionState.isLoginInProgress)
                    amountEditText.setText("");

                if (feeEditText != null)
                    feeEditText.setText("");

                if (transferAmountEditText != null)
                    transferAmountEditText.setText("");

                if (debitAmountEditText != null)
                    debitAmountEditText.setText("");


                if (toCardSelector != null)
                    toCardSelector.setText("");


                if (commentEditText != null)
                    commentEditText.setText("");

                if (cardNickNameEditText != null) {
                    cardNickNameEditText.setText("");
                }
            } else {
                // The saved branch leaves the selected saved card in place and empties only the
                // amount, destination, comment, expiry and CVV fields.
                if (savedAmountEditText != null && !SessionState.isLoginInProgress)
                    savedAmountEditText.setText("");

                if (toCardSelectorSaved != null)
                    toCardSelectorSaved.setText("");

                if (savedCommentEditText != null) {
                    savedCommentEditText.setText("");
                }

                if (expiryDateSavedView != null)
                    expiryDateSavedView.setText("");

                if (securityCodeSavedEditText != null)
                    securityCodeSavedEditText.setText("");
            }
        }

        // Field error marks are cleared after every call, even when no branch ran.
        clearFieldErrors(contentView);
    }

    /**
     * Opens a sorted list dialog for country (type 12) or state (type 13) names. The chosen item
     * is written into the view whose name is given by id.
     */
    private void showListPicker(int listType, int id) {

        String title;
        switch (listType) {
            case 1:
            case 3:
            case 15:
                break;

            // A country list can only be built after loadCountryMaps has run.
            case 12:
                if (countryNames == null)
                    break;

                title = getStringOrDefault(R.string.spinner_select_countries_list);

                // Names are taken from the map values, trimmed and sorted alphabetically, so their
                // order does not follow the resource arrays.
                ArrayList<String> list = new ArrayList<String>();
                for (String key : countryNames.keySet()) {
                    list.add(countryNames.get(key).toString().trim());
                }
                Collections.sort(list);
                final String[] items = list.toArray(new String[list.size()]);

                DialogUtils.createListDialog(activity, title, items,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                String selection = items[which];
                                // Country picks go through fillBillingField, which also swaps the
                                // state widget.
                                fillBillingField(selection, "" + id);
                            }
                        });
                break;

            // The state list is built the same way from stateNames.
            case 13:
                if (stateNames == null)
                    break;

                list = new ArrayList<String>();
                for (String key : stateNames.keySet()) {
                    list.add(stateNames.get(key).toString().trim());
                }

                Collections.sort(list);

                String titleText = getString(R.string.spinner_select_state_list);
                final String[] listData = list.toArray(new String[list.size()]);
                DialogUtils.createListDialog(activity, titleText, listData,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                String selection = listData[which];
                                // State picks only set the text and tag. They do not change the
                                // state widget.
                                setFieldText(selection, "" + id);
                            }
                        });
                break;
        }
    }

    // cuts text longer than 7 characters and appends ".."
    private String shortenText(String text) {
        // Null and texts of seven characters or fewer come back unchanged. "Everyday Visa" becomes
        // "Everyda..".
        if (text != null && text.length() > 7) {
            text = text.substring(0, 7) + "..";
        }

        return text;
    }

    /**
     * Clears the form back to its initial state
     */
    private void clearForm(boolean useTextFromSession) {
        // Redraws step 1 for the current mode and sets step to 1. BillingInfoTask, the funding
        // radios, Back, Clear and a failed transfer all call it. It reads billingInfoResponse, so
        // it cannot run before billing info has loaded.
        hideAllSections();
        setClearButtonText("Clear");
        setNextButtonText("Next");

        // The amount row and its separator are shown again, since step 1 always needs an amount.
        contentView.findViewById(R.id.formRowAmount).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.separator_amount).setVisibility(View.VISIBLE);

        // show/hide saved card option only if there are saved cards
        RadioGroup radioCardOptionGroup = (RadioGroup) contentView.findViewById(R.id.radioCardOptionGroup);

        // The funding radios appear only when the session holds at least one saved credit card.
        // Otherwise the form stays in whatever mode usingSavedCard holds.
        List<CreditCardDetails> cards = SessionState.creditCards;
        if (cards == null || cards.size() == 0) {
            radioCardOptionGroup.setVisibility(View.GONE);
        } else {
            radioCardOptionGroup.setVisibility(View.VISIBLE);
            // Unless the new-card radio is checked, the saved-card radio is checked. That fires
            // the listener from setupFundingOptions, which
            // sets usingSavedCard and calls clearForm(false) again. The nested call sets a radio
            // that is already checked, so no further event fires and the recursion ends after one
            // level.
            if (!useTextFromSession) {
                ((RadioButton) contentView.findViewById(R.id.radioUseSaveCard)).setChecked(usingSavedCard
                        || !((RadioButton) contentView.findViewById(R.id.radioUseNewCard)).isChecked());
                if (savedAmountEditText != null && !SessionState.isLoginInProgress)
                    savedAmountEditText.setText("");
            } else ((RadioButton) contentView.findViewById(R.id.radioUseSaveCard)).setChecked(usingSavedCard);
        }
        commentEditText.setHint("Optional Comments");
        savedCommentEditText.setHint("Optional Comments");


        // Only the section of the active mode is shown. hideAllSections has already hidden the
        // other one.
        View fundingOptionNewcard = contentView.findViewById(usingSavedCard ? R.id.FundingOptionSavedCards : R.id.FundinOptionUseNewCard);
        if (fundingOptionNewcard != null)
            fundingOptionNewcard.setVisibility(View.VISIBLE);


        // The name and billing rows and the fee row are hidden at step 1. Those details appear
        // only on later steps.
        View billinginfo = contentView.findViewById(R.id.formRowNameAndBillingSection);
        if (billinginfo != null)
            billinginfo.setVisibility(View.GONE);


        View feeBillinginfo = contentView.findViewById(R.id.formRowFeeSection);
        if (feeBillinginfo != null)
            feeBillinginfo.setVisibility(View.GONE);

        View urlFetch = contentView.findViewById(R.id.formRow3);
        if (urlFetch != null)
            urlFetch.setVisibility(View.VISIBLE);


        View urlFetchSeparator = contentView.findViewById(R.id.separator4);
        if (urlFetchSeparator != null)
            urlFetchSeparator.setVisibility(View.VISIBLE);


        // The save-card section of the active form is shown when the store option is "1", "2" or
        // "Y".
        if (isAddressEditAllowed(billingInfoResponse.getCreditCardStoreOption())) {
            View formRowSaveCardSection = contentView.findViewById(usingSavedCard ? R.id.formRowSaveCardSectionSaved : R.id.formRowSaveCardSection);
            if (formRowSaveCardSection != null)
                formRowSaveCardSection.setVisibility(View.VISIBLE);
        }

        // Billing fields are re-enabled. showBillingInfoStep locks them again when editing is not
        // allowed.
        setBillingFieldsEnabled(true);

        ((EditText) contentView.findViewById(R.id.txtTransferId)).setText("");

        ImageView cardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
        if (cardImage != null) {
            cardImage.setImageBitmap(null);
        }

        ImageView cardIcon = (ImageView) contentView.findViewById(R.id.imgCreditCard);


        // In saved mode the icon follows the selector text, a default saved card is preselected if
        // none is chosen, and the expiry and CVV row is updated. In new-card mode the icon follows
        // the typed number.
        if (usingSavedCard) {
            updateCardIcon(cardIcon, fromCardSelectorSaved.getText().toString());
            selectDefaultCardIn(fromCardSelectorSaved, SessionState.creditCards);
            updateExpiryCvvVisibility();
        } else
            updateCardIcon(cardIcon, newCardNumberEditText.getText().toString());

        // Switching to saved mode empties the whole new-card form, so no stale new-card data stays
        // behind the hidden section.
        if (usingSavedCard) {
            if (newCardNumberEditText != null)
                newCardNumberEditText.setText("");

            if (expiryDateView != null)
                expiryDateView.setText("");

            if (securityCodeEditText != null)
                securityCodeEditText.setText("");

            if (nameOnCardEditText != null)
                nameOnCardEditText.setText("");

            if (billingAddressEditText != null)
                billingAddressEditText.setText("");

            if (amountEditText != null && !SessionState.isLoginInProgress)
                amountEditText.setText("");

            if (feeEditText != null)
                feeEditText.setText("");

            if (transferAmountEditText != null)
                transferAmountEditText.setText("");

            if (debitAmountEditText != null)
                debitAmountEditText.setText("");


            if (toCardSelector != null)
                toCardSelector.setText("");


            if (commentEditText != null)
                commentEditText.setText("");


            if (cardNickNameEditText != null) {
                cardNickNameEditText.setText("");

            }


            ImageView creditCardImage = (ImageView) contentView.findViewById(R.id.imgCreditCard);
            if (creditCardImage != null && cardType == null) {
                creditCardImage.setImageBitmap(null);
            }
        }

        // re-enable all inputs
        setCardFieldsEnabled(true);

        // reset to first step
        step = 1;
        // setStep(1) refreshes the action bar and re-registers the saved expiry field's click
        // listener.
        setStep(step);
    }

    /**
     * Ticks or unticks the checkbox with the given id. Missing views are skipped.
     */
    public void setCheckBoxChecked(int id, boolean isChecked) {
        View flag = contentView.findViewById(id);
        if (flag != null) {
            ((CheckBox) flag).setChecked(isChecked);
        }
    }

    /**
     * Posts the CardRate built in onNextPressed to the fee service and moves the wizard on when
     * the response code is "00".
     */
    private class FeeCalculationTask extends
            BaseAsyncTask<CardRate, Integer, CardDetails> {

        public FeeCalculationTask(Context context, View progressVie, int msgResId) {
            super(context, progressVie, msgResId);

            // The progress view is shown as soon as the task is built, before it is executed.
            showProgress();
        }

        @Override
        protected CardDetails doInBackground(CardRate... params) {
            return McpServiceProvider.getInstance(activity).transferCCData(params[0]);

        }

        /**
         * Results are dropped once the fragment is detached, because the handlers touch its views.
         */
        @Override
        protected void onPostExecute(CardDetails result) {

            hideProgress();

            // The progress view is hidden before this check, so it does not stay on screen for a
            // detached fragment.
            if (!isAdded())
                return;

            if (result != null && result.getStatus() != null) {

                // Response codes "CS", "ST", "RAU", "SMF" and "UPT" each get their own handling.
                // Any other non-"00" code shows the message from ErrorMessages, and a missing
                // status shows the null-response message.
                if ("CS".equals(result.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(activity, R.string.ccc2c_alert_title,
                            result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");

                } else if ("ST".equals(result.getStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(result.getStatus().getResponseCode())) {

                    buildAlertDialogWithResTitle(activity, R.string.ccc2c_alert_title,
                            activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();

                } else if ("UPT".equals(result.getStatus().getResponseCode())) {

                    buildAlertDialogWithResTitle(activity, R.string.ccc2c_alert_title,
                            activity.getResources().getString(com.i2c.mobile.R.string.UPT), R.string.alert_buttonText_ok).show();

                } else if ("00".equals(result.getStatus().getResponseCode())) {
                    // On success the fee and the holder name are stored, and the response becomes
                    // transferResponse for the next steps.
                    fee = result.getFee();

                    nameBuffer = new StringBuffer();

                    if (!CardUtils.isNullOrEmptyValue(result.getFirstName()))
                        nameBuffer.append(result.getFirstName() + " ");

                    if (!CardUtils.isNullOrEmptyValue(result.getLastName()))
                        nameBuffer.append(result.getLastName() + " ");

                    nameOnCard = nameBuffer.toString().trim();
                    // transferResponse must be set before the screens below read it.
                    transferResponse = result;

                    // Wallet mode jumps straight to confirmation. The normal flow goes to the
                    // billing step.
                    if (SessionState.isLoginInProgress)
                        showConfirmationStep();
                    else
                        showBillingInfoStep();
                } else {
                    buildAlertDialogWithResTitle(activity, R.string.ccc2c_alert_title,
                            ErrorMessages.getErrorMessage(activity, result.getStatus()), R.string.alert_buttonText_ok).show();
                }
            } else {

                buildAlertDialogWithResTitle(activity, R.string.ccc2c_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).show();
            }

        }

    }

    /**
     * Loads the credit card billing options that the form needs. On success it draws step 1; on
     * the error codes that end in an alert, OK closes the screen, because the form cannot work
     * without these options.
     */
    private class BillingInfoTask extends
            BaseAsyncTask<Object, Integer, BillingInfoResponse> {

        public BillingInfoTask(Context context, View progressVie, int msgResId) {
            super(context, progressVie, msgResId);

            showProgress();
        }

        @Override
        protected BillingInfoResponse doInBackground(Object... params) {
            // It takes no input. The response holds the store option and the edit-address flag.
            return McpServiceProvider.getInstance(activity).fetchCreditCardBillingInfo();
        }

        @Override
        protected void onPostExecute(BillingInfoResponse result) {
            hideProgress();

            // Ignored when the fragment is detached, as for the fee task.
            if (!isAdded())
                return;

            if (result != null && result.getStatus() != null) {

                if ("SMF".equals(result.getStatus().getResponseCode())) {

                    // Replacing the positive button's listener after show() means OK runs
                    // clearContentFragment instead of the dialog's own dismiss handling. The
                    // dialog is also not cancelable, so the user must press OK.
                    buildAlertDialogWithResTitle(activity, R.string.ccc2c_alert_title,
                            activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).setCancelable(false).show().
                            getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearContentFragment();
                        }
                    });
                } else if ("CS".equals(result.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(activity, R.string.ccc2c_alert_title,
                            result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");

                } else if ("ST".equals(result.getStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("00".equals(result.getStatus().getResponseCode())) {
                    CardUtils.logDeviceDetails("CreditCard Store Options", result.getCreditCardStoreOption());
                    CardUtils.logDeviceDetails("EditAddressForCreditCard", result.getEditAddressForCreditCard());
                    // The response is stored before clearForm, which reads the store option to
                    // decide whether to show the save-card section.
                    billingInfoResponse = result;
                    step = 1;
                    // This first clearForm call is what makes the step-1 form visible after
                    // loading.
                    clearForm(false);

                } else {
                    buildAlertDialogWithResTitle(activity, R.string.ccc2c_alert_title,
                            ErrorMessages.getErrorMessage(activity, result.getStatus()), R.string.alert_buttonText_ok).setCancelable(false).show().
                            getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearContentFragment();
                        }
                    });
                }
            } else {
                buildAlertDialogWithResTitle(activity, R.string.ccc2c_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).setCancelable(false).show().
                        getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearContentFragment();
                    }
                });
            }

        }

    }

    /**
     * Sends the transfer request and shows the success screens or resets the form. Any result
     * other than "00", including session-ending codes, runs the reset at the end.
     */
    private class TransferSubmitTask extends
            BaseAsyncTask<HashMap<String, String>, Integer, CardTransferResponse> {
        /**
         * The progress dialog created in submitTransaction. This task dismisses it.
         */
        private Dialog dialog;

        public TransferSubmitTask(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected CardTransferResponse doInBackground(
                HashMap<String, String>... params) {

            // Wallet mode uses the purse transfer service. Otherwise the standard credit card
            // transfer service is called.
            if (SessionState.isLoginInProgress)
                return McpServiceProvider.getInstance(activity).executePurseCCTransfer(params[0]);
            else
                return McpServiceProvider.getInstance(activity).executeCCTransfer(params[0]);
        }

        @Override
        protected void onPostExecute(CardTransferResponse result) {

            // The dialog is dismissed first, whatever the result.
            dialog.dismiss();
            boolean success = false;
            if (result != null && result.getStatus() != null) {

                if ("CS".equals(result.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithButtonId(activity, getDashboardMenuItem().getMenuName(),
                            result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");

                } else if ("ST".equals(result.getStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(result.getStatus().getResponseCode())) {

                    buildAlertDialogWithResButton(activity, getDashboardMenuItem().getMenuName(),
                            getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();

                } else if ("RA".equals(result.getStatus().getResponseCode())) {
                    // The "RA" code shows its error message with an OK listener that does nothing.
                    buildAlertDialogResButtonListener(activity, getDashboardMenuItem().getMenuName(),
                            ErrorMessages.getErrorMessage(activity, result.getStatus()),
                            R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .show();

                } else if ("00".equals(result.getStatus().getResponseCode())) {
                    // On success the success screen is drawn before showTransferDone, which then
                    // moves the wizard to step 4.
                    success = true;
                    showSuccess();

                    // The session's saved card list is replaced when the response includes one, so
                    // newly saved cards show up in later transfers.
                    if (result.getCreditCardsList() != null) {
                        SessionState.creditCards = result.getCreditCardsList();
                    }

                    showTransferDone();
                    // Wallet mode has its own transfer id view. The normal flow writes into the
                    // form's transfer id field and locks it.
                    if (SessionState.isLoginInProgress)
                        ((TextView) contentView.findViewById(R.id.txtTransactionIdWT)).setText(result.getTransferId());
                    else
                        ((EditText) contentView.findViewById(R.id.txtTransferId)).setText(result.getTransferId());

                    setFieldEnabled(((BaseEditText) contentView.findViewById(R.id.txtTransferId)), false);
                    // The card list is refreshed in the background so balances reflect the new
                    // transfer.
                    new CardListRefreshTask(activity, null).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    buildAlertDialogWithResButton(activity, getDashboardMenuItem().getMenuName(),
                            ErrorMessages.getErrorMessage(activity, result.getStatus()), R.string.alert_buttonText_ok).show();
                }
            } else {
                buildAlertDialogWithResButton(activity, getDashboardMenuItem().getMenuName(),
                        getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).show();

            }

            // A failed or rejected transfer returns to step 1 keeping entered data, re-registers
            // Clear and Next, and refills the new card number captured during validation.
            if (!success) {
                clearForm(true);
                setStep(1);
                contentView.findViewById(R.id.btnClear).setOnClickListener(CreditCardToCardTransferBendigo.this);
                contentView.findViewById(R.id.btnNext).setOnClickListener(CreditCardToCardTransferBendigo.this);

                if (!usingSavedCard)
                    ((EditText) contentView.findViewById(R.id.txtCardNo)).setText(creditCardNumber);
            }

        }

    }

    public void onCardsChanged(List<CartItem> cartList) {

    }

    /**
     * Views missing from the layout are skipped. A null value leaves the field empty, because
     * TextView.setText treats null as "".
     */
    private void setTextIfPresent(EditText editText, String value) {
        if (editText != null) {
            editText.setText(value);
        }
    }

    /**
     * Enables or disables a form field. Clearable is set to the opposite of enable, and disabled
     * text turns grey.
     */
    private void setFieldEnabled(BaseEditText field, boolean enable) {

        // Clearable is set before focus and enabled state change.
        field.setClearable(!enable);

        field.setFocusable(enable);
        field.setFocusableInTouchMode(enable);
        field.setClickable(enable);
        field.setEnabled(enable);

        // The cursor is hidden along with the other disabled settings.
        if (field instanceof EditText)
            field.setCursorVisible(enable);


        if (field instanceof EditText) {
            if (!enable)
                field.setTextColor(Color.GRAY);
            else
                field.setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));

        } else if (field instanceof TextView) {
            if (!enable)
                field.setTextColor(Color.GRAY);
            else
                field.setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));
        }
    }

    /**
     * Fills a billing information field and changes state spinner if required.
     */
    private void fillBillingField(String item, String id) {
        // Resolves the view from its id name, sets both text and tag to the chosen value, then
        // swaps the state widget by country.
        int resId = getResourceId("" + id);
        EditText editText = (EditText) contentView.findViewById(resId);
        editText.setText(item);
        // The tag holds the same value as the text.
        editText.setTag(item);

        // Choosing the USA by display name shows the state selector. Any other country shows the
        // free-text state field.
        if (item.equalsIgnoreCase(getStringOrDefault(R.string.united_state_america))) {
            showStateSpinner();
        } else {
            // hide state spinner as it is only required in usa mode
            hideCardSection();
        }
    }

    /**
     * Shows the currency symbol from CardUtils, a space, the amount, a space and the currency
     * code. A value of "100.00" with code "AUD" gives "<symbol> 100.00 AUD".
     */
    private void setAmountWithCurrency(BaseEditText editText, String value, String currCode) {
        editText.setText(CardUtils.getCurrencySymbolForCode(currCode) + " " + value + " " + currCode);
    }

    /**
     * Sets the brand icon and cardType from the first character of the number: 4 gives "V", 5 "M",
     * 6 "S" and 3 "A". It returns the resulting cardType, or "" for empty input.
     */
    private String updateCardIcon(ImageView logoView, CharSequence s) {

        // Empty input clears the icon and returns "" without changing cardType.
        if (logoView != null && !CardUtils.isNullOrEmptyValue(s.toString())) {

            int imageId = 0;
            // An unknown first character shows the invalid image but keeps cardType from an
            // earlier call, so the last recognised brand is what gets sent.
            switch (s.charAt(0)) {
                case '4':
                    imageId = com.i2c.mobile.R.drawable.visa;
                    getStringOrDefault(R.string.card_types_visa);
                    cardType = "V";
                    break;
                case '5':
                    imageId = R.drawable.master;
                    getStringOrDefault(R.string.card_types_mastercard);
                    cardType = "M";
                    break;

                case '6':
                    imageId = com.i2c.mobile.R.drawable.discover;
                    getStringOrDefault(R.string.card_types_discover);
                    cardType = "S";
                    break;

                case '3':
                    imageId = com.i2c.mobile.R.drawable.amex;
                    getStringOrDefault(R.string.card_types_amex);
                    cardType = "A";
                    break;

                default:
                    break;
            }

            // A drawable id above zero marks a recognised brand.
            if (imageId > 0) {
                logoView.setImageResource(imageId);
            } else {
                logoView.setImageResource(R.drawable.invalid);
            }
        } else {
            logoView.setImageDrawable(null);
            return "";
        }
        return cardType;
    }

    /**
     * Writes a chosen list value into a view found by id name and tags it with the same value. The
     * state widget is left unchanged.
     */
    private void setFieldText(String item, String id) {
        int resId = getResourceId("" + id);
        EditText editText = (EditText) contentView.findViewById(resId);
        editText.setText(item);
        editText.setTag(item);
    }

    /**
     * Maps an id name to a view id through Resources.getIdentifier. It returns 0 when no such id
     * exists and -1 if the lookup throws.
     */
    public int getResourceId(String varname) {
        try {
            return activity.getResources().getIdentifier(varname, "id",
                    activity.getPackageName());
        } catch (Exception ex) {
            Arrays.toString(ex.getStackTrace());

        }

        return -1;
    }

    /**
     * Formats the amount field on blur and strips the formatting on focus, so the user edits a
     * bare number. On blur, "25" becomes "$25.00" and "25.5" becomes "$25.5".
     */
    private void formatAmountOnFocus(final EditText amountField) {
        amountField
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (amountField != null) {
                            if (!hasFocus) {
                                // Letters and "$" are removed before checking for a decimal point.
                                // An empty result leaves the field as it is.
                                String amount = amountField.getText().toString().replaceAll("[a-zA-Z$]", "").trim();
                                if (!CardUtils.isNullOrEmptyValue(amount)) {
                                    if (amount.indexOf('.') == -1)
                                        amount += ".00";

                                    amountField.setText("$" + amount);
                                }
                            } else {
                                // On focus the "$" and any letters are stripped: "$25.00" goes
                                // back to "25.00".
                                String amount = amountField.getText().toString().replaceAll("[a-zA-Z$]", "").trim();
                                amountField.setText(amount);
                            }
                        }
                    }
                });
    }

    /**
     * Fills an empty saved-card selector with the first default card and makes it
     * selectedSavedCard. A selector that already has text is left alone.
     */
    private void selectDefaultCardIn(CardSelectorView selector, List<CreditCardDetails> listDetails) {
        if (!CardUtils.isNullOrEmptyValue(selector.getText().toString()))
            return;

        for (CreditCardDetails c : listDetails) {
            if (c != null) {
                if (c.getDefaultCardfalse()) {
                    // The shown text is the shortened nick, a space and the number: "Everyday
                    // Visa" with "****1234" gives "Everyda.. ****1234". A null nick makes the
                    // whole text empty.
                    selector.setText(c.getNick() == null ? "" : shortenText(c.getNick()) + " " + c.getNumber());
                    selectedSavedCard = c;
                    // The "make default" box for saved cards is ticked to match the card's default
                    // flag.
                    setCheckBoxChecked(R.id.chkDefaultCardForSavedCard, c.getDefaultCardfalse());
                    break;
                }
            }
        }
    }

    /**
     * Enables or disables a selector or other view. Selector widgets also get their own enable
     * call. Unlike setFieldEnabled, it does not touch focus in touch mode, cursor or clearable.
     */
    private void setViewEnabled(View field, boolean enable) {
        if (field instanceof SimpleItemSelectorEditText) {
            ((SimpleItemSelectorEditText) field).setEnable(enable);
        }
        field.setFocusable(enable);

        field.setClickable(enable);
        field.setEnabled(enable);

        if (field instanceof EditText) {
            if (!enable)
                ((EditText) field).setTextColor(Color.GRAY);
            else
                ((EditText) field).setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));

        } else if (field instanceof TextView) {
            if (!enable)
                ((TextView) field).setTextColor(Color.GRAY);
            else
                ((TextView) field).setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.text_color));
        }
    }

    /**
     * Reverse lookup of a key by its display name. It scans in HashMap order and returns the first
     * key whose value equals the name exactly, or null when none matches.
     */
    private String findKeyByValue(Map<String, String> map, String value) {
        for (String key : map.keySet()) {
            // The comparison is case-sensitive, so the name must match the resource text exactly.
            if (map.get(key).equals(value)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Wallet mode needs this quote before onActivityCreated, because initScreen reads its amount
     * and currency.
     */
    public void setQuote(FxQuote quote) {
        this.quote = quote;
    }
}
