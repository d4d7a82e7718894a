/*
 * Shows a standalone page where the user picks email or SMS for delivering an access code to the
 * card passed to the constructor. onCreateView inflates the channel layout, and onActivityCreated
 * sets up the action bar and the radio buttons and fills the contact labels from the card. Send
 * calls sendAccessCode, which posts the chosen channel and on success adds a SendAccessCodeSuccess
 * fragment with the card and channel flag. Back clears the fragment, and onDetach shows the
 * dashboard toolbar again.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.Card;
import core.framework.app.model.SendAccessCodeRequest;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.model.RequestObject;
import com.i2c.mcp.model.ResponseObject;
import com.i2c.mcp.tasks.SendRequestTask;
import com.i2c.mobile.base.widget.BaseRadioButton;
import com.i2c.mobile.base.widget.BaseTextView;

public class SendAccessCodeChannel extends BaseFragmentActivities {

    private String channelFlag;
    private Card selectedCard;
    private BaseTextView emailNotfLabel, smsNotfLabel;
    private BaseRadioButton emailRadio, smsRadio;
    private String channelId;


    /**
     * Leaves selectedCard null, so sendAccessCode returns without a request and the contact labels
     * keep their layout text.
     */
    public SendAccessCodeChannel() {

    }

    public SendAccessCodeChannel(Card selectedCard) {
        this.selectedCard = selectedCard;
    }

    private void sendAccessCode() {
        SendAccessCodeRequest sendAccessCodeReqObj = new SendAccessCodeRequest();
        // Set payload
        if (selectedCard == null) {
            return;
        }
        sendAccessCodeReqObj.setCardReferenceNo(selectedCard.getReferenceNo());
        // Email wins if both are checked; if neither is checked, nothing is sent. channelFlag
        // becomes "0" for email or "1" for SMS.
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

        SendRequestTask sendaccesscodeListener = new SendRequestTask(
                activity, contentView, R.string.processing,
                getTitle(), "sendAccessCode.action", "sendAccessCodeReqObj") {

            @Override
            public void handleResponse(ResponseObject sendAccessCodeResObj) {

                // The success page gets the same card and the "0" or "1" flag set before the
                // request.
                addContentFragment(new SendAccessCodeSuccess(selectedCard, channelFlag));
            }

            @Override
            public void handleMessage(String errorMsg) {

            }
        };
        sendaccesscodeListener
                .execute(new RequestObject[]{sendAccessCodeReqObj});




    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions().setTitle(R.string.send_access_title); // the page is added without a title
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
        BaseTextView emailLabel = (BaseTextView)contentView.findViewById(R.id.lbl_text_email);

        emailNotfLabel = (BaseTextView)contentView.findViewById(R.id.lbl_text_email_notf);

        BaseTextView smsLabel = (BaseTextView)contentView.findViewById(R.id.lbl_text_sms);

        smsNotfLabel = (BaseTextView) contentView.findViewById( R.id.lbl_text_sms_notf);

        if (selectedCard != null) {
            emailNotfLabel.setText(selectedCard.getEmail());
            smsNotfLabel.setText(selectedCard.getMoibleNo());

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater,container,R.layout.access_code_preferred_channel);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:// back button
                clearContentFragment();
                break;

            case R.id.btnSend:
                sendAccessCode();
                break;
        }
    }

    @Override
    public void onDetach() {
        // Shows the dashboard toolbar again before the fragment detaches.
        getDashboardActivity().showToolbar();
        super.onDetach();
    }


}
