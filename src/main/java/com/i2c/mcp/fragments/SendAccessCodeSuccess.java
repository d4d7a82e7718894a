/*
 * Confirmation screen after an access code request, filled from the card and channel code given to
 * the two-argument constructor. onActivityCreated writes the masked card number and a channel
 * line, and the OK button clears the content fragment. The action bar is hidden while the screen
 * is resumed and shown again on detach.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Card;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.widget.BaseButton;

public class SendAccessCodeSuccess extends BaseFragmentActivities {

    private BaseButton okButton;
    private Card selectedCard;
    private TextView cardNoView;
    private TextView channelView;
    private String channelType;

    /**
     * Leaves selectedCard null, in which case onActivityCreated skips filling in the card and
     * channel text.
     */
    public SendAccessCodeSuccess() {
    }

    public SendAccessCodeSuccess(Card card, String channel) {
        this.selectedCard = card;
        this.channelType = channel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions();

        actionBar.setDoneVisibility(View.GONE);
        cardNoView = (TextView) contentView.findViewById(R.id.txt_cardNo);
        channelView = (TextView) contentView.findViewById(R.id.txt_Channel);

        okButton = (BaseButton) contentView.findViewById(R.id.send_access_success_ok);
        okButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               clearContentFragment();
            }
        });

        if (selectedCard != null) {


            // This local shadows the channelType field; it starts empty, so any code other than
            // "0" or "1" leaves the channel line blank.
            String channelType = "";

            // "0" shows the card's email and "1" its mobile number, each under a label on its own
            // line.
            if ("0".equalsIgnoreCase(this.channelType)) {
                channelType = "Email \n" + selectedCard.getEmail();
            } else if ("1".equalsIgnoreCase(this.channelType)) {
                channelType = "Mobile \n" + selectedCard.getMoibleNo();
            }

            cardNoView.setText(getStringOrDefault(R.string.card_number) + "\n" + selectedCard.getFullMaskedCardNo());
            channelView.setText(channelType);

        }
    }


    @Override
    public boolean onBackPressed() {
        // Returns true without calling the base back handler.
        return true;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnBack) {
            onBackPressed();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.send_access_success);
        return contentView;
    }

    @Override
    public void onDetach() {

        // onResume hides actionBar, so it is shown again when this screen detaches.
        actionBar.setVisibility(View.VISIBLE);

        super.onDetach();
    }

    @Override
    public void onResume() {


        super.onResume();
        actionBar.setVisibility(View.GONE);


    }


}
