/*
 * Shows the alerts defined for one selected card, grouped by alert type, and lets the user open
 * add or edit screens and switch the terms opt-in. Picking a card in the selector calls
 * loadAlertsForCard, whose AlertsLoadTask fetches a type-to-entries map; on success the type keys
 * are copied into mAlertsList, the adapter is refreshed and loadTermsInfo fetches the terms
 * settings that drive updateTermsSection. AlertsAdapter renders one row per type and fills it
 * through populateAlertRows, whose inner rows carry a fixed id and tags so the fragment's onClick
 * can find the tapped entry. The shared flag mTermsConditions is set from the terms fetch, the
 * checkbox and the submit callbacks. It decides whether entries can be opened for editing, whether
 * the add button responds and how rows are tinted.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.model.AlertEntry;
import app.model.Card;
import app.model.TermsAcceptance;
import app.card.model.CardLocation;
import app.banking.model.AccountInfoResponse2;
import app.banking.model.AlertsResult;
import app.image.McpApi;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchTermsAndConditionTask2;
import com.i2c.mcp.task.SubmitTermsAndConditionTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that loads existing user defined alerts.
 */
public class AlertsListNew extends BaseFragmentActivities implements OnClickListener {

    /**
     * Adapter with one row per alert type. It is created once in onActivityCreated and is told to
     * redraw after a load and after a terms submit succeeds.
     */
    private AlertsAdapter adapter;
    private ListView      listAlert;

    /**
     * Alert type mapped to its entries, as returned by a successful load. Its key order, copied
     * into mAlertsList, decides the row order; null until the first load succeeds.
     */
    private Map<String, ArrayList<AlertEntry>> mAlertsMap;
    /**
     * Card chosen in the selector; null until onCardSelected runs. The title, the load request and
     * the terms requests are all built from it.
     */
    private Card                               card             = null;
    private CardSelectorView                   cardSelectorView = null;

    /**
     * Passed to AlertAddEdit; onClick recomputes it right before each use from whether the tapped
     * entry has an id.
     */
    private boolean isEditing        = false;
    /**
     * Starts true, so entries can be edited before any terms info arrives. Later it is set from
     * the fetched opt-in, the checkbox or a failed submit, and read by onClick, the add button and
     * the row tint.
     */
    private boolean mTermsConditions = true;

    /**
     * Terms settings from the last successful fetch. It is cleared after every alert load and on a
     * fetch error, and it decides whether the terms section is shown and what the submit request
     * carries.
     */
    private TermsAcceptance termsInfo = null;

    /**
     * Set to false after a non-empty load and to true when an add/edit screen reports RESULT_OK.
     */
    private boolean mAreAlertsDirty;

    private CheckBox termsToggle;

    /**
     * Type keys in map order; the adapter turns a list position into a map key through this list.
     */
    private List<String> mAlertsList = new ArrayList<String>();

    /**
     * Sets the selector caption and starts an alert load for the current card; does nothing once
     * the fragment is detached. Needs card to be set, which onCardSelected does just before
     * calling it.
     */
    private void loadAlertsForCard() {
        String title;
        if (isAdded()) {
            String cardNo = "";
            // Caption is nickname, space, card number; for nickname "Travel" and number "1234" it
            // reads "Travel 1234", and with no number it is "Travel " with a trailing space.
            if (!CardUtils.isNullOrEmptyValue(card.getNumber())) {
                cardNo = card.getNumber();
            }
            title = CardUtils.getCardNick(card) + " " + cardNo;
            CardSelectorView cardSelectorView =
                    (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
            cardSelectorView.setText(title);

            // The card's reference number is the only argument; doInBackground reads it as
            // strings[0].
            AlertsLoadTask task = new AlertsLoadTask(activity, contentView, R.string.processing_alerts);
            task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new String[]{card.getReferenceNo()});

        }
    }

    /**
     * Fetches the alert map off the main thread, shows a progress dialog while it runs, and sorts
     * the result by response code into a dialog, a navigation step or the list refresh.
     */
    @SuppressWarnings("unchecked")
    private class AlertsLoadTask extends BaseAsyncTask<String, Integer, AlertsResult> {
        /**
         * Created in onPreExecute and dismissed on every exit path of onPostExecute.
         */
        ProgressDialog progressDialog;

        public AlertsLoadTask(Context context, View viewToCover, int message) {
            super(context, viewToCover, message);
        }

        @Override
        protected AlertsResult doInBackground(String... strings) {
            McpApi provider = McpServiceProvider.getInstance(activity);
            return provider.getAlertList(strings[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is shown first and then given the custom layout with the processing
                // text. Any exception here is swallowed, so the load still runs without the
                // dialog.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);

                progressDialog.show();
                LayoutInflater factory = LayoutInflater.from(activity);
                View layout = factory.inflate(R.layout.mcp_custom_progress_dialog, null);
                TextView msg = (TextView) layout.findViewById(R.id.txtMessage);
                msg.setText(activity.getResources().getString(R.string.processing));
                progressDialog.setContentView(layout);
            } catch (Exception ignored) {}
        }

        @Override
        protected void onPostExecute(AlertsResult result) {
            // When the activity is finishing, only the dismissal runs.
            if (activity.isFinishing()) {
                CardUtils.dismissDialog(progressDialog);
                return;
            } else {
                CardUtils.dismissDialog(progressDialog);

                // The fragment may have been detached while the request ran; the views used below
                // belong to it, so processing stops here.
                if (!isAdded()) {
                    return;
                }

                // A missing result or status shows the null-response message; the list is left as
                // it was.
                if (result == null || result.getStatus() == null) {
                    buildAlertDialogWithResTitle(activity, R.string.manageAlerts_alert_title,
                            activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                            R.string.alert_buttonText_ok).show();
                } else if ("CS".equals(result.getStatus().getResponseCode())) {
                    // For "CS" the server's own description is shown and the menu item
                    // "m_ConUserSes" is then opened.
                    DialogUtils.createAlertBuilderWithTitleId(activity, R.string.manageAlerts_alert_title, result.getStatus().getResponseDesc(),
                            R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                } else if ("ST".equals(result.getStatus().getResponseCode())) {
                    // For "ST" the description is stored in SessionState.statusMessage before
                    // DialogUtils.logout runs.
                    SessionState.statusMessage = result.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                    buildAlertDialogWithResTitle(activity, R.string.manageAlerts_alert_title,
                            activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
                            R.string.alert_buttonText_ok).show();

                } else if ("00".equals(result.getStatus().getResponseCode())) {
                    // Only the "00" code replaces mAlertsMap. The cast requires the returned map
                    // to be a LinkedHashMap, and its insertion order becomes the row order.
                    mAlertsMap = (LinkedHashMap) result.getAlertsMap();
                    if (mAlertsMap != null && mAlertsMap.size() > 0) {
                        // The key list must be rebuilt before notifyDataSetChanged, because
                        // getCount uses the map's size while getItem indexes mAlertsList; a stale
                        // list would give wrong or out-of-range rows.
                        buildAlertTypeList();
                        listAlert.setVisibility(View.VISIBLE);
                        hideView(contentView.findViewById(R.id.EmptyView2));
                        adapter.notifyDataSetChanged();
                        mAreAlertsDirty = false;

                        // Terms info is fetched only after a non-empty successful load, so it is
                        // never requested for a card without alerts.
                        loadTermsInfo();

                    } else {
                        // An empty or null map hides the list and shows the empty view. The
                        // adapter is not notified in this branch.
                        listAlert.setVisibility(View.GONE);
                        showEmptyViewIn(getString(R.string.default_empty_msg),
                                getString(R.string.no_transcation_found_msg2), R.drawable.no_data_transaction_history,
                                contentView.findViewById(R.id.EmptyView2));
                    }

                } else {
                    // Any other code shows the message that ErrorMessages maps from the status and
                    // switches to the empty view.
                    buildAlertDialogWithResTitle(activity, R.string.manageAlerts_alert_title, ErrorMessages
                                    .getErrorMessage(activity, result.getStatus()),
                            R.string.alert_buttonText_ok).show();
                    listAlert.setVisibility(View.GONE);
                    showEmptyViewIn(getString(R.string.default_empty_msg), getString(R.string.no_transcation_found_msg2),
                            R.drawable.no_data_transaction_history, contentView.findViewById(R.id.EmptyView2));
                }
                // Runs after every branch that reaches here. The terms section is hidden until the
                // fetch started by loadTermsInfo assigns termsInfo and calls updateTermsSection
                // again.
                termsInfo = null;
                updateTermsSection();
            }
        }
    }

    /**
     * Requests the terms settings for the current card with location code "A". The response sets
     * termsInfo and, when the terms are to be shown, mTermsConditions, then refreshes the section.
     */
    private void loadTermsInfo() {
        CardLocation loc = new CardLocation();

        loc.setCardReferenceNo(card.getReferenceNo());
        loc.setLocationCode("A");

        FetchTermsAndConditionTask2 updateAlertSettingTask = new FetchTermsAndConditionTask2(activity, contentView,
                R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                AccountInfoResponse2 accountInfoResponse = (AccountInfoResponse2) response;
                termsInfo = accountInfoResponse.getResponsePayload();
                // mTermsConditions follows the user's opt-in only when the show flag is "Y";
                // otherwise it keeps its previous value, true at first.
                if (termsInfo != null
                        && "Y".equalsIgnoreCase(termsInfo.getShowTermsAndConditions())) {
                    mTermsConditions = termsInfo.isUserOptIn();
                }
                updateTermsSection();
            }

            @Override
            public void handleMessage(String message) {
                // On an error message the terms info is dropped but the section is not refreshed
                // here.
                termsInfo = null;
            }
        };
        updateAlertSettingTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new McpRequest[]{loc});
    }

    /**
     * Copies the map's keys in iteration order into a new list; an empty map gives an empty list.
     * Must run whenever mAlertsMap is replaced.
     */
    private void buildAlertTypeList() {
        mAlertsList = new ArrayList<String>();
        for (String alertType : mAlertsMap.keySet()) {
            mAlertsList.add(alertType);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views and the adapter are wired here, after onCreateView has inflated contentView. The
        // adapter reports zero rows until mAlertsMap is set.
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);

        listAlert = (ListView) contentView.findViewById(R.id.alert_list);

        adapter = new AlertsAdapter();
        listAlert.setAdapter(adapter);

        cardSelectorView = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);

        // The picker adapter settles how the card selector looks and filters cards. Its
        // onCardSelected is the only place in this fragment that sets card and starts an alert
        // load.
        cardSelectorView.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardSelected(Card c) {
                card = c;

                loadAlertsForCard();
            }

            @Override
            public boolean isShowBalance() {
                if (activity.getResources().getBoolean(R.bool.FilterExpiredCards)) {
                }
                return true;
            }

            @Override
            public boolean isShowIcons() {
                return !activity.getResources().getBoolean(R.bool.FilterInActiveCards);
            }

            @Override
            public boolean isShowStatus() {
                return !activity.getResources().getBoolean(R.bool.FilterInActivePurse);
            }

            @Override
            public boolean isBalanceSuppressed() {
                // The hide_balance_on_alertlist_card resource forces the balance to be hidden;
                // otherwise the base picker decides.
                if (activity.getResources().getBoolean(R.bool.hide_balance_on_alertlist_card)) {
                    return true;
                }
                return super.isBalanceSuppressed();
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
                isEmpty.booleanValue();
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public boolean isCollapsible() {
                return false;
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
                return R.layout.balance_info_header;
            }

            @Override
            public boolean isHeaderShown() {
                return false;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }
        });

        // The terms image opens the terms dialog through onClick.
        contentView.findViewById(R.id.ImgTermsAndConditions).setOnClickListener(this);
        termsToggle = (CheckBox) contentView.findViewById(R.id.termsToggle);

        // The checkbox listener is bound before any terms info exists; updateTermsSection binds it
        // again each time it runs.
        bindTermsCheckBox();

        // Redraws the terms section only when termsInfo still holds data from an earlier fetch.
        if (termsInfo != null) {
            updateTermsSection();
        }
    }

    /**
     * Handles two kinds of click: the terms image, and alert entry rows, which carry the id
     * 77889922 set in populateAlertRows.
     */
    public void onClick(View v) {

        int id = v.getId();
        CardUtils.logDeviceDetails("View Clicked ID: ", "" + id);

        switch (v.getId()) {
            case R.id.ImgTermsAndConditions:
                long currentTimeTC = System.currentTimeMillis();
                // Taps closer than 800 ms to the previous tap are ignored. For taps at 1000 ms and
                // 1500 ms the gap is 500, so the second is dropped; lastClickTime still moves to
                // 1500, so a run of quick taps keeps being ignored.
                if (lastClickTime == 0 || currentTimeTC - lastClickTime > 800) {
                    showTermsDialog();
                }
                lastClickTime = currentTimeTC;
                break;
            case 77889922:
                // The row tags put there by populateAlertRows give the alert type key and the
                // entry's index in that type's list.
                String type = v.getTag(R.id.txtHeaderDP).toString();
                int index = (Integer) v.getTag(R.id.DP_Contents);

                String cardNo = "";

                if (!CardUtils.isNullOrEmptyValue(card.getNumber())) {
                    cardNo = card.getNumber();
                }
                String title = CardUtils.getCardNick(card) + " " + cardNo;

                // Looks the entry up by type key and index. It relies on mAlertsMap still holding
                // the list the row was built from.
                AlertEntry alertEntry = mAlertsMap.get(type).get(index);
                CardUtils.logDeviceDetails("Alert Type", alertEntry.getType());

                // "MCC" entries always open the MCC editor, with no check of mTermsConditions or
                // allowChEdit.
                if (alertEntry.getType().equalsIgnoreCase("MCC")) {
                    getDashboard().addContentFragmentOnTop(
                            new MCCAlertAddEdit(alertEntry, title, card.getReferenceNo(), type, new ResultListener() {
                                @Override
                                public void onResult(Object... result) {
                                    if (result[0].equals(Activity.RESULT_OK)) {
                                        mAreAlertsDirty = true;
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            }));
                } else {
                    // Other entries open only while terms are accepted and allowChEdit is not "N".
                    // A null allowChEdit also passes this test.
                    if (mTermsConditions && !"N".equalsIgnoreCase(alertEntry
                            .getAllowChEdit())) {
                        // An entry without an id is opened as a new alert, and one with an id is
                        // opened for editing.
                        if (CardUtils.isNullOrEmptyValue(alertEntry.getId())) {
                            isEditing = false;
                        } else {
                            isEditing = true;
                        }

                        AlertAddEdit alertAddEdit = new AlertAddEdit(card, alertEntry, alertEntry.getType(), title,
                                new ResultListener() {
                                    @Override
                                    public void onResult(Object... result) {
                                        if (result[0].equals(Activity.RESULT_OK)) {
                                            mAreAlertsDirty = true;
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                }, isEditing);
                        getDashboard().addContentFragmentOnTop(alertAddEdit);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates alerts_list_new into contentView, which the other methods search for their
        // views.
        inflateContentView(inflater, container, R.layout.alerts_list_new);

        return contentView;
    }

    /**
     * Resolves a string resource by name at run time. It returns a single space when no resource
     * has that name (getIdentifier gives 0) or when reading it throws, so callers never get null.
     */
    private String getStringByName(String id) {
        String packName = activity.getPackageName();
        int resId = activity.getResources().getIdentifier(id, "string", packName);

        if (resId != 0) {
            try {
                return getString(resId);
            } catch (Exception e) {
                String tag = DeviceInfo.LOG_TAG;
                return " ";
            }
        }
        return " ";
    }

    /**
     * List adapter for alerts list
     */
    class AlertsAdapter extends BaseAdapter {

        /**
         * One row per alert type; zero while the map is null.
         */
        @Override
        public int getCount() {
            return mAlertsMap != null ? mAlertsMap.size() : 0;
        }

        @Override
        public ArrayList<AlertEntry> getItem(int position) {

            // Position to key through mAlertsList, then key to entries; the two must come from the
            // same load.
            return mAlertsMap.get(mAlertsList.get(position));
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            RowView rv = null;
            final ArrayList<AlertEntry> alerts = getItem(position);

            if (row == null) {
                row = activity.getLayoutInflater().inflate(R.layout.item_alert, parent, false);

                rv = new RowView();
                rv.container = (LinearLayout) row.findViewById(R.id.container);
                rv.headerText = (TextView) row.findViewById(R.id.txtHeaderBT);

                rv.addButton = (Button) row.findViewById(R.id.btnAddAlertBT);

                rv.addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only acts while terms are accepted and the list currently bound to this
                        // row has an entry. The type of that first entry chooses the add
                        // screen.
                        ArrayList<AlertEntry> bound = (ArrayList<AlertEntry>) v.getTag();
                        if (mTermsConditions) {
                            if (bound != null && !bound.isEmpty()) {
                                openAddEditAlert(bound.get(0), bound.get(0).getType());
                            }
                        }
                    }

                });

                row.setTag(rv);
            } else {
                rv = (RowView) row.getTag();
            }
            // Set on every call, new or recycled, so the shared listener always reads the list of
            // the position now shown.
            rv.addButton.setTag(alerts);

            // Header, inner rows and the add button are filled only for a non-empty list. A
            // recycled row with an empty list keeps what it showed before.
            if (alerts != null && !alerts.isEmpty()) {
                populateAlertSection(rv.container, alerts);
                // The header text comes from a resource named after the type, such as
                // "alerts.title.DP" for type "DP".
                rv.headerText.setText(getStringByName("alerts.title." + alerts.get(0).getType()));
                if (isSupportedAlertType(alerts.get(0).getType())) {
                    rv.addButton.setVisibility(View.VISIBLE);
                } else {
                    rv.addButton.setVisibility(View.GONE);
                }
            }

            return row;
        }

        /**
         * The add button appears only for these five types: DP, CP, BT, MCC and INT_TRANS.
         */
        private boolean isSupportedAlertType(String type) {
            return "DP".equals(type) ||
                    "CP".equals(type) ||
                    "BT".equals(type) ||
                    "MCC".equals(type) ||
                    "INT_TRANS".equals(type);
        }

        /**
         * Populate the alert section depending on off/on status
         *
         * @param container UI Element
         * @param alerts    List<AlertEntry>
         */

        private void populateAlertSection(LinearLayout container, List<AlertEntry> alerts) {
            // Builds the off text and the format text from resource names that include the type,
            // such as "alerts_list_DP_off_msg" and "alerts_list_DP_msg", with a single space when
            // one is missing.
            if (alerts == null || alerts.isEmpty()) {
                return;
            }

            String alertNoneMsg = getStringByName("alerts_list_" + alerts.get(0).getType() + "_off_msg");
            String alertMsg = getStringByName("alerts_list_" + alerts.get(0).getType() + "_msg");

            // populateAlertRows looks the list up again in mAlertsMap by the first entry's type
            // rather than using the list passed in.
            populateAlertRows(alerts.get(0).getType(), container, alertNoneMsg, alertMsg);
        }

        /**
         * Holds a row's views so recycled rows need not search for them again.
         */
        class RowView {

            LinearLayout container;
            TextView     headerText;
            Button       addButton;
        }
    }

    /**
     * Opens the add screen for a new alert of the given type. Returns at once when no card is
     * selected.
     */
    private void openAddEditAlert(AlertEntry alertEntry, String type) {
        if (card == null) {
            return;
        }
        String cardNo = "";

        if (!CardUtils.isNullOrEmptyValue(card.getNumber())) {
            cardNo = card.getNumber();
        }

        String title = CardUtils.getCardNick(card) + " " + cardNo;

        // For "MCC" the MCC add screen opens; its result callback changes no state here.
        if (type.equalsIgnoreCase("MCC")) {
            getDashboard().addContentFragmentOnTop(
                    new MCCAlertAddEdit(type, title, card.getReferenceNo(), new ResultListener() {
                        @Override
                        public void onResult(Object... result) {
                            result[0].equals(Activity.RESULT_OK);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }));
        } else {
            // Other types open AlertAddEdit, and a RESULT_OK reply sets mAreAlertsDirty.
            getDashboard().addContentFragmentOnTop(new AlertAddEdit(type, title, card, new ResultListener() {
                @Override
                public void onResult(Object... result) {
                    if (result[0].equals(Activity.RESULT_OK)) {
                        mAreAlertsDirty = true;
                    }
                }

                @Override
                public void onDismiss() {

                }
            }));
        }
    }

    /**
     * Populate the alert rows
     *
     * @param type         alert type
     * @param container    UI Element
     * @param alertNoneMsg message shown when no threshold is set
     * @param alertMsg     message format for a threshold
     */

    @SuppressWarnings("ResourceType")
    private void populateAlertRows(String type, LinearLayout container, String alertNoneMsg, String alertMsg) {

        // Fills a type's section with one inflated row per entry, showing the description, the
        // channels and the on/off state, and makes each row open its entry through onClick.
        final Resources res = activity.getResources();
        List<AlertEntry> alerts = mAlertsMap.get(type);

        // A missing or empty list hides the section and adds nothing.
        if (alerts == null || alerts.size() == 0) {
            container.setVisibility(View.GONE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }

        // Clears the rows added by an earlier call before new ones are added, so a recycled row
        // does not collect duplicates.
        clearAlertRows(container);

        for (int index = 0; index < alerts.size(); index++) {
            AlertEntry alertEntry = alerts.get(index);

            // Inflated with no parent and added to the container at the end of the loop.
            View row = LayoutInflater.from(activity).inflate(R.layout.item_alerts_on, null);
            String alertAmount = "";

            alertAmount = DialogUtils.getAlertTypeLabel(alertEntry.getThresholdType(), res);

            boolean isOn = true;

            // The arrow is shown only when allowChEdit is exactly "Y", ignoring case.
            if ("Y".equalsIgnoreCase(alertEntry.getAllowChEdit())) {
                row.findViewById(R.id.imgArrow).setVisibility(View.VISIBLE);
            } else {
                row.findViewById(R.id.imgArrow).setVisibility(View.GONE);
            }

            // The last row hides its separator; with three entries only the row at index 2 does.
            if (alerts.size() - 1 == index) {
                row.findViewById(R.id.separatorAlertInfo).setVisibility(View.GONE);
            }

            // The threshold amount is formatted with the card's balance formatting.
            String thresholdValue = CardUtils.formatCardBalanceWithValue(card, Double.valueOf(alertEntry.getThresholdAmount()));

            // With no threshold-type label the off text is shown. Otherwise alertMsg is filled
            // with the label and the threshold value and parsed as HTML.
            CharSequence alert = CardUtils.isNullOrEmptyValue(alertAmount) ? alertNoneMsg : Html.fromHtml(String.format(alertMsg, alertAmount,
                    thresholdValue));
            ((TextView) row.findViewById(R.id.txtAlertDescription)).setText(alert);

            isOn = alertEntry.isActive();

            boolean isAlertEmailOn = alertEntry.isEmailActive();
            boolean isAlertSMSOn = alertEntry.isSmsActive();
            boolean isAlertPNOn = alertEntry.isPNActive();

            // For an active alert each channel row is shown or hidden, and the off status text is
            // hidden.
            if (isOn) {
                TextView txtAlertEmail = (TextView) row.findViewById(R.id.txtAlertEmail);
                String strAlertEmail = alertEntry.getEmail();

                // When SessionState.alertChannels is null the channel rows are not touched and
                // keep whatever visibility the layout gives them.
                if (SessionState.alertChannels != null) {
                    if (SessionState.alertChannels.getEmail().equals("Y")) {
                        if (isAlertEmailOn && !CardUtils.isNullOrEmptyValue(strAlertEmail)) {
                            txtAlertEmail.setText(alertEntry.getEmail());
                            row.findViewById(R.id.AlertEmailRow).setVisibility(View.VISIBLE);
                        } else {
                            row.findViewById(R.id.AlertEmailRow).setVisibility(View.GONE);
                        }
                    } else {
                        row.findViewById(R.id.AlertEmailRow).setVisibility(View.GONE);
                    }


                    TextView txtAlertSMS = (TextView) row.findViewById(R.id.txtAlertSMS);
                    String strAlertSMS = alertEntry.getContactNumber();

                    // The SMS row needs the SMS channel enabled as "Y", the entry's SMS flag and a
                    // non-empty number, which is shown with dashes.
                    if (SessionState.alertChannels.getSms().equalsIgnoreCase("Y")) {
                        if (isAlertSMSOn && !CardUtils.isNullOrEmptyValue(strAlertSMS)) {
                            txtAlertSMS.setText(CardUtils.formatWithDashes(alertEntry.getContactNumber()));
                            row.findViewById(R.id.AlertSmsRow).setVisibility(View.VISIBLE);
                        } else {
                            row.findViewById(R.id.AlertSmsRow).setVisibility(View.GONE);
                        }
                    } else {
                        row.findViewById(R.id.AlertSmsRow).setVisibility(View.GONE);
                    }

                    // The push row depends only on the push channel and the entry's push flag; it
                    // has no text to fill.
                    if (SessionState.alertChannels.getMobilePush().equalsIgnoreCase("Y")) {
                        if (isAlertPNOn) {
                            row.findViewById(R.id.AlertPNRow).setVisibility(View.VISIBLE);
                        } else {
                            row.findViewById(R.id.AlertPNRow).setVisibility(View.GONE);
                        }
                    } else {
                        row.findViewById(R.id.AlertPNRow).setVisibility(View.GONE);
                    }
                }

                row.findViewById(R.id.txtAlertStatus).setVisibility(View.GONE);

            } else {
                // An inactive alert hides all three channel rows and shows the status text.
                row.findViewById(R.id.AlertEmailRow).setVisibility(View.GONE);
                row.findViewById(R.id.AlertSmsRow).setVisibility(View.GONE);
                row.findViewById(R.id.AlertPNRow).setVisibility(View.GONE);

                row.findViewById(R.id.txtAlertStatus).setVisibility(View.VISIBLE);

            }

            // The shared id sends the click to the fragment's onClick case, and the two tags let
            // it find this entry again.
            row.setId(77889922);
            row.setTag(R.id.txtHeaderDP, type);
            row.setTag(R.id.DP_Contents, index);
            row.setOnClickListener(this);

            // While terms are not accepted rows get list_title_color; otherwise a transparent
            // background. The tint is applied only when rows are built.
            if (!mTermsConditions) {
                row.setBackgroundColor(activity.getResources().getColor(R.color.list_title_color));
            } else {
                row.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            }

            container.addView(row);
        }

    }

    /**
     * Remove the alert rows, if exists
     *
     * @param container UI Element
     */
    private void clearAlertRows(LinearLayout container) {
        try {
            // Removes children from the last down to index 1, so the child at index 0 stays; with
            // no children or one child nothing is removed. Exceptions are swallowed.
            for (int i = container.getChildCount() - 1; i > 0; --i) {
                container.removeViewAt(i);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Time of the last terms-image tap, used by onClick to ignore repeat taps within 800 ms.
     */
    private long lastClickTime = 0;

    /**
     * Shows the terms and conditions in a dialog
     */
    void showTermsDialog() {
        // Loads the terms HTML into a WebView and shows it in a dialog once loading reaches 100%.
        // If it has not reached 100% after 30 seconds, loading stops and an error dialog is shown
        // instead.
        final View termsConditionView = LayoutInflater.from(activity).inflate(R.layout.webview_tem_condition, null);
        final WebView webview = (WebView) termsConditionView.findViewById(R.id.webView);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(false);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The "terminated" tag set by the timeout stops a late load from still opening the
                // dialog.
                if (progress == 100) {
                    if (view.getTag() == null || !view.getTag().equals("terminated")) {
                        try {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                            alertDialog.setCancelable(true);
                            alertDialog.setTitle(activity.getResources().getString(R.string.terms_and_conditions));
                            alertDialog.setView(termsConditionView);
                            alertDialog.setNegativeButton(activity.getResources().getString(com.i2c.mobile.R.string.button_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            AlertDialog dialog = alertDialog.create();
                            dialog.show();

                            // The checkbox section of the terms layout is hidden, so this dialog
                            // only displays the terms.
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                            termsConditionView.findViewById(R.id.terms_checkbox_section).setVisibility(View.GONE);

                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        /**
         * loading default html
         */
        webview.loadDataWithBaseURL("", getString(R.string.terms_test), "text/html", "UTF-8", "");

        /**
         * If terms file data is available, load it instead
         */
        if (termsInfo != null && termsInfo.getFileData() != null) {
            // Fetched file data replaces the default HTML loaded just above.
            webview.loadDataWithBaseURL("", termsInfo.getFileData(), "text/html", "UTF-8", "");
        }

        // The handler posts to the thread that creates it; the check below reads the WebView's
        // progress after the delay.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // A load that reached 100 in time is left alone. Otherwise the tag is set before
                // stopLoading so the progress callback will not open the dialog.
                if (webview.getProgress() < 100) {
                    webview.setTag("terminated");
                    webview.stopLoading();
                    try {
                        AlertDialog alertDialog = buildPlainAlertDialog(activity,
                                getStringOrDefault(R.string.title_activity_card_plan_detail),
                                getStringOrDefault(R.string.current_plan_unable_to_load_terms),
                                getStringOrDefault(com.i2c.mobile.R.string.button_ok)).create();
                        alertDialog.show();
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        // schedule delayed task after 30 seconds
        handler.postDelayed(r, 30000);
    }

    /**
     * This method is used to bind the terms and conditions setting
     */
    private void bindTermsCheckBox() {

        // Replaces any earlier click listener; each tap sends the new choice to the server.
        termsToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the tap did, the box is reset to unchecked and only mTermsConditions
                // records the user's choice. The box shows checked again only when the submit
                // response sets it from the sent flag. If the request fails, the previous choice
                // is restored.
                boolean isChecked = ((CheckBox) v).isChecked();

                if (isChecked) {
                    termsToggle.setChecked(false);
                    mTermsConditions = true;
                } else {
                    mTermsConditions = false;
                    termsToggle.setChecked(false);
                }

                saveTermsAcceptance(mTermsConditions);
            }
        });
    }


    /**
     * Update the UI when fi terms and condition is avaiable
     */
    private void updateTermsSection() {

        // The section is shown only when terms info exists and its show flag is "Y"; missing info
        // hides it.
        if (termsInfo != null && "Y".equalsIgnoreCase(termsInfo.getShowTermsAndConditions())) {
            // show_terms_condition_if_avaiable

            contentView.findViewById(R.id.terms_conditions_section).setVisibility(View.VISIBLE);

            if (termsInfo != null && termsInfo.isUserOptIn()) {
                termsToggle.setChecked(true);
            } else {

                // Setting the box to true and then false leaves it unchecked when the user has not
                // opted in.
                termsToggle.setChecked(true);
                termsToggle.setChecked(false);

            }

        } else {
            //hide_terms_condition_if_empty
            contentView.findViewById(R.id.terms_conditions_section).setVisibility(View.GONE);
        }

        // Rebinds the checkbox listener on every refresh.
        bindTermsCheckBox();

    }

    /**
     * This method would be used to switch on or off
     * Terms and condition
     *
     * @param mTermsAcceptance
     */
    private void saveTermsAcceptance(final boolean mTermsAcceptance) {

        // Sends the opt-in choice for the current card as "Y" or "N". A success sets the box from
        // the sent flag and redraws the list; a failure flips mTermsConditions back.
        CardLocation updateAlertSettingRequest = new CardLocation();
        updateAlertSettingRequest.setCardReferenceNo(card.getReferenceNo());

        if (termsInfo != null) {
            updateAlertSettingRequest.setLocationCode(termsInfo.getTncLocationCode());
            updateAlertSettingRequest.setInstId(termsInfo.getTncInstId());
        }

        // The location code is then set to "A" in every case, replacing the one from termsInfo;
        // only the institution id from termsInfo is kept.
        updateAlertSettingRequest.setLocationCode("A");
        if (mTermsAcceptance) {
            updateAlertSettingRequest.setOptInFlag("Y");
        } else {
            updateAlertSettingRequest.setOptInFlag("N");
        }


        SubmitTermsAndConditionTask updateAlertSettingTask = new SubmitTermsAndConditionTask(activity, contentView,
                R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                // The box follows the flag that was sent, not the server reply. Setting it true
                // and then false leaves it unchecked for "N".
                if ("Y".equalsIgnoreCase(updateAlertSettingRequest.getOptInFlag())) {
                    termsToggle.setChecked(true);
                } else {
                    termsToggle.setChecked(true);
                    termsToggle.setChecked(false);
                }

                // Redrawing the list rebuilds the rows, so their tint and editability follow the
                // new mTermsConditions.
                AlertsListNew.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void handleMessage(String message) {
                // Restores the choice from before this request, for example back to true when a
                // request to opt out fails.
                mTermsConditions = !mTermsAcceptance;
                termsToggle.setChecked(mTermsConditions);
            }
        };
        updateAlertSettingTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new McpRequest[]{updateAlertSettingRequest});
    }


}
