/*
 * Lets the user see a card's purses split into active and inactive sections, browse the purses the
 * card can still add, and add, delete, activate or inactivate them. The card selector drives the
 * screen: picking a card loads either the purse list or the available list, depending on
 * availableMode. viewMode records which list is showing, so back navigation knows whether to leave
 * the screen or return to the purse list. Row taps lead through option and confirmation dialogs to
 * runPurseAction, whose background task calls the service. On a "00" answer the task stores the
 * returned lists in SessionState and then redraws. The purse lists are static fields shared
 * between these steps.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.image.McpServiceProvider;
import app.model.Card;
import app.model.PurseAccount;
import app.banking.model.AccountGroupResponse;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to manage card's purses (multi-currency) account either active or inactive.
 * The user can also add accounts from the available purses list.
 *
 */
public class ManagePurseActivity extends BaseFragmentActivities {

    /**
     * Static, so every instance shares them. purseAccounts holds the selected card's full purse
     * list, inactivePurses is rebuilt from it by buildDisplayItems, and availablePurses feeds the
     * add list.
     */
    public static List<PurseAccount> purseAccounts, availablePurses, inactivePurses;
    /**
     * Compared case-insensitively with each purse's status code. Matching purses go to the
     * inactive section, and tapping one offers activation instead of the delete/inactivate
     * options.
     */
    public static String inactiveStatusCode = "I";
    /**
     * Mixed list of String section headers and PurseAccount rows. PurseListAdapter tells them
     * apart with instanceof.
     */
    public static List<Object> displayItems;
    private ListView purseListView;
    private ImageLoader imageLoader;

    // whether opened in backMode
    private boolean backMode = false;
    // current list displaying mode i.e. showing purse list or available list
    private int viewMode = 1;
    // currently selected card
    private Card selectedCard = null;
    private CardSelectorView cardSelector = null;
    /**
     * When true, a card change reloads the available list instead of the purse list. The add
     * button and a successful add set it; back navigation and the other successful actions clear
     * it.
     */
    private boolean availableMode = false;

    /**
     * Only read when showPurseList runs: true shows the back button, false shows the toggle
     * button. It therefore has to be set before the list is first shown.
     */
    public void setBackMode(boolean backMode) {
        this.backMode = backMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.multi_purs);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions();
        // Views are looked up here, after super, from the contentView that onCreateView inflated.
        purseListView = (ListView) (contentView
                .findViewById(R.id.listPurs));
        imageLoader = new ImageLoader();
        cardSelector = contentView.findViewById(R.id.cardSelectorView);
        // The adapter returns true from isCardAutoSelected and routes each selection through
        // onCardSelected, which is where the first list is drawn.
        setupCardSelector();
    }

    private void setupCardSelector() {
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public void onCardSelected(Card card) {
                // This is a reference comparison, so selecting the same Card object again leaves
                // the current list untouched.
                if (card == selectedCard)
                    return;

                selectedCard = card;

                // A null card clears selectedCard but keeps the list already on screen.
                if (selectedCard != null) {
                    if (!availableMode) {
                        purseAccounts = card.getPurseAccountListLocal();
                        showPurseList();
                    } else {
                        availablePurses = card.getAvailaAblePurseAccountList();
                        showAvailablePurses();
                    }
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
                return 3;
            }

            @Override
            public int getLabelResId() {
                return 0;
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }
        });
    }

    // builds the display list: active purses first, then inactive ones, each under a header
    private void buildDisplayItems() {
        // Both lists are recreated on each call, so entries from a previously selected card never
        // carry over.
        displayItems = new ArrayList<>();
        inactivePurses = new ArrayList<>();
        if (purseAccounts != null && !purseAccounts.isEmpty()) {
            displayItems.add(getStringOrDefault(R.string.lbl_active_purses));
            // Example: purses A (active), B ("i"), C (active) give header, A, B, C. The loop
            // removes B, leaving header, A, C. The inactive block then appends its header and B,
            // for header, A, C, inactive header, B. The original order is kept within each
            // section.
            displayItems.addAll(purseAccounts);
            for (PurseAccount purse : purseAccounts) {
                if (inactiveStatusCode.equalsIgnoreCase(purse.getStatusCode())) {
                    inactivePurses.add(purse);
                    displayItems.remove(purse);
                }
            }

            // If every purse is inactive, only the active header is left, so it is dropped and the
            // list starts with the inactive header.
            if (displayItems.size() == 1) {
                displayItems.remove(0);
            }

            if (!inactivePurses.isEmpty()) {
                displayItems.add(getStringOrDefault(R.string.lbl_inactive_purses));
                displayItems.addAll(inactivePurses);
            }
        }
    }

    /**
     * Shows the purse list (viewMode 1) with the back or toggle button and the add button, then
     * rebuilds displayItems from the selected card.
     */
    private void showPurseList() {
        viewMode = 1;
        actionBar.hideAllActions();

        if (backMode) {
            actionBar.setBackeButtonVisibility(View.VISIBLE);
        } else {
            actionBar.setToggleButtonVisibility(View.VISIBLE);
        }

        actionBar.setAddButtonVisibility(View.VISIBLE);
        hideEmptyView();
        setTitle(getDashboardMenuItem().getMenuName());
        actionBar.hideSubtitle().setSubTitle("");
        // With no card selected, displayItems keeps whatever was last built, possibly null. The
        // empty-view check below covers the null case.
        if (selectedCard != null) {
            // The card is looked up again by reference number so the lists come from the card
            // found now. After a purse action it takes the purses of the action's answer.
            selectedCard = CardUtils.findCardByRef(selectedCard.getReferenceNo());
            if (selectedCard != null) {
                purseAccounts = selectedCard.getPurseAccountListLocal();
            } else {
                // selectedCard is now null, but purseAccounts still holds the previous list, and
                // buildDisplayItems below builds the rows from it.
                DialogManager.getAlertDialog(activity,
                        getTitle(),
                        "Card Reference Number not Found", getString(R.string.btn_ok)).show();
            }
            buildDisplayItems();
        }



        // The empty view is shown, but the adapter is still set. With a null or empty list its
        // getCount returns 0.
        if (null == displayItems || displayItems.size() == 0) {
            showEmptyView(getString(R.string.default_empty_msg), getString(R.string.no_purse_found_msg2),
                    R.drawable.no_data_manage_purse);
        }
        // set adapter
        PurseListAdapter adapter = new PurseListAdapter(displayItems);
        if (null != purseListView) {
            purseListView.setAdapter(adapter);
        }
    }

    /**
     * Shows the addable purses (viewMode 2), always with the back button and never with the add
     * button.
     */
    private void showAvailablePurses() {
        viewMode = 2;
        actionBar.hideAllActions();
        actionBar.setBackeButtonVisibility(View.VISIBLE);


        hideEmptyView();
        if (selectedCard != null) {
            selectedCard = CardUtils.findCardByRef(selectedCard.getReferenceNo());
            // Unlike showPurseList, this also requires the looked-up card to have a reference
            // number before its list is used.
            if (selectedCard != null && selectedCard.getReferenceNo() != null) {
                availablePurses = selectedCard.getAvailaAblePurseAccountList();
            } else {
                DialogManager.getAlertDialog(activity,
                        getTitle(),
                        "Card Reference Number not Found", getString(R.string.btn_ok)).show();
            }
        }

        if (null == availablePurses || availablePurses.size() == 0) {
            showEmptyView(getString(R.string.default_empty_msg), getString(R.string.no_available_purse_found_msg2),
                    R.drawable.no_data_manage_purse);
        }
        AvailablePurseAdapter adapter = new AvailablePurseAdapter(availablePurses);
        if (null != purseListView) {
            purseListView.setAdapter(adapter);
        }

        // The subtitle is set last. showPurseList clears it again when the user returns.
        actionBar.setSubTitle(R.string.sub_title_available).showSubtitle();
    }

    @Override
    public boolean onBackPressed() {
        // Cleared before anything else, so even when super handles the press, the next card
        // selection loads the purse list.
        availableMode = false; // reset to default mode
        // The back button is always visible in the available view, but in the purse view only in
        // backMode.
        if (isBackButtonVisible()) {
            if (viewMode == 1) {
                clearContentFragment();
            } else {
                // The selector and purseAccounts are resynced with the current card before the
                // purse list is redrawn.
                cardSelector.setSelectedCard(selectedCard);
                purseAccounts = selectedCard.getPurseAccountListLocal();
                showPurseList();
            }
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The add button does nothing until a card is selected.
            case R.id.btnAdd:
                if (selectedCard != null) {
                    availableMode = true;
                    availablePurses = selectedCard.getAvailaAblePurseAccountList();
                    showAvailablePurses();
                }
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            default:
                break;
        }
        // super.onClick runs for every view after the local handling, including the add and back
        // buttons.
        super.onClick(v);
    }

    /**
     * Binds displayItems. Headers and purses share the item_purse layout, and each row shows only
     * one of its two sections.
     */
    class PurseListAdapter extends BaseAdapter {

        private List<Object> items;

        public PurseListAdapter(List<Object> items) {
            this.items = items;
        }

        // onClickListener for each item
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurseAccount purse = (PurseAccount) v.getTag();
                // Header rows get no tag or listener. A purse without a status code is ignored.
                if (purse == null || CardUtils.isNullOrEmptyValue(purse.getStatusCode()))
                    return;

                if (inactiveStatusCode.equalsIgnoreCase(purse.getStatusCode())) {
                    confirmActivate(purse);

                } else {
                    showPurseOptions(purse);
                }
            }
        };

        @Override
        public int getCount() {
            return null != items ? items.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Object item = getItem(i);
            View rootView;

            if (item instanceof String) {
                // A new view is inflated for every position and the recycled view is ignored, so
                // no state leaks between rows.
                rootView = LayoutInflater.from(activity).inflate(R.layout.item_purse, null);
                rootView.findViewById(R.id.headerSection).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.purse_item).setVisibility(View.GONE);
                TextView txtHeader = rootView.findViewById(R.id.txtHeader);
                txtHeader.setText((String)item);
            } else {
                PurseAccount purse = (PurseAccount) item;
                rootView = LayoutInflater.from(activity).inflate(R.layout.item_purse, null);
                rootView.findViewById(R.id.headerSection).setVisibility(View.GONE);
                rootView.findViewById(R.id.purse_item).setVisibility(View.VISIBLE);
                TextView txtPursueName = (TextView) rootView.findViewById(R.id.txtPursName);
                txtPursueName.setText(purse.getNickName());

                TextView txtPursDesc = (TextView) rootView.findViewById(R.id.txtPursDescription);
                txtPursDesc.setText(purse.getCurrencyCode() + " - " + purse.getCurrencyDesc());

                TextView txtBalance = (TextView) rootView.findViewById(R.id.txtBalance);
                String balanceAmount = CardUtils.formatAmountWithCurrencyCode(
                        purse.getCurrencySymbol(), purse.getAvailableBalance(),
                        purse.getCurrencyCode());

                txtBalance.setText(balanceAmount);

                // The purse travels as the view tag, which lets one listener instance serve every
                // row.
                rootView.setTag(purse);
                rootView.setOnClickListener(itemClickListener);
                ImageView imgFlag = (ImageView) rootView.findViewById(R.id.imgFlag);
                imageLoader.loadImage(purse.getFlagIconURL(), imgFlag,
                        R.drawable.default_card_icon); // load flag image
            }

            return rootView;
        }
    }

    /**
     * Binds the purses the card can still add. Each row has its own add button that starts the add
     * action.
     */
    class AvailablePurseAdapter extends BaseAdapter {

        private List<PurseAccount> availablePurses;

        public AvailablePurseAdapter(List<PurseAccount> availablePurses) {
            this.availablePurses = availablePurses;
        }

        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurseAccount purse = (PurseAccount) v.getTag();
                // Action 1 (add) sends the purse's card program id. The card reference is read
                // from selectedCard inside the task.
                runPurseAction(1, purse.getCardProgramId());
            }
        };

        @Override
        public int getCount() {
            return null != availablePurses ? availablePurses.size() : 0;
        }

        @Override
        public PurseAccount getItem(int i) {
            return availablePurses.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PurseAccount purse = getItem(i);
            View rootView = LayoutInflater.from(activity).inflate(R.layout.item_available_purse, null);

            TextView txtPursueName = (TextView) rootView.findViewById(R.id.txtPursName);
            txtPursueName.setText(purse.getNickName());

            TextView txtPursDesc = rootView.findViewById(R.id.txtPursDescription);
            txtPursDesc.setText(purse.getCurrencyCode() + " - " + purse.getCurrencyDesc());

            ImageButton btnAdd = (ImageButton) rootView.findViewById(R.id.btnAdd);
            // Only the button carries the tag and listener, so tapping elsewhere in the row does
            // nothing.
            btnAdd.setTag(purse);
            btnAdd.setOnClickListener(itemClickListener);

            ImageView imgFlag = (ImageView) rootView.findViewById(R.id.imgFlag);
            imageLoader.loadImage(purse.getFlagIconURL(), imgFlag,
                    R.drawable.default_card_icon); // load flag image
            return rootView;
        }
    }

    /**
     * Options follow two flags. Opt-out allowed plus block "Y" gives Delete and Inactive. Opt-out
     * only gives Delete. Block "Y" only gives Inactive. Neither gives no dialog at all.
     */
    private void showPurseOptions(final PurseAccount purse) {
        String[] options = null;
        if (purse.isOptOutAllowed() && "Y".equalsIgnoreCase(purse.getAllowBlockCard())) {
            options = new String[]{getStringOrDefault(R.string.button_delete),
                    getStringOrDefault(R.string.purse_status_inactive)};
        } else if (purse.isOptOutAllowed() && !"Y".equalsIgnoreCase(purse.getAllowBlockCard())) {
            options = new String[]{getStringOrDefault(R.string.button_delete)};
        } else if (!purse.isOptOutAllowed() && "Y".equalsIgnoreCase(purse.getAllowBlockCard())) {
            options = new String[]{getStringOrDefault(R.string.purse_status_inactive)};
        }
        if (options == null || options.length == 0)
            return;

        final String[] labels = options;
        DialogUtils.createListDialog(activity, getTitle(), options, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int index) {
                // The choice is matched by label text, not by index, because Delete's position and
                // presence vary between the option sets.
                if (labels[index].equalsIgnoreCase(
                        getStringOrDefault(R.string.purse_status_inactive))) {
                    confirmStatusChange(2, purse); // deactivate purse

                } else {
                    confirmDelete(purse);
                }
            }
        }).show();
    }

    /**
     * Deleting needs opt-out permission and a balance of zero or less. For example, 0.00 reaches
     * the confirmation, while 0.01 shows the not-allowed message.
     */
    private void confirmDelete(final PurseAccount purse) {
        if (purse.isOptOutAllowed()) {
            if (purse.getAvailableBalance() <= 0) {
                //Show a yes/no dialog here and make a call to the async for appropriate result code.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle(getStringOrDefault(R.string.title_manage_purse))
                        .setMessage(R.string.manage_purse_delete_confirmation)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Delete is action 0 and sends the purse's own card reference
                                // number.
                                runPurseAction(0, purse.getCardReferenceNo());
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null);
                dialog.create().show();
            } else {
                //Show explanation that there is still balance in the purse.
                buildAlertDialogWithResButton(activity,
                        getStringOrDefault(R.string.title_manage_purse),
                        getString(R.string.manage_purse_delete_not_allowed),
                        R.string.alert_buttonText_ok).create().show();
            }
        } else {
            // info about optoutallowed
            buildPlainAlertDialog(activity,
                    getStringOrDefault(R.string.title_manage_purse),
                    getStringOrDefault(R.string.manage_purse_permission_msg),
                    getStringOrDefault(R.string.alert_buttonText_ok)).show();
        }
    }

    /**
     * Action codes are 0 delete, 1 add, 2 inactivate and 3 activate. A new task is created on each
     * call because an AsyncTask instance can execute only once.
     */
    private void runPurseAction(int actionType, String cardRefNo) {
        new PurseActionTask(actionType).execute(cardRefNo);
    }

    /**
     * Only 2 (inactivate) and 3 (activate) are handled. Any other value shows nothing.
     */
    private void confirmStatusChange(final int actionType, final PurseAccount purse) {
        if (actionType == 2) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle(getTitle())
                    .setMessage(R.string.manage_purse_inactive_confirmation)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            runPurseAction(2, purse.getCardReferenceNo());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);
            dialog.create().show();
        } else if (actionType == 3) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle(getTitle())
                    .setMessage(R.string.manage_purse_active_confirmation)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            runPurseAction(3, purse.getCardReferenceNo());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);
            dialog.create().show();
        }
    }

    /**
     * Offers a single Active entry. Choosing it opens a second confirmation, so activating takes
     * two confirmations.
     */
    private void confirmActivate(final PurseAccount purse) {
        DialogUtils.createListDialog(activity, getTitle(),
                new String[]{getStringOrDefault(R.string.purse_status_active)}, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int index) {
                        if (index == 0) {
                            confirmStatusChange(3, purse);
                        }
                    }
                }).show();
    }

    /**
     * Runs one purse action off the main thread and handles the service answer on the main thread.
     */
    private class PurseActionTask extends AsyncTask<String, Integer, AccountGroupResponse> {
        Dialog progressDialog = null;
        private int action;

        public PurseActionTask(int action) {
            super();
            this.action = action;
            // The progress dialog is created and shown in the constructor, so it appears on the
            // calling thread before execute starts the work.
            progressDialog = createProgressDialogRes(activity, R.string.title_loading);
            progressDialog.show();
        }

        @Override
        protected AccountGroupResponse doInBackground(String... params) {
            // Add sends the selected card's reference together with the program id. The other
            // actions send only the single parameter.
            if (action == 1) { // add
                return McpServiceProvider.getInstance(activity).addNewPurse(
                        selectedCard.getReferenceNo(), params[0]);
            } else if (action == 2) { // inactivate
                return McpServiceProvider.getInstance(activity).inactivatePurse(params[0]);

            } else if (action == 3) { // activate
                return McpServiceProvider.getInstance(activity).activatePurse(params[0]);
            } else { // delete
                return McpServiceProvider.getInstance(activity).deletePurse(params[0]);
            }
        }

        @Override
        protected void onPostExecute(AccountGroupResponse result) {
            // The progress dialog is dismissed before any result dialog, including on null
            // results.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The branch depends on the response code. Unrecognised codes go to ErrorMessages, and
            // a missing result or status gets the null-response message.
            if (result != null && result.getStatus() != null) {
                if ("CS".equals(result.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(activity, R.string.title_manage_purse,
                        result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    // Shows the answer's description, then opens the menu item with key
                    // "m_ConUserSes".
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                } else if ("ST".equals(result.getStatus().getResponseCode())) {
                    // The description is stored for the session-end screen before logging out.
                    SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                    DialogUtils.logout(activity,true,true);
                }
                else if ("RAU".equals(result.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                    buildAlertDialogWithResTitle(activity, R.string.title_manage_purse, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
                } else if ("00".equals(result.getStatus().getResponseCode())) {
                    // The answer's purse lists and card list are stored before the success dialog,
                    // whose OK button triggers the redraw.
                    SessionState.availablePurseAccountList = result.getAvailablePurseAccountList();
                    SessionState.purseAccountList = result.getPurseAccountList();
                    SessionState.setAccountList(result.getCardsList());
                    int alertMsgId = 0;
                    if (action == 1) {
                        // Not cancelable, so the user must press OK, which returns to the
                        // available list with availableMode set.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                                .setTitle(getStringOrDefault(R.string.title_manage_purse))
                                .setMessage(R.string.manage_purse_added_successfully)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        availableMode = true;
                                        showAvailablePurses();
                                    }
                                });
                        dialog.create().show();

                    } else { // delete, activate, inactivate
                        // alertMsgId stays 0 only for an action outside 0, 2 and 3, which none of
                        // this screen's callers pass.
                        if (action == 0) {
                            alertMsgId = R.string.manage_purse_deleted_successfully;

                        } else if (action == 3) { // active
                            alertMsgId = R.string.manage_purse_activated_successfully;

                        } else if (action == 2) {
                            alertMsgId = R.string.manage_purse_inactivated_successfully;
                        }

                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                                .setTitle(getStringOrDefault(R.string.title_manage_purse))
                                .setMessage(alertMsgId)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        availableMode = false;
                                        showPurseList();
                                    }
                                });
                        dialog.create().show();
                    }

                } else {
                    // Any other code is turned into a user message by ErrorMessages from the full
                    // status.
                    buildAlertDialogWithResTitle(activity, R.string.title_manage_purse,
                        ErrorMessages.getErrorMessage(activity, result.getStatus()),
                        R.string.alert_buttonText_ok).show();
                }
            } else {
                buildAlertDialogWithResTitle(activity, R.string.title_manage_purse,
                    activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                    R.string.alert_buttonText_ok).show();
            }
        }
    }

}
