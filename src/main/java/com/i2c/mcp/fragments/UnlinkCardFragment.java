/*
 * Lets the user pick a card, shows the holder's first and last name and the card's status, and
 * unlinks the card after the user confirms. unlinkCard runs CardUnlinkTask, and the OK button of
 * its success dialog calls refreshCardsAfterUnlink, which reloads the card list into SessionState.
 * If no primary cards remain, the menu is rebuilt from the filtered items, SecureDashBoard is
 * started and the activity finishes. Otherwise resumeUnlink closes this fragment and sets
 * pendingUnlink, so onResume closes it again if the fragment comes back.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Card;
import app.card.model.CardMemo;
import app.banking.model.AccountsOverview;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.task.CardUnlinkTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.AccountsOverviewCallback;
import com.i2c.mobile.base.dialog.DialogManager;

public class UnlinkCardFragment extends BaseFragmentActivities implements View.OnClickListener {

    private CardSelectorView cardSelector = null;
    private Card selectedCard;
    /**
     * Set once the fragment should close after an unlink. It is reset to false whenever a new view
     * is created.
     */
    private boolean pendingUnlink;

    private void setupCardSelector() {
        CardPickerBase cardSelectorFragment = new CardPickerBase() {

            @Override
            public void onCardSelected(Card card) {

                // Compares references, so choosing the same card again does not rewrite the
                // details.
                if (card == selectedCard)
                    return;

                selectedCard = card;
                populateCardDetails();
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
                return R.string.label_available_balance;
            }

            @Override
            public int getCardFilter() {
                return 1;
            }

        };
        cardSelector.setCardSelectorAdapter(cardSelectorFragment);
    }

    private void populateCardDetails() {
        if (selectedCard != null) {
            // Views are looked up through the activity's whole view hierarchy, not contentView.
            // With no selected card, the fields keep their old text.
            TextView txtFirstName = (TextView) activity.findViewById(R.id.txtFirstName);
            txtFirstName.setText(selectedCard.getFirstName());

            TextView txtLastName = (TextView) activity.findViewById(R.id.txtLastName);
            txtLastName.setText(selectedCard.getLastName());

            TextView txtCardStatus = (TextView) activity.findViewById(R.id.txtCardStatus);
            // The numeric status code is turned into display text by CardUtils.
            txtCardStatus.setText(CardUtils.getCardStatusLabel(selectedCard.getStatusCode(), activity));
        }
    }

    private void resumeUnlink() {
        pendingUnlink = true;

        clearContentFragment();
    }

    public void refreshCardsAfterUnlink() {
        new CardListRefreshTask(activity, new AccountsOverviewCallback() {

            @Override
            public void onResult(AccountsOverview result) {
                // The refreshed list is saved to SessionState first, and then the primary-card
                // check runs.
                SessionState.setAccountList(result.getCardsList());
                // No primary cards at all, whether the list is null or empty, switches the app
                // into the state where a card must be linked.
                if (CardUtils.getPrimaryCards() == null || !(CardUtils.getPrimaryCards().size() > 0)) {
                    // Both the sliding menu and the toolbar adapter are rebuilt from
                    // dashboardMenuItems after filtering by filterTypeT.
                    SessionState.linkCardRequired = true;
                    DashboardMenuManager.INSTANCE.clearSlidingItems();
                    DashboardMenuManager.INSTANCE.setSlidingMenuItems(CardUtils.filterTypeT(SessionState.dashboardMenuItems));

                    getDashboardActivity().setMenuAdapter(DashboardMenuManager.INSTANCE.createToolbarAdapter(getDashboardActivity(),
                            CardUtils.filterTypeT(SessionState.dashboardMenuItems)));
                    // A new dashboard is started from the application context, and then the
                    // current activity is finished.
                    startActivity(new Intent(getActivity().getApplicationContext(), SecureDashBoard.class));

                    try {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {

                            }
                        }, 100L);
                    } catch (Exception ex) {

                    }
                    activity.finish();
                } else {

                    // At least one primary card remains, so only this screen is closed.
                    resumeUnlink();
                }
            }
        }).execute();
    }

    public void unlinkCard() {

        CardMemo memo = new CardMemo();

        // Without a selected card, no request is sent.
        if (selectedCard != null) {
            memo.setCardReferenceNo(selectedCard.getReferenceNo());

            new CardUnlinkTask(activity, contentView, R.string.processing, getTitle()) {

                @Override
                public void handleMessage(String _responseMsg) {
                }

                @Override
                public void handleResponse(McpResponse mcpResponse) {
                    // The dialog cannot be cancelled, so the card refresh starts only through its
                    // OK button.
                    buildAlertDialogResButtonListener(activity, getTitle(),
                            getString(R.string.card_unlink_success), R.string.btn_ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    refreshCardsAfterUnlink();
                                }
                            }).setCancelable(false).show();
                }
            }.execute(memo);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        actionBar.hideAllActions().showToggleButton().showUnlinkButton();

        // Must be assigned before setupCardSelector, which installs the adapter on this view.
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);

        setupCardSelector();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUnlink:
                // Only the positive button has an action, which calls unlinkCard; cancel and
                // negative do nothing.
                DialogManager.getCustomAlertDialog(activity, getTitle(),
                        getString(R.string.card_unlink_confirm),
                        getString(R.string.button_submit), getString(com.i2c.mobile.R.string.btn_cancel), null,
                        new DialogManager.BaseDialogOnClickListener() {
                            @Override
                            public void onPositiveButtonClicked(View view) {
                                unlinkCard();
                            }

                            @Override
                            public void onCancelButtonClicked(View view) {
                            }

                            @Override
                            public void onNegativeButtonClicked(View view) {
                            }
                        }).show();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.unlink_card_fragment);
        // A fresh view starts with no pending close.
        pendingUnlink = false;

        return contentView;
    }

    @Override
    public void onResume() {

        super.onResume();
        // If the fragment resumes after resumeUnlink already ran, it asks to be cleared again.
        if (pendingUnlink) {
            resumeUnlink();
        }
    }

}
