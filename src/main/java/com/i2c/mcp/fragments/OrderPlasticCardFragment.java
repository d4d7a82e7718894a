/*
 * Runs a screen where a cardholder orders a plastic card for an existing card. Three chained
 * server calls load the holder's profile, the shipping methods for the card's target program and
 * the card's reissue fee. bindCardDetails fills the form only once the fee call returns a
 * response. Stored profile values appear as read-only labels and empty ones open editable fields,
 * while country and state switch between fixed text, free text and pick lists depending on the
 * profile and on the lists cached in SessionState. Picking a shipping method updates postageFee
 * and totalFee, and the order button validates the fields before buildOrderParams turns the form
 * into the request map. After the order call succeeds the card list is refreshed, the summary page
 * is filled and the ViewFlipper moves one page forward, with cardDetails, countryCode, stateCode
 * and the fee fields shared by all of these steps.
 */
package com.i2c.mcp.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.model.Card;
import app.model.CardProgramConfig;
import app.model.OptionItem;
import app.model.OptionNode;
import app.mobile.core.model.PlasticCardDetails;
import app.banking.model.AccountsOverview;
import app.banking.model.DetailListResponse;
import app.banking.model.ServiceFeeResponse;
import app.banking.model.ServiceListResponse;
import app.mobile.core.model.banking.UserProfileResponse;
import app.card.model.CardAlias;
import app.card.model.CardLimits;
import app.mobile.core.model.card.CardReferenceRequest;
import app.card.model.CardToken;
import app.card.model.TerminalRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchListDataTask;
import com.i2c.mcp.task.FetchUserProfileTask;
import com.i2c.mcp.task.GenericActionTask;
import com.i2c.mcp.task.ServiceFeeTask3;
import com.i2c.mcp.task.ShippingInfoTask;
import com.i2c.mcp.task.StatesListTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.AccountsOverviewCallback;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.widget.AddressEditText;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.BaseTextView;
import com.i2c.mobile.base.widget.CityEditText;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.FirstNameEditText;
import com.i2c.mobile.base.widget.LastNameEditText;
import com.i2c.mobile.base.widget.MobilePhoneEditText;
import com.i2c.mobile.base.widget.SelectorBaseEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;
import com.i2c.mobile.base.widget.StateEditText;
import com.i2c.mobile.base.widget.ZipcodeEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the plastic card order flow. It needs a Card, either from the one-argument
 * constructor or from the saved state, because nearly every request and amount label reads it.
 */
public class OrderPlasticCardFragment extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * The card being ordered for. Its reference number, target program id, currency symbol and
     * currency code feed the requests and every amount label, and it is saved under the "card" key
     * in onSaveInstanceState.
     */
    private Card card;

    /**
     * Filled in bindCardDetails with the nickname, the masked card number, or both on separate
     * lines.
     */
    BaseTextView nicknameText;

    /**
     * Shows the balance from getBalanceText, with the currency symbol in front and the currency
     * code after.
     */
    BaseTextView balanceText;

    /**
     * Profile payload from the first server call, null until that call succeeds. bindCardDetails
     * does nothing while it is null, but buildBillingAddress, buildShippingAddress and
     * buildOrderParams read it without a check.
     */
    private PlasticCardDetails cardDetails;

    /**
     * Formatted reissue fee shown on the form and in the summary. It is "--" when the fee call
     * fails, returns no fee, or returns a fee that does not parse.
     */
    private String cardFeeDisplay;
    /**
     * Shipping options from the shipping call. The selector labels and the key lookups in
     * updateTotalFee and buildOrderParams all come from this list.
     */
    private List<OptionItem> shippingMethods;
    /**
     * Postage of the chosen shipping option, parsed from its key. It falls back to 0 when the key
     * is not a number.
     */
    private double postageFee;
    /**
     * State value sent with the order while the state list is showing. It is set from a picked
     * list entry's key, or from the stored profile state when country and state were both stored.
     */
    private String stateCode;
    /**
     * Country code sent with the order, taken from the profile or from the key of the picked
     * country.
     */
    private String countryCode;
    /**
     * Changed only by toggleStateInput, and only when both state views exist.
     */
    private boolean stateManualEntry;

    /**
     * Each profile field has an editor and a read-only label, and bindField shows one or the
     * other. The editor keeps the value in both cases, so validation and buildOrderParams can
     * still read it.
     */
    FirstNameEditText firstNameEdit;
    BaseTextView firstNameText;
    LastNameEditText lastNameEdit;
    BaseTextView lastNameText;
    EmailEditText emailEdit;
    BaseTextView emailText;
    MobilePhoneEditText mobileEdit;
    BaseTextView mobileText;
    /**
     * Rows for address lines one to five. Each row is shown only when its showAddressLine flag
     * from the profile equals the yes value.
     */
    LinearLayout address1Layout, address2Layout, address3Layout, address4Layout, address5Layout;
    AddressEditText address1Edit;
    BaseTextView address1Text;
    AddressEditText addressLine2Edit;
    BaseTextView addressLine2Text;
    AddressEditText addressLine3Edit;
    BaseTextView addressLine3Text;
    AddressEditText addressLine4Edit;
    BaseTextView addressLine4Text;
    AddressEditText addressLine5Edit;
    BaseTextView addressLine5Text;
    CityEditText cityEdit;
    BaseTextView cityText;
    ZipcodeEditText zipEdit;
    BaseTextView zipText;

    /**
     * Country and state each have a pick list and a text field, and toggleCountryInput and
     * toggleStateInput show one view of each pair.
     */
    SimpleItemSelectorEditText countrySelector;
    SelectorBaseEditText countryEdit;
    StateEditText stateEdit;
    SimpleItemSelectorEditText stateSelector;
    /**
     * Lists the shipping option labels. Choosing one sets postageFee and totalFee.
     */
    SimpleItemSelectorEditText shippingFeeSelector;
    BaseTextView cardFeeText;
    BaseTextView totalCardFeeText;
    BaseButton orderButton;
    BaseButton cancelButton;

    /**
     * Summary page labels, filled by bindOrderSummary after the order succeeds.
     */
    BaseTextView billingInfoText;
    BaseTextView shippingInfoText;
    BaseTextView postageFeeText;
    BaseTextView cardFeeSummaryText;
    BaseTextView totalAmountText;

    /**
     * Holds the layout's own pages followed by the confirmation and success views that
     * initConfirmationViews appends. showNextPage and showPreviousPage move through them.
     */
    private ViewFlipper viewFlipper;
    private View confirmationView, successView;
    /**
     * Screen title, also passed to the server tasks. It stays empty until onActivityCreated sets
     * it.
     */
    private String title = "";
    /**
     * Reissue fee as a number. It stays 0 if the fee call returns nothing usable.
     */
    private double serviceFee = 0D;
    /**
     * serviceFee plus postageFee. It is recomputed on each shipping choice and stays 0 until the
     * first choice.
     */
    double totalFee = 0D;
    /**
     * Replaced by a new dialog on each showProgressDialog call, so the dismiss calls below act on
     * the latest one only.
     */
    protected ProgressDialog progressDialog;

    /**
     * Normal entry point; the card is kept for all later calls.
     */
    public OrderPlasticCardFragment(Card card) {
        this.card = card;
    }

    /**
     * Used when the framework re-creates the fragment. card then comes back from the state
     * onSaveInstanceState saved.
     */
    public OrderPlasticCardFragment() {
    }
    /**
     * Starts the flow. It restores the card when the framework re-created the fragment, sets the
     * action bar and appends the extra flipper pages, then starts the profile call that chains the
     * other two. initConfirmationViews runs here so the pages exist before any flip, and the card
     * must be non-null before fetchServiceFee reads its reference number.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a re-created fragment reaches here without a card, so a card given to the
        // constructor is never replaced by saved state.
        if (card == null && savedInstanceState != null) {
            card = (Card) savedInstanceState.getSerializable("card");
        }
        title = getStringOrDefault(R.string.lbl_order_plastic);
        actionBar.hideAllActions().showBackeButton().setTitle(title);
        initConfirmationViews();
        // Starts the chain: profile, then shipping methods, then card fee, then bindCardDetails.
        fetchServiceFee();
    }

    /**
     * Uses the card program config cached in SessionState when present. Otherwise it fetches the
     * config, stores it in SessionState for later use, then fills the country selector.
     */
    private void loadCountries() {
        if (SessionState.cardProgramConfig != null) {
            populateCountrySpinner();
        } else {

            // A new progress dialog is shown only when an earlier one exists and has already
            // closed. With no earlier dialog, none is shown.
            if(progressDialog != null && !progressDialog.isShowing()) {
                showProgressDialog();
            }

            new FetchListDataTask(activity, contentView, R.string.processing, title, false) {

                @Override
                public void handleResponse(McpResponse response) {
                    CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                    // The cached config is reused by every later call to loadCountries in the
                    // session.
                    SessionState.cardProgramConfig = (CardProgramConfig) response;
                    populateCountrySpinner();
                }

                @Override
                public void handleMessage(String message) {
                    CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                }
            }.execute();
        }
    }

    /**
     * Second call of the chain. It asks for the shipping methods of the card's target program and
     * keeps them in shippingMethods. It moves on to fetchCardFee only when at least one label can
     * be built for this card; every other outcome shows the error view and ends the chain.
     */
    private void fetchShippingMethods() {
        hideKeyborad();
        CardAlias cardObj = new CardAlias();
        cardObj.setCardProgramId(card.getToCardProgramId());

        new ShippingInfoTask(activity, contentView, R.string.processing, title, "orderPlasticCardReqObj", "fetchShippingMethodList.action", false) {

            @Override
            public void handleResponse(McpResponse response) {
                // A response of another type fails the cast and leaves this null, which ends in
                // the error branch below.
                ServiceListResponse serviceListResponse = null;
                try {
                    serviceListResponse = (ServiceListResponse) response;
                } catch (Exception e) {
                    CardUtils.getStateCodeByName(activity, e.getLocalizedMessage());
                    showErrorDialog(true, getStringOrDefault(R.string.required_config), "");
                CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                }
                if (serviceListResponse != null) {
                    shippingMethods = serviceListResponse.getResponsePayload();
                    String[] shippingAry = CardUtils.getOptionLabels(shippingMethods, card);
                    // An empty label array means no shipping can be offered, so the order cannot
                    // go on.
                    if (shippingAry == null || shippingAry.length <= 0) {
                        showErrorDialog(true, getStringOrDefault(R.string.required_config), "");
                        CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                    } else {
                        fetchCardFee();
                    }
                } else {
                    showErrorDialog(true, getStringOrDefault(R.string.required_config), "");
                    CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                }
            }

            @Override
            public void handleMessage(String message) {
                CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                showErrorDialog(true, getStringOrDefault(R.string.UPR), "");
            }
        }.execute(cardObj);
    }

    /**
     * First call of the chain. It shows the progress dialog that later steps dismiss and loads the
     * cardholder profile for the card's reference number. A response of the right type starts
     * fetchShippingMethods and stores its payload in cardDetails. A null response or a task
     * failure shows the profile error view and stops the chain.
     */
    private void fetchServiceFee() {
        hideKeyborad();
        showProgressDialog();
        CardReferenceRequest accountObj = new CardReferenceRequest();
        accountObj.setCardReferenceNo(card.getReferenceNo());

        new FetchUserProfileTask(activity, contentView, R.string.processing, title, false) {
            @Override
            public void handleResponse(McpResponse response) {
                if (response != null) {
                    UserProfileResponse profileResponse = null;
                    try {
                        profileResponse = (UserProfileResponse) response;
                        // The next call starts as soon as the cast succeeds, even when the payload
                        // checked below turns out to be null.
                        fetchShippingMethods();
                    } catch (Exception e) {
                        CardUtils.logInfo("Service Fee Parsing", e.getLocalizedMessage());
                        showErrorDialog(true, getStringOrDefault(R.string.order_plastic_card_profile), "");
                    }
                    // With no payload, cardDetails stays null and bindCardDetails will later do
                    // nothing.
                    if (profileResponse != null && profileResponse.getResponsePayload() != null) {
                        cardDetails = profileResponse.getResponsePayload();
                    } else {
                        showErrorDialog(true, getStringOrDefault(R.string.order_plastic_card_profile), "");
                    }
                } else {
                    CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                    showErrorDialog(true, getStringOrDefault(R.string.order_plastic_card_profile), "");
                }
            }

            @Override
            public void handleMessage(String message) {
                CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                showErrorDialog(true, getStringOrDefault(R.string.UPR), "");
            }
        }.execute(accountObj);
    }

    private String buildBillingAddress() {
        StringBuilder builder = new StringBuilder();
        if (!CardUtils.isNullOrEmptyValue(cardDetails.getBillAddress1()) && isYesFlag(cardDetails.getShowAddressLine1())) {
            builder.append(cardDetails.getBillAddress1());
        }
        if (!CardUtils.isNullOrEmptyValue(cardDetails.getBillAddress2()) && isYesFlag(cardDetails.getShowAddressLine2())) {
            builder.append("," + cardDetails.getBillAddress2());
        }
        if (!CardUtils.isNullOrEmptyValue(cardDetails.getBillAddress3()) & isYesFlag(cardDetails.getShowAddressLine3())) {
            builder.append("," + cardDetails.getBillAddress3());
        }
        if (!CardUtils.isNullOrEmptyValue(cardDetails.getBillAddress4()) && isYesFlag(cardDetails.getShowAddressLine4())) {
            builder.append("," + cardDetails.getBillAddress4());
        }
        if (!CardUtils.isNullOrEmptyValue(cardDetails.getBillAddress5()) && isYesFlag(cardDetails.getShowAddressLine5())) {
            builder.append("," + cardDetails.getBillAddress5());
        }
        if (!CardUtils.isNullOrEmptyValue(cardDetails.getBillCity())) {
            builder.append(" " + cardDetails.getBillCity());
        }
        if (!CardUtils.isNullOrEmptyValue(cardDetails.getBillStateCode())) {
            builder.append("," + cardDetails.getBillStateCode());
        }
        if (!CardUtils.isNullOrEmptyValue(cardDetails.getBillZip())) {
            builder.append(" " + cardDetails.getBillZip());
        }
        if (!CardUtils.isNullOrEmptyValue(cardDetails.getBillCountryCode())) {
            builder.append("," + cardDetails.getBillCountryCode());
        }
        return builder.toString();
    }

    /**
     * Fills the form from cardDetails and the card once the fee call returns, and does nothing
     * while cardDetails is null. It shows the nickname and balance, binds each profile field,
     * decides how country and state are entered, loads the shipping selector and hooks up both
     * buttons. The buttons get their click handler only here, so nothing can be submitted before
     * this runs.
     */
    private void bindCardDetails() {
        if (cardDetails != null) {
            nicknameText = (BaseTextView) contentView.findViewById(R.id.lbl_card_no_masked);
            // Nickname and masked number go on separate lines when both exist. Either one alone is
            // shown by itself, and with neither the label is cleared.
            if (!CardUtils.isNullOrEmptyValue(cardDetails.getNickName()) && !CardUtils.isNullOrEmptyValue(card.getFullMaskedCardNo())) {
                nicknameText.setText(cardDetails.getNickName() + "\n" + card.getFullMaskedCardNo());
            } else if (!CardUtils.isNullOrEmptyValue(cardDetails.getNickName())) {
                nicknameText.setText(cardDetails.getNickName());
            } else if (!CardUtils.isNullOrEmptyValue(card.getFullMaskedCardNo())) {
                nicknameText.setText(card.getFullMaskedCardNo());
            } else {
                nicknameText.setText("");
            }

            balanceText = (BaseTextView) contentView.findViewById(R.id.txt_blnc);
            // Symbol and code are added only around a non-empty balance. For example, symbol "$",
            // balance "12.50" and code "USD" give "$12.50 USD". An empty balance leaves the
            // label's earlier text, because setTextIfPresent skips empty values.
            String balanceStr = getBalanceText(card);
            if (!CardUtils.isNullOrEmptyValue(balanceStr)) {
                if (!CardUtils.isNullOrEmptyValue(card.getCurrencySymbol())) {
                    balanceStr = card.getCurrencySymbol() + balanceStr;
                }
                if (!CardUtils.isNullOrEmptyValue(card.getCurrencyCode())) {
                    balanceStr = balanceStr + " " + card.getCurrencyCode();
                }
            }
            setTextIfPresent(balanceText, balanceStr);

            firstNameEdit = (FirstNameEditText) contentView.findViewById(R.id.edt_first_name);
            firstNameText = (BaseTextView) contentView.findViewById(R.id.txt_first_name);
            bindField(firstNameEdit, firstNameText, cardDetails.getFirstName());

            lastNameEdit = (LastNameEditText) contentView.findViewById(R.id.edt_last_name);
            lastNameText = (BaseTextView) contentView.findViewById(R.id.txt_last_name);
            bindField(lastNameEdit, lastNameText, cardDetails.getLastName());

            emailEdit = (EmailEditText) contentView.findViewById(R.id.edt_email);
            emailText = (BaseTextView) contentView.findViewById(R.id.txt_email);
            bindField(emailEdit, emailText, cardDetails.getEmail());

            mobileEdit = (MobilePhoneEditText) contentView.findViewById(R.id.edt_mobile);
            mobileText = (BaseTextView) contentView.findViewById(R.id.txt_mobile);
            bindField(mobileEdit, mobileText, cardDetails.getMobileNo());

            // Each address row and its separator follow that line's show flag from the profile.
            address1Layout = (LinearLayout) contentView.findViewById(R.id.address1);
            setAddressLineVisible(address1Layout, contentView.findViewById(R.id.address1_sep), cardDetails.getShowAddressLine1());
            address2Layout = (LinearLayout) contentView.findViewById(R.id.address2);
            setAddressLineVisible(address2Layout, contentView.findViewById(R.id.address2_sep), cardDetails.getShowAddressLine2());
            address3Layout = (LinearLayout) contentView.findViewById(R.id.address3);
            setAddressLineVisible(address3Layout, contentView.findViewById(R.id.address3_sep), cardDetails.getShowAddressLine3());
            address4Layout = (LinearLayout) contentView.findViewById(R.id.address4);
            setAddressLineVisible(address4Layout, contentView.findViewById(R.id.address4_sep), cardDetails.getShowAddressLine4());
            address5Layout = (LinearLayout) contentView.findViewById(R.id.address5);
            setAddressLineVisible(address5Layout, contentView.findViewById(R.id.address5_sep), cardDetails.getShowAddressLine5());

            address1Edit = (AddressEditText) contentView.findViewById(R.id.edt_address1);
            address1Edit.setHint(getStringOrDefault(R.string.address_line_1_hnt));
            address1Edit.setValidator(new EmptyValidator(R.string.error_empty_address_1));
            address1Text = (BaseTextView) contentView.findViewById(R.id.txt_address1);
            bindField(address1Edit, address1Text, cardDetails.getAddress1());

            addressLine2Edit = (AddressEditText) contentView.findViewById(R.id.edt_address2);
            addressLine2Edit.setHint(getStringOrDefault(R.string.address_line_2_hnt));
            addressLine2Text = (BaseTextView) contentView.findViewById(R.id.txt_address2);
            bindField(addressLine2Edit, addressLine2Text, cardDetails.getAddress2());

            addressLine3Edit = (AddressEditText) contentView.findViewById(R.id.edt_address3);
            addressLine3Edit.setHint(getStringOrDefault(R.string.address_line_3_hnt));
            addressLine3Text = (BaseTextView) contentView.findViewById(R.id.txt_address3);
            bindField(addressLine3Edit, addressLine3Text, cardDetails.getAddress3());

            addressLine4Edit = (AddressEditText) contentView.findViewById(R.id.edt_address4);
            addressLine4Edit.setHint(getStringOrDefault(R.string.address_line_4_hnt));
            addressLine4Text = (BaseTextView) contentView.findViewById(R.id.txt_address4);
            bindField(addressLine4Edit, addressLine4Text, cardDetails.getAddress4());

            addressLine5Edit = (AddressEditText) contentView.findViewById(R.id.edt_address5);
            addressLine5Edit.setHint(getStringOrDefault(R.string.address_line_5_hnt));
            addressLine5Text = (BaseTextView) contentView.findViewById(R.id.txt_address5);
            bindField(addressLine5Edit, addressLine5Text, cardDetails.getAddress5());

            cityEdit = (CityEditText) contentView.findViewById(R.id.edt_city);
            cityText = (BaseTextView) contentView.findViewById(R.id.txt_city);
            bindField(cityEdit, cityText, cardDetails.getCity());

            zipEdit = (ZipcodeEditText) contentView.findViewById(R.id.edt_zip_code);
            zipText = (BaseTextView) contentView.findViewById(R.id.txt_zip_code);
            bindField(zipEdit, zipText, cardDetails.getPostalCode());
            countrySelector = (SimpleItemSelectorEditText) contentView.findViewById(R.id.txt_country_sel);
            if (countrySelector != null) {
                countrySelector.setHint(getStringOrDefault(R.string.spinner_select_countries_list));
            }
            countryEdit = (SelectorBaseEditText) contentView.findViewById(R.id.txt_country_edt);
            stateEdit = (StateEditText) contentView.findViewById(R.id.txt_state);
            stateSelector = (SimpleItemSelectorEditText) contentView.findViewById(R.id.txt_state_sel);
            if (stateSelector != null) {
                stateSelector.setHint(getStringOrDefault(R.string.spinner_select_state_list));
            }
            cardFeeText = (BaseTextView) contentView.findViewById(R.id.txt_order_card_fee);
            totalCardFeeText = (BaseTextView) contentView.findViewById(R.id.txt_total_order_card_fee);
            orderButton = (BaseButton) contentView.findViewById(R.id.btn_order_card);
            cancelButton = (BaseButton) contentView.findViewById(R.id.btn_cancel);
            // Case 1: country and state are both stored. Both show as fixed text fields, the codes
            // come from the profile and no list is loaded. setFieldValue calls disableField on
            // each non-empty value.
            if (!CardUtils.isNullOrEmptyValue(cardDetails.getCountry()) && !CardUtils.isNullOrEmptyValue(cardDetails.getState())) {
                toggleCountryInput(true);
                toggleStateInput(true);
                countryCode = cardDetails.getCountryCode();
                stateCode = cardDetails.getState();
                setFieldValue(stateEdit, cardDetails.getStateName());
                setFieldValue(countryEdit, cardDetails.getCountry());
                CardUtils.dismissDialog(progressDialog);
            } else if (!CardUtils.isNullOrEmptyValue(cardDetails.getCountry())) {
                toggleCountryInput(true);
                countryCode = cardDetails.getCountryCode();
                setFieldValue(countryEdit, cardDetails.getCountry());
                loadStates(cardDetails.getCountryCode());

            } else {
                // No stored country: let the user pick a country and enter the address
                setFieldValue(stateEdit, cardDetails.getStateName());
                // A stored state without a stored country keeps the state text field and makes it
                // editable. Otherwise the state pick list is shown, and it has no adapter until a
                // country is picked.
                if (!BaseMethods.isNullOrEmptyString(cardDetails.getState()) && BaseMethods.isNullOrEmptyString(cardDetails.getCountry())) {
                    toggleStateInput(true);
                    setStateEditable(stateEdit, true);
                } else {
                    toggleStateInput(false);
                }
                // The country pick list replaces the fixed country text. Each address field is
                // opened for editing, with any stored value copied in from its label.
                toggleCountryInput(false);
                countrySelector.setVisibility(View.VISIBLE);
                setFieldEditable(address1Edit, address1Text, true);
                setFieldEditable(addressLine2Edit, addressLine2Text, true);
                setFieldEditable(addressLine3Edit, addressLine3Text, true);
                setFieldEditable(addressLine4Edit, addressLine4Text, true);
                setFieldEditable(addressLine5Edit, addressLine5Text, true);
                setFieldEditable(cityEdit, cityText, true);
                setFieldEditable(zipEdit, zipText, true);
                // Fills the country list, from the session cache when possible.
                loadCountries();
            }

            shippingFeeSelector = (SimpleItemSelectorEditText) contentView.findViewById(R.id.sel_postage_fee);
            // Two lines let a long shipping label with its price wrap inside the selector.
            shippingFeeSelector.setLines(2);
            shippingFeeSelector.setSingleLine(false);

            if (shippingFeeSelector != null) {
                shippingFeeSelector.setVisibility(View.VISIBLE);
            }

            // Labels are built from shippingMethods, which fetchShippingMethods set before the fee
            // call started.
            final String[] shippingAry = CardUtils.getOptionLabels(shippingMethods, card);
            if (shippingFeeSelector != null) {
                shippingFeeSelector.setText(getStringOrDefault(R.string.lcl_spinner_shipping_title));
                shippingFeeSelector.setAdapter(new SimpleItemSelectorAdapter() {

                    @Override
                    public void onItemSelected(final String selectedItemValue, int selectedItemIndex) {
                        shippingFeeSelector.setText(selectedItemValue);
                        updateTotalFee(selectedItemValue);
                    }

                    @Override
                    public void showEmptyListAlert() {
                        buildAlertDialogResButtonListener(activity, getStringOrDefault(R.string.lcl_spinner_shipping_lbl),
                                getString(R.string.empty_shipping_message), R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }

                    @Override
                    public String getErrorString() {
                        return getStringOrDefault(R.string.Car_dl_shipping_empty);
                    }

                    @Override
                    public int getDefaultSelectedIndex() {
                        return 0;
                    }

                    @Override
                    public String[] getItemArray() {
                        return shippingAry;
                    }

                    @Override
                    public String getTitle() {
                        return getStringOrDefault(R.string.lcl_spinner_shipping_lbl);
                    }
                });
            }
            // Shows the fee text from fetchCardFee, which is "--" when no fee was available.
            if (cardFeeText != null) {
                cardFeeText.setText(cardFeeDisplay);
            }

            orderButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
    }

    /**
     * Fills the summary page after a successful order, then flips forward. Billing comes from the
     * profile and shipping from the form as it stands. Postage and total show the currency symbol,
     * the formatted number and the currency code. The card fee line reuses cardFeeDisplay as it
     * appeared on the form.
     */
    private void bindOrderSummary() {
        billingInfoText = (BaseTextView) contentView.findViewById(R.id.txt_billing_info);
        setLabelText(billingInfoText, buildBillingAddress());

        shippingInfoText = (BaseTextView) contentView.findViewById(R.id.txt_shipping_info);
        setLabelText(shippingInfoText, buildShippingAddress());

        postageFeeText = (BaseTextView) contentView.findViewById(R.id.txt_postagee_fee);
        // The double becomes text before formatting; for example a postage of 3.5 is passed as
        // "3.5".
        setLabelText(postageFeeText, card.getCurrencySymbol() + CardUtils.formatNumber(postageFee + "", card.getCurrencyCode()) + " " + card.getCurrencyCode());

        cardFeeSummaryText = (BaseTextView) contentView.findViewById(R.id.txt_card_fee);
        setLabelText(cardFeeSummaryText, "" + cardFeeDisplay);

        totalAmountText = (BaseTextView) contentView.findViewById(R.id.txt_total_amount);
        setLabelText(totalAmountText, (card.getCurrencySymbol() + CardUtils.formatNumber(totalFee + "", card.getCurrencyCode()) + " " + card.getCurrencyCode()));

        showNextPage();
    }

    /**
     * Third call of the chain: asks for the fee of service id DeviceInfo.cardReissueKey on this
     * card. Any response, with or without a fee, ends in bindCardDetails. A task failure only
     * shows the error view, so the form is not bound in that case.
     */
    private void fetchCardFee() {
        TerminalRecord accountObj = new TerminalRecord();
        accountObj.setCardReferenceNo(card.getReferenceNo());
        accountObj.setServiceId(DeviceInfo.cardReissueKey);
        new ServiceFeeTask3(activity, contentView, R.string.processing, getTitle(), false) {
            @Override
            public void handleResponse(McpResponse response) {
                ServiceFeeResponse feeResponse = (ServiceFeeResponse) response;
                // A missing or empty fee shows "--" and leaves serviceFee at its earlier value,
                // which is 0 on first use.
                if (feeResponse != null && !CardUtils.isNullOrEmptyValue(feeResponse.getServiceFee())) {
                    if (CardUtils.isNullOrEmptyValue(feeResponse.getServiceFee())) {
                        cardFeeDisplay = "--";
                    } else {
                        cardFeeDisplay = card.getCurrencySymbol() + CardUtils.formatNumber(feeResponse.getServiceFee(), card.getCurrencyCode()) + " " + card.getCurrencyCode();
                    }
                    try {
                        // The parsed fee feeds the total. If parsing fails, the label falls back
                        // to "--" while serviceFee keeps its earlier value.
                        serviceFee = Double.parseDouble(feeResponse.getServiceFee());
                    } catch (Exception e) {
                       CardUtils.logInfo("Fee Parssing Issue", e.getLocalizedMessage());
                        cardFeeDisplay = "--";
                    }
                } else {
                    cardFeeDisplay = "--";
                }
                // The dialog from fetchServiceFee is closed here, before the form is built.
                CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                bindCardDetails();
            }

            @Override
            public void handleMessage(String message) {
                CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                cardFeeDisplay = "--";
                showErrorDialog(true, getStringOrDefault(R.string.UPR), "");
            }
        }.execute(accountObj);
    }

    /**
     * Decides how the state is entered for a country. An empty code shows the state text field. A
     * country with no cached list and no loaded flag triggers a fetch whose result is cached in
     * SessionState by country code, and a cached country reuses its list. A non-empty list fills
     * the state selector through createStateAdapter; every other outcome, including a task
     * failure, falls back to the state text field.
     */
    private void loadStates(final String countryCode) {
        if (CardUtils.isNullOrEmptyValue(countryCode)) {
            CardUtils.dismissDialog(progressDialog);
            toggleStateInput(true);
            return;
        }

        // A country is fetched only when it has no cached list and its loaded flag does not equal
        // DeviceInfo.yesValue. The handler below stores the flag as "Y".
        if (SessionState.statesByCountry.get(countryCode) == null && !DeviceInfo.yesValue.equals(SessionState.statesLoaded.get(countryCode))) {
            CardToken tokenObj = new CardToken();
            tokenObj.setCountryCode(countryCode);
            if(progressDialog != null && !progressDialog.isShowing()) {
                showProgressDialog();
            }
            new StatesListTask(activity, contentView, R.string.processing, title, false) {

                @Override
                public void handleResponse(McpResponse response) {
                    CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                    if (response != null) {
                        try {
                            DetailListResponse stateListResponse = (DetailListResponse) response;
                            if (stateListResponse != null) {
                                SessionState.statesByCountry.put(countryCode, stateListResponse.getResponsePayload());
                                SessionState.statesLoaded.put(countryCode, "Y");
                                // createStateAdapter also switches to the list and clears both
                                // state inputs.
                                if (stateSelector != null && SessionState.statesByCountry.get(countryCode) != null && SessionState.statesByCountry.get(countryCode).size() > 0) {
                                    stateSelector.setAdapter(createStateAdapter(stateSelector, stateEdit, SessionState.statesByCountry.get(countryCode)));
                                } else {
                                    toggleStateInput(true);
                                }
                            } else {
                                toggleStateInput(true);
                            }
                        } catch (Exception e) {
                            toggleStateInput(true);
                        }
                    } else {
                        toggleStateInput(true);
                    }
                }

                @Override
                public void handleMessage(String message) {
                    CardUtils.dismissDialog(OrderPlasticCardFragment.this.progressDialog);
                    toggleStateInput(true);
                }
            }.execute(tokenObj);
        } else {
            if (stateSelector != null && SessionState.statesByCountry.get(countryCode) != null && SessionState.statesByCountry.get(countryCode).size() > 0) {
                stateSelector.setAdapter(createStateAdapter(stateSelector, stateEdit, SessionState.statesByCountry.get(countryCode)));
            } else {
                toggleStateInput(true);
            }
            // The cached path closes the dialog, as the fetch path does.
            CardUtils.dismissDialog(progressDialog);
        }
    }

    /**
     * Builds the summary's shipping line from what the form holds at order time, with the same
     * separators as buildBillingAddress. Address lines still follow the profile's show flags.
     * State and country come from stateCode and countryCode rather than from the visible text, so
     * the state appears only when stateCode is set.
     */
    private String buildShippingAddress() {
        StringBuilder builder = new StringBuilder();

        if (address1Edit != null && !BaseMethods.isNullOrEmptyString(address1Edit.toString()) && isYesFlag(cardDetails.getShowAddressLine1())) {
            builder.append(address1Edit.toString());
        }
        if (addressLine2Edit != null && !BaseMethods.isNullOrEmptyString(addressLine2Edit.toString()) && isYesFlag(cardDetails.getShowAddressLine2())) {
            builder.append("," + addressLine2Edit.toString());
        }
        if (addressLine3Edit != null && !BaseMethods.isNullOrEmptyString(addressLine3Edit.toString()) && isYesFlag(cardDetails.getShowAddressLine3())) {
            builder.append("," + addressLine3Edit.toString());
        }
        if (addressLine4Edit != null && !BaseMethods.isNullOrEmptyString(addressLine4Edit.toString()) && isYesFlag(cardDetails.getShowAddressLine4())) {
            builder.append("," + addressLine4Edit.toString());
        }
        if (addressLine5Edit != null && !BaseMethods.isNullOrEmptyString(addressLine5Edit.toString()) && isYesFlag(cardDetails.getShowAddressLine5())) {
            builder.append("," + addressLine5Edit.toString());
        }
        if (cityEdit != null && !BaseMethods.isNullOrEmptyString(cityEdit.toString())) {
            builder.append(" " + cityEdit.toString());
        }
        if (!CardUtils.isNullOrEmptyValue(stateCode)) {
            builder.append("," + stateCode);
        }
        if (zipEdit != null && !BaseMethods.isNullOrEmptyString(zipEdit.toString())) {
            builder.append(" " + zipEdit.toString());
        }
        if (!CardUtils.isNullOrEmptyValue(countryCode)) {
            builder.append("," + countryCode);
        }
        return builder.toString();
    }

    /**
     * Inflates the confirmation and success pages, gives them fixed ids and appends them to the
     * flipper after the layout's pages. onBackPressed compares the current page against those ids,
     * and this runs from onActivityCreated before any page flip.
     */
    private void initConfirmationViews() {
        viewFlipper = (ViewFlipper) contentView.findViewById(R.id.order_plastic_card_container);

        confirmationView = LayoutInflater.from(activity).inflate(R.layout.order_plastic_card_confirmation, null);
        confirmationView.setId(R.id.order_virtual_card_1);

        successView = LayoutInflater.from(activity).inflate(R.layout.order_plastic_card_success, null);
        successView.setId(R.id.order_virtual_card_2);

        viewFlipper.addView(confirmationView);
        viewFlipper.addView(successView);
    }


    /**
     * Fills the country selector from the cached config's country list, or with an empty array
     * when there is none. Picking a country sets countryCode from the list key, resets the zip
     * rules for it and loads its states.
     */
    private void populateCountrySpinner() {
        final String[] countries;
        if (SessionState.cardProgramConfig != null && SessionState.cardProgramConfig.getCountriesList() != null) {
            countries = CardUtils.getValueArray(SessionState.cardProgramConfig.getCountriesList());
        } else {
            countries = new String[0];
        }

        if (countrySelector != null) {
            countrySelector.setAdapter(new SimpleItemSelectorAdapter() {

                @Override
                public void onItemSelected(final String selectedItemValue, int selectedItemIndex) {
                    countrySelector.setText(selectedItemValue);
                    // The key is looked up by the value shown in the list.
                    countryCode = CardUtils.getKeyByValue(selectedItemValue, SessionState.cardProgramConfig.getCountriesList());
                    // updateZipValidator also clears the zip field, so a zip typed for the
                    // previous country is dropped.
                    updateZipValidator(countryCode);
                    loadStates(countryCode);
                }

                @Override
                public void showEmptyListAlert() {
                    buildAlertDialogResButtonListener(activity, title,
                            getString(R.string.empty_country_message), R.string.alert_buttonText_ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }

                @Override
                public String getErrorString() {
                    return getStringOrDefault(R.string.Car_id_country_empty);
                }

                @Override
                public String[] getItemArray() {
                    return countries;
                }

                @Override
                public String getTitle() {
                    return getStringOrDefault(R.string.country_txt);
                }
            });
        }
    }

    /**
     * Clears the zip field and installs rules for the chosen country. For the three codes listed,
     * the zip must be non-empty and exactly 4 characters, with a maximum length of 4. Any other
     * code needs 5 to 10 characters. countryCode must not be null, since equalsIgnoreCase is
     * called on it, and nothing happens while the zip field is unbound.
     */
    public void updateZipValidator(String countryCode) {
        if (zipEdit != null) {
            zipEdit.setText("");
            if (countryCode.equalsIgnoreCase("phl") || countryCode.equalsIgnoreCase("aus") || countryCode.equalsIgnoreCase("nzl")) {
                zipEdit.setMaxLength(4);
                zipEdit.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                        .add(new EmptyValidator(R.string.error_empty_zip))
                        .add(new LengthValidator(R.string.error_invalid_zip_cps, new int[]{4, 4})));
            } else {
                zipEdit.setMaxLength(10);
                zipEdit.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                        .add(new EmptyValidator(R.string.error_empty_zip))
                        .add(new LengthValidator(R.string.error_invalid_zip, new int[]{5, 10})));
            }
        }
    }


    /**
     * Hides the keyboard and slides the next flipper page in from the right.
     */
    private void showNextPage() {
        hideKeyborad();
        viewFlipper.setInAnimation(activity, R.anim.in_from_right);
        viewFlipper.setOutAnimation(activity, R.anim.out_to_left);
        viewFlipper.showNext();
    }

    /**
     * Mirror of showNextPage with the opposite animations, used by onBackPressed.
     */
    private void showPreviousPage() {
        viewFlipper.setInAnimation(activity, R.anim.in_from_left);
        viewFlipper.setOutAnimation(activity, R.anim.out_to_right);
        viewFlipper.showPrevious();
    }

    /**
     * Runs after the order call succeeds. It refreshes the card list first, and only in that
     * callback switches the action bar to its toggle button and fills and shows the summary page.
     */
    private void showOrderSuccess() {
        new CardListRefreshTask(activity, new AccountsOverviewCallback() {

            @Override
            public void onResult(AccountsOverview accountsOverview) {
                actionBar.hideAllActions().showToggleButton();
                bindOrderSummary();
            }
        }).execute();
    }

    /**
     * Validates the form and sends the order. If every check passes, buildOrderParams fills the
     * map, and an empty reference number stops the order. Otherwise GenericActionTask sends the
     * map wrapped in a CardLimits object, and a success response leads to showOrderSuccess.
     */
    public void submitOrder() {
        if (isFieldValid(firstNameEdit)
                && isFieldValid(lastNameEdit)
                && isFieldValid(emailEdit)
                && isFieldValid(mobileEdit)
                && isFieldValid(countrySelector)
                && isFieldValid(countryEdit)
                && isFieldValid(address1Edit)
                && (CardUtils.isNullOrEmptyValue(addressLine2Edit.toString()) || isFieldValid(addressLine2Edit))
                && (CardUtils.isNullOrEmptyValue(addressLine3Edit.toString()) || isFieldValid(addressLine3Edit))
                && (CardUtils.isNullOrEmptyValue(addressLine4Edit.toString()) || isFieldValid(addressLine4Edit))
                && (CardUtils.isNullOrEmptyValue(addressLine5Edit.toString()) || isFieldValid(addressLine5Edit))
                && isFieldValid(stateEdit)
                && isFieldValid(stateSelector)
                && isFieldValid(cityEdit)
                && isFieldValid(zipEdit)
                && isFieldValid(shippingFeeSelector)) {
            hideKeyborad();

            CardLimits cardObj = new CardLimits();
            HashMap<String, String> orderMap = new HashMap<>();
            buildOrderParams(orderMap);
            // A missing or empty reference number returns here without sending anything or showing
            // a message.
            if (CardUtils.isNullOrEmptyValue(card != null ? card.getReferenceNo() : "")) {
                return;
            }
            // The order fields travel in the CardLimits object's limits map, and the task gets the
            // action name and request object name given below.
            cardObj.setLimits(orderMap);

            new GenericActionTask(activity, contentView, R.string.processing, title,
                    "processOrderPlasticCard.action", "orderPlasticCardReqObj") {

                @Override
                public void handleResponse(McpResponse response) {
                    showOrderSuccess();
                }

                @Override
                public void handleMessage(String message) {
                }
            }.execute(cardObj);
        }
    }

    /**
     * Case-insensitive match against DeviceInfo.yesValue; null or any other value gives false.
     */
    public boolean isYesFlag(String flag) {
        return DeviceInfo.yesValue.equalsIgnoreCase(flag);
    }

    /**
     * Looks up the option key for the chosen shipping label in shippingMethods and parses it as
     * the postage amount. For example, with serviceFee 5.0 and a key of "3.50", postageFee becomes
     * 3.5 and totalFee 8.5. A key that is null or not a number sets postage to 0, so the total
     * equals the service fee. The total label shows the symbol, the formatted total and the
     * currency code.
     */
    public void updateTotalFee(String feeAmount) {
        String optionName = CardUtils.getOptionKeyByLabel(feeAmount, shippingMethods, card, true);
        try {
            postageFee = Double.parseDouble(optionName);
        } catch (Exception e) {
            postageFee = 0D;
        }
        try {
            totalFee = serviceFee + postageFee;
        } catch (Exception e) {
            CardUtils.logInfo("Total Fee Parsing Error", e.getLocalizedMessage());
        }

        if (totalCardFeeText != null) {
            totalCardFeeText.setText(card.getCurrencySymbol() + CardUtils.formatNumber(totalFee + "", card.getCurrencyCode()) + " " + card.getCurrencyCode());
        }
    }

    /**
     * true shows the state text field and hides the list; false does the reverse. stateManualEntry
     * follows the same choice, and nothing changes when either view is missing.
     */
    public void toggleStateInput(boolean show) {
        if (stateSelector != null && stateEdit != null) {
            if (show) {
                stateEdit.setVisibility(View.VISIBLE);
                stateSelector.setVisibility(View.GONE);
                stateManualEntry = false;
            } else {
                stateEdit.setVisibility(View.GONE);
                stateSelector.setVisibility(View.VISIBLE);
                stateManualEntry = true;
            }
        }

    }

    /**
     * From the first page, the confirmation or the success page, back is handled by the base class. From any other
     * page, it flips one page back and consumes the event.
     */
    @Override
    public boolean onBackPressed() {
        if (viewFlipper.getDisplayedChild() == 0 || viewFlipper.getCurrentView().getId() == confirmationView.getId() || viewFlipper.getCurrentView().getId() == successView.getId()) {
            return super.onBackPressed();
        } else {
            showPreviousPage();
            return true;
        }

    }

    /**
     * super.onClick runs first for every click. Then back defers to the activity, cancel clears
     * this fragment's content and the order button starts submitOrder. In this class only the two
     * form buttons get this listener, in bindCardDetails.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                activity.onBackPressed();
                break;
            case R.id.btn_cancel:
                clearContentFragment();
                break;
            case R.id.btn_order_card:
                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the card so a re-created fragment can restore it in onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("card", card);
    }

    /**
     * Inflates the pager layout into contentView through the base class. The flipper and all form
     * views are later looked up inside it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.order_plastic_card_pager);
        return contentView;
    }

    /**
     * Restores the action bar changed in onActivityCreated and showOrderSuccess, and shows the
     * dashboard toolbar again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetActionBar();
        getDashboardActivity().showToolbar();
    }

    /**
     * Creates and shows a new non-cancelable, indeterminate dialog on each call. It then replaces
     * the dialog's content with the custom layout that carries the processing text.
     */
    @Override
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getStringOrDefault(R.string.processing));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            View customView = LayoutInflater.from(activity).inflate(R.layout.mcp_custom_progress_dialog, null);
            TextView txtMessage = (TextView) customView.findViewById(R.id.txtMessage);
            txtMessage.setText(getStringOrDefault(R.string.processing));
            progressDialog.setContentView(customView);
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the base class's empty view with the given title as both heading and message;
     * description is not used. Passing false hides the empty view instead.
     */
    private void showErrorDialog(boolean show, String title, String description) {
        if(show) {
            showEmptyView(title, title, R.drawable.no_data_cart_activity);
        }else {
            hideEmptyView();
        }
    }
    /**
     * Utility methods
     */

    public void bindField(BaseEditText editable, BaseTextView readOnly, String value) {
        // A non-empty value shows in the read-only label, with the editor hidden but holding the
        // same text, so isFieldValid, buildShippingAddress and buildOrderParams still read it. An
        // empty value shows the cleared editor instead. Nothing happens when either view is
        // missing.
        if (editable != null && readOnly != null) {
            if (!CardUtils.isNullOrEmptyValue(value)) {
                readOnly.setText(value);
                editable.setVisibility(View.GONE);
                editable.setText(value);
                readOnly.setVisibility(View.VISIBLE);
            } else {
                editable.setVisibility(View.VISIBLE);
                editable.setText("");
                readOnly.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the view's current text when the new text is null or empty.
     */
    public void setTextIfPresent(BaseTextView view, String text) {
        if (view != null && !CardUtils.isNullOrEmptyValue(text)) {
            view.setText(text);
        }
    }

    /**
     * Null and disabled fields pass without a check. Visibility plays no part, so a hidden field
     * that is still enabled is validated.
     */
    public boolean isFieldValid(BaseEditText view) {
        if (view != null && view.isEnabled()) {
            return view.validate();
        } else {
            return true;
        }
    }

    /**
     * true shows the fixed country text field and hides the list; false shows the list. Nothing
     * changes when either view is missing.
     */
    public void toggleCountryInput(boolean show) {
        if (countrySelector != null && countryEdit != null) {
            if (show) {
                countryEdit.setVisibility(View.VISIBLE);
                countrySelector.setVisibility(View.GONE);
            } else {
                countryEdit.setVisibility(View.GONE);
                countrySelector.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A non-empty value is written and the field disabled through disableField. An empty value
     * clears the text and leaves the field's state as it was.
     */
    public void setFieldValue(BaseEditText editText, String value) {
        if (editText != null) {
            if (!CardUtils.isNullOrEmptyValue(value)) {
                editText.setText(value);
                editText.disableField();
            } else {
                editText.setText("");
            }
        }
    }

    /**
     * Opens an editor for input. It copies the read-only label's text into the editor and hides
     * the label, or clears the editor when the label is empty or missing. The editor must be
     * non-null.
     */
    private void setFieldEditable(BaseEditText editable, BaseTextView readOnlyTextField, boolean enable) {
        editable.setActivated(true);
        editable.setEnabled(enable);
        editable.setCursorVisible(true);
        editable.setClearable(true);
        editable.setVisibility(View.VISIBLE);
        if (readOnlyTextField != null && editable != null && !BaseMethods.isNullOrEmptyString(readOnlyTextField.getText().toString())) {
            readOnlyTextField.setVisibility(View.GONE);
            editable.setText(readOnlyTextField.getText().toString());
        } else if (editable != null) {
            editable.setText("");
        }
    }

    /**
     * Shows the row and its separator only for the yes value, compared ignoring case; null or
     * anything else hides both. A missing separator is skipped.
     */
    public void setAddressLineVisible(LinearLayout layout, View sep, String show) {

        if (layout != null) {
            if (DeviceInfo.yesValue.equalsIgnoreCase(show)) {
                layout.setVisibility(View.VISIBLE);
                if (sep != null) {
                    sep.setVisibility(View.VISIBLE);
                }
            } else {
                layout.setVisibility(View.GONE);
                if (sep != null) {
                    sep.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets word-capitalised text input, then turns enabled, activated, cursor and clear button on
     * or off together.
     */
    private void setStateEditable(StateEditText editable, boolean enabled) {
        editable.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        editable.setActivated(enabled);
        editable.setEnabled(enabled);
        editable.setCursorVisible(enabled);
        editable.setClearable(enabled);
    }

    /**
     * Reads a field through its toString(), which this class uses as the entered text throughout.
     * A missing field gives an empty string.
     */
    public String fieldText(BaseEditText value) {
        if (value != null) {
            return value.toString();
        } else {
            return "";
        }
    }

    /**
     * Fills and returns the given map with the order fields. Card reference and target program
     * come from the card; names, email, mobile, city and zip come from the form. Address lines are
     * added only when the profile flags them for display, so hidden lines send no key. Country is
     * countryCode, and cardDetails and zipEdit must both be set.
     */
    private Map<String, String> buildOrderParams(final Map<String, String> params) {
        params.put("cardReferenceNo", card.getReferenceNo());
        params.put("cardProgramId", card.getToCardProgramId());
        params.put("firstName", fieldText(firstNameEdit));
        params.put("lastName", fieldText(lastNameEdit));
        params.put("email", fieldText(emailEdit));
        params.put("mobileNo", fieldText(mobileEdit));

        if (DeviceInfo.yesValue.equalsIgnoreCase(cardDetails.getShowAddressLine1())) {
            params.put("addressLine1", fieldText(address1Edit));
        }
        if (DeviceInfo.yesValue.equalsIgnoreCase(cardDetails.getShowAddressLine2())) {
            params.put("addressLine2", fieldText(addressLine2Edit));
        }
        if (DeviceInfo.yesValue.equalsIgnoreCase(cardDetails.getShowAddressLine3())) {
            params.put("addressLine3", fieldText(addressLine3Edit));
        }
        if (DeviceInfo.yesValue.equalsIgnoreCase(cardDetails.getShowAddressLine4())) {
            params.put("addressLine4", fieldText(addressLine4Edit));
        }
        if (DeviceInfo.yesValue.equalsIgnoreCase(cardDetails.getShowAddressLine5())) {
            params.put("addressLine5", fieldText(addressLine5Edit));
        }

        params.put("city", fieldText(cityEdit));
        // stateManualEntry follows toggleStateInput(false), meaning a state list is showing.
        // stateCode then holds the key of the picked entry. Otherwise the stored state wins, and
        // the typed text is used when no state was stored or the editable state field was changed.
        if (stateManualEntry) {
            params.put("state", stateCode);
        } else if (CardUtils.isNullOrEmptyValue(cardDetails.getState()) || (stateEdit != null && stateEdit.isEnabled() && !fieldText(stateEdit).equals(cardDetails.getStateName()))) {
            params.put("state", fieldText(stateEdit));
        } else {
            params.put("state", cardDetails.getState());
        }
        params.put("country", countryCode);
        params.put("zip", zipEdit.toString());
        // Maps the chosen label back to its option key in shippingMethods.
        params.put("shippingMethod", CardUtils.getOptionKeyByLabel(fieldText(shippingFeeSelector), shippingMethods, card, false));

        return params;
    }

    /**
     * Picks the balance by the card's balanceToShow value, compared ignoring case. "A" formats the
     * accumulative balance, "C" the current balance and "N" shows nothing. Any other value formats
     * the balance only if formatDecimalString gives a non-empty result, and a null card gives an
     * empty string.
     */
    public static String getBalanceText(Card card) {
        if (card != null) {
            if ("A".equalsIgnoreCase(card.getBalanceToShow())) {
                return CardUtils.formatNumber(card.getAccumulativeBalance(), card.getCurrencyCode());
            } else if ("C".equalsIgnoreCase(card.getBalanceToShow())) {
                return CardUtils.formatNumber(card.getBalance() + "", card.getCurrencyCode());
            } else if ("N".equalsIgnoreCase(card.getBalanceToShow())) {
                return "";
            } else {
                String balance = CardUtils.formatDecimalString(card.getBalance() + "");
                if (!CardUtils.isNullOrEmptyValue(balance)) {
                    return CardUtils.formatNumber(card.getBalance() + "", card.getCurrencyCode());
                }
            }
        }
        return "";
    }

    /**
     * Reuseable Adapter for States
     */
    public SimpleItemSelectorAdapter createStateAdapter(final SimpleItemSelectorEditText stateSelector, final StateEditText stateEdit, final List<OptionNode> states) {
        // Builds the pick list for a country's states. With at least one entry it switches to the
        // list, clears both state inputs and returns an adapter whose choice sets stateCode to the
        // entry's key. With no entries it shows the text field, clears it and returns null; both
        // callers check the list is non-empty first. stateEdit must be non-null.
        final String[] stateAry = CardUtils.getValueArray(states);
        if (stateAry != null && stateAry.length > 0) {
            toggleStateInput(false);
            if (stateSelector != null) {
                stateSelector.setText("");
            }
            stateEdit.setText("");
            return new SimpleItemSelectorAdapter() {

                @Override
                public void onItemSelected(final String selectedItemValue, int selectedItemIndex) {
                    // The shown text is taken by index, while the code is looked up by the chosen
                    // value.
                    stateSelector.setText(stateAry[selectedItemIndex]);
                    stateCode = CardUtils.getKeyByValue(selectedItemValue, states);
                }

                @Override
                public void showEmptyListAlert() {
                    buildAlertDialogResButtonListener(activity, getStringOrDefault(R.string.lcl_spinner_state_lbl),
                            getString(R.string.empty_state_message), R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }

                @Override
                public String getErrorString() {
                    return getStringOrDefault(R.string.Car_dl_state_empty);
                }

                @Override
                public String[] getItemArray() {
                    return stateAry;
                }

                @Override
                public String getTitle() {
                    return getStringOrDefault(R.string.lcl_spinner_state_lbl);
                }
            };
        } else {
            toggleStateInput(true);
            stateEdit.setText("");
            return null;
        }
    }

    /**
     * Same rule as setTextIfPresent: an empty value keeps the label's old text.
     */
    public void setLabelText(BaseTextView view, String data) {
        if (view != null && !CardUtils.isNullOrEmptyValue(data)) {
            view.setText(data);
        }
    }
}
