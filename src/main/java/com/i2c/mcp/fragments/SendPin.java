/*
 * Sends a card's PIN after the user fills in a verification form fetched for that card. Choosing a
 * card clears the form and calls loadVerificationParams, whose reply stores the payload and its
 * fields and renders them into dynamic_main_row. The submit action runs submitPin, which collects
 * the form values and posts them; on success the card and mobile numbers are filled in and the
 * ViewFlipper slides to its success page, whose OK button clears the content fragment. The success
 * page tints the action bar, and onDestroy resets that color.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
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
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardReferenceRequestTask;
import com.i2c.mcp.task.GenericActionTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendPin extends BaseFragmentActivities {
    public Card selectedCard;
    public List<ProcessingGroup2> verificationFields;
    /**
     * Values collected from the form by the latest submitPin, keyed as CardSelectorController
     * writes them.
     */
    Map<String, String> fieldValues;
    private Button okButton;
    private ViewFlipper viewFlipper;
    private CardSelectorView cardSelector;
    private Map<String, ArrayList<OptionNode>> fieldGroups;
    /**
     * Payload from the last fetch that returned a non-null payload.
     */
    private CardVerificationOptions verificationPayload;


    private void setupViews() {


        okButton = (Button) contentView.findViewById(R.id.send_pin_success_ok);
        okButton.setOnClickListener(this);
        viewFlipper = (ViewFlipper) contentView.findViewById(R.id.send_pin_viewflipper);
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        // The selector on this screen uses the cvc label and the balance_info_header layout.
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public int getCardFilter() {
                return 403;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getLabelResId() {
                return R.string.cvc;
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public void onCardSelected(Card cardAccount) {
                // A repeated report of the same Card instance is ignored, so the form is not
                // cleared and fetched again for no change.
                if (cardAccount == selectedCard)
                    return;
                selectedCard = cardAccount;
                // Fields are dropped and the form emptied before the fetch, so submitPin returns
                // early until the new card's fields arrive.
                verificationFields = null;
                renderVerificationFields();
                loadVerificationParams();
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }
        });
    }


    private void renderVerificationFields() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout buildLay = (LinearLayout) this.contentView.findViewById(R.id.dynamic_main_row);
        // removeAllViews clears the previous form so the new fields replace it rather than
        // stacking.
        buildLay.removeAllViews();

        // The list is passed as it stands, including null right after a card change, together with
        // fieldGroups and the "m_SendPin" key.
        CardSelectorController.getInstance().buildWithUserInfo(selectedCard, activity, this.contentView, inflater, buildLay, verificationFields, fieldGroups, "m_SendPin");
    }

    private void showSuccessScreen() {

        this.viewFlipper.setInAnimation(this.activity, R.anim.in_from_right);
        this.viewFlipper.setOutAnimation(this.activity, R.anim.out_to_left);
        // showNext moves from the form page to the success page with a slide from the right; the
        // action bar then keeps only the toggle and takes the success color.
        this.viewFlipper.showNext();
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.success_screen_background_color));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The support action bar is shown on entry, then reduced to the toggle and submit actions.
        getDashboardActivity().getSupportActionBar().show();
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setSubmitButtonVisibility(View.VISIBLE);

        setupViews();
    }

    @Override
    public boolean onBackPressed() {

        return super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first; submit and the success OK button are handled here after
        // it.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btnSubmit:
                submitPin();
                break;

            case R.id.send_pin_success_ok:
                clearContentFragment();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.fragment_send_pin);
        return contentView;
    }

    @Override
    public void onDestroy() {


        super.onDestroy();
        // Undoes the action bar color set by showSuccessScreen.
        resetActionBarColor();
    }

    private void submitPin() {
        hideKeyborad();
        // No fields loaded means there is no form to submit.
        if (verificationFields == null)
            return;
        fieldValues = new HashMap<String, String>();

        // A false return from collectFormValues stops the submission before any request is built.
        if (!CardSelectorController.getInstance().collectFormValues(fieldValues, ""))
            return;

        CardLimits json = new CardLimits();
        // Without a selected card the request goes out with no card reference set.
        if (selectedCard != null) {
            json.setCardReferenceNo(selectedCard.getReferenceNo());
        }
        json.setLimits(fieldValues);

        // The values are sent under the "managePinValidationBean" key to the
        // sendPinWithVerificationParams action.
        new GenericActionTask(activity, contentView, R.string.processing, getTitle(),
                "sendPinWithVerificationParams.action", "managePinValidationBean") {


            @Override
            public void handleResponse(McpResponse response) {

                TextView cardNoView = (TextView) contentView.findViewById(R.id.txt_cardNo);
                cardNoView.setText("Card Number \n " + selectedCard.getFullMaskedCardNo());
                // The mobile number row is hidden when the card has no number; its text is set in
                // both cases.
                if (CardUtils.isNullOrEmptyValue(selectedCard.getMoibleNo())) {
                    ((TextView) contentView.findViewById(R.id.txt_mobileNo)).setVisibility(View.GONE);
                } else {
                    ((TextView) contentView.findViewById(R.id.txt_mobileNo)).setVisibility(View.VISIBLE);
                }
                ((TextView) contentView.findViewById(R.id.txt_mobileNo)).setText("Mobile Number \n" + selectedCard.getMoibleNo());
                showSuccessScreen();


            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(json);
    }


    public void loadVerificationParams() {


        String refNo = null;
        if (selectedCard != null) {
            refNo = selectedCard.getReferenceNo();
        } else {
            refNo = CardUtils.getDefaultCardReference();
        }
        // A missing reference just returns, with no empty state shown.
        if (CardUtils.isNullOrEmptyValue(refNo))
            return;


        final CardActionRequest req = new CardActionRequest();
        req.setCardReferenceNo(refNo);

        new CardReferenceRequestTask(activity, contentView, R.string.processing, getTitle(), "fetchSendPinVerificationParams.action") {


            @Override
            public void handleResponse(McpResponse response) {

                PaymentStatusResponse json = (PaymentStatusResponse) response;
                // A null response or payload leaves the earlier fields and form in place.
                if (json != null && json.getResponsePayload() != null) {
                    verificationPayload = json.getResponsePayload();
                    verificationFields = verificationPayload.getVerificationFields();
                    // Render errors are caught and logged, so a bad field list does not crash the
                    // screen.
                    try {
                        renderVerificationFields();
                    } catch (Exception e) {

                        CardUtils.logInfo("Illegal State Argument", "Illegal State Argument");

                    }

                }
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(req);


    }

}
