/*
 * Runs the send-access-code flow inside one fragment, using a ViewFlipper of three pages: the
 * verification form, the channel choice and the success page. When the card selector picks a card,
 * loadVerificationParams fetches that card's verification fields. handleVerificationParams then
 * records the preferred-channel option and builds the form through CardSelectorController. Send or
 * Next calls verifyAccessCode, which posts the form values and then opens either the channel page
 * or the success page; on the channel page, Send calls sendAccessCode. selectedCard,
 * preferredChannel and the radio buttons are shared across these callbacks, and setupViews needs
 * contentView, which onCreateView inflates first.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import app.model.Card;
import app.model.ProcessingGroup2;
import core.framework.app.model.SendAccessCodeRequest;
import app.model.CardVerificationOptions;
import app.card.model.CardActionRequest;
import app.card.model.CardLimits;
import app.banking.model.PaymentInfoResponse;
import app.util.CardUtils;
import app.util.CardSelectorController;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.model.RequestObject;
import com.i2c.mcp.model.ResponseObject;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardActionTask;
import com.i2c.mcp.task.GenericActionTask;
import com.i2c.mcp.tasks.SendRequestTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseRadioButton;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;

/**
 * SendAccessCode fragment class
 */
public class SendAccessCode extends BaseFragmentActivities {

    /**
     * Holds the form, channel and success pages at indices 0, 1 and 2, in the order setupPages
     * adds them.
     */
    private ViewFlipper viewFlipper;
    private TextView cardNoText, channelText;
    private TextView cardNoLabel;
    private BaseButton okButton;

    private BaseTextView smsNotfLabel, emailNotfLabel;
    private TextView nameOnCardLabel;
    private TextView lastTransLabel;
    private TextView statusLabel;
    private BaseRadioButton smsRadio, emailRadio;
    /**
     * Stays null until the card selector calls onCardSelected; every request path reads it or
     * falls back to the default card reference.
     */
    public Card selectedCard;

    /**
     * Set by sendAccessCode to "E" or "S" and sent to the server as the channel id.
     */
    private String channelId;
    /**
     * Set alongside channelId to "0" for email or "1" for SMS, and read by showSuccessScreen to
     * choose the contact line.
     */
    private String channelFlag;
    private View preferredChannelView, successView, sendCodeView;

    // For Card Selector
    private CardSelectorView cardSelector = null;

    /**
     * Empty until verification params arrive; the value "2" routes the flow through the channel
     * page and shows Next instead of Send.
     */
    String preferredChannel = "";
    /**
     * Last fetched field list; populateVerificationFields builds the form from it.
     */
    private List<ProcessingGroup2> verificationFields;
    /**
     * Initialize next pages
     */
    private void setupPages() {

        // The three pages are added in a fixed order, so showNext from the form reaches the
        // channel page and showPrevious from the channel page returns to the form.
        viewFlipper = (ViewFlipper) contentView.findViewById(R.id.send_access_code_container);

        sendCodeView = LayoutInflater.from(activity).inflate(R.layout.send_access_code, null);
        // Fixed ids let onClick and onBackPressed tell which page is showing by comparing
        // getCurrentView().getId().
        sendCodeView.setId(R.id.fetch_params);

        preferredChannelView = LayoutInflater.from(activity).inflate(R.layout.access_code_preferred_channel, null);
        preferredChannelView.setId(R.id.select_channel);

        successView = LayoutInflater.from(activity).inflate(R.layout.send_access_success, null);
        successView.setId(R.id.send_code_success);

        viewFlipper.addView(sendCodeView);
        viewFlipper.addView(preferredChannelView);
        viewFlipper.addView(successView);

    }

    private void setupCardSelector() {
        actionBar
                .hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        cardNoLabel = (TextView) contentView.findViewById(R.id.card_no);
        nameOnCardLabel = (TextView) contentView.findViewById(R.id.name_on_card);
        lastTransLabel = (TextView) contentView.findViewById(R.id.last_trans);
        statusLabel = (TextView) contentView.findViewById(R.id.status);

        // Runs before any card is picked; with selectedCard still null, each field block in
        // refreshCardInfo throws, the exception is caught and logged, and the labels keep their
        // layout text.
        refreshCardInfo();

        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);

        // The show_card_amount boolean resource decides whether the selector is visible; it is
        // still configured either way.
        if (!activity.getResources().getBoolean(R.bool.show_card_amount)){
            cardSelector.setVisibility(View.GONE);
        }else {
            cardSelector.setVisibility(View.VISIBLE);
        }

        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getDefaultIndex() {
                return 2;
            }

            @Override
            public void onCardSelected(Card item) {

                // Reference comparison, so picking the same Card object again does nothing and no
                // repeat fetch is made.
                if (item == selectedCard)
                    return;

                selectedCard = item;
                // Clears any no-card or empty-result view left from an earlier card before the new
                // fetch.
                hideEmptyView();

                refreshCardInfo();
                // Reload the verification params for the newly selected card
                loadVerificationParams();

            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
                // A null isEmpty throws here on unboxing. Only true acts; false leaves the current
                // state.
                if (isEmpty)
                    showNoCardState(true);
            }

            @Override
            public int getCardFilter() {
                return 129;
            }

            @Override
            public int getLabelResId() {
                return 0;
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }
        });
    }

    /**
     * Each field sits in its own try block, so a failure on one field is logged and the other
     * labels are still filled.
     */
    private void refreshCardInfo() {
        // Card Number
        try {
            String tempCardNo = CardUtils.getLastChars(selectedCard.getFullMaskedCardNo(),
                    4);
            // If getLastChars returns "1234", the label shows "*1234"; an empty result is shown
            // without the star.
            if (!CardUtils.isNullOrEmptyValue(tempCardNo)) {
                tempCardNo = "*" + tempCardNo;
            }
            cardNoLabel.setText(tempCardNo);
        } catch (Exception ex) {
            CardUtils.logInfo("Parsing Exception", "Parsing Exception");
        }
        // Name on card
        try {
            // Builds the name as follows: first only gives "Ann", last only gives " Lee" with a
            // leading space, and both give "Ann Lee".
            String nameOnCard = "";
            if (!CardUtils.isNullOrEmptyValue(selectedCard.getFirstName())) {
                nameOnCard = selectedCard.getFirstName();
            }
            if (!CardUtils.isNullOrEmptyValue(selectedCard.getLastName())) {
                nameOnCard = nameOnCard + " " + selectedCard.getLastName();
            }
            nameOnCardLabel.setText(nameOnCard);
        } catch (Exception ex) {
            CardUtils.logInfo("Parsing Exception", "Parsing Exception");
        }
        // Last transaction date
        try {
            lastTransLabel.setText(CardUtils.formatCalendar(selectedCard.getLastActivityDate(), activity));
        } catch (Exception ex) {
            CardUtils.logInfo("Parsing Exception", "Parsing Exception");
        }
        // Card status
        try {
            String cardStatus = CardUtils.getCardStatusLabel(
                    selectedCard.getStatusCode(), activity);
            statusLabel.setText(cardStatus);
        } catch (Exception ex) {
            CardUtils.logInfo("Parsing Exception", "Parsing Exception");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the pages and the selector here because contentView already exists from
        // onCreateView and the action bar is reachable.
        setupViews();
    }

    /**
     * Slides right to left; its only caller is showChannelPage, when moving from the form to the
     * channel page.
     */
    private void showNextPage() {
        hideKeyborad();
        viewFlipper.setInAnimation(activity,
                R.anim.in_from_right);
        viewFlipper.setOutAnimation(activity,
                R.anim.out_to_left);
        viewFlipper.showNext();
    }

    /**
     * Slides left to right, back from the channel page to the form.
     */
    private void showPreviousPage() {
        viewFlipper
                .setInAnimation(activity, R.anim.in_from_left);
        viewFlipper.setOutAnimation(activity,
                R.anim.out_to_right);
        viewFlipper.showPrevious();

        // Puts the action bar back into the form page's state. Next is shown because the channel
        // page is only reached when preferredChannel is "2", which uses Next. The bar colour also
        // returns to the default.
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setSendButtonVisibility(View.GONE);
        actionBar.setNextButtonVisibility(View.VISIBLE);
        actionBar.setBackeButtonVisibility(View.GONE);
        actionBar.setActionBarColor(ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
    }

    private void sendAccessCode() {
        hideKeyborad();

        SendAccessCodeRequest  sendAccessCodeReqObj= new SendAccessCodeRequest();
        // Set payload
        if (selectedCard == null) {
            return;
        }
        sendAccessCodeReqObj.setCardReferenceNo(selectedCard.getReferenceNo());
        // Email wins if both radios are checked; if neither is checked, it returns without sending
        // anything.
        if (emailRadio.isChecked()){
            channelId = "E";
            channelFlag="0";
        }else if (smsRadio.isChecked()){
            channelId = "S";
            channelFlag="1";
        }
        else {
            return;
        }
        sendAccessCodeReqObj.setChannelId(channelId);

        // Posts the request to sendAccessCode.action under the key "sendAccessCodeReqObj".
        // handleResponse ignores the response body and shows the success page using the
        // channelFlag field set above.
        SendRequestTask sendaccesscodeListener = new SendRequestTask(
                activity, contentView, R.string.processing,
                getTitle(), "sendAccessCode.action", "sendAccessCodeReqObj") {

            @Override
            public void handleResponse(ResponseObject sendAccessCodeResObj) {

                showSuccessScreen(channelFlag);
            }

            // This callback makes no change on screen when an error is reported.
            @Override
            public void handleMessage(String errorMsg) {

            }
        };
        sendaccesscodeListener
                .execute(new RequestObject[] { sendAccessCodeReqObj });

    }



    public void setupViews() {

        setupPages();
        setupCardSelector();
    }

    /**
     * Uses the selected card's reference, or the default card reference when no card is selected
     * yet. If both are empty, it shows the no-card state and makes no request.
     */
    public void loadVerificationParams() {
        String cardRefNo;
        if (selectedCard != null)
            cardRefNo = selectedCard.getReferenceNo();
        else {
            cardRefNo = CardUtils.getDefaultCardReference();
        }
        if (!CardUtils.isNullOrEmptyValue(cardRefNo)) {


            CardActionRequest fetchAccessCodeVerificationParamsReqObj = new CardActionRequest();

            fetchAccessCodeVerificationParamsReqObj.setCardReferenceNo(cardRefNo);

            CardActionTask fetchAccessCodeVerificationParamsListener = new CardActionTask(
                    activity, contentView, R.string.processing,
                    getTitle(), "fetchAccessCodeVerificationParams.action") {

                @Override
                public void handleResponse(McpResponse fetchAccessCodeVerificationParamsResObj) {
                    // The response is cast to PaymentInfoResponse; the checks below then need the
                    // response, its payload and the payload's field list all to be non-null.
                    PaymentInfoResponse fetchAccessCodeVerificationParamsRespObj = (PaymentInfoResponse) fetchAccessCodeVerificationParamsResObj;
                    if (fetchAccessCodeVerificationParamsRespObj != null
                            && fetchAccessCodeVerificationParamsRespObj
                            .getResponsePayload() != null
                            && fetchAccessCodeVerificationParamsRespObj
                            .getResponsePayload()
                            .getVerificationFields() != null) {
                        // On success, clears the empty view and restores the Send or Next button
                        // before building the form.
                        setEmptyState(false, "");
                        handleVerificationParams(fetchAccessCodeVerificationParamsRespObj);
                    } else {
                        // If any level is null, it shows the empty view with both buttons hidden
                        // and also raises an alert dialog.
                        String errorMsg = getStringOrDefault(R.string.no_verification_found);
                        setEmptyState(true, errorMsg);
                        // Uses the literal "Send Access Code" as the dialog title when the
                        // fragment title is null or empty.
                        String title = CardUtils
                                .isNullOrEmptyValue(SendAccessCode.this.getTitle()) ? "Send Access Code": SendAccessCode.this.getTitle();
                        DialogManager
                                .getAlertDialog(
                                        SendAccessCode.this.getActivity(),
                                        title,
                                        R.string.no_verification_found,
                                        R.string.btn_ok)
                                .show();
                    }
                }

                @Override
                public void handleMessage(String errorMsg) {
                    // A reported error shows the same empty state, but without the alert dialog.
                    String msg = getStringOrDefault(R.string.no_verification_found);
                    setEmptyState(true, msg);
                }
            };
            fetchAccessCodeVerificationParamsListener
                    .execute(fetchAccessCodeVerificationParamsReqObj);
        } else {
            showNoCardState(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets contentView, which every other method searches for its views.
        inflateContentView(inflater, container, R.layout.send_access_code_pager);
        try {
            // ADJUST_RESIZE shrinks the window above the keyboard so the form fields stay
            // reachable; if the activity or window is unavailable, the failure is only logged.
            getActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception ex) {
            CardUtils.logInfo("Soft Input Pan Adjustment", "Soft Input Pan Adjustment");
        }

        return contentView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the action bar colour that showSuccessScreen changed.
        resetActionBarColor();
        clearSubtitle();
    }

    /**
     * Called with "0" or "1" from sendAccessCode, and with preferredChannel from verifyAccessCode
     * when no channel page is needed.
     */
    private void showSuccessScreen(String channelFlag) {
        actionBar
                .setActionBarColor(ContextCompat.getColor(activity, R.color.succes_screen_background));
        actionBar.hideAllActions().showToggleButton();
        cardNoText = (TextView) contentView.findViewById(R.id.txt_cardNo);
        channelText=( TextView) contentView.findViewById(R.id.txt_Channel);

        // Set onclick listener for the OK button
        okButton = (BaseButton) contentView
                .findViewById(R.id.send_access_success_ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK leaves the whole flow by clearing the content fragment.
                clearContentFragment();
            }
        });
        if (selectedCard != null) {
            String email;
            // "0" gives "Email \n" plus the card's email and "1" gives "Mobile \n" plus its mobile
            // number. Any other flag, such as a preferredChannel value other than these two,
            // leaves the channel line empty.
            if ("0".equalsIgnoreCase(channelFlag))
            {
                email="Email \n"+selectedCard.getEmail();
            }
            else if ("1".equalsIgnoreCase(channelFlag))
            {
                email="Mobile \n"+selectedCard.getMoibleNo();
            }else {
                email="";
            }

            cardNoText.setText(getStringOrDefault(R.string.card_number)+"\n" + selectedCard.getFullMaskedCardNo());
            channelText.setText(email);
        }
        // Jumps straight to the success page's index, so coming from the form it skips the channel
        // page.
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(successView));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:// back button
                onBackPressed();
                break;

            case R.id.btnSend:
                // Send on the form page verifies the form; on any other page, in practice the
                // channel page, it sends the code.
                if (viewFlipper.getCurrentView().getId() == sendCodeView.getId()) {
                    verifyAccessCode();
                } else {
                    sendAccessCode();
                }
                break;
            case R.id.btnNext:

                // Next always verifies; handleResponse then decides whether the channel page
                // follows.
                verifyAccessCode();
                break;
        }

    }

    public void handleVerificationParams(PaymentInfoResponse fetchVerificationParamsRespObj) {

        if (fetchVerificationParamsRespObj != null) {
            CardVerificationOptions mLimitPayload = fetchVerificationParamsRespObj.getResponsePayload();
            if (mLimitPayload != null) {

                // Sets Send or Next the same way updateActionButtons does, based on the new
                // preferredChannel.
                preferredChannel = mLimitPayload.getPreferedChanlOptParam();
                if ("2".equals(preferredChannel)){
                    actionBar.setSendButtonVisibility(View.GONE);
                    actionBar.setNextButtonVisibility(View.VISIBLE);
                }else {
                    actionBar.setSendButtonVisibility(View.VISIBLE);
                    actionBar.setNextButtonVisibility(View.GONE);
                }

                verificationFields = mLimitPayload.getVerificationFields();
                // Any exception thrown while building the form is logged, and the flow stays on
                // the current page.
                try {
                    populateVerificationFields();
                }catch (Exception ex){
                    CardUtils.logInfo("Illegal State Argument","Illegal State Argument");
                }
            }
        }
    }


    public void populateVerificationFields() {

        // A null or empty list returns early and leaves any previously built fields in place.
        if (!(verificationFields != null && verificationFields.size() > 0)) {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout mainRow = (LinearLayout) contentView
                .findViewById(R.id.dynamic_main_row);

        // Removes the old fields so that switching cards does not stack one card's form on top of
        // another.
        mainRow.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(activity);

        // Builds the form rows into mainRow under the screen key "m_SndAccCode"; verifyAccessCode
        // later reads them back through collectFormValues on the same singleton.
        CardSelectorController.getInstance().buildWithUserInfo(selectedCard, activity,
                contentView, layoutInflater, mainRow, verificationFields, null, "m_SndAccCode");
    }

    public void updateActionButtons(){
        if ("2".equals(preferredChannel)){
            actionBar.setSendButtonVisibility(View.GONE);
            actionBar.setNextButtonVisibility(View.VISIBLE);
        }else {
            actionBar.setSendButtonVisibility(View.VISIBLE);
            actionBar.setNextButtonVisibility(View.GONE);
        }


    }
    public void verifyAccessCode() {
        hideKeyborad();

        CardLimits verifyAccessCodeReqObj = new CardLimits();
        HashMap<String, String> limits = new HashMap<String, String>();
        // Fills limits from the built form; when it returns false, no request is sent and the page
        // stays as is.
        if (!CardSelectorController.getInstance().collectFormValues(limits, "")) {
            return;
        }

        String cardRefNo;
        // Same card fallback as loadVerificationParams.
        if (selectedCard != null)
            cardRefNo = selectedCard.getReferenceNo();
        else {
            cardRefNo = CardUtils.getDefaultCardReference();
        }
        if (CardUtils.isNullOrEmptyValue(cardRefNo)) {
            return;
        }

        // The collected form values travel as the limits map of a CardLimits request to
        // verifySendAccessCode.action.
        verifyAccessCodeReqObj.setCardReferenceNo(cardRefNo);
        verifyAccessCodeReqObj.setLimits(limits);

        GenericActionTask verifyAccessCodeListener = new GenericActionTask(
                activity, contentView, R.string.processing,
                getTitle(), "verifySendAccessCode.action", "sendAccessCodeReqObj") {

            @Override
            public void handleResponse(McpResponse verifyAccessCodeResObj) {
                // With preferredChannel "2" the user picks a channel next; otherwise the code goes
                // straight to success, and preferredChannel serves as the channel flag.
                if ("2".equals(preferredChannel)){
                    showChannelPage();
                }else {
                    showSuccessScreen(preferredChannel);
                }

            }

            @Override
            public void handleMessage(String errorMsg) {

            }
        };
        verifyAccessCodeListener
                .execute(verifyAccessCodeReqObj);

    }

    /**
     * Looks up the radios each time it runs, so sendAccessCode sees the same instances the user
     * tapped.
     */
    private void showChannelPage() {
        actionBar.hideAllActions();
        actionBar.showBackeButton().showSendButton();
        emailRadio = (BaseRadioButton)contentView.findViewById(R.id.radio_btn_email);
        smsRadio = (BaseRadioButton)contentView.findViewById( R.id.radio_btn_sms);

        // Each click unchecks the other radio, so after a tap at most one of the two stays
        // checked.
        emailRadio.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsRadio.setChecked(false);
            }
        } );
        smsRadio.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailRadio.setChecked(false);
            }
        } );
        BaseTextView smsLabel = (BaseTextView)contentView.findViewById(R.id.lbl_text_sms);

        smsNotfLabel = (BaseTextView)contentView.findViewById(R.id.lbl_text_sms_notf);

        BaseTextView emailLabel = (BaseTextView)contentView.findViewById(R.id.lbl_text_email);

        emailNotfLabel = (BaseTextView) contentView.findViewById( R.id.lbl_text_email_notf);

        // Without a selected card, for example when the default card reference was used, the
        // contact labels keep their layout text.
        if (selectedCard != null) {
            smsNotfLabel.setText(selectedCard.getMoibleNo());
            emailNotfLabel.setText(selectedCard.getEmail());

        }
        // Relies on the flipper showing the form page, so showNext lands on the channel page.
        showNextPage();
    }

    /**
     * true shows the no-card message and hides both buttons; false clears it and restores Send or
     * Next from preferredChannel.
     */
    private void showNoCardState(boolean show) {
        if (show) {
            showEmptyView(getString(R.string.profile_no_active_card),
                    getString(R.string.send_access_code_empty_msg),
                    R.drawable.no_data_cart_activity);
            actionBar.setSendButtonVisibility(View.GONE);
            actionBar.setNextButtonVisibility( View.GONE);
        }
        else {
            hideEmptyView();
            updateActionButtons();
        }
    }

    /**
     * Works like showNoCardState, but shows the caller's message over a generic no-data subtitle.
     */
    private void setEmptyState(boolean show, String message) {
        if (show) {
            showEmptyView(message,
                    getString(R.string.no_data_list_found),
                    R.drawable.no_data_cart_activity);
            actionBar.setSendButtonVisibility(View.GONE);
            actionBar.setNextButtonVisibility(View.GONE);
        } else {
            hideEmptyView();
            updateActionButtons();
        }
    }

    /**
     * Handles back press. If {@link ViewFlipper} is showing first or last view
     * go back to previous fragment else go to previous view of
     * {@link ViewFlipper}
     */
    @Override
    public boolean onBackPressed() {
        if (viewFlipper.getCurrentView().getId() == sendCodeView
                .getId() || viewFlipper.getCurrentView().getId() == successView
                .getId()) {
            return super.onBackPressed();
        } else {
            // Only the channel page reaches this branch; returning true consumes the back press.
            showPreviousPage();
            return true;
        }

    }
}
