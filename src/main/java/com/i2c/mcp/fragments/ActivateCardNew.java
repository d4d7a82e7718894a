/*
 * Runs a card activation screen. Picking a card in the selector fetches that card's verification
 * fields and access-code options from the server, then builds them into a dynamic form and shows
 * the submit button. Submitting gathers the form values into a request and calls the activation
 * action. On success, the dialog's OK button reloads the card list and clears the form. The email
 * and SMS buttons request an access code through a separate channel call. onCreateView inflates
 * contentView before onActivityCreated wires the views, and loadActivationParams must set
 * selectedCard, verificationFields and the two allow flags before showVerificationFields reads
 * them.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.banking.model.AccountsOverview;
import app.banking.model.PaymentInfoResponse;
import app.card.model.CardActionRequest;
import app.card.model.CardLimits;
import app.model.Card;
import app.model.CardChannel;
import app.model.ProcessingGroup2;
import app.util.CardUtils;
import app.util.CardSelectorController;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.CardActionTask;
import com.i2c.mcp.task.ChannelActionTask;
import com.i2c.mcp.task.GenericActionTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.AccountsOverviewCallback;
import com.i2c.mobile.base.dialog.DialogManager;

import java.util.HashMap;
import java.util.List;

public class ActivateCardNew extends BaseFragmentActivities {
    /**
     * Container for the activation views; setupCardContainer adds lnkView as its one child.
     */
    private ViewFlipper cardFlipper;

    private View lnkView;
    /**
     * Stays null until showVerificationFields first runs, which is why every clearing path checks
     * it for null first.
     */
    private LinearLayout dynamicRow;
    /**
     * Set by the selector adapter and read by loadActivationParams, showVerificationFields,
     * submitActivation and sendAccessCode.
     */
    public Card selectedCard;
    private CardSelectorView cardSelector = null;
    /**
     * Fields from the last response whose list was non-empty; showVerificationFields builds the
     * form from them.
     */
    private List<ProcessingGroup2> verificationFields;
    private Button smsCodeButton, emailCodeButton;
    private TextView accessCodeHeader;
    /**
     * String flags compared case-insensitively with "true", so "TRUE" enables a button and null or
     * any other value hides it. They change only when a response carries a payload, so without one
     * the previous card's values stay.
     */
    private String allowSmsAccessCode,allowEmailAccessCode;

    /**
     * Builds a new adapter on each call; setupCardSelector uses it at start-up and
     * resetCardSelection uses it again after an activation.
     */
    private CardPickerBase createCardSelectorAdapter() {
        return new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                // Compares by reference, so selecting the same Card object again does not refetch
                // parameters; a different object with the same card data still triggers a load.
                if (card == selectedCard) {
                    return;
                }
                selectedCard = card;

                hideEmptyView();
                loadActivationParams();

            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
                // The callback can arrive after the fragment is detached, and the empty view needs
                // an attached fragment.
                if (!isAdded()) {
                    return;
                }

                // Only the empty case is handled; a non-empty list leaves the current view as it
                // is.
                if (isEmpty) {
                    showNoCardState(true);
                }
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getCardFilter() {
                return 3;
            }

            @Override
            public int getLabelResId() {
                return R.string.transfers_b2c_card_from_new_bank;
            }

            @Override
            public int getCustomLayoutResId() {
                return 0;
            }

            @Override
            public boolean isActiveCardsOnly() {
                return true;
            }

            @Override
            public int getDefaultIndex() {
                // Reads the default index from an integer resource while attached, and falls back
                // to 0 otherwise.
                if (isAdded()) {
                    return activity.getResources().getInteger(R.integer.load_from_bank_card_format);
                }
                return 0;
            }
        };
    }

    /**
     * Clears the action bar down to the toggle button, then attaches the card selector adapter.
     */
    private void setupCardSelector() {
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);

        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        // to show hide card selector.
        if (this.activity.getResources().getBoolean(R.bool.show_card_amount)) {
            cardSelector.setVisibility(View.VISIBLE);
        } else {
            cardSelector.setVisibility(View.GONE);
        }

        cardSelector.setCardSelectorAdapter(createCardSelectorAdapter());
    }

    private void setupCardContainer() {
        cardFlipper = (ViewFlipper) contentView.findViewById(R.id.activate_card_container);

        // Inflated with no parent, then given the fetch_params id before it is added to the
        // flipper.
        lnkView = LayoutInflater.from(activity).inflate(R.layout.activate_card_lnk, null);
        lnkView.setId(R.id.fetch_params);

        cardFlipper.addView(lnkView);
    }

    /**
     * Reloads the card list, and only when the result arrives clears the form, hides submit,
     * installs a fresh adapter and blanks the selector text. The AccountsOverview data itself is
     * not read here.
     */
    private void resetCardSelection() {

        CardListRefreshTask cardListLoadTask = new CardListRefreshTask(activity, new AccountsOverviewCallback() {
            @Override
            public void onResult(final AccountsOverview data) {

                if (dynamicRow != null) {
                    dynamicRow.removeAllViews();
                }
                actionBar.hideSubmitButton();
                cardSelector.setCardSelectorAdapter(createCardSelectorAdapter());

                cardSelector.setText("");
            }
        });
        cardListLoadTask.execute();

    }

    /**
     * Sends no request without a card reference: a null selectedCard or an empty reference shows
     * the no-card state and returns.
     */
    public void loadActivationParams() {

        final View baseView = contentView;

        String cardReferenceNo = "";
        if (selectedCard != null) {
            cardReferenceNo = selectedCard.getReferenceNo();
        }
        if (CardUtils.isNullOrEmptyValue(cardReferenceNo)) {
            showNoCardState(true);
            return;
        }
        CardActionRequest cardActionRequest = new CardActionRequest();
        cardActionRequest.setCardReferenceNo(cardReferenceNo);
        // Posts the reference to the parameter-loading action; the two handlers below run with the
        // reply or an error message.
        CardActionTask cardActionTask = new CardActionTask(activity, baseView, R.string.processing, getTitle(), "loadSecureActivateCardParams.action") {
            @Override
            public void handleResponse(McpResponse response) {
                if (!isAdded()) {
                    return;
                }
                // Assumes the task hands back a PaymentInfoResponse for this action.
                PaymentInfoResponse paymentInfoList = (PaymentInfoResponse) response;

                // The allow flags are taken from any payload, even one with no verification
                // fields.
                if (paymentInfoList != null && paymentInfoList.getResponsePayload() != null) {
                    allowEmailAccessCode=paymentInfoList.getResponsePayload().getAllowSendAccessCodeEmail();
                    allowSmsAccessCode=paymentInfoList.getResponsePayload().getAllowSendAccessCodeSMS();
                }

                // The form is shown only when the payload holds at least one verification field;
                // null or empty lists take the else branch, which shows the no-data view, an
                // alert, and clears the old form.
                if (paymentInfoList != null && paymentInfoList.getResponsePayload() != null && paymentInfoList.getResponsePayload().getVerificationFields() != null && paymentInfoList.getResponsePayload().getVerificationFields().size() > 0) {

                    showNoDataState(false, "");
                    verificationFields = paymentInfoList.getResponsePayload().getVerificationFields();
                    // A failure while building the form is only logged, so the screen stays in the
                    // non-empty state set just above.
                    try {
                        showVerificationFields();
                    } catch (Exception ex) {
                        CardUtils.logInfo("Illegal State Argument", "Illegal State Argument");
                    }
                } else {
                    String message = getStringOrDefault(R.string.no_verification_found);
                    showNoDataState(true, message);
                    DialogManager.getAlertDialog(getActivity(), actionBar.getTitle().getText().toString(), R.string.no_verification_found, R.string.btn_ok).show();

                    if (dynamicRow != null) {
                        dynamicRow.removeAllViews();
                    }

                }
            }

            @Override
            public void handleMessage(String message) {
                if (!isAdded()) {
                    return;
                }
                String messageSt = getStringOrDefault(R.string.no_verification_found);

                if (dynamicRow != null) {
                    dynamicRow.removeAllViews();
                }
                showNoDataState(true, messageSt);


            }
        };
        cardActionTask.execute(cardActionRequest);
    }


    /**
     * contentView exists by this point because onCreateView has already inflated it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupCardViews();

    }

    public void setupCardViews() {

        setupCardContainer();
        setupCardSelector();


    }

    /**
     * Builds the dynamic form, then sets up the access-code controls. The header is hidden first
     * and shown again if either option is allowed, and the separator shows only when both are.
     * Example: email "TRUE" and SMS "false" shows the email button and header, and hides the SMS
     * button and separator.
     */
    public void showVerificationFields() {

        if (verificationFields != null && verificationFields.size() > 0) {

            LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dynamicRow = (LinearLayout) contentView.findViewById(R.id.dynamic_main_row);
            dynamicRow.removeAllViews();
            LayoutInflater.from(activity);
            // The controller builds the input rows into dynamicRow under the "m_ActSecCard" key;
            // submitActivation later reads them back through the same controller singleton.
            CardSelectorController.getInstance().buildWithUserInfo(selectedCard, activity, contentView, li, dynamicRow, verificationFields, null, "m_ActSecCard");
            actionBar.showSubmitButton();
            smsCodeButton=(Button)contentView.findViewById(R.id.activate_card_sms_code);
            emailCodeButton=(Button) contentView.findViewById(R.id.activate_card_email_code);
            accessCodeHeader=(TextView) contentView.findViewById(R.id.access_code_header_txt);
            accessCodeHeader.setVisibility(View.GONE);
            // Both buttons route to this fragment's onClick, which maps them to channel ids.
            smsCodeButton.setOnClickListener(this);
            emailCodeButton.setOnClickListener(this);

            if("true".equalsIgnoreCase(allowEmailAccessCode)) {
                emailCodeButton.setVisibility(View.VISIBLE);
                accessCodeHeader.setVisibility(View.VISIBLE);
            }else{
                emailCodeButton.setVisibility(View.GONE);
            }

            if("true".equalsIgnoreCase(allowSmsAccessCode)) {
                smsCodeButton.setVisibility(View.VISIBLE);
                accessCodeHeader.setVisibility(View.VISIBLE);
            }else{
                smsCodeButton.setVisibility(View.GONE);
            }

            if ("true".equalsIgnoreCase(allowEmailAccessCode)  && "true".equalsIgnoreCase(allowSmsAccessCode)){
                LinearLayout sepratorLnk= (LinearLayout)contentView.findViewById(R.id.sms_email_separator);
                sepratorLnk.setVisibility(View.VISIBLE);
            } else{

                LinearLayout sepratorLnk= (LinearLayout)contentView.findViewById(R.id.sms_email_separator);
                sepratorLnk.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Stops silently when the controller reports the form incomplete. The entered values go in as
     * the request's limits map, keyed as collectFormValues fills them.
     */
    public void submitActivation() {
        hideKeyborad();
        CardLimits cardLimits = new CardLimits();
        HashMap<String, String> linksList = new HashMap<String, String>();


        boolean formFilledSuccessfully = CardSelectorController.getInstance().collectFormValues(linksList, "");
        if (!formFilledSuccessfully)
            return;

        String cardReferenceNo = "";
        if (selectedCard != null) {
            cardReferenceNo = selectedCard.getReferenceNo();
        } else {
            // With no selected card, the default card reference is used; if that is also empty,
            // nothing is sent.
            cardReferenceNo = CardUtils.getDefaultCardReference();
        }
        if (CardUtils.isNullOrEmptyValue(cardReferenceNo)) {
            return;
        }

        cardLimits.setCardReferenceNo(cardReferenceNo);
        cardLimits.setLimits(linksList);

        // Sends the request under the object name "secureActivateCardReqObj"; handleMessage is
        // empty, so a failure message is not shown here.
        GenericActionTask genericActionTask = new GenericActionTask(activity, contentView, R.string.processing, getTitle(), "activateSecureCard.action", "secureActivateCardReqObj") {
            @Override
            public void handleResponse(McpResponse response) {

                // Only the positive button resets the selection and reloads the card list; the
                // cancel and negative handlers do nothing.
                DialogManager.getCustomAlertDialogAus(getActivity(), actionBar.getTitle().getText().toString(), getStringOrDefault(R.string.card_activated_success), getStringOrDefault(R.string.btn_ok), null, null, new DialogManager.BaseDialogOnClickListener() {

                    @Override
                    public void onPositiveButtonClicked(View positiveButton) {
                        resetCardSelection();

                    }

                    @Override
                    public void onCancelButtonClicked(View cancelButton) {
                    }

                    @Override
                    public void onNegativeButtonClicked(View negativeButton) {
                    }
                }).show();


            }

            @Override
            public void handleMessage(String message) {

            }
        };

        genericActionTask.execute(cardLimits);

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then adds this screen's actions.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.activate_card_email_code:
                // "E" requests the access code by email and "S" below requests it by SMS.
                sendAccessCode("E");
                break;
            case R.id.activate_card_sms_code:
                sendAccessCode("S");
                break;

            case R.id.btnSubmit:
                submitActivation();
                break;

            case R.id.btnBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adjust-resize makes the window shrink for the soft keyboard instead of covering the
        // form; any failure to set it is only logged.
        inflateContentView(inflater, container, R.layout.activate_card_pager);
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch(Exception ex) {
            CardUtils.logInfo("Soft Input Pan Adjustment", "Soft Input Pan Adjustment");
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the shared action bar, which outlives this fragment: hides the actions, shows the
        // toggle, sets the login background color and hides the subtitle.
        if ((activity != null) && (actionBar != null)) {
            actionBar.hideAllActions().
                    showToggleButton().
                    setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.login_background)).
                    hideSubtitle();
        }

    }
    /**
     * Showing the empty view also hides submit, and hiding it shows submit, so the button follows
     * the empty state.
     */
    private void showNoCardState(boolean show) {
        if (show) {
            showEmptyView(getString(R.string.no_card), getString(R.string.activate_empty_msg), R.drawable.no_data_cart_activity);
            actionBar.hideSubmitButton();
        } else {
            hideEmptyView();
            actionBar.showSubmitButton();
        }
    }
    /**
     * The title argument becomes the empty-view heading, and the body text is always the no-data
     * string.
     */
    private void showNoDataState(boolean show,String title) {

        if (show) {
            showEmptyView(title, getString(R.string.no_data_list_found), R.drawable.no_data_cart_activity);
            actionBar.hideSubmitButton();

        } else {
            hideEmptyView();
            actionBar.showSubmitButton();

        }
    }

    /**
     * Returns without a request when no card is selected; channelId is the one-letter code passed
     * from onClick.
     */
    private void sendAccessCode(final String channelId) {
        hideKeyborad();
        CardChannel cardChannel = new CardChannel();
        if(selectedCard==null){
            return;
        }
        cardChannel.setCardReferenceNo(selectedCard.getReferenceNo());
        cardChannel.setChannelId(channelId);

        ChannelActionTask actionTask = new ChannelActionTask(activity, contentView,R.string.processing, getTitle(), "sendAccessCodeWOAuth.action", "sendAccessCodeReqObj") {
            @Override
            public void handleResponse(McpResponse response) {
                // A success alert is shown on any response; failure messages are ignored because
                // handleMessage is empty.
                DialogManager.getAlertDialog(activity, getTitle(), activity.getResources().getString(R.string.access_code_success), R.string.btn_ok).show();

            }

            @Override
            public void handleMessage(String message) {

            }
        };
        actionTask.execute(cardChannel);



    }


}
