/*
 * Lets the user pick a card and request an access code for it through a verification form built
 * from server data. Choosing a card in the selector resets per-card state and calls
 * loadVerificationParams, whose reply goes to handleVerificationResponse; that stores
 * preferredChannel, shows either the Send or the Next action, and builds the form into
 * dynamic_main_row. Either action runs submitAccessCode, which gathers the form values through
 * CardSelectorController and posts them; the reply opens SendAccessCodeChannel when
 * preferredChannel is "2" and SendAccessCodeSuccess otherwise. selectedCard, preferredChannel and
 * verificationFields are shared by these steps and must match the card on screen.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Card;
import app.model.CardVerificationOptions;
import app.model.ProcessingGroup2;
import app.card.model.CardActionRequest;
import app.card.model.CardLimits;
import app.banking.model.PaymentInfoResponse;
import app.util.CardUtils;
import app.util.CardSelectorController;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardActionTask;
import com.i2c.mcp.task.GenericActionTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.dialog.DialogManager;

import java.util.HashMap;
import java.util.List;

public class SendAccessCodeFragment extends BaseFragmentActivities implements View.OnClickListener {
    private CardSelectorView cardSelector = null;
    public Card selectedCard;
    /**
     * Channel code from the last verification fetch; "2" selects the Next action and the channel
     * screen, and any other value, including null from the payload, selects Send and the success
     * screen.
     */
    String preferredChannel = "";
    private TextView cardNoView;
    private TextView nameOnCardView;
    private TextView lastTransView;
    private TextView statusView;
    /**
     * Fields returned by the last fetch for selectedCard; null means no form is loaded, which
     * makes submitAccessCode return without sending.
     */
    private List<ProcessingGroup2> verificationFields;

    private void showCardDetails() {
        // If selectedCard is null, as it can be before the selector reports a card, the first
        // dereference throws and the catch only logs, leaving the views as they were.
        try {

            cardNoView.setText(selectedCard.getFullMaskedCardNo());
            nameOnCardView.setText(selectedCard.getNick());


            lastTransView.setText(CardUtils.formatDateString(selectedCard.getLastActivityDate(), activity));
            // The numeric status code is mapped to display text through Card.CardStatus.
            String cardStatus = Card.CardStatus.getValue(selectedCard.getStatusCode());

            statusView.setText(cardStatus);
        } catch (Exception e) {
            CardUtils.logInfo("Parsing Exception", "Parsing Exception");
        }


    }

    /**
     * The update action is hidden while the no-active-card placeholder shows and restored when it
     * is removed.
     */
    private void showEmptyState(boolean showEmpty) {
        if (showEmpty) {
            showEmptyView(getString(R.string.profile_no_active_card),
                    getString(R.string.send_access_code_empty_msg),
                    R.drawable.no_data_cart_activity);
            actionBar.setUpdateButtonVisibility(View.GONE);

        } else {
            hideEmptyView();
            actionBar.setUpdateButtonVisibility(View.VISIBLE);

        }
    }

    public void loadVerificationParams() {
        // Uses the selected card's reference, falling back to the default card reference when no
        // card is selected.
        String refNo = null;
        if (selectedCard != null) {
            refNo = selectedCard.getReferenceNo();
        } else {
            refNo = CardUtils.getDefaultCardReference();
        }
        // With no reference there is nothing to fetch, so the empty state is shown and no request
        // is made.
        if (CardUtils.isNullOrEmptyValue(refNo)) {
            showEmptyState(true);
            return;
        }

        final CardActionRequest req = new CardActionRequest();
        req.setCardReferenceNo(refNo);

        new CardActionTask(activity, contentView, R.string.processing, getTitle(), "fetchAccessCodeVerificationParams.action") {
            @Override
            public void handleResponse(McpResponse response) {

                PaymentInfoResponse paymentInfoResponse = (PaymentInfoResponse) response;

                // Only a reply with a non-null verification field list counts as success; a
                // missing response, payload or list shows the error state plus an alert titled
                // with the action bar title.
                if (paymentInfoResponse != null
                        && paymentInfoResponse.getResponsePayload() != null
                        && paymentInfoResponse.getResponsePayload().getVerificationFields() != null) {
                    hideEmptyView();
                    handleVerificationResponse(paymentInfoResponse);

                } else {

                    String msg = getStringOrDefault(R.string.no_verification_found);
                    showErrorState(true, msg);
                    DialogManager.getAlertDialog(getActivity(), actionBar.getTitle().getText().toString(), R.string.no_verification_found, R.string.btn_ok).show();
                }
            }

            @Override
            public void handleMessage(String message) {
                // A message-only reply shows the error state but, unlike the empty-payload case,
                // no alert dialog.
                String msg = getStringOrDefault(R.string.no_verification_found);
                showErrorState(true, msg);
            }

        }.execute(req);
    }

    /**
     * Rebuilds the form in dynamic_main_row from verificationFields. Old views are removed first
     * so a new card's fields replace the previous ones instead of stacking. A null or empty list
     * leaves the form empty.
     */
    public void buildVerificationFields() {

        LinearLayout buildLay = (LinearLayout) this.contentView.findViewById(R.id.dynamic_main_row);
        buildLay.removeAllViews();
        if (verificationFields != null && verificationFields.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                    Activity.LAYOUT_INFLATER_SERVICE);

            LayoutInflater.from(activity);
            // selectedCard and the "m_SndAccCode" key go along with the field list so the
            // controller can inflate the inputs into buildLay.
            CardSelectorController.getInstance().buildWithUserInfo(selectedCard, activity, this.contentView, inflater, buildLay, verificationFields, null, "m_SndAccCode");

        }

    }

    public void submitAccessCode() {
        hideKeyborad();
        // No fields have been fetched for the current card yet, or the card just changed, so there
        // is no form to submit.
        if (verificationFields == null)
            return;

        CardLimits json = new CardLimits();
        HashMap<String, String> limits = new HashMap<String, String>();

        // collectFormValues fills limits from the built form; a false return stops the submission
        // before any request is built.
        if (!CardSelectorController.getInstance().collectFormValues(limits, ""))
            return;


        String refNo = null;
        if (selectedCard != null) {
            refNo = selectedCard.getReferenceNo();
        } else {
            refNo = CardUtils.getDefaultCardReference();
        }
        // A missing reference ends the submit silently, with no message shown.
        if (CardUtils.isNullOrEmptyValue(refNo)) {

            return;
        }
        json.setCardReferenceNo(refNo);
        json.setLimits(limits);

        // The form values travel inside CardLimits under the "sendAccessCodeReqObj" key to the
        // verifySendAccessCode action.
        new GenericActionTask(activity, contentView, R.string.processing, getTitle(), "verifySendAccessCode.action",
                "sendAccessCodeReqObj") {

            @Override
            public void handleResponse(McpResponse response) {
                // preferredChannel is cleared on card selection and set by that card's fetch, so
                // routing follows the card whose fields were loaded.
                if ("2".equals(preferredChannel)) {
                    addContentFragment(new SendAccessCodeChannel(selectedCard));
                } else {
                    addContentFragment(new SendAccessCodeSuccess(selectedCard, preferredChannel));
                }

            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(json);


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);

        cardNoView = (TextView) contentView.findViewById(R.id.card_no);
        nameOnCardView = (TextView) contentView.findViewById(R.id.name_on_card);
        lastTransView = (TextView) contentView.findViewById(R.id.last_trans);
        statusView = (TextView) contentView.findViewById(R.id.status);


        showCardDetails();
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);


        // The show_card_amount resource flag only controls whether the selector is visible; the
        // adapter below is set in both cases.
        if (!activity.getResources().getBoolean(R.bool.show_card_amount)) {
            cardSelector.setVisibility(View.GONE);
        } else {
            cardSelector.setVisibility(View.VISIBLE);
        }

        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public int getCardFilter() {
                return 129;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getLabelResId() {
                return 0;
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public int getDefaultIndex() {
                return 2;
            }

            @Override
            public void onCardSelected(Card cardAccount) {
                // A repeated report of the same Card instance is ignored, so the form and fetched
                // state are not reset for no change.
                if (cardAccount == selectedCard)
                    return;
                selectedCard = cardAccount;
                // Per-card state is cleared and the form rebuilt empty before the new fetch, so
                // the previous card's fields and channel can't be submitted while the request is
                // pending.
                preferredChannel = "";
                verificationFields = null;
                buildVerificationFields();
                hideEmptyView();
                showCardDetails();
                loadVerificationParams();
            }

            @Override
            public int getCustomLayoutResId() {
                return 0;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
                // Only an empty card list changes the screen; false leaves it as it is.
                if (isEmpty) {
                    showEmptyState(true);
                }
            }
        });


    }

    @Override
    public boolean onBackPressed() {

        return super.onBackPressed();

    }

    @Override
    public void onClick(View v) {

        // Both actions submit the same way; handleVerificationResponse decides which of the two
        // buttons is visible.
        switch (v.getId()) {


            case R.id.btnNext:
                submitAccessCode();
                break;

            case R.id.btnSend:
                submitAccessCode();
                break;

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.send_access_code);
        try {
            // Adjust-resize makes the window shrink when the soft keyboard opens so the form
            // inputs stay reachable; a failure here is only logged.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            CardUtils.logInfo("Soft Input Pan Adjustment", "Soft Input Pan Adjustment");
        }
        return contentView;
    }

    public void handleVerificationResponse(PaymentInfoResponse json) {
        // A null response or payload leaves the channel, the buttons and the form unchanged.
        if (json != null) {
            CardVerificationOptions payload = json.getResponsePayload();
            if (payload != null) {
                this.preferredChannel = payload.getPreferedChanlOptParam();
                // For example channel "2" shows Next and hides Send, while "0" or null shows Send
                // and hides Next.
                if ("2".equals(preferredChannel)) {
                    actionBar.setSendButtonVisibility(View.GONE);
                    actionBar.setNextButtonVisibility(View.VISIBLE);

                } else {
                    actionBar.setSendButtonVisibility(View.VISIBLE);
                    actionBar.setNextButtonVisibility(View.GONE);

                }

                verificationFields = payload.getVerificationFields();

                // Errors while building the dynamic form are caught and logged, so a bad field
                // list does not crash the screen.
                try {
                    buildVerificationFields();
                } catch (Exception e) {
                    CardUtils.logInfo("Illegal State Argument", "Illegal State Argument");
                }
            }
        }

    }

    /**
     * Same placeholder and update-button handling as showEmptyState, but with a caller-supplied
     * title and the generic no-data message.
     */
    private void showErrorState(boolean showEmpty, String msg) {
        if (showEmpty) {
            showEmptyView(msg, getString(R.string.no_data_list_found),
                    R.drawable.no_data_cart_activity);
            actionBar.setUpdateButtonVisibility(View.GONE);

        } else {
            hideEmptyView();
            actionBar.setUpdateButtonVisibility(View.VISIBLE);
        }
    }

}
