/*
 * Shows the plans available for a chosen card and lets the user open one to change it. The card
 * selector reports a card, which starts LoadCardPlanTask to fetch that card's plans in the
 * background. A successful reply is cached in cardPlanResponse and drawn through showCardPlans and
 * CardPlanAdapter. Tapping a plan opens CardPlanDetail, whose result callback marks the cache
 * stale, ends logout mode and goes back. The logout flag and the profile's PIN-screen value decide
 * whether menu and toolbar are locked and what Back does, and setPendingDialog and setLogout only
 * affect the opening prompt when called before onActivityCreated.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Card;
import app.banking.model.CardPlanResponse;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.menu.DashboardMenuItem;

public class ChangeCardPlan extends BaseFragmentActivities {
    /**
     * When true, the screen acts as a gate: the menu and toolbar stay locked, the opening prompt
     * offers Logout instead of Cancel, and Back shows the exit dialog. A successful plan change
     * resets it to false.
     */
    private boolean logout = false;
    private boolean showDialogRequested = false;
    private CardSelectorView cardSelectorView = null;
    /**
     * Set after a plan change so the next onActivityCreated refetches instead of redrawing
     * cardPlanResponse. It is cleared before each fetch and again on each successful load.
     */
    private boolean planNeedsReload = false;
    /**
     * The card whose plans are shown; its reference number goes to the service and to
     * CardPlanDetail. Stays null until the selector reports its first card.
     */
    private Card selectedCard = null;
    /**
     * One-shot flag for the opening prompt. onActivityCreated clears it before building the
     * dialog, so recreating the view does not show the prompt again.
     */
    private boolean showDialog = false;
    /**
     * Last successful plan reply, kept while the fragment lives so returning to this screen can
     * redraw without a network call.
     */
    private CardPlanResponse cardPlanResponse;

    /**
     * Fetches plans off the UI thread and routes the reply by its response code. The String
     * argument passed to execute is not read; doInBackground reads selectedCard itself, so the
     * card current when the background work starts is the one fetched.
     */
    private class LoadCardPlanTask extends BaseAsyncTask<String, Integer, CardPlanResponse> {
        public LoadCardPlanTask(Context context, View contentView, int resId) {
            super(context, contentView, resId);
            // Progress is shown as soon as the task is built, before execute, and hidden first
            // thing in onPostExecute.
            showProgress();
        }

        @Override
        protected CardPlanResponse doInBackground(String... params) {
            return McpServiceProvider.getInstance(ChangeCardPlan.this.activity).fetchCardPlans(ChangeCardPlan.this.selectedCard.getReferenceNo());
        }

        @Override
        protected void onPostExecute(CardPlanResponse result) {
            hideProgress();
            // The fragment may have been detached while the request ran; touching its views or
            // resources then would fail, so the result is dropped.
            if(!ChangeCardPlan.this.isAdded()){
                return;
            }

            // A missing reply or status gets a generic null-response alert; past this check the
            // other branches can read the status without null checks.
            if (result == null || result.getStatus()==null) {
                buildAlertDialogFromResIds(ChangeCardPlan.this.activity, R.string.change_plan_title, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(result.getStatus().getResponseCode())) {
                // For CS the service's own description is shown, then the menu item with task id
                // m_ConUserSes is opened on top.
                DialogUtils.createAlertBuilderWithTitleId(ChangeCardPlan.this.activity, R.string.change_plan_title, result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(ChangeCardPlan.this.activity, "m_ConUserSes");
            } else if ("ST".equals(result.getStatus().getResponseCode())) {
                // ST ends the session: the service description is kept as the session end message
                // before logout runs.
                SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                DialogUtils.logout(ChangeCardPlan.this.activity, true, true);
            } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                CardUtils.finishWithResult(ChangeCardPlan.this.activity);
            } else if("SMF".equals(result.getStatus().getResponseCode())){
                buildAlertDialogWithResTitle(ChangeCardPlan.this.activity,R.string.change_plan_title, ChangeCardPlan.this.activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),R.string.alert_buttonText_ok ).show();
            } else if ("00".equals(result.getStatus().getResponseCode())) {
                cardPlanResponse = result;
                showCardPlans(result);
                planNeedsReload = false;

            }  else {
                // Any other code is turned into a readable message by ErrorMessages from the full
                // status.
                buildAlertDialogWithResTitle(ChangeCardPlan.this.activity, R.string.change_plan_title, ErrorMessages.getErrorMessage(ChangeCardPlan.this.activity, result.getStatus()), R.string.alert_buttonText_ok).show();
            }
        }
    }

    /**
     * Unlocks the menu and toolbar unless in logout mode or a
     * PIN change is pending, and locks them otherwise.
     */
    private void updateMenuLock() {
        if (!logout&&!isPinScreenShown()) {
            getDashboardActivity().enableMenu();
            getDashboardActivity().showToolbar();
            // The drawer toggle is shown only when the dashboard uses one of the sliding menu
            // layouts.
            if (DashboardMenuManager.INSTANCE.isSliding() || DashboardMenuManager.INSTANCE.isDashboardSliding()) {
                actionBar.showToggleButton();
            }
        } else {
            getDashboardActivity().disableMenu();
            getDashboardActivity().hideToolbar();
            actionBar.hideToggleButton();
        }
    }

    /**
     * Writes the card label into the selector and starts a plan fetch for selectedCard; a null
     * selectedCard makes it a no-op.
     */
    private void showSelectedCard() {
        if (selectedCard != null) {
            String cardNumber = "";
            if (!CardUtils.isNullOrEmptyValue(selectedCard.getNumber())) {
                cardNumber = selectedCard.getNumber();
            }
            // Example: nickname "Travel" and number "1234" give "Travel 1234"; with an empty
            // number the label is "Travel " with a trailing space.
            String cardAlias = CardUtils.getCardNick(selectedCard) + " " + cardNumber;
            ((CardSelectorView) contentView.findViewById(R.id.cardSelectorView)).setText(cardAlias);
            planNeedsReload = false;
            new LoadCardPlanTask(activity, contentView, R.string.processing_load_card_plan).execute(new String[]{selectedCard.getReferenceNo()});
        }
    }

    /**
     * Replaces this screen with ChangePin in standalone mode, giving it a built menu item with
     * task id m_ChangeCardPin and the set-PIN title, since it is not opened from the menu.
     */
    private void openChangePin() {
        ChangePin changePin = new ChangePin(true);
        changePin.setDashboard(getDashboardActivity());
        DashboardMenuItem changePinItem = new DashboardMenuItem();
        changePinItem.setTaskId("m_ChangeCardPin");
        changePinItem.setMenuName(activity.getResources().getString(R.string.set_pin_title));
        changePin.setDashboardMenuItem(changePinItem);
        addContentFragment(changePin);
        // The PIN screen is added as content and then made the dashboard's base content fragment.
        getDashboardActivity().resetContentFragment(changePin);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions().showToggleButton();
        String titleMessage = getString(R.string.change_plan_title);
        // The prompt shows once per setPendingDialog(true). Its negative button depends on logout:
        // Cancel backs out through onBackPressed, Logout clears the signed-in flag and logs out.
        // OK only dismisses.
        if (showDialog) {
            showDialog = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            // Not cancelable, so the user has to pick one of the buttons.
            builder.setCancelable(false);
            builder.setTitle(titleMessage);
            builder.setMessage(getStringOrDefault(R.string.select_card_plan));
            if (!logout) {
                builder.setNegativeButton(getStringOrDefault(R.string.alert_buttonText_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChangeCardPlan.this.onBackPressed();
                    }
                });
            } else {
                builder.setNegativeButton(getStringOrDefault(R.string.button_logout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeviceInfo.isSignedIn = false;
                        DialogUtils.logout(ChangeCardPlan.this.activity, true, false);
                    }
                });
            }
            builder.setPositiveButton(getStringOrDefault(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
        // The lock uses the logout flag and profile PIN value as they stand now; a plan change
        // later calls it again.
        updateMenuLock();
        cardSelectorView = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        // Auto-selection makes the selector report a card on its own, which is what fills
        // selectedCard on first display.
        cardSelectorView.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                // The same card instance reported again does not trigger a refetch.
                if (card == selectedCard) {
                    return;
                }
                // The first card reported is only stored. Its plans load through the
                // showSelectedCard call at the end of onActivityCreated, which does nothing while
                // selectedCard is still null.
                if (selectedCard == null) {
                    selectedCard = card;
                } else {
                    selectedCard = card;
                    ChangeCardPlan.this.showSelectedCard();
                }
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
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
        // Reuses the cached plans unless none were loaded yet or a plan change marked them stale.
        if (cardPlanResponse != null && !planNeedsReload) {
            showCardPlans(cardPlanResponse);
        } else {
            showSelectedCard();
        }
    }

    @Override
    public boolean onBackPressed() {
        // In logout mode Back never leaves; it offers the exit dialog and reports the event
        // handled.
        if (logout) {
            DialogUtils.showExitDialog(activity);
            return true;
        }
        // While the profile still asks for a PIN, Back opens the standalone PIN screen after a 200
        // ms delay on the current thread's looper instead of leaving.
        if (isPinScreenShown()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChangeCardPlan.this.openChangePin();
                }
            }, 200);
            return true;
        }
        // Menu and toolbar are unlocked before leaving, so the screen underneath is not left
        // locked.
        getDashboardActivity().enableMenu();
        getDashboardActivity().showToolbar();
        if (DashboardMenuManager.INSTANCE.isSliding() || DashboardMenuManager.INSTANCE.isDashboardSliding()) {
            actionBar.showToggleButton();
        }
        return super.onBackPressed();
    }

    /**
     * True only when the profile's ShowPINScreen value is Y in any letter case; null counts as
     * false.
     */
    private boolean isPinScreenShown() {
        return SessionState.userProfile.getShowPINScreen()!=null&&SessionState.userProfile.getShowPINScreen().equalsIgnoreCase("Y");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.change_plan);
        return contentView;
    }

    /**
     * Read in onActivityCreated, where the prompt is shown and the flag cleared, so it must be
     * called before that.
     */
    public void setPendingDialog(boolean isPending) {
        showDialogRequested = isPending;
        showDialog = showDialogRequested;
    }

    /**
     * Read by onActivityCreated, updateMenuLock, onBackPressed and when a plan detail opens.
     */
    public void setLogout(boolean isLogout) {
        logout = isLogout;
    }

    /**
     * Binds the reply to the plan list, or shows the empty view when the list is present but
     * empty. A null list still gets an adapter, which reports zero rows. Item clicks look up the
     * plan by position in this same reply.
     */
    public void showCardPlans(final CardPlanResponse response) {
        ListView currentList = (ListView) contentView.findViewById(R.id.listPlan);

        if(response.getCardPlanList()!=null&&response.getCardPlanList().size()==0){
            contentView.findViewById(R.id.EmptyView).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.listPlan).setVisibility(View.GONE);
        }else {
            currentList.setAdapter(new CardPlanAdapter(response));
        }

        currentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardPlanResponse.CardProgram selectedPlan = (CardPlanResponse.CardProgram) response.getCardPlanList().get(position);
                // CardPlanDetail receives the card reference, the current logout flag and the
                // tapped plan; its result callback runs after a change.
                CardPlanDetail planDetail = new CardPlanDetail(selectedCard.getReferenceNo(),logout, selectedPlan, new ResultListener() {
                    @Override
                    public void onResult(Object... results) {
                        // After a change: the plans are marked stale so the next onActivityCreated
                        // refetches, logout mode ends, the profile's card-plan value is blanked,
                        // the menu is unlocked, and Back leaves this screen.
                        planNeedsReload = true;
                        logout=false;
                        if(SessionState.userProfile!=null&&SessionState.userProfile.getShowCardPlanScreen()!=null){
                            SessionState.userProfile.setShowCardPlanScreen("");
                        }
                        updateMenuLock();
                        onBackPressed();

                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                ChangeCardPlan.this.addContentFragment(planDetail);
            }
        });
    }

    /**
     * Adapter over the reply's plan list. Every row is inflated fresh, since convertView is not
     * reused, and the card's current plan is highlighted.
     */
    class CardPlanAdapter extends BaseAdapter {
        private CardPlanResponse cardPlans;

        public CardPlanAdapter(CardPlanResponse response) {
            cardPlans = response;
        }

        @Override
        public int getCount() {
            // A null reply or a null list yields zero rows.
            if (cardPlans == null || cardPlans.getCardPlanList() == null) {
                return 0;
            }
            return cardPlans.getCardPlanList().size();
        }

        @Override
        public CardPlanResponse.CardProgram getItem(int index) {
            return (CardPlanResponse.CardProgram) cardPlans.getCardPlanList().get(index);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; the click listener works from position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CardPlanResponse.CardProgram selectedPlan = getItem(position);
            View row = LayoutInflater.from(activity).inflate(R.layout.item_change_plan, null);
            TextView title = (TextView) row.findViewById(R.id.txtPlanHeading);
            title.setText(selectedPlan.getCardProgramName());
            TextView description = (TextView) row.findViewById(R.id.txtPlanDescription);
            description.setText(selectedPlan.getCardProgramDesc());
            if (selectedPlan.isCurrentCardProgram()) {
                // The plan the card is on now gets a fixed highlight color; other rows keep the
                // layout's background.
                row.setBackgroundColor(Color.parseColor("#CCFFCC"));
            }
            return row;
        }
    }
}
