/*
 * Shows the confirmation screen at the end of the virtual card flow, with a message and a button
 * label chosen by two flags. newInstance stores the response and flags on the receiving instance
 * and copies the flags into the arguments of both that instance and the returned one.
 * onActivityCreated restores any null flag from the arguments, binds views through setupActionBar
 * and then writes the message. The button either opens the card detail screen or leaves the flow,
 * toward login or by clearing content fragments.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.banking.model.CardInfoResponse;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;

public class FragmentUpdateVirtualCardSuccess extends BaseFragmentActivities implements View.OnClickListener {

    private BaseButton viewDetailsButton;
    private BaseTextView successMessageText;
    private CardInfoResponse cardResponse;
    /**
     * These boxed flags are unboxed in showSuccessText and onClick. If newInstance has
     * not set them on this instance first, those calls throw NullPointerException.
     */
    private Boolean isUserCreated;
    private Boolean isCardVerified;

    /**
     * When isUserCreated is false, the user creation success message shows, the button takes the
     * login label and isCardVerified is never read. Otherwise isCardVerified picks the verified or
     * the activated message.
     */
    private void showSuccessText() {
        if (!isUserCreated) {
            successMessageText.setText(getString(R.string.user_creation_success_message));
            viewDetailsButton.setText(getString(R.string.login_title));

        } else {

            if (isCardVerified) {
                successMessageText.setText(getString(R.string.your_card_verified));
            } else {
                successMessageText.setText(getString(R.string.your_card_activated));
            }
        }
    }

    private void setupActionBar() {
        actionBar.hideAllActions();
        actionBar.setTitle(getStringOrDefault(R.string.step_confirmation));
        actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.succes_screen_background));
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        // Both views are bound here, which is why onActivityCreated calls this before
        // showSuccessText.
        successMessageText = (BaseTextView) contentView.findViewById(R.id.tv_success_message);
        viewDetailsButton = (BaseButton) contentView.findViewById(R.id.btn_view_details);
        actionBar.setToggleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDashboardActivity().toggle();
                SessionState.isVirtualCardFlow = false;
            }
        });
        viewDetailsButton.setOnClickListener(this);
    }

    /**
     * A null isUserCreated leaves its key out of the Bundle, so a later restore through getBoolean
     * reads false. The caller in FragmentUserCreationVirtualCard passes no response, false and
     * true, which leads to the login-label branch.
     */
    public FragmentUpdateVirtualCardSuccess newInstance(CardInfoResponse cardResponse, Boolean isUserCreated, boolean isCardVerified) {

        Bundle args = new Bundle();
        FragmentUpdateVirtualCardSuccess fragment = new FragmentUpdateVirtualCardSuccess();
        this.cardResponse = cardResponse;
        this.isUserCreated = isUserCreated;
        this.isCardVerified = isCardVerified;
        if (isUserCreated != null) {
            args.putBoolean("isUserCreated", isUserCreated);
        }
        args.putBoolean("isCardVerified", isCardVerified);
        fragment.setArguments(args);
        // A copy also goes onto this instance, so onActivityCreated can recover the flags from
        // getArguments when the fields are null.
        setArguments(new Bundle(args));
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Values set by newInstance win; the arguments fill only null fields, and a missing
            // key reads as false.
            if (isUserCreated == null) {
                isUserCreated = args.getBoolean("isUserCreated");
            }
            if (isCardVerified == null) {
                isCardVerified = args.getBoolean("isCardVerified");
            }
        }
        setupActionBar();
        showSuccessText();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_view_details:
                // The flow flag is cleared before either branch navigates.
                SessionState.isVirtualCardFlow = false;
                // The detail screen is opened in non-Vo mode with this screen's cardResponse,
                // which its setupViews dereferences, so this branch needs a non-null response.
                if (isUserCreated) {
                    FragmentUpdateVirtualCardCardDetail fragmentViewCardDetail = new FragmentUpdateVirtualCardCardDetail();
                    fragmentViewCardDetail.newInstance(cardResponse, null, false);
                    addContentFragment(fragmentViewCardDetail);
                } else {
                    DeviceInfo.CARD_REFERENCE_NO = null;
                    // Login is used when DeviceInfo.isSignedIn is set or a user profile is in the
                    // session. Otherwise clearContentFragment runs a fixed five times, whatever
                    // state is present.
                    if (DeviceInfo.isSignedIn || SessionState.userProfile != null) {
                        DeviceInfo.virtualCardFlowFinished = true;
                        DialogUtils.navigateToLogin(getContext());
                    } else {
                        int i = 0;
                        while (i < 5) {
                            clearContentFragment();
                            i++;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.update_virtualcard_success);

        return contentView;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
