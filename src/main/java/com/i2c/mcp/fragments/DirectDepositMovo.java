/*
 * A direct deposit screen that fetches through CardDataTask and also handles zero, one or several
 * eligible cards. Cards are counted from SessionState.filteredCards when the session's
 * cardsFilterFlag is "Y" and the current dashboard menu item allows card filtering with "1";
 * otherwise they are counted from accountsPrimary. With more than one card the selector is shown,
 * with one it is hidden, and with none an empty view appears. Each selection rechecks this
 * visibility, passes the payload to CardUtils.decryptCardRequest, and writes account type, routing
 * number, bank name and account number into the layout.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Card;
import app.banking.model.TotalsResponse;
import app.util.CardUtils;
import app.util.SessionState;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardDataTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;

public class DirectDepositMovo extends BaseFragmentActivities {


    private Card selectedCard;
    private CardSelectorView cardSelector = null;


    /**
     * Does nothing without an activity or when detached, because it casts getContext() to
     * SecureDashBoard and touches views. Example: a count of 2 shows the selector and hides the
     * empty view; 1 hides the selector and hides the empty view; 0 shows the empty view and leaves
     * the selector's visibility as it was.
     */
    private void updateCardSelectorVisibility() {

        if (getActivity() != null && isAdded()) {

            // The same five-part condition appears in onActivityCreated; both must change together
            // to keep the card source and the initial visibility call consistent.
            if (SessionState.cardsFilterFlag != null && "Y".equalsIgnoreCase(SessionState.cardsFilterFlag) && (((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem() != null) && (((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed() != null) && "1".equalsIgnoreCase(((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed())) {
                int count = CardUtils.countCardsExcluding(SessionState.filteredCards, true, true, true);
                if (count > 1) {
                    cardSelector.setVisibility(View.VISIBLE);
                    updateNoCardView(false);
                } else if (count == 1) {

                    cardSelector.setVisibility(View.GONE);
                    CardUtils.getDefaultCard();
                    updateNoCardView(false);

                } else {
                    updateNoCardView(true);
                }
            } else {
                int count = CardUtils.countCardsExcluding(SessionState.accountsPrimary, true, true, true);
                if (count > 1) {
                    cardSelector.setVisibility(View.VISIBLE);
                    updateNoCardView(false);
                } else if (count == 1) {

                    cardSelector.setVisibility(View.GONE);
                    CardUtils.getDefaultCard();
                    updateNoCardView(false);

                } else {
                    updateNoCardView(true);
                }
            }
        }
    }

    /**
     * True shows the no-card empty view with the dd_no_card text and image; false hides the empty
     * view.
     */
    private void updateNoCardView(boolean noCard) {
        if (noCard) {
            showEmptyView(getString(R.string.dd_no_card), "", R.drawable.no_data_cart_activity);
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        // When the filter applies, visibility is not set here and is first updated from
        // onCardSelected; otherwise it is set now from accountsPrimary.
        if (SessionState.cardsFilterFlag != null && "Y".equalsIgnoreCase(SessionState.cardsFilterFlag) && (((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem() != null) && (((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed() != null) && "1".equalsIgnoreCase(((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed())) {

        } else {
            updateCardSelectorVisibility();
        }

        cardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                // Runs on every selection, before the attached check below, because the method
                // checks attachment itself.
                updateCardSelectorVisibility();
                if (getActivity() != null && isAdded()) {
                    selectedCard = card;
                    // The reference number and action name go to the constructor, so execute takes
                    // no arguments.
                    new CardDataTask(getActivity(), contentView, R.string.alert_processing_text, card.getReferenceNo(), "getDirectDepositInfo.action") {

                        @Override
                        public void handleResponse(McpResponse mcpResponse) {
                            TotalsResponse response = (TotalsResponse) (mcpResponse);
                            if (response != null && response.getResponsePayload() != null) {
                                // The payload goes through CardUtils.decryptCardRequest before
                                // display, and only when both the response and its payload are
                                // present.
                                CardUtils.decryptCardRequest(response.getResponsePayload());
                            }
                            // Called for every response, whatever its response code.
                            showAccountDetails(response);

                        }

                        // handleMessage has an empty body, so message callbacks leave the screen
                        // unchanged.
                        @Override
                        public void handleMessage(String message) {


                        }

                    }.execute();
                }
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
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
                return 0;
            }

        });

        ((TextView) contentView.findViewById(R.id.lblRoutingNumber)).append(":");
        ((TextView) contentView.findViewById(R.id.lblAccountType)).append(":");
        ((TextView) contentView.findViewById(R.id.lblBankName)).append(":");
        ((TextView) contentView.findViewById(R.id.lblAccountNo)).append(":");


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.direct_deposit_movo);

        return contentView;
    }


    /**
     * Hides the empty view, then writes the payload fields without checking a response code. Bank
     * name falls back to an empty string when null. The account number is shown as received, with
     * no grouping, plus a suffix resource when the masked flag equals "Y", ignoring case. Unlike
     * DirectDeposit, this method sets no account name and never shows an error label.
     */
    private void showAccountDetails(TotalsResponse response) {

        updateNoCardView(false);
        ((TextView) contentView.findViewById(R.id.txtAccountType)).setText(response.getResponsePayload().getAccountType());
        ((TextView) contentView.findViewById(R.id.txtRoutingNumber)).setText(response.getResponsePayload().getRoutingNumber());

        if (response != null && response.getResponsePayload().getBankName() != null) {
            ((TextView) contentView.findViewById(R.id.txtBankName)).setText(response.getResponsePayload().getBankName());
        } else {
            ((TextView) contentView.findViewById(R.id.txtBankName)).setText("");
        }

        String maskedNo = response.getResponsePayload().getDdAccountNo();

        if (response.getResponsePayload().getIsAccountMasked().equalsIgnoreCase("Y")) {
            ((TextView) contentView.findViewById(R.id.txtAccountNo)).setText(maskedNo + getStringOrDefault(R.string.directDeposit_last10_disgits));

        } else {
            ((TextView) contentView.findViewById(R.id.txtAccountNo)).setText(maskedNo);

        }


    }

}
