/*
 * Shows one card's transaction history as a list grouped by date, with an optional fee summary and
 * an order-plastic-card flow. onActivityCreated binds the views, then either runs FeeSummaryTask,
 * whose success and error callbacks both continue into loadTransactionsOrEmpty, or calls
 * loadTransactionsOrEmpty directly. That leads through setupStatusDropDown to fetchTransactions,
 * which picks AdvanceTransactionHistoryTask or TransactionHistoryTask from actionName and a string
 * resource. Both tasks store their result in the shared transactions field and render it through
 * showGroupedTransactions. selectedStatus, initialLoadFlag and the SessionState timestamps carry
 * state between requests, pull-to-refresh events and later screens.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Card;
import app.model.TransactionRecord;
import app.card.model.BankInfo;
import app.card.model.BatchRecord;
import app.card.model.CardReferenceRecord;
import app.card.model.InvoiceInfo;
import app.banking.model.CardReissueInfo;
import app.banking.model.FeeListResponse;
import app.banking.model.TransactionListResponse2;
import app.banking.model.TransactionsResult;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FeeSummaryTask;
import com.i2c.mcp.task.ReissueCardTask;
import com.i2c.mcp.ui.ActivityAdapter;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.SectionedAdapter;
import com.i2c.mobile.base.activities.BaseSherlockFragmentActivity;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This screen shows transaction history of a card.
 */
public class CardActivity extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * Pull-to-refresh list of dated sections. Both tasks call onRefreshComplete on it, and
     * setupCardSelector clears its adapter until data arrives.
     */
    private PullToRefreshListView transactionList;

    /**
     * Hidden when the advance action is used and shown on the other fetch paths; it is set up only
     * when a card is given and autoLoad is true.
     */
    CardSelectorView cardSelector;

    /**
     * Latest transactions from whichever task last succeeded; showGroupedTransactions reads it and
     * treats null the same as empty.
     */
    private List<TransactionRecord> transactions;

    /**
     * Fee views filled by showFeeSummary: the first fee item goes to the year-to-date pair and the
     * second to the last-month pair.
     */
    private BaseTextView lastMonthFeeLabel, lastMonthFee, yearToDateFeeLabel, yearToDateFee;
    /**
     * Parent rows of the fee pairs; showFeeSummary makes each visible only when its item exists.
     */
    private RelativeLayout lastYearLayout, lastMonthLayout;
    private Button orderPlasticCardButton;
    /**
     * Sent unchanged as the reissue option of the BankInfo request in orderPlasticCard.
     */
    private String orderCardType = "3";
    /**
     * Sent unchanged as the service id of the BankInfo request in orderPlasticCard.
     */
    private String orderReason = "CARD_REISSUE";
    private String completeAddress;
    /**
     * Bold markup placed around the shipping address in the confirmation text.
     */
    private String boldOpenTag = "<b>", boldCloseTag = "</b>";
    /**
     * Card whose reference number and currency the fee summary uses; loadFeeSummary sets it to
     * card, or to the default card when card is null.
     */
    private Card activeCard = null;
    /**
     * Stays empty unless the four-argument constructor gets a non-empty value. The value
     * "fetchTransactionHistoryAdvance.action" selects the advance request; any other value is sent
     * as the action of the basic request.
     */
    private String actionName = "";
    private Card card = null;
    /**
     * When false, the screen shows the empty state and skips the card selector, even though a card
     * was given.
     */
    private boolean autoLoad = true;
    private String title;
    /**
     * Status codes loaded in onActivityCreated. They must line up by position with the
     * transaction_statuses labels, because a drop-down position indexes into this array.
     */
    String[] statusCodes;
    /**
     * Starts as statusCodes[0]. The values "B", "P" and "A" also decide which SessionState
     * timestamp is saved and shown in the refresh label.
     */
    String selectedStatus;
    /**
     * Page number and flags sent in the BatchRecord of the advance request. initialLoadFlag
     * becomes "N" after the first successful advance load.
     */
    private String pageNumber = "1";
    private String initialLoadFlag = "Y";
    private String includeFeesFlag = "Y";
    private String includeTransferFlag = "Y";


    /**
     * @param title Title of the screen.
     * @param card  card object of which transactions will be shown.
     */
    public CardActivity(Card card, String title) {
        this.card = card;
        this.title = title;
    }

    /**
     * @param card       card object of which transactions will be shown.
     * @param title      Title of the screen.
     * @param actionName action name for task request.
     * @param autoLoad   to load transactions as soon as screen is displayed.
     */
    public CardActivity(Card card, String title, String actionName, boolean autoLoad) {
        // Reuses the two-argument constructor for card and title; a null or empty actionName
        // leaves the default empty string in place.
        this(card, title);
        if (!CardUtils.isNullOrEmptyValue(actionName)) {
            this.actionName = actionName;
        }
        this.autoLoad = autoLoad;
    }

    /**
     * Leaves card null, so loadTransactionsOrEmpty shows the empty state and fetchTransactions
     * returns at once.
     */
    public CardActivity() {
        super();
    }

    /**
     * Asks for confirmation before ordering a plastic card, showing the shipping address.
     */
    private void confirmOrderPlastic() {
        // Html.fromHtml parses the wrapped address, and appending the result to a StringBuilder
        // keeps only its characters. The bold markup in the final text therefore comes from the
        // tags appended around it at 122 and 124.
        completeAddress = card.getCompleteAddress();
        completeAddress = boldOpenTag + completeAddress + boldCloseTag;
        StringBuilder message = new StringBuilder();
        message.append(getString(R.string.shipping_intimation));
        message.append(boldOpenTag);
        message.append(Html.fromHtml(completeAddress));
        message.append(boldCloseTag);

        message.append(getString(R.string.change_address_part1));
        message.append(getString(R.string.change_address_part2));
        message.append(" ");
        // The closing part of the message names the profile menu item: the manage-profile task is
        // checked first, then the manage-user-profile task, and the literal text "update profile."
        // is used when neither menu item exists.
        if (CardUtils.hasMenuItemName(getString(R.string.manage_profile_task_id))) {
            message.append(CardUtils.getMenuNameByTaskId(getString(R.string.manage_profile_task_id)));
            message.append(".");
        } else if (CardUtils.hasMenuItemName(getString(R.string.manage_user_profile_task_id))) {
            message.append(CardUtils.getMenuNameByTaskId(getString(R.string.manage_user_profile_task_id)));
            message.append(".");
        } else {
            message.append("update profile.");
        }

        // Confirm starts the reissue request, cancel dismisses the dialog, and the negative
        // callback does nothing.
        DialogManager.BaseDialogOnClickListener listener = new DialogManager.BaseDialogOnClickListener() {
            @Override
            public void onNegativeButtonClicked(View view) {

            }

            @Override
            public void onPositiveButtonClicked(View view) {
                orderPlasticCard();
            }

            @Override
            public void onCancelButtonClicked(View view) {
                CardActivity.this.dismissDialog();
            }

        };
        Dialog mcpAlertDialog = DialogManager.getCustomAlertDialogMovo(activity, getString(R.string.title_order_plastic_card), message.toString(), getString(R.string.btn_Confirm),
                getString(R.string.cancel), listener);
        mcpAlertDialog.show();
        // Dims the screen behind the dialog to 0.7; the attributes are read from the dialog's
        // window and written back before the dim flag is added.
        WindowManager.LayoutParams lp = mcpAlertDialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        mcpAlertDialog.getWindow().setAttributes(lp);
        mcpAlertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void loadFeeSummary() {
        // The progress shown here is hidden in both task callbacks, so it does not outlive the fee
        // request.
        showProgressDialog();
        // The fallback matters because activeCard provides the reference number here and the
        // currency symbol and code later in showFeeSummary.
        activeCard = card != null ? card : CardUtils.getDefaultCard();
        CardReferenceRecord cardReferencenumber = new CardReferenceRecord();
        cardReferencenumber.setCardReferenceNo(activeCard.getReferenceNo());
        FeeSummaryTask task = new FeeSummaryTask(activity, contentView, R.string.alert_processing_text, cardReferencenumber) {
            @Override
            public void handleResponse(McpResponse response) {
                FeeListResponse res = (FeeListResponse) response;
                // A null response shows no fee rows; the progress still goes and transactions load.
                List<FeeListResponse.FeeDescriptionItem> feeDescriptorItems = res == null ? null : res
                        .getResponsePayload();
                showFeeSummary(feeDescriptorItems);
                CardActivity.this.hideProgressDialog();
                // Transactions load only after the fee call returns, on success and on error
                // alike, so a failed fee request still leads to the history list.
                loadTransactionsOrEmpty();
            }

            @Override
            public void handleMessage(String errorText) {
                CardActivity.this.hideProgressDialog();
                loadTransactionsOrEmpty();
            }
        };
        task.execute();
    }

    /**
     * Load transactions for specified card.
     */
    private void loadTransactionsOrEmpty() {
        // A missing card or autoLoad set to false goes straight to the empty view, with no
        // request.
        if (card == null || !autoLoad) {
            showEmptyState(true);
        } else {
            setupStatusDropDown();
        }
    }

    /**
     * order plastic card
     */
    private void orderPlasticCard() {
        // The request carries the card reference together with the fixed reissue option and
        // service id fields.
        BankInfo bankinfo = new BankInfo();
        bankinfo.setCardReferenceNo(card.getReferenceNo());
        bankinfo.setReissueOption(orderCardType);
        bankinfo.setServiceId(orderReason);
        ReissueCardTask task = new ReissueCardTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                CardReissueInfo res = (CardReissueInfo) response;
                // The success screen gets the card, the reissue result, the card's formatted
                // balance and this screen. This screen is removed from the back stack before the
                // success screen is added.
                OrderPlasticCardSuccess orderPlasticCardSuccess = new OrderPlasticCardSuccess(card, res, CardUtils.formatCardBalance(card), CardActivity.this);
                removeFragmentFromBackStack(CardActivity.this);
                addContentFragment(orderPlasticCardSuccess);
            }

            @Override
            public void handleMessage(String errorText) {
                // Only the cancel callback acts; it dismisses the dialog.
                DialogManager.BaseDialogOnClickListener listener = new DialogManager.BaseDialogOnClickListener() {
                    @Override
                    public void onNegativeButtonClicked(View view) {

                    }

                    @Override
                    public void onPositiveButtonClicked(View view) {

                    }

                    @Override
                    public void onCancelButtonClicked(View view) {
                        CardActivity.this.dismissDialog();
                    }
                };
                String errorMsgOne = getString(R.string.plastic_card_order_failure_1);
                String errorMsgTwo = getString(R.string.plastic_card_order_failure_2);
                String errorMsgThree = getString(R.string.plastic_card_order_failure_3);
                // The three failure strings are joined with newlines into one message.
                String errorMsg = errorMsgOne + "\n" + errorMsgTwo + "\n" + errorMsgThree;
                // The dialog has a single "got it" button; null is passed as the second button
                // text.
                Dialog mcpAlertDialog = DialogManager.getCustomAlertDialogMovo(activity, getString(R.string.title_order_plastic_card), errorMsg,
                        getString(R.string.got_it), null, listener);
                mcpAlertDialog.show();
                WindowManager.LayoutParams lp = mcpAlertDialog.getWindow().getAttributes();
                lp.dimAmount = 0.7f;
                mcpAlertDialog.getWindow().setAttributes(lp);
                mcpAlertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        };
        task.execute(bankinfo);
    }

    private void setupStatusDropDown() {
        // These are the display labels; the matching codes were loaded into statusCodes in
        // onActivityCreated.
        String[] statuses = activity.getResources().getStringArray(R.array.transaction_statuses);
        List<String> navDropList = new ArrayList<String>(Arrays.asList(statuses));
        // If there is only one status then there is no need to display a drop down.
        if (statuses.length > 1) {
            // The drop-down starts at position 0, which matches the default selectedStatus of
            // statusCodes[0]. In this branch a fetch is started only from the item-click callback.
            actionBar.setNavigationDropDown(activity, navDropList, 0, R.layout.actionbar_navigation_list,
                    R.layout.actionbar_navigation_list_dropdown, new BaseSherlockFragmentActivity.NavigationDropDownItemClickListener() {

                        @Override
                        public void onDropDownItemClicked(String itemText, int position) {
                            // The clicked position picks the code at the same index; for example,
                            // position 1 uses statusCodes[1] and sends it as the statement type.
                            // Passing false lets the task show its own progress dialog.
                            selectedStatus = statusCodes[position];
                            fetchTransactions(false);
                        }
                    }
            );

        } else if (statuses.length == 1) {
            fetchTransactions(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {


        super.onActivityCreated(savedInstanceState);
        lastMonthFeeLabel = (BaseTextView) contentView.findViewById(R.id.lastMonthFeeLabel);
        lastMonthFee = (BaseTextView) contentView.findViewById(R.id.lastMonthFee);
        yearToDateFeeLabel = (BaseTextView) contentView.findViewById(R.id.yearToDateFeeLabel);
        yearToDateFee = (BaseTextView) contentView.findViewById(R.id.yearToDateFee);
        lastMonthLayout = (RelativeLayout) contentView.findViewById(R.id.last_month);
        lastYearLayout = (RelativeLayout) contentView.findViewById(R.id.last_year);
        actionBar.hideAllActions();
        actionBar.setBackeButtonVisibility(View.VISIBLE);
        this.setTitle(title);
        actionBar.setSubTitle(R.string.sub_title_activity);
        orderPlasticCardButton = (Button) contentView.findViewById(R.id.btnOrderPlastiCard);
        // The button is shown only when a card exists and its order-plastic flag equals the yes
        // value, ignoring case; otherwise it is removed from the layout.
        if (card != null && !BaseMethods.isNullOrEmptyString(card.getIsOrderPlasticEnabled())
                && DeviceInfo.yesValue.equalsIgnoreCase(card.getIsOrderPlasticEnabled()))
        {
            orderPlasticCardButton.setVisibility(View.VISIBLE);
            orderPlasticCardButton.setOnClickListener(this);
        } else {
            orderPlasticCardButton.setVisibility(View.GONE);
        }
        // statusCodes and selectedStatus must be set before any fetch, because the request and the
        // refresh label both read selectedStatus.
        statusCodes = activity.getResources().getStringArray(R.array.transaction_statuses_codes);
        selectedStatus = statusCodes[0];//default selection

        // The list is looked up before the fee or transaction loading starts, because the task
        // callbacks and setupCardSelector use it.
        transactionList = (PullToRefreshListView) contentView.findViewById(R.id.listCardActivity);

        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        // The cached flag counts as true only when it is non-empty and equals the yes value,
        // ignoring case; a null or empty flag skips the fee summary.
        boolean fetchSummary = CardUtils.isNullOrEmptyValue(BaseCache.fetchFeeSummary) ? false : DeviceInfo.yesValue.equalsIgnoreCase(BaseCache.fetchFeeSummary);
        if (fetchSummary) {
            loadFeeSummary();
        } else {
            loadTransactionsOrEmpty();
        }
        if (card != null && autoLoad) {
            setupCardSelector(card);
        }

        transactionList = (PullToRefreshListView) contentView.findViewById(R.id.listCardActivity);
        // Each pull event sets the label to the last_updated text plus the timestamp saved for the
        // current status. Other status codes leave the label unchanged.
        transactionList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            // Used for updating the label
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                switch (selectedStatus) {
                    case "B":
                        transactionList.setLastUpdatedLabel(getStringOrDefault(R.string.last_updated) + SessionState.lastUpdatedBooked);
                        break;
                    case "P":
                        transactionList.setLastUpdatedLabel(getStringOrDefault(R.string.last_updated) + SessionState.lastUpdatedPending);
                        break;
                    case "A":
                        transactionList.setLastUpdatedLabel(getStringOrDefault(R.string.last_updated) + SessionState.lastUpdatedAll);
                        break;
                }
            }
        });

        transactionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh passes true, so the task shows no progress dialog of its own; with no
                // card, no request is made.
                if (card != null)
                    fetchTransactions(true);
            }
        });
    }


    @Override
    public boolean onBackPressed() {

        // While the back button is visible, the press only clears the content fragment and is
        // reported as handled.
        if (isBackButtonVisible()) {
            this.clearContentFragment();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnOrderPlastiCard:
                confirmOrderPlastic();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates card_activity into contentView, which every later findViewById call in this
        // screen searches.
        inflateContentView(inflater, container, R.layout.card_activity);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Removes the navigation drop-down that setupStatusDropDown may have installed, and the
        // subtitle set in onActivityCreated.
        if (getDashboardActivity() != null) {
            getDashboardActivity().removeNavigationDropDown();
        }
        clearSubtitle();
        super.onDestroy();
    }

    /**
     * Shows empty view for transaction if <b>showEmpty</b> is true else
     * hide.
     *
     * @param showEmpty whether to show empty view or not.
     */
    private void showEmptyState(boolean showEmpty) {
        // The empty view uses the default empty message, the no-card-activity message and the
        // card-activity drawable.
        if (showEmpty) {
            showEmptyView(getString(R.string.default_empty_msg), getString(R.string.no_card_activity_found_msg2), R.drawable.no_data_cart_activity);

        } else {
            // Hiding looks up the EmptyView inside contentView.
            View emptyView = contentView.findViewById(R.id.EmptyView);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * This method is used to execute a card transaction service based on some
     * condition.
     *
     * @param showDialog true when started by pull to refresh; the task then
     * shows no progress dialog of its own.
     */
    private void fetchTransactions(boolean showDialog) {
        // Without a card there is nothing to request, and the refresh indicator is left as it is.
        if (this.card == null)
            return;

        if ("fetchTransactionHistoryAdvance.action".equalsIgnoreCase(actionName)) {
            if (cardSelector != null)
                cardSelector.setVisibility(View.GONE);
            // The other BatchRecord fields carry the request values: sequence is the page number,
            // branch code is the initial-load flag, terminal id is the include-fees flag and
            // region is the include-transfer flag.
            BatchRecord batchRecord = new BatchRecord();
            // Logs the selected card before the request is built.
            CardUtils.logDeviceDetails("selected card", "selected card" + this.card);
            batchRecord.setCardReferenceNo(this.card.getReferenceNo());
            batchRecord.setSequenceNumber(pageNumber);
            batchRecord.setBranchCode(initialLoadFlag);
            batchRecord.setTerminalId(includeFeesFlag);
            batchRecord.setRegionCode(includeTransferFlag);
            // The statement type carries the selected status code.
            batchRecord.setStatementType(selectedStatus);
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting on the default serial executor.
            new AdvanceTransactionHistoryTask(activity, contentView, showDialog).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, batchRecord);
        } else {

            if (cardSelector != null) {
                cardSelector.setVisibility(View.VISIBLE);
            }

            // The purse setting comes from a string resource and must equal the yes value,
            // ignoring case. The request matches the advance one except that the include-fees flag
            // is always the no value.
            if (!CardUtils.isNullOrEmptyValue(getString(R.string.show_advance_transaction_for_purses)) && DeviceInfo.yesValue.equalsIgnoreCase(getString(R.string.show_advance_transaction_for_purses))) {
                BatchRecord batchRecord = new BatchRecord();
                batchRecord.setCardReferenceNo(card.getReferenceNo());
                batchRecord.setSequenceNumber(pageNumber);
                batchRecord.setBranchCode(initialLoadFlag);
                batchRecord.setTerminalId(DeviceInfo.noValue);
                batchRecord.setRegionCode(includeTransferFlag);
                batchRecord.setStatementType(selectedStatus);
                new AdvanceTransactionHistoryTask(activity, contentView, showDialog).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, batchRecord);

            } else {
                // The basic request reuses InvoiceInfo fields: the invoice date carries the card
                // reference, the invoice amount carries the status code, and the action carries
                // actionName.
                InvoiceInfo invoiceRequest = new InvoiceInfo();
                invoiceRequest.setInvoiceDate(card.getReferenceNo());
                invoiceRequest.setInvoiceAmount(selectedStatus);
                invoiceRequest.setAction(actionName);
                new TransactionHistoryTask(activity, contentView, showDialog).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, invoiceRequest);
            }
        }
    }

    /**
     * Sets up the card selector to show the given card and disables selection.
     *
     * @param selectedCard card to show in the selector.
     */
    private void setupCardSelector(Card selectedCard) {
        // When the wallet-info picker is turned off in resources, the selector gets card type "v".
        if (!activity.getResources().getBoolean(R.bool.show_wallet_info_picker)) {
            cardSelector.setCardType("v");
        }
        // Selection callbacks are ignored, and the selector uses the balance_info_header layout
        // with label resource 0 and filter 1.
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardSelected(Card mCard) {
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
                return R.layout.balance_info_header;
            }
        });
        // Disabling the selector keeps it fixed to the card this screen was opened for.
        cardSelector.setEnabled(false);
        cardSelector.setSelectedCard(selectedCard);
        // Clears any earlier rows until a task sets a new adapter.
        transactionList.setAdapter(null);
    }

    /**
     * Shows the first two fee summary items in the fee labels.
     *
     * @param list fee summary items.
     */
    private void showFeeSummary(List<FeeListResponse.FeeDescriptionItem> list) {
        // Null or empty input leaves both fee rows as they were. Items after the second are looped
        // over but not shown.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FeeListResponse.FeeDescriptionItem feeDescriptorItem = list.get(i);
                if (i == 0) {
                    yearToDateFeeLabel.setText(feeDescriptorItem.getDescription());
                    // Text is symbol + fee + space + code; for example "$", "2.50" and "USD" give
                    // "$2.50 USD". The currency comes from activeCard, which loadFeeSummary sets.
                    yearToDateFee.setText(activeCard.getCurrencySymbol() + feeDescriptorItem.getFee() + " " + activeCard.getCurrencyCode());
                    lastYearLayout.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    lastMonthFeeLabel.setText(feeDescriptorItem.getDescription());
                    lastMonthFee.setText(activeCard.getCurrencySymbol() + feeDescriptorItem.getFee() + " " + activeCard.getCurrencyCode());
                    lastMonthLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Transaction history task for the basic transaction history request.
     */
    private class TransactionHistoryTask extends BaseAsyncTask<InvoiceInfo, Integer, TransactionListResponse2> {

        /**
         * Stays null when hideProgress is true, for example after a pull to refresh.
         */
        ProgressDialog progress;

        /**
         * Unlike the advance task, the dialog is created and shown here when the task is
         * constructed, before execute runs.
         */
        public TransactionHistoryTask(Context context, View parent, Boolean hideProgress) {

            super(context, parent, getString(R.string.processing_card_activity));
            if (!hideProgress) {
                progress = new ProgressDialog(context);
                progress.setCancelable(false);
                progress.setIndeterminate(true);
                progress.show();

                // The custom content view is set after show, with the processing text in
                // txtMessage.
                View view = LayoutInflater.from(context).inflate(R.layout.mcp_custom_progress_dialog, null);
                ((TextView) view.findViewById(R.id.txtMessage)).setText(getString(R.string.processing));
                progress.setContentView(view);
            }
        }

        @Override
        protected TransactionListResponse2 doInBackground(InvoiceInfo... invoiceRequest) {
            // Only the first request object is sent to the service.
            return McpServiceProvider.getInstance(activity).fetchTransactionHistory(invoiceRequest[0]);
        }

        @Override
        protected void onPostExecute(TransactionListResponse2 r) {
            // The dialog is dismissed before the isAdded check, so it is closed even when the
            // screen is gone and nothing else is updated.
            CardUtils.dismissDialog(progress);

            if (!isAdded()) {
                return;
            }
            // Dispatches on the response code. A missing response or status, SMF and unknown codes
            // show an alert and the empty view. CS shows the description and opens the
            // m_ConUserSes menu item. ST stores the session-end message and logs out. RAU finishes
            // with a result. 00 stores and renders the transactions.
            if (r == null || r.getStatus() == null) {
                buildAlertDialogWithResTitle(activity, R.string.cardActivity_alert_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                        R.string.alert_buttonText_ok).show();
                showEmptyState(true);
            } else if ("CS".equals(r.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity, R.string.cardActivity_alert_title, r.getStatus().getResponseDesc(),
                        R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(r.getStatus().getResponseCode())) {
                SessionState.sessionEndMessage = r.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(r.getStatus().getResponseCode())) {
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(r.getStatus().getResponseCode())) {
                buildAlertDialogWithResTitle(activity,
                        R.string.cardActivity_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
                        R.string.alert_buttonText_ok).show();
                showEmptyState(true);
            } else if ("00".equals(r.getStatus().getResponseCode())) {
                transactions = r.getTransactions();
                // Only this basic task saves a timestamp for the pull label; the advance task does
                // not.
                saveLastUpdatedLabel();
                showGroupedTransactions();
            } else {
                buildAlertDialogWithResTitle(activity, R.string.cardActivity_alert_title, ErrorMessages.getErrorMessage(activity, r.getStatus()),
                        R.string.alert_buttonText_ok).show();
                showEmptyState(true);
            }

            // Reached for every response code once the screen is still added, so the pull
            // indicator always stops.
            transactionList.onRefreshComplete();
        }
    }

    /**
     * Save the date in the Session Variable.
     */
    private void saveLastUpdatedLabel() {
        // Stores the current date text for B, P or A only; the pull listener in onActivityCreated
        // reads these values back.
        switch (selectedStatus) {
            case "B":

                SessionState.lastUpdatedBooked = CardUtils.getCurrentDateText(activity);
                break;
            case "P":

                SessionState.lastUpdatedPending = CardUtils.getCurrentDateText(activity);

                break;
            case "A":

                SessionState.lastUpdatedAll = CardUtils.getCurrentDateText(activity);
        }
    }

    /**
     * This method break the transaction list in sections based on the
     * transaction date.
     */
    private void showGroupedTransactions() {
        // A null or empty list clears the adapter and shows the empty view instead of building
        // sections.
        if ((transactions == null || transactions.size() == 0)) {
            transactionList.setAdapter(null);
            showEmptyState(true);
            return;
        }
        showEmptyState(false);
        SectionedAdapter adapter = new SectionedAdapter(activity);
        ArrayList<TransactionRecord> list = null;
        // Starts at "" so the first transaction always opens a section, unless its date header is
        // also "", in which case the null list is created at 615.
        String currentHeader = "";
        for (int i = 0; i < transactions.size(); i++) {
            TransactionRecord trasaction = transactions.get(i);
            // A transaction with no date gets the header "", so undated rows are grouped together.
            String transactionHeaderCurrent = trasaction.getTransDate() != null ? CardUtils.formatDateString(trasaction.getTransDate(), activity) : "";
            // Only adjacent rows are merged. Dates D1, D1, D2 give sections D1 [t0, t1] and D2
            // [t2], while D1, D2, D1 give three sections.
            if (currentHeader.equals(transactionHeaderCurrent)) {

                if (list == null)
                    list = new ArrayList<>();
                list.add(trasaction);
            } else {

                // At index 0 there is no finished section yet; after that, the finished list is
                // added under its header before a new one starts.
                if (i != 0)
                    adapter.addSection(currentHeader, new ActivityAdapter(activity, 0, list));
                list = new ArrayList<>();
                list.add(trasaction);
                currentHeader = transactionHeaderCurrent;
            }

        }


        // Adds the last open section; it is never empty because the list is non-empty here.
        adapter.addSection(currentHeader, new ActivityAdapter(activity, 0, list));
        transactionList.setAdapter(adapter);

    }


    private class AdvanceTransactionHistoryTask extends BaseAsyncTask<BatchRecord, Integer, TransactionsResult> {
        /**
         * True for pull-to-refresh requests, in which case no progress dialog is created.
         */
        Boolean hideProgress;
        ProgressDialog progressDialog;

        public AdvanceTransactionHistoryTask(Context context, View parent, Boolean hideProgress) {

            super(context, parent, getString(R.string.processing_card_activity));
            this.hideProgress = hideProgress;
        }

        @Override
        protected TransactionsResult doInBackground(BatchRecord... batchRecords) {
            return McpServiceProvider.getInstance(activity).getTransactions(batchRecords[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!hideProgress) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(getString(R.string.processing));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(TransactionsResult result) {
            CardUtils.dismissDialog(progressDialog);

            // Same as the basic task: dismiss first, then do nothing more if the screen is no
            // longer added.
            if (!isAdded()) {
                return;
            }
            // Handles the same response codes as the basic task, but the error branches here leave
            // the list and empty view as they were instead of showing the empty state.
            if (result == null || result.getStatus() == null) {
                buildAlertDialogWithResTitle(activity, R.string.cardActivity_alert_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                        R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(result.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity, R.string.cardActivity_alert_title, result.getStatus().getResponseDesc(),
                        R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(result.getStatus().getResponseCode())) {
                SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                buildAlertDialogWithResTitle(activity,
                        R.string.cardActivity_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
                        R.string.alert_buttonText_ok).show();
            } else if ("00".equals(result.getStatus().getResponseCode())) {
                transactionList.onRefreshComplete();
                transactions = result.getTransactions();
                // After the first successful advance load, later requests send "N" as the
                // initial-load flag.
                initialLoadFlag = "N";
                showGroupedTransactions();
            } else {
                buildAlertDialogWithResTitle(activity, R.string.cardActivity_alert_title, ErrorMessages.getErrorMessage(activity, result.getStatus()),
                        R.string.alert_buttonText_ok).show();
            }
            transactionList.onRefreshComplete();
        }
    }
}
