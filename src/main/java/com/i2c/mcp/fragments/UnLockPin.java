/*
 * Lets the user pick a card, fetches the verification fields the service requires for that card,
 * and shows them as a form built at runtime. Selecting a card calls loadVerificationParams, which
 * runs CardReferenceRequestTask; its response fills verificationFields and triggers
 * buildDynamicFields. The Submit button calls submitPin, which reads the form back through the
 * shared CardSelectorController instance and sends it with GenericActionTask. On success the
 * ViewFlipper advances to a success page, and that page's OK button closes the fragment.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import app.model.Card;
import app.model.CardVerificationOptions;
import app.model.OptionNode;
import app.model.ProcessingGroup2;
import app.card.model.CardActionRequest;
import app.card.model.CardLimits;
import app.banking.model.PaymentStatusResponse;
import app.util.CardUtils;
import app.util.CardSelectorController;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.CardReferenceRequestTask;
import com.i2c.mcp.task.GenericActionTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnLockPin extends BaseFragmentActivities {

    private ViewFlipper viewFlipper;
    private Button successOkButton;
    private CardSelectorView cardSelector;

    public Card selectedCard;

    /**
     * Replaced with the payload's fields each time a card's parameters load successfully. It is
     * passed to the controller to decide which inputs to build.
     */
    public List<ProcessingGroup2> verificationFields;

    private CardVerificationOptions resetPinParams;

    private Map<String, ArrayList<OptionNode>> dynamicFieldValues;

    /**
     * A new map is created on every submit and filled with the current form values.
     */
    Map<String, String> pinParams;

    private void setupCardSelector() {
        viewFlipper = (ViewFlipper) contentView.findViewById(R.id.unlock_pin_viewflipper);
        successOkButton = (Button) contentView.findViewById(R.id.btn_unlock_pin_success_ok);
        // The fragment itself handles this button, and onClick routes it by view id.
        successOkButton.setOnClickListener(this);

        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        CardPickerBase cardSelectorFragment = new CardPickerBase() {

            @Override
            public void onCardSelected(Card card) {

                // Compares references, so choosing the card that is already selected does not
                // trigger another fetch.
                if (card == selectedCard)
                    return;

                selectedCard = card;
                loadVerificationParams();
            }

            @Override
            public boolean isDefaultCurrencyOnly() {

                return false;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public boolean isCardAutoSelected() {

                return true;
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }

            @Override
            public int getLabelResId() {
                return R.string.cvc;
            }

            @Override
            public int getCardFilter() {
                return 403;
            }

        };
        cardSelector.setCardSelectorAdapter(cardSelectorFragment);
    }

    private void buildDynamicFields() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout mainRowLayout = (LinearLayout) contentView.findViewById(R.id.dynamic_main_row);
        // The container is cleared before rebuilding, so switching cards does not stack one form
        // on top of another.
        mainRowLayout.removeAllViews();
        // The controller builds the inputs into mainRowLayout and keeps what it needs to read them
        // back later in submitPin.
        CardSelectorController.getInstance().buildWithUserInfo(selectedCard, activity, contentView,
                inflater, mainRowLayout, verificationFields, dynamicFieldValues, "m_ResetPin");
    }

    private void showSuccessScreen() {

        viewFlipper.setInAnimation(activity, R.anim.in_from_right);
        viewFlipper.setOutAnimation(activity, R.anim.out_to_left);
        // Moves to the next child of the flipper, the success page, using the slide animations set
        // just above.
        viewFlipper.showNext();

        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);

        // The success color stays on the action bar until onDestroy calls resetActionBarColor.
        actionBar.setActionBarColor(ContextCompat.getColor(activity,
                R.color.success_screen_background_color));
    }

    private void submitPin() {

        pinParams = new HashMap<String, String>();
        // collectFormValues fills pinParams from the form built earlier. When it returns false, no
        // request is sent.
        boolean isOk = CardSelectorController.getInstance().collectFormValues(pinParams, "");
        if (isOk) {
            CardLimits cardLimits = new CardLimits();
            // Reads selectedCard, so a card is expected to have been selected before the user
            // submits.
            cardLimits.setCardReferenceNo(selectedCard.getReferenceNo());
            // The collected form values travel as the limits map of a CardLimits request.
            cardLimits.setLimits(pinParams);
            new GenericActionTask(activity, contentView, R.string.processing, getTitle(),
                    "verifyPinWithVerificationParams.action", "managePinValidationBean") {

                @Override
                public void handleMessage(String _responseMsg) {
                }

                @Override
                public void handleResponse(McpResponse mcpResponse) {

                    // The success screen is shown before the card number text is set; that text
                    // lives in the same content view.
                    showSuccessScreen();
                    ((TextView) contentView.findViewById(R.id.txt_cardNo)).setText("Card Number \n " + selectedCard.getFullMaskedCardNo());
                }
            }.execute(cardLimits);

        }

    }

    public void loadVerificationParams() {
        String cardReference = null;
        // Without a selected card, the default card reference is used instead.
        if (selectedCard != null) {
            cardReference = selectedCard.getReferenceNo();
        } else {
            cardReference = CardUtils.getDefaultCardReference();
        }
        // A null or empty reference means no request is made and the form is left unchanged.
        if (!CardUtils.isNullOrEmptyValue(cardReference)) {

            CardActionRequest cardRequest = new CardActionRequest();
            cardRequest.setCardReferenceNo(cardReference);

            new CardReferenceRequestTask(activity, contentView, R.string.processing, getTitle(),
                    "fetchResetPinVerificationParams.action") {

                @Override
                public void handleMessage(String _responseMsg) {

                }

                @Override
                public void handleResponse(McpResponse mcpResponse) {

                    boolean resultOK = true;
                    PaymentStatusResponse response = (PaymentStatusResponse) mcpResponse;

                    resultOK &= response != null;
                    // The && operator skips getResponsePayload when response is null, so a missing
                    // response just sets resultOK to false.
                    resultOK = resultOK && response.getResponsePayload() != null;

                    if (resultOK) {
                        resetPinParams = response.getResponsePayload();
                        verificationFields = resetPinParams.getVerificationFields();

                        // Any exception during building is caught and logged. Because the
                        // container was already cleared, the form may be left empty or only partly
                        // built.
                        try {
                            buildDynamicFields();
                        } catch (Exception e) {
                            CardUtils.logInfo("Illegal State Argument", "Illegal State Argument");
                        }
                    }

                }
            }.execute(cardRequest);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the support action bar and, besides the toggle, only the submit button, whose
        // click arrives as R.id.btnSubmit.
        getDashboardActivity().getSupportActionBar().show();
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setSubmitButtonVisibility(View.VISIBLE);
        setupCardSelector();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // The base class handles the click first, and then this switch reacts to the ids it knows.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btnSubmit:
                submitPin();

                break;
            case R.id.btn_unlock_pin_success_ok:
                clearContentFragment();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.fragment_unlock_pin);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the success color set by showSuccessScreen, after the base class's own teardown.
        resetActionBarColor();
    }
}
