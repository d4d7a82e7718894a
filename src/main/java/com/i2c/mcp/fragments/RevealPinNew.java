/*
 * Shows a reveal-PIN screen whose form building and reading are handed to the
 * CardSelectorController singleton. Picking a card calls loadVerificationFields, which fetches the
 * verification parameters and has the controller build rows into dynamic_main_row. The submit
 * button calls submitRevealPin, which collects the values through the same controller, posts them
 * to an endpoint chosen by the dashboard task id, and passes the returned PIN to showRevealPin and
 * then showPinDialog. The task id "m_RevealPinV3" also routes the PIN through DateFormatter's
 * decrypt before it is shown.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Card;
import app.model.CardVerificationOptions;
import app.banking.model.PaymentStatusResponse;
import app.banking.model.PayloadWrapperResponse;
import app.card.model.CardActionRequest;
import app.card.model.CardLimits;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.CardSelectorController;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DateFormatter;
import com.i2c.mcp.task.CardReferenceRequestTask;
import com.i2c.mcp.task.GenericActionTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.widget.GenBaseEditText;
import com.i2c.mobile.base.widget.PasswordEditText;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RevealPinNew extends BaseFragmentActivities {
    CardSelectorView cardSelector;
    CardPickerBase cardSelectorAdapter;
    Card selectedCard;
    /**
     * Parameters from the last fetch; each card selection replaces them.
     */
    CardVerificationOptions verificationParams;

    /**
     * Attaches a picker adapter that uses filter 1 and the balance_info_header layout, and reloads
     * the verification fields on each new selection.
     */
    private void setupCardSelector(View contentView) {
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        cardSelectorAdapter = new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                // Reference comparison, so getting the same Card object again does not fetch
                // again.
                if (selectedCard != card) {
                    selectedCard = card;
                    loadVerificationFields(selectedCard);
                }
            }

            @Override
            public int getDefaultIndex() {
                boolean isHide = activity.getResources().getBoolean(R.bool.hide_balance_on_reveal_pin_card_picker);

                // The resource true gives default index 2; otherwise the base class chooses.
                return isHide ? 2 : super.getDefaultIndex();
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public int getCardFilter() {
                return 1;
            }

            @Override
            public int getLabelResId() {
                return 0;
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }
        };
        cardSelector.setCardSelectorAdapter(cardSelectorAdapter);
    }

    /**
     * Does nothing when no card is selected; otherwise collects the form and sends it.
     */
    public void submitRevealPin() {
        hideKeyborad();
        HashMap<String, String> formData = new HashMap<>();
        if (selectedCard == null) {
            return;
        }
        // Falls back to the default card reference when the selected card has none.
        String cardReferenceNo = !CardUtils.isNullOrEmptyValue(selectedCard.getReferenceNo())
                ? selectedCard.getReferenceNo()
                : CardUtils.getDefaultCardReference();
        // The request is sent only when collectFormValues returns true; it fills formData, here
        // with an empty prefix.
        if (CardSelectorController.getInstance().collectFormValues(formData, "")) {
            final CardLimits cardLimits = new CardLimits();
            cardLimits.setCardReferenceNo(cardReferenceNo);
            // The collected form values travel in the CardLimits limits map.
            cardLimits.setLimits(formData);
            final String revealPinV2 = "dynamicRevealPin.action";
            final String revealPinV3 = "dynamicRevealPinV3.action";
            final String endpointUrl;
            // Only a task id equal to "m_RevealPinV3", ignoring case, picks the V3 endpoint; a
            // missing menu item or task id, or any other id, uses V2.
            if (getDashboardMenuItem()!=null && getDashboardMenuItem().getTaskId() !=null) {
                if( getDashboardMenuItem().getTaskId().equalsIgnoreCase("m_RevealPinV3")) {
                    endpointUrl = revealPinV3;
                }else {
                    endpointUrl = revealPinV2;
                }
            }else{
                endpointUrl = revealPinV2;
            }

            GenericActionTask updatePinTask = new GenericActionTask(activity, contentView,
                    R.string.processing, getTitle(), endpointUrl, "revealPinValidationBean") {
                @Override
                public void handleResponse(McpResponse response) {
                    if (response != null) {
                        PayloadWrapperResponse wrapperResponse = (PayloadWrapperResponse) response;
                        if (wrapperResponse != null && wrapperResponse.getResponsePayload() != null) {
                            wrapperResponse.setResponsePayload(wrapperResponse.getResponsePayload());
                        }

                        String revealpin = null;
                        if (wrapperResponse != null && wrapperResponse.getResponsePayload() != null && wrapperResponse.getResponsePayload().getPin() != null) {
                            revealpin = wrapperResponse.getResponsePayload().getPin();
                        }
                        // The encrypted PIN is used when present, otherwise the plain one, and
                        // showRevealPin decrypts only on the V3 path.
                        String encRevealpin = null;
                        if (wrapperResponse != null && wrapperResponse.getResponsePayload() != null && wrapperResponse.getResponsePayload().getEncPin() != null) {
                            encRevealpin = wrapperResponse.getResponsePayload().getEncPin();
                        } else {
                            encRevealpin = revealpin;
                        }
                        // Seconds are turned into milliseconds, so 15 becomes 15000; without a
                        // payload the delay is 0 and the dialog closes at once.
                        int PinDispTimeSecconds = 0;
                        if (wrapperResponse != null && wrapperResponse.getResponsePayload() != null) {
                            PinDispTimeSecconds = 1000 * wrapperResponse.getResponsePayload().getPinDispTimeSecconds();
                        }
                        showRevealPin(encRevealpin, PinDispTimeSecconds);
                    }
                }

                @Override
                public void handleMessage(String responseMsg) {
                    String simpleName = DeviceInfo.errorStatus;
                }
            };
            // execute() uses AsyncTask's serial default executor.
            updatePinTask.execute(cardLimits);
        }
    }

    /**
     * Returns early for a null card or an empty reference; otherwise fetches the parameters and
     * hands their fields to the controller.
     */
    public void loadVerificationFields(final Card selectedCard) {
        final CardActionRequest actionRequest = new CardActionRequest();
        if (selectedCard == null || CardUtils.isNullOrEmptyValue(selectedCard.getReferenceNo())) {
            return;
        }
        actionRequest.setCardReferenceNo(selectedCard.getReferenceNo());
        CardReferenceRequestTask fetchRevealPinVerificationParams = new CardReferenceRequestTask(activity, contentView,
                R.string.processing, getTitle(), "fetchRevealPinVerificationParams.action") {
            @Override
            public void handleResponse(McpResponse response) {
                PaymentStatusResponse paymentStatusResponse = (PaymentStatusResponse) response;
                if (paymentStatusResponse != null && paymentStatusResponse.getResponsePayload() != null) {
                    verificationParams = paymentStatusResponse.getResponsePayload();
                    if (verificationParams != null) {
                        LayoutInflater dynaInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout dynaLayoutContainer = (LinearLayout) contentView.findViewById(R.id.dynamic_main_row);
                        // The container is emptied first so rows from a previous card are removed.
                        dynaLayoutContainer.removeAllViews();
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        try {
                            // The controller builds the rows from the outer selectedCard field and
                            // the fixed id "m_RevealPinV2"; any exception is caught and ignored,
                            // leaving the container empty.
                            CardSelectorController.getInstance().buildWithUserInfo(RevealPinNew.this.selectedCard, activity, contentView, dynaInflater, dynaLayoutContainer, verificationParams.getVerificationFields(), null, "m_RevealPinV2");
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void handleMessage(String responseMsg) {

            }
        };

        fetchRevealPinVerificationParams.execute(actionRequest);
    }


    /**
     * For task id "m_RevealPinV3" the PIN is passed through decrypt before display; every other
     * case shows it as received.
     */
    public void showRevealPin(String revealpin, int PinDispTimeSecconds) {
        if (getDashboardMenuItem()!=null && getDashboardMenuItem().getTaskId() !=null) {
            if (getDashboardMenuItem().getTaskId().equalsIgnoreCase("m_RevealPinV3")) {
                String formattedPin = DateFormatter.getInstance().decrypt(revealpin);
                showPinDialog(formattedPin, PinDispTimeSecconds);
            } else {
                showPinDialog(revealpin, PinDispTimeSecconds);
            }
        }else{
            showPinDialog(revealpin,PinDispTimeSecconds);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setSubmitButtonVisibility(View.VISIBLE);
        setupCardSelector(contentView);
        actionBar.setSubmitOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRevealPin();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateContentView sets contentView, which setupCardSelector and both tasks read later.
        inflateContentView(inflater, container, R.layout.reveal_pin_new);
        return contentView;
    }

    /**
     * Shows the PIN in a dialog that cannot be cancelled, and both OK and the timer clear the code
     * and password boxes found in contentView.
     */
    private void showPinDialog(String revealPin, int pinDispTimeSecconds) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.setContentView(R.layout.custom_dialog_reveal_pin);
        dialog.setCancelable(false);
        dialog.setTitle("Your PIN");
        TextView tv = (TextView) dialog.findViewById(R.id.tvRevealPin);

        Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///clear the values
                EditText edt_enter_code = (GenBaseEditText) contentView.findViewById(R.id.edt_enter_code);
                EditText password_edt_text = (PasswordEditText) contentView.findViewById(R.id.password_edt_text);
                if (edt_enter_code != null)
                    edt_enter_code.setText("");
                if (password_edt_text != null)
                    password_edt_text.setText("");
                dialog.dismiss();
            }
        });
        tv.setText(revealPin);
        dialog.show();

        // Unlike RevealPinFragment, this timer lives only in a local variable, so nothing outside
        // the task cancels it.
        final Timer timer = new Timer();
//If the user doesn't click the button, dismiss the dialog after 'seconds'
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // getActivity is null once the fragment is detached; then clearing is skipped, but
                // the dialog is still dismissed.
                Activity hostActivity = getActivity();
                if (hostActivity != null) {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EditText edt_enter_code = (GenBaseEditText) contentView.findViewById(R.id.edt_enter_code);
                            EditText password_edt_text = (PasswordEditText) contentView.findViewById(R.id.password_edt_text);
                            if (edt_enter_code != null)
                                edt_enter_code.setText("");
                            if (password_edt_text != null)
                                password_edt_text.setText("");
                        }
                    });
                }
                dialog.dismiss();
//Close the dialog and stop this timer thread:
                timer.cancel();
            }
        }, pinDispTimeSecconds);
    }
}
