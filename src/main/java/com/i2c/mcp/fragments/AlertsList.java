/*
 * Shows the alerts set up for one card, grouped by alert type, and opens screens to add or edit
 * them. onActivityCreated configures the card selector. Choosing a card, or falling back to the
 * first account, calls loadAlertsForSelectedCard, which runs AlertsLoadTask with the card's
 * reference number. On a "00" response the task stores the type-keyed result in alertsMap, and
 * populateAlertSections fills one layout section per type with a row per entry. Rows and add
 * buttons go through onClick to AlertAddEdit or MCCAlertAddEdit. Three of their RESULT_OK
 * callbacks set refreshNeeded so the list reloads when onActivityCreated next runs; the MCC add
 * callback reloads at once.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.AlertEntry;
import app.model.Card;
import app.banking.model.AlertsResult;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.util.ArrayList;
import java.util.Map;

public class AlertsList extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * Card whose alerts are shown. loadAlertsForSelectedCard and the onClick row case read its
     * number and reference without a null check, so it must be set before either runs.
     */
    private Card selectedCard;
    private CardSelectorView cardSelector = null;
    /**
     * Set by the add and edit result callbacks. onActivityCreated reads it to choose between
     * reloading from the server and redrawing from alertsMap. It is cleared only after a
     * successful, non-empty load has been drawn.
     */
    private boolean refreshNeeded = false;
    /**
     * Passed to AlertAddEdit; true when the tapped alert has a non-empty id.
     */
    private boolean hasAlertId = false;
    /**
     * Alert entries keyed by type code such as "DP" or "MCC". It is null until the first "00"
     * response and is kept on the fragment, so a recreated view can redraw without a network call.
     */
    private Map<String, ArrayList<AlertEntry>> alertsMap;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        cardSelector = (CardSelectorView) contentView
                .findViewById(R.id.cardSelectorView);
        // The selector shows no status or icons and does not pick a card on its own, so loading is
        // driven by onCardSelected, onCardListEmptyChecked or the first-card check below.
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public boolean isShowStatus() {
                return false;
            }

            @Override
            public boolean isShowIcons() {
                return false;
            }

            @Override
            public boolean isNameShownWithNumber() {
                // Returns the resource boolean unchanged: true shows the first name with the card
                // number.
                boolean status = activity.getResources()
                        .getBoolean(R.bool.showFirstNameinCardSelector);
                if (status) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean isCardAutoSelected() {
                return false;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public void onCardSelected(Card selectedCard) {
                // Compares by reference, so picking the same Card object again does not start
                // another load.
                if (selectedCard == AlertsList.this.selectedCard)
                    return;
                AlertsList.this.selectedCard = selectedCard;
                loadAlertsForSelectedCard();
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
                // When the selector reports an empty list, the first account in SessionState is
                // used instead. If that list is null or empty, nothing loads.
                if (isEmpty) {
                    if (SessionState.getAccountList() != null
                            && SessionState.getAccountList().size() > 0) {
                        AlertsList.this.selectedCard = SessionState
                                .getAccountList().get(0);
                        loadAlertsForSelectedCard();
                    }
                }
            }

            @Override
            public int getCardFilter() {
                return 139;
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
        // All four add buttons route to onClick, which maps each id to its alert type code.
        contentView.findViewById(R.id.btnAddAlertDP).setOnClickListener(this);
        contentView.findViewById(R.id.btnAddAlertCP).setOnClickListener(this);
        contentView.findViewById(R.id.btnAddAlertBT).setOnClickListener(this);

        contentView.findViewById(R.id.btnAddAlertMCC).setOnClickListener(this);

        // First creation (no cached map): take the selector's first card if there is one and load
        // it. If there is still no card, loading waits for a selector callback.
        if (alertsMap == null) {
            if (cardSelector.getFirstCard() != null) {
                selectedCard = cardSelector.getFirstCard();
            }
            if (selectedCard != null)
                loadAlertsForSelectedCard();
        } else {
            // Returning after a saved add or edit reloads from the server. Otherwise the earlier
            // selection is restored and the cached map is redrawn without a request.
            if (refreshNeeded) { // refresh alerts again based on selected
                // alert
                if (selectedCard != null)
                    loadAlertsForSelectedCard();
            } else {
                cardSelector.setSelectedCard(selectedCard);
                populateAlertSections();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logs the clicked view id before dispatching on it.
        CardUtils.logDeviceDetails("View Clicked ID: ", id + "");
        switch (v.getId()) {
            case R.id.btnAddAlertDP:
                openAddAlert("DP");
                break;
            case R.id.btnAddAlertCP:
                openAddAlert("CP");
                break;
            case R.id.btnAddAlertBT:
                openAddAlert("BT");
                break;
            case R.id.BILL_PAY_FAIL_Contents:
                openAddAlert("BILL_PAY_FAIL");
                break;
            case R.id.NSF_Contents:
                openAddAlert("NSF");
                break;
            case R.id.PDCL_Contents:
                openAddAlert("PDCL");
                break;
            case R.id.btnAddAlertMCC:
                openAddAlert("MCC");
                break;
            // Rows built in populateSection get this view id. They carry their alert type under
            // the txtHeaderDP tag key and their index under the DP_Contents tag key, so the tapped
            // entry can be found again in alertsMap.
            case 77889922:
                String alertType = v.getTag(R.id.txtHeaderDP).toString();
                int position = (Integer) v.getTag(R.id.DP_Contents);
                // The header is the card nickname plus its number, with an empty number when the
                // card has none. For example, nickname "Main" and number "1234" give "Main 1234".
                String accountNumber = CardUtils.isNullOrEmptyValue(selectedCard
                        .getNumber()) ? "" : (selectedCard.getNumber());
                String titleHeadername = CardUtils.getCardNick(selectedCard) + " "
                        + accountNumber;

                // The lookup relies on alertsMap being the same map the row was built from; a
                // reload replaces it and redraws every row.
                AlertEntry selectedAlert = alertsMap.get(alertType).get(position);
                CardUtils.logDeviceDetails("Alert Type", selectedAlert.getType());
                // Entries of type MCC go to the MCC editor with the card's reference number and
                // the section type. All other types go to AlertAddEdit.
                if (selectedAlert.getType().equalsIgnoreCase("MCC")) {
                    getDashboard().addContentFragmentOnTop(
                            new MCCAlertAddEdit(selectedAlert, titleHeadername,
                                    selectedCard.getReferenceNo(), alertType,
                                    new ResultListener() {

                                        @Override
                                        public void onResult(Object... objects) {
                                            if (objects[0].equals(Activity.RESULT_OK))
                                                refreshNeeded = true;

                                        }

                                        @Override
                                        public void onDismiss() {
                                        }
                                    }));
                } else {
                    // Editing opens unless allowChEdit is "N" in any case. A null or any other
                    // value still opens it, even though populateSection shows the arrow only for
                    // "Y".
                    if (!"N".equalsIgnoreCase(selectedAlert
                            .getAllowChEdit())) {

                        // A null or empty id gives false; any other id gives true.
                        if (CardUtils.isNullOrEmptyValue(selectedAlert.getId())) {
                            hasAlertId = false;
                        } else {
                            hasAlertId = true;
                        }

                        AlertAddEdit addEdit = new AlertAddEdit(selectedCard,
                                selectedAlert, selectedAlert.getType(),
                                titleHeadername, new ResultListener() {
                            @Override
                            public void onResult(Object... objects) {
                                if (objects[0].equals(Activity.RESULT_OK))
                                    refreshNeeded = true;
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }, hasAlertId);
                        getDashboard().addContentFragmentOnTop(addEdit);
                    }
                }
                break;
            default :
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates alerts_list into contentView, which every later findViewById in this class
        // reads.
        inflateContentView(inflater, container, R.layout.alerts_list);
        return contentView;
    }

    private void openAddAlert(final String alertType) {

        // With no card selected, the add buttons do nothing.
        if (selectedCard == null) return;

        String accountNumber = CardUtils.isNullOrEmptyValue(selectedCard
                .getNumber()) ? "" : (selectedCard.getNumber());
        final String titleHeadername = CardUtils.getCardNick(selectedCard) + " "
                + accountNumber;
        // After a successful MCC add the list reloads at once. Other types only set refreshNeeded,
        // so their reload happens in onActivityCreated. Each callback reads objects[0], so it must
        // receive at least one argument.
        if (alertType.equalsIgnoreCase("MCC")) {
            getDashboard().addContentFragmentOnTop(
                    new MCCAlertAddEdit(alertType, titleHeadername,
                            selectedCard.getReferenceNo(), new ResultListener() {

                        @Override
                        public void onResult(Object... objects) {
                            if (objects[0].equals(Activity.RESULT_OK))
                                loadAlertsForSelectedCard();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }));
        } else {
            getDashboard().addContentFragmentOnTop(
                    new AlertAddEdit(alertType, titleHeadername, selectedCard,
                            new ResultListener() {
                                @Override
                                public void onResult(Object... objects) {
                                    if (objects[0]
                                            .equals(Activity.RESULT_OK))
                                        refreshNeeded = true;
                                }

                                @Override
                                public void onDismiss() {
                                }
                            }));
        }
    }

    private void loadAlertsForSelectedCard() {
        // The selector text has two lines: nickname and number, then the formatted balance. For
        // example, "Main 1234" on the first line and the balance on the second.
        String accountNumber = CardUtils.isNullOrEmptyValue(selectedCard
                .getNumber()) ? "" : (selectedCard.getNumber());
        final String titleHeadername = CardUtils.getCardNick(selectedCard) + " "
                + accountNumber + "\n"
                + CardUtils.formatCardBalance(selectedCard);
        CardSelectorView cardPickerView = (CardSelectorView) contentView
                .findViewById(R.id.cardSelectorView);
        cardPickerView.setText(titleHeadername);
        // The card's reference number becomes params[0] for the background request.
        new AlertsLoadTask(activity, contentView,
                R.string.processing_alerts)
                .execute(selectedCard.getReferenceNo());
    }

    private class AlertsLoadTask extends BaseAsyncTask<String, Integer, AlertsResult> {

        /**
         * Progress is shown as soon as the task is constructed, before execute is called.
         */
        public AlertsLoadTask(Context context, View view, int message) {
            super(context, view, message);
            showProgress();
        }

        @Override
        protected AlertsResult doInBackground(String... params) {
            // Runs off the main thread; the result is handled only in onPostExecute.
            return McpServiceProvider.getInstance(activity).getAlertList(params[0]);
        }

        @Override
        protected void onPostExecute(AlertsResult result) {
            hideProgress();
            // Progress is hidden first, so the spinner is cleared even when the fragment has been
            // detached and the result is dropped.
            if (!isAdded())
                return;
            // Dispatches on the response code. A null result or status shows a generic dialog.
            // "CS" shows the server message and opens a menu item. "ST" stores the message and
            // logs out. "RAU" finishes with a result. "SMF" shows its own message. "00" draws the
            // list. Any other code gets a message from ErrorMessages.
            if (result == null || result.getStatus() == null) {
                buildAlertDialogWithResTitle(
                        activity,
                        R.string.manageAlerts_alert_title,
                        activity.getResources().getString(
                                com.i2c.mobile.R.string.mcp_NullResponse),
                        R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(result.getStatus().getResponseCode())) {
                DialogUtils
                        .createAlertBuilderWithTitleId(activity,
                                R.string.manageAlerts_alert_title, result
                                        .getStatus().getResponseDesc(),
                                R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");

            } else if ("ST".equals(result.getStatus().getResponseCode())) {
                SessionState.statusMessage = result.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(result.getStatus()
                    .getResponseCode())) {
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                buildAlertDialogWithResTitle(
                        activity,
                        R.string.manageAlerts_alert_title,
                        activity.getResources().getString(
                                com.i2c.mobile.R.string.mcp_SMF),
                        R.string.alert_buttonText_ok).show();
            } else if ("00".equals(result.getStatus().getResponseCode())) {
                // An empty or null map hides the list and shows the empty view, and leaves
                // refreshNeeded as it was.
                alertsMap = result.getAlertsMap();
                if (alertsMap == null || alertsMap.size() <= 0) {
                    (contentView.findViewById(R.id.AlertsListScroller)).setVisibility(View.GONE);
                    showEmptyViewIn(
                            AlertsList.this.getString(R.string.default_empty_msg),
                            AlertsList.this.getString(R.string.no_transcation_found_msg2), R.drawable.no_data_transaction_history,
                            contentView.findViewById((R.id.EmptyView2)));
                } else {
                    (contentView.findViewById(R.id.AlertsListScroller)).setVisibility(View.VISIBLE);
                    hideView(contentView.findViewById(R.id.EmptyView2));
                    populateAlertSections();
                    // Cleared only here, after the rows are drawn, so a failed or empty load
                    // leaves a pending refresh in place.
                    refreshNeeded = false;
                }
            } else {
                buildAlertDialogWithResTitle(
                        activity,
                        R.string.manageAlerts_alert_title,
                        ErrorMessages.getErrorMessage(activity,
                                result.getStatus()), R.string.alert_buttonText_ok).show();
            }
        }
    }

    /**
     * Sections are filled in this fixed order, and types missing from the map hide their section.
     * For several types the off string is passed in both message slots, so their rows show that
     * text whether or not a threshold label exists.
     */
    private void populateAlertSections() {
        populateSection("DP", R.id.DP_Contents, R.string.alerts_list_DP_off_msg, R.string.alerts_list_DP_msg);
        populateSection("CP", R.id.CP_Contents, R.string.alerts_list_CP_off_msg, R.string.alerts_list_CP_msg);
        populateSection("BT", R.id.BT_Contents, R.string.alerts_list_BT_off_msg, R.string.alerts_list_BT_msg);
        populateSection("NSF", R.id.NSF_Contents, R.string.alerts_list_NSF_off_msg, R.string.alerts_list_NSF_off_msg);
        populateSection("PDCL", R.id.PDCL_Contents, R.string.alerts_list_PDCL_off_msg, R.string.alerts_list_PDCL_off_msg);
        populateSection("BP", R.id.BP_Contents, R.string.alerts_list_BP_off_msg, R.string.alerts_list_BP_off_msg);
        populateSection("BILL_PAY_FAIL", R.id.BILL_PAY_FAIL_Contents, R.string.alerts_list_BILL_PAY_FAIL_off_msg, R.string.alerts_list_BILL_PAY_FAIL_off_msg);
        populateSection("PREAUTH_DECLINE", R.id.PREAUTH_DECLINE_Contents, R.string.alerts_list_PREAUTH_DECLINE_off_msg, R.string.alerts_list_PREAUTH_DECLINE_off_msg);
        populateSection("MERCHANT_TRANS", R.id.MERCHANT_TRANS_Contents, R.string.alerts_list_MERCHANT_TRANS_off_msg, R.string.alerts_list_MERCHANT_TRANS_off_msg);
        populateSection("PIN_CHANGE", R.id.PIN_CHANGE_Contents, R.string.alerts_list_PIN_CHANGE_off_msg, R.string.alerts_list_PIN_CHANGE_off_msg);
        populateSection("SPLMTRY_CARD_GEN", R.id.SPLMTRY_CARD_GEN_Contents, R.string.alerts_list_SPLMTRY_CARD_GEN_off_msg, R.string.alerts_list_SPLMTRY_CARD_GEN_off_msg);
        populateSection("CARD_ACTIVATION", R.id.CARD_ACTIVATION_Contents, R.string.alerts_list_CARD_ACTIVATION_off_msg, R.string.alerts_list_CARD_ACTIVATION_off_msg);
        populateSection("CLOSE_ACCOUNT", R.id.CLOSE_ACCOUNT_Contents, R.string.alerts_list_CLOSE_ACCOUNT_off_msg, R.string.alerts_list_CLOSE_ACCOUNT_off_msg);
        populateSection("CARD_BAL_INQ", R.id.CARD_BAL_INQ_Contents, R.string.alerts_list_CARD_BAL_INQ_off_msg, R.string.alerts_list_CARD_BAL_INQ_off_msg);
        populateSection("PROFILE_CHNG", R.id.PROFILE_CHNG_Contents, R.string.alerts_list_PROFILE_CHNG_off_msg, R.string.alerts_list_PROFILE_CHNG_off_msg);
        populateSection("PASWD_CHNG", R.id.PASWD_CHNG_Contents, R.string.alerts_list_PASWD_CHNG_off_msg, R.string.alerts_list_PASWD_CHNG_off_msg);
        populateSection("MCC", R.id.MCC_Contents, R.string.alerts_list_MCC_off_msg, R.string.alerts_list_MCC_msg);
    }

    /**
     * Builds one row per entry of alertType inside the layout sectionId, choosing offResId when
     * the entry has no threshold label and onResId otherwise.
     */
    private void populateSection(String alertType, int sectionId, int offResId, int onResId) {
        Resources resources = activity.getResources();
        // alertsMap must be non-null here; both callers run only after it has been set.
        ArrayList<AlertEntry> alertEntries = alertsMap.get(alertType);
        if (alertEntries == null || alertEntries.size() == 0)
            contentView.findViewById(sectionId).setVisibility(View.GONE);
        else {
            contentView.findViewById(sectionId).setVisibility(View.VISIBLE);
            LinearLayout layout_recentTransactionInflater = (LinearLayout) contentView
                    .findViewById(sectionId);
            // Clears the rows from the previous draw so a redraw does not add duplicates.
            clearSection(layout_recentTransactionInflater);
            for (int position = 0; position < alertEntries.size(); position++) {
                AlertEntry selectedAlert = alertEntries.get(position);


                // Inflated without a parent, then added to the section at the end of the loop.
                View line_item_DP = LayoutInflater.from(activity)
                        .inflate(R.layout.item_alerts_on, null);
                String thresholdType = DialogUtils.getAlertTypeLabel(
                        selectedAlert.getThresholdType(), resources);
                // The arrow shows only when allowChEdit is "Y" in any case.
                if ("Y".equalsIgnoreCase(selectedAlert
                        .getAllowChEdit())) {
                    line_item_DP.findViewById(R.id.imgArrow).setVisibility(View.VISIBLE);
                } else {
                    line_item_DP.findViewById(R.id.imgArrow).setVisibility(View.GONE);
                }

                // Only the last row hides its separator. With 3 entries, position 2 has no
                // separator line.
                if (alertEntries.size() - 1 == position) {
                    line_item_DP.findViewById(R.id.separatorAlertInfo).setVisibility(View.GONE);
                }

                // Double.valueOf throws if the threshold amount string is null or not numeric.
                String amount = CardUtils
                        .formatCardBalanceWithValue(selectedCard,
                                Double.valueOf(selectedAlert.getThresholdAmount()));
                // An empty threshold label gives the plain off string. Otherwise the on string is
                // formatted with the label as the first argument and the formatted amount as the
                // second, then rendered as HTML.
                CharSequence message = CardUtils.isNullOrEmptyValue(thresholdType) ? activity.getResources().getString(offResId) : Html.fromHtml(String
                        .format(resources.getString(onResId),
                                thresholdType, amount));
                ((TextView) line_item_DP.findViewById(R.id.txtAlertDescription))
                        .setText(message);
                boolean isSmsEnabled = selectedAlert.isSmsActive();
                boolean isEmailEnabled = selectedAlert.isEmailActive();
                boolean isPNEnabled = selectedAlert.isPNActive();
                boolean isEnabled = selectedAlert.isActive();
                // For active alerts, each channel row needs both the global flag in
                // SessionState.alertChannels and the alert's own flag. Email and SMS also need a
                // non-empty address. When alertChannels is null, the channel rows keep their
                // inflated visibility. The email flag is matched case-sensitively; SMS and push
                // ignore case.
                if (isEnabled) {
                    TextView txtAlertEmail = ((TextView) line_item_DP
                            .findViewById(R.id.txtAlertEmail));
                    String emialID = selectedAlert.getEmail();
                    if (SessionState.alertChannels != null) {
                        if (SessionState.alertChannels
                                .getEmail().equals("Y")) {
                            if (isEmailEnabled
                                    && !CardUtils.isNullOrEmptyValue(emialID)) {
                                txtAlertEmail.setText(selectedAlert
                                        .getEmail());
                                (line_item_DP.findViewById(R.id.AlertEmailRow)).setVisibility(View.VISIBLE);
                            } else {
                                (line_item_DP.findViewById(R.id.AlertEmailRow)).setVisibility(View.GONE);
                            }
                        } else {
                            (line_item_DP.findViewById(R.id.AlertEmailRow)).setVisibility(View.GONE);
                        }
                        TextView txtAlertSMS = ((TextView) line_item_DP
                                .findViewById(R.id.txtAlertSMS));
                        String contactNumber = selectedAlert
                                .getContactNumber();
                        if (SessionState.alertChannels
                                .getSms().equalsIgnoreCase("Y")) {
                            if (isSmsEnabled
                                    && !CardUtils
                                    .isNullOrEmptyValue(contactNumber)) {
                                // The stored contact number is shown formatted with dashes.
                                txtAlertSMS
                                        .setText(CardUtils
                                                .formatWithDashes(selectedAlert
                                                        .getContactNumber()));
                                (line_item_DP.findViewById(R.id.AlertSmsRow)).setVisibility(View.VISIBLE);
                            } else {
                                (line_item_DP
                                        .findViewById(R.id.AlertSmsRow)).setVisibility(View.GONE);

                            }
                        } else {
                            (line_item_DP.findViewById(R.id.AlertSmsRow)).setVisibility(View.GONE);
                        }

                        if (SessionState.alertChannels
                                .getMobilePush().equalsIgnoreCase("Y")) {
                            if (isPNEnabled) {
                                (line_item_DP.findViewById(R.id.AlertPNRow)).setVisibility(View.VISIBLE);
                            } else {
                                (line_item_DP
                                        .findViewById(R.id.AlertPNRow)).setVisibility(View.GONE);

                            }
                        } else {
                            (line_item_DP.findViewById(R.id.AlertPNRow)).setVisibility(View.GONE);
                        }
                    }


                    (line_item_DP.findViewById(R.id.txtAlertStatus)).setVisibility(View.GONE);
                } else {
                    ((View) line_item_DP.findViewById(R.id.AlertEmailRow)).setVisibility(View.GONE);
                    (line_item_DP.findViewById(R.id.AlertSmsRow)).setVisibility(View.GONE);
                    (line_item_DP.findViewById(R.id.AlertPNRow)).setVisibility(View.GONE);
                    (line_item_DP.findViewById(R.id.txtAlertStatus)).setVisibility(View.VISIBLE);
                }
                // onClick finds the alert of this row through its id and tags
                line_item_DP.setId(77889922);
                // The type and index are read back in onClick to look up this entry.
                line_item_DP.setTag(R.id.txtHeaderDP, alertType);
                line_item_DP.setTag(R.id.DP_Contents, position);
                line_item_DP.setOnClickListener(this);
                layout_recentTransactionInflater.addView(line_item_DP);
            }

        }
    }

    /**
     * Walks from the last child down to index 1, so the first child is kept and removals never
     * shift the indexes still to be visited. Any exception is ignored, leaving the remaining
     * children in place.
     */
    private void clearSection(LinearLayout mainLayout) {
        try {
            int childCount = mainLayout.getChildCount();
            for (int index = childCount - 1; index > 0; index--) {
                mainLayout.removeViewAt(index);
            }
        } catch (Exception ignored) {

        }
    }

}
