/*
 * Shows a card's cashback balances above a paged list of cashback transactions, and opens a
 * details or filter screen from it. onActivityCreated binds the views and the card picker.
 * Choosing a card with no cached list calls loadMore. That starts CashbackTransactionsTask
 * (balances plus the first page) when needsLoad is set, and AccountSummaryTask (a further page of
 * history) otherwise. Both tasks write the shared transactions, totalTransactions and pageNumber
 * fields, and the list's paging listener reads them to decide whether to ask for more.
 * onActivityCreated does not reset the list or the balances, so on a later view creation the same
 * instance reuses them unless filters changed.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.Card;
import app.model.CashBackTransaction;
import app.mcp.core.model.CashbackSummaryBean;
import app.banking.model.CashBackHistory;
import app.banking.model.CashbackSummary;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.MiniStatementAdapter;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.widget.BaseTextView;
import com.paging.listview.PagingListView;

import java.util.List;

public class CashbackSummaries extends BaseFragmentActivities implements View.OnClickListener {
    private TextView noRecordLabel;
    private BaseTextView earnedBalanceText, redeemedBalanceText, lastEarnedText, lastRedeemedText;
    private LinearLayout earnedLayout, redeemedLayout, lastRedeemedLayout;
    private PagingListView statementsList;
    private Card selectedCard;
    private CardSelectorView cardSelector = null;
    private MiniStatementAdapter transactionsAdapter;
    /**
     * Transactions gathered across pages. Null means nothing is cached: card selection then
     * fetches, and the paging listener does nothing.
     */
    private List<CashBackTransaction> transactions;
    /**
     * Balances from the last summary response. Kept so that a later selection can redraw them and
     * fetch only the history.
     */
    private CashbackSummaryBean cashbackSummary;
    /**
     * Total transaction count parsed from the most recent response that carried one. Compared with
     * the list size to stop paging.
     */
    private int totalTransactions = 0;
    /**
     * Pages received so far, which is also the page index sent with the next request. Each
     * response that carries a total count adds one, so 0 means no page has been counted yet.
     */
    private int pageNumber = 0;
    /**
     * When true, the next load runs CashbackTransactionsTask and clears this flag, so the loads
     * after it page through AccountSummaryTask.
     */
    private boolean needsLoad = false;

    private void startSummaryLoad() {
        loadSummary();
    }

    private void loadSummary() {
        // The first load also fetches the cashback balances
        if (needsLoad) {
            new CashbackTransactionsTask(activity, contentView, getString(R.string.processing_account_summary)).execute();
            // Cleared as soon as the task starts. The task reads pageNumber and selectedCard
            // later, on its background thread.
            needsLoad = false;
        } else
            new AccountSummaryTask(activity, contentView, getString(R.string.processing_account_summary)).execute();
    }

    /**
     * Hides the list and shows the empty label. The success branches of both tasks reverse this
     * before showing data.
     */
    private void showNoRecords() {
        statementsList.setVisibility(View.GONE);
        noRecordLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Used both on the first card selection and by the paging listener. Which task runs depends on
     * needsLoad at that moment.
     */
    private void loadMore() {
        startSummaryLoad();
    }

    /**
     * True only while the fragment is attached and not being removed. onActivityCreated skips all
     * setup otherwise.
     */
    public boolean isFragmentActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isFragmentActive())
            return;

        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        contentView.findViewById(R.id.viewAll).setOnClickListener(this);

        earnedLayout = contentView.findViewById(R.id.ll_earned_cashback_balance);
        redeemedLayout = contentView.findViewById(R.id.ll_redeemed_cashback_balance);
        LinearLayout lastEarnedLayout = contentView.findViewById(R.id.ll_last_earned_cashback_balance);
        lastRedeemedLayout = contentView.findViewById(R.id.ll_last_redeemed_cashback_balance);
        statementsList = contentView.findViewById(R.id.miniStatementsLayout);
        noRecordLabel = contentView.findViewById(R.id.lbl_no_record_found);
        earnedBalanceText = contentView.findViewById(R.id.earned_cashback_balance);
        redeemedBalanceText = contentView.findViewById(R.id.redeemed_cashback_balance);
        lastEarnedText = contentView.findViewById(R.id.last_earned_cashback_balance);
        lastRedeemedText = contentView.findViewById(R.id.last_redeemed_cashback_balance);
        cardSelector = contentView.findViewById(R.id.cardSelectorView);
        // Set before the picker is wired, so a selection without cached balances fetches them
        // first. onCardSelected clears it again when balances are already held.
        needsLoad = true;

        // Filters changed on the filter screen drop the cached list so the next card selection
        // fetches again. The flag is reset so this happens once per change.
        if (SessionState.filtersChanged) {
            if (transactions != null) {
                transactions.clear();
                if (transactionsAdapter != null)
                    transactionsAdapter.notifyDataSetChanged();
                transactions = null;
            }
            SessionState.filtersChanged = false;
        }
        // With pageNumber at 0, the paging listener refuses to load more until a task response
        // counts a page.
        pageNumber = 0;
        // Tells the paging list that no load is running and more items may follow, with no new
        // items to add.
        statementsList.onFinishLoading(true, null);
        redeemedLayout.setOnClickListener(this);
        lastEarnedText.setOnClickListener(this);
        lastRedeemedLayout.setOnClickListener(this);
        statementsList.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                if (transactions != null) {
                    // Paging stops when all reported transactions are held or no page has loaded.
                    // For example, total 25 with 10 held and pageNumber 1 loads the next page,
                    // while 25 held stops. With a null list the listener does nothing at all.
                    if (transactions.size() >= totalTransactions || pageNumber == 0) {
                        statementsList.onFinishLoading(false, null);
                    } else {
                        loadMore();
                    }
                }
            }
        });
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public boolean isSingleGroupAutoSelected() {
                // Returns true whichever way the resource flag is set.
                if (activity.getResources().getBoolean(R.bool.showInactiveCardsInPicker))
                    return true;
                else
                    return true;
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public boolean isShowIcons() {
                // Icons and status are hidden when the picker is configured to show inactive
                // cards.
                return !activity.getResources().getBoolean(R.bool.showInactiveCardsInPicker);
            }

            @Override
            public boolean isShowStatus() {
                return !activity.getResources().getBoolean(R.bool.showInactiveCardsInPicker);
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public void onCardSelected(Card card) {
                // Stored first, because the background requests and the balance formatting both
                // read it.
                selectedCard = card;
                // With a cached list the screen is redrawn without a request. Without one, cached
                // balances are drawn at once and the null list shows the empty label, then only
                // the history is fetched. Missing balances make the next load fetch the summary as
                // well.
                if (transactions == null) {
                    if (cashbackSummary != null) {
                        showBalancesAndTransactions(transactions, cashbackSummary);
                        needsLoad = false;
                    } else
                        needsLoad = true;
                    loadMore();
                } else
                    showBalancesAndTransactions(transactions, cashbackSummary);
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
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

            @Override
            public boolean isCollapsible() {
                return true;
            }
        });
    }

    /**
     * Only "view all" opens a screen; the details open from a transaction row, which carries the
     * transaction (the earned-balance row has none). The other rows fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        // Created on every click but only used by the earned-balance case.
        CashbackDetails cashbackDetails = new CashbackDetails();
        switch (v.getId()) {
            // A view with this id opens the details screen with no transaction attached.
            case R.id.ll_earned_cashback_balance: {
                getDashboard().addContentFragmentOnTop(cashbackDetails);
            }
            break;
            // Opens the filter screen on top of this one.
            case R.id.viewAll: {
                CashBackSummaryFilters filterStatements = new CashBackSummaryFilters();
                getDashboard().addContentFragmentOnTop(filterStatements);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onActivityCreated finds every view inside the contentView inflated here.
        inflateContentView(inflater, container, R.layout.fragment_cash_back_summary);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Formatting reads the currency symbol and code from selectedCard, so this must run only after
     * a card is chosen. A null summary leaves the balance texts as they were, and a null list
     * shows the empty label.
     */
    private void showBalancesAndTransactions(List<CashBackTransaction> transactions,
                                             CashbackSummaryBean cashbackSummary) {
        if (cashbackSummary != null) {
            earnedBalanceText.setText(CardUtils.formatCashbackAmount(selectedCard.getCurrencySymbol(),
                    cashbackSummary.getEarnedCashback(), selectedCard.getCurrencyCode()));
            redeemedBalanceText.setText(CardUtils.formatCashbackAmount(selectedCard.getCurrencySymbol(),
                    cashbackSummary.getRedeemedCashback(), selectedCard.getCurrencyCode()));
            lastEarnedText.setText(CardUtils.formatCashbackAmount(selectedCard.getCurrencySymbol(),
                    cashbackSummary.getLastCashbackEarned(), selectedCard.getCurrencyCode()));
            lastRedeemedText.setText(CardUtils.formatCashbackAmount(selectedCard.getCurrencySymbol(),
                    cashbackSummary.getLastCashbackRedeemed(), selectedCard.getCurrencyCode()));
        }
        if (transactions != null) {
            showTransactions(transactions);
        } else {
            showNoRecords();
        }

    }

    /**
     * Builds a new adapter over the whole list on each call, so after a page is appended the list
     * is rebound with all items. A null or empty list shows the empty label instead.
     */
    private void showTransactions(final List<CashBackTransaction> items) {
        if (items != null && items.size() > 0) {
            transactionsAdapter = new MiniStatementAdapter(getActivity(), items, selectedCard);
            statementsList.setAdapter(transactionsAdapter);
            statementsList.setHasMoreItems(true);
            statementsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                    // The tapped item has the card's currency code and symbol set on it before it
                    // is handed to the details screen.
                    CashBackTransaction statement = items.get(position);
                    CashbackDetails cashbackDetails = new CashbackDetails();
                    statement.setCurrencyCode(selectedCard.getCurrencyCode());
                    statement.setCurrencySymbol(selectedCard.getCurrencySymbol());
                    cashbackDetails.withTransaction(statement);
                    getDashboard().addContentFragmentOnTop(cashbackDetails);
                }
            });
        } else {
            showNoRecords();
        }
    }

    /**
     * Fetches one more page of cashback history for the selected card and adds it to the cached
     * list.
     */
    private class AccountSummaryTask extends BaseAsyncTask<Object, Integer, CashBackHistory> {
        public AccountSummaryTask(Context context, View view, String loadingMessage) {
            super(context, view, loadingMessage);
            // Progress is shown from the constructor, before execute, so the task must be built on
            // the UI thread.
            showProgress();
        }

        @Override
        protected void onPostExecute(CashBackHistory result) {
            hideProgress();
            // Skips all UI work if the fragment was detached while the request ran.
            if (!isAdded()) {
                return;
            }

            // A present count updates the total and advances pageNumber. Integer.parseInt throws
            // NumberFormatException for a non-numeric count. Without a count pageNumber stays the
            // same, so the next load asks for the same page again.
            if (result != null && result.getTotalTransactionsCount() != null) {
                totalTransactions = Integer.parseInt(result.getTotalTransactionsCount());
                pageNumber++;
            }
            // A null result or status shows a fixed message. CS shows the server text and opens
            // the m_ConUserSes menu item, ST stores the text and logs out, RAU hands off to
            // reauthentication, and SMF shows a fixed message. Any other code leaves the screen
            // unchanged.
            if (result == null || result.getStatus() == null) {
                buildAlertDialogFromResIds(activity, R.string.account_summary_title, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(result.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity, R.string.account_summary_title, result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(result.getStatus().getResponseCode())) {
                SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                CardUtils.handleReauthentication(activity);
            } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                buildAlertDialogFromResIds(activity, R.string.account_summary_title, com.i2c.mobile.R.string.mcp_SMF, R.string.alert_buttonText_ok).show();
            } else if ("00".equals(result.getStatus().getResponseCode())) {
                statementsList.setVisibility(View.VISIBLE);
                noRecordLabel.setVisibility(View.GONE);
                // The first page becomes the list, and later pages are appended to that same list
                // object.
                if (transactions == null)
                    transactions = result.getCashBackTransactionBean();
                else if (result.getCashBackTransactionBean() != null)
                    transactions.addAll(result.getCashBackTransactionBean());
                showBalancesAndTransactions(transactions, cashbackSummary);
                // Compares the size of this page, not the whole list, with the total. For example,
                // one page of 25 out of 25 ends paging, while a page of 10 out of 25 leaves it
                // open for the listener's own size check.
                if (result.getCashBackTransactionBean() != null && result.getCashBackTransactionBean().size() == totalTransactions)
                    statementsList.onFinishLoading(false, result.getCashBackTransactionBean());
                else
                    statementsList.onFinishLoading(true, result.getCashBackTransactionBean());
            }
        }

        @Override
        protected CashBackHistory doInBackground(Object... arg0) {
            // Runs off the UI thread and reads selectedCard and pageNumber as they are at that
            // moment.
            return McpServiceProvider.getInstance(activity).fetchCashbackTransactionHistory(selectedCard.getReferenceNo(), pageNumber);
        }
    }

    /**
     * Fetches the balances together with a page of transactions, replacing any cached list and
     * summary.
     */
    private class CashbackTransactionsTask extends BaseAsyncTask<Object, Object, CashbackSummary> {
        public CashbackTransactionsTask(Context context, View view, String loadingMessage) {
            super(context, view, loadingMessage);
            showProgress();
        }

        @Override
        protected void onPostExecute(CashbackSummary result) {
            hideProgress();
            if (!isAdded()) {
                return;
            }
            // Same count handling as AccountSummaryTask. After a first response with a count,
            // pageNumber is 1, so the listener may start requesting more.
            if (result != null && result.getTotalTransactionsCount() != null) {
                totalTransactions = Integer.parseInt(result.getTotalTransactionsCount());
                pageNumber++;
            }
            // Same response-code handling as AccountSummaryTask, except that any unrecognised code
            // shows the empty label.
            if (result == null || result.getStatus() == null) {
                buildAlertDialogFromResIds(activity, R.string.cash_back_summary_title, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(result.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity, R.string.cash_back_summary_title, result.getStatus().getResponseDesc(),
                        R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(result.getStatus().getResponseCode())) {
                SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                CardUtils.handleReauthentication(activity);
            } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                buildAlertDialogFromResIds(activity, R.string.cash_back_summary_title, com.i2c.mobile.R.string.mcp_SMF, R.string.alert_buttonText_ok).show();
            } else if ("00".equals(result.getStatus().getResponseCode())) {
                statementsList.setVisibility(View.VISIBLE);
                noRecordLabel.setVisibility(View.GONE);
                // Replaces the cached list with this response's page rather than appending.
                transactions = result.getCashBackTransactionBean();
                cashbackSummary = result.getCashbackSummaryBean();
                showBalancesAndTransactions(transactions, cashbackSummary);
                if (result.getCashBackTransactionBean() != null && result.getCashBackTransactionBean().size() == totalTransactions)
                    statementsList.onFinishLoading(false, result.getCashBackTransactionBean());
                else
                    statementsList.onFinishLoading(true, result.getCashBackTransactionBean());
                showTransactions(result.getCashBackTransactionBean());
            } else {
                showNoRecords();
            }
        }

        @Override
        protected CashbackSummary doInBackground(Object... arg0) {
            // Sends the current pageNumber, which is 0 right after onActivityCreated.
            return McpServiceProvider.getInstance(activity).getCashbackSummary(selectedCard.getReferenceNo(), pageNumber);
        }
    }

}
