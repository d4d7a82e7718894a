/*
 * Drives the confirm and cancel buttons of the second load screen. Submit builds a request from
 * the stored quote and runs LoadFundsTask, whose callback hands the quote amount, the first cart
 * item's currency and the returned payload to the next fragment. Cancel unwinds the content back
 * stack to the card summary. The fragment holds the quote and cart items it was given through its
 * setters, and shares no other state.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.model.FxQuote;
import app.util.CardUtils;
import app.util.SessionState;
import app.mobile.core.model.request.BpayLoadRequest;
import app.mobile.core.model.response.BpayLoadResponse;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.cart.CartItem;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.LoadFundsTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.BaseButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Second BPAY load step. It submits the server cart's quote id and total load amount, then opens
 * LoadFundsBendigoFinal with the returned biller details. setCart must be called before the
 * user can submit.
 */
public class LoadFundsBendigo2nd extends BaseFragmentActivities {

    /**
     * Set only through setCart. While it is null, submitLoad shows a toast and sends no request.
     */
    private FxQuote serverCart;
    private BaseButton cancelButton;
    private BaseButton submitButton;
    /**
     * Starts empty, so the next screen gets no currency unless setSourceCards supplies a non-empty
     * list. setSourceCards can also store null, which handleResponse checks for.
     */
    private List<CartItem> cartItems = new ArrayList<CartItem>();


    /**
     * Reuses an existing CardSummary fragment rather than creating one. The back stack is cleared
     * down to a margin of one entry first. The summary is added again only when its menu task id
     * differs from the user's default screen.
     */
    private void navigateToCardSummary() {
        BaseFragment dashboardFragment = CardUtils.findFragment(getActivity(), CardSummary.class);
        if (dashboardFragment != null) {
            getDashboardActivity().clearContentBackstackWithMargin(1);
            if (!dashboardFragment.getDashboardMenuItem().getTaskId().equals(
                    SessionState.userProfile.getDefaultScreen())) {
                addContentFragment(dashboardFragment);
            }
        } else {
            // With no summary fragment to return to, a not-enabled message is shown instead.
            showTaskNotEnabled();
        }
    }

    public void submitLoad() {
        BpayLoadRequest request = new BpayLoadRequest();
        // The quote id and the load amount both come from the same quote, so a request never mixes
        // two quotes.
        if (serverCart != null) {
            request.setQuoteId(serverCart.getQuoteId());
            request.setLoadAmount(serverCart.getTotalLoadAmount());
        } else {
            Toast.makeText(getActivity(), "No Server Cart Found", Toast.LENGTH_LONG).show();
            return;
        }

        new LoadFundsTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                BpayLoadResponse loadResponse = (BpayLoadResponse) response;
                // A null response or payload means no navigation, but the card list refresh below
                // still runs.
                if (loadResponse != null && loadResponse.getResponsePayload() != null) {
                    LoadFundsBendigoFinal loadFundsBendigoFinal = new LoadFundsBendigoFinal();
                    if (serverCart != null) {
                        loadFundsBendigoFinal.setTotalAmount(serverCart.getTotalLoadAmount());
                        if (cartItems != null && !cartItems.isEmpty()) {
                            // Only the first item's currency is used. With items in two
                            // currencies, the next screen shows the first one.
                            loadFundsBendigoFinal.setCurrency(cartItems.get(0).getCurrency());
                        }
                    }
                    loadFundsBendigoFinal.setBpayDetails(loadResponse.getResponsePayload());
                    addContentFragment(loadFundsBendigoFinal);
                }

                // The refresh runs after every response this callback receives, whether or not the
                // next screen was opened.
                CardListRefreshTask refreshTask = new CardListRefreshTask(LoadFundsBendigo2nd.this.activity, null);
                refreshTask.execute();
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDashboardActivity().getSupportActionBar().show();
        // These ids must exist in load_funds_bendigo_2nd, which onCreateView inflated into
        // contentView earlier in the lifecycle.
        cancelButton = contentView.findViewById(R.id.btn_cancl);
        submitButton = contentView.findViewById(R.id.btn_submit);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and any id other than the two buttons is ignored.
        switch (v.getId()) {
            case R.id.btn_submit:
                submitLoad();
                break;
            case R.id.btn_cancl:
                navigateToCardSummary();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater,container,R.layout.load_funds_bendigo_2nd);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the action bar to show only the toggle button.
        actionBar.hideAllActions()
                .showToggleButton();
    }

    /**
     * Must be called before the user presses submit. Otherwise submitLoad stops with a toast.
     */
    public void setCart(FxQuote serverCart) {
        this.serverCart= serverCart;
    }

    public void setSourceCards(List<CartItem> cartItems) {
        this.cartItems= cartItems;
    }
}
