/*
 * Shows the user's transfers in a pull-to-refresh list, grouped under date headers. When the
 * activity is created, setupActionBar wires the list and then either renders the response cached
 * from an earlier load or starts TransferHistoryTask to fetch it. The task's onPostExecute
 * branches on the status response code: one code caches and renders the result, and the others
 * show alerts, open a menu item, log out or finish the activity. showTransfers builds a
 * SectionedAdapter with one section per run of consecutive records that share a formatted date. A
 * row click maps the list position back into the transfers list to open TransferDetails.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.image.McpApi;
import app.image.McpServiceProvider;
import app.model.TransferRecord;
import app.banking.model.TransferListResponse;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.SectionedAdapter;
import com.i2c.mcp.ui.TransferHistoryAdapter;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TransferHistory extends BaseFragmentActivities {

    private PullToRefreshListView transferListView;
    /**
     * Cached result, assigned only when the task sees code "00". It lives as long as the fragment
     * instance, so setupActionBar can re-render it when the view is rebuilt instead of fetching
     * again.
     */
    private TransferListResponse transferHistoryResponse;

    private void loadTransfers() {

        // Detaches the old adapter so stale rows are not shown while the request runs.
        transferListView.setAdapter(null);
        // Passing false makes the task show its own progress indicator. The pull-to-refresh path
        // passes true because the list already shows a refresh spinner.
        new TransferHistoryTask(activity, contentView, R.string.processing_transfer_history, false).execute();
    }

    private void setupActionBar() {

        actionBar.hideAllActions();
        actionBar.setSubTitle(com.i2c.mobile.R.string.subtitle_last_six_months);

        actionBar.setToggleButtonVisibility(View.VISIBLE);
        transferListView = (PullToRefreshListView) contentView.findViewById(R.id.listTransferHistory);
        transferListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                    PullToRefreshBase.Mode direction) {

                // Built on every pull event from the current SessionState.lastUpdated, so the
                // label shows the value at the moment of the pull.
                String label = getString(R.string.last_updated) + SessionState.lastUpdated;
                // Update the LastUpdatedLabel
                transferListView.setLastUpdatedLabel(label);

            }
        });

        transferListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.

                new TransferHistoryTask(activity, contentView, R.string.transferHistory_alert_progress_loading, true).execute();

            }
        });

        // A non-null cache means a successful load already happened for this fragment instance, so
        // no network call is made.
        if (transferHistoryResponse != null) {
            showTransfers(transferHistoryResponse.getTransfers());
        } else {
            loadTransfers();
        }
    }

    private void showEmptyState(boolean show) {
        if (show) {
            showEmptyView(getString(R.string.default_empty_msg),
                    getString(R.string.no_transcation_found_msg2), R.drawable.no_data_transaction_history);
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        setupActionBar();
    }

    @Override
    public boolean onBackPressed() {

        clearContentFragment();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.transfer_history);
        return contentView;
    }

    @Override
    public void onDestroy() {

        clearSubtitle();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        actionBar.setSubTitleVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onResume() {
        actionBar.setSubTitleVisibility(View.VISIBLE);
        super.onResume();
    }

    private void showTransfers(final List<TransferRecord> transfers) {

        // For null or empty input, only the empty view is shown. The list adapter is left as is,
        // which after loadTransfers is null.
        if (transfers == null || transfers.size() == 0) {
            showEmptyState(true);
            return;
        }
        showEmptyState(false); // hide the empty state view
        // groupName starts as "", and a record with a null date also formats to "". Leading
        // undated records therefore collect into a section with an empty header, and that
        // section's adapter receives 0.
        String groupName = "";
        SectionedAdapter adapter = new SectionedAdapter(activity);
        ArrayList<TransferRecord> list = null;
        // Starts at -1 so that the first real date change raises it to 0 before anything is
        // flushed.
        int sectionCount = -1;
        // Trace for dates A, A, B: i=0 starts group A with sectionCount 0. i=1 joins group A. i=2
        // flushes A with sectionCount 1 and starts B. After the loop, B is flushed with 2. The nth
        // section's adapter therefore receives n.
        for (int i = 0; i < transfers.size(); i++) {
            TransferRecord transferRecord = transfers.get(i);

            String currentDate = "";

            if (transferRecord.getDate() != null) {
                // Grouping compares formatted strings, so the date_format pattern decides how
                // coarse a group is. Only consecutive records are merged; the input order is never
                // sorted here.
                SimpleDateFormat sdf = new SimpleDateFormat(activity.getResources().getString(R.string.date_format));
                currentDate = sdf.format(transferRecord.getDate().getTime());
            }
            if (groupName.equals((currentDate))) {
                if (list == null) {
                    list = new ArrayList<TransferRecord>();
                }
                list.add(transfers.get(i));
            } else {
                sectionCount = sectionCount + 1;
                // At i == 0 there is no earlier group to flush; only the new group is started.
                if (i != 0) {

                    TransferHistoryAdapter bindAdapter = new TransferHistoryAdapter(activity, 0, list,
                            sectionCount);
                    adapter.addSection(groupName.toUpperCase(), bindAdapter);
                }
                list = new ArrayList<TransferRecord>();
                list.add(transfers.get(i));
                groupName = (currentDate);
            }

        }
        // Flushes the last open group. This always runs because transfers is non-empty at this
        // point.
        sectionCount = sectionCount + 1;
        TransferHistoryAdapter bindAdapter = new TransferHistoryAdapter(activity, 0, list, sectionCount);
        adapter.addSection(groupName.toUpperCase(), bindAdapter);

        // The sections keep the records in their original order, which is what lets the click
        // handler index straight into transfers.
        transferListView.setAdapter(adapter);

        transferListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (view == null) {
                    return;
                }
                // Skip the section headers placed before the clicked row
                Integer tag = (Integer) view.getTag(R.id.Section1);
                // pos is an index into the transfers list captured by this listener, not into the
                // adapter's rows.
                int pos = position - tag.intValue() - 1;

                TransferRecord selectedItem = transfers.get(pos);

                TransferDetails transferDetails = new TransferDetails(selectedItem, true, null);

                addContentFragment(transferDetails);

            }
        });

    }

    /**
     * Loads the transfer list on a background thread and handles the response on the UI thread.
     */
    private class TransferHistoryTask extends BaseAsyncTask<Void, Integer, TransferListResponse> {

        public TransferHistoryTask(Context context, View view, int messageId, boolean hideProgress) {

            super(context, view, messageId);
            // The progress indicator is shown at construction time, before execute is called.
            if (!hideProgress)
                showProgress();
        }

        @Override
        protected void onPostExecute(TransferListResponse result) {
            // Progress is hidden before the isAdded check, so the indicator is cleared even when
            // the fragment has been detached.
            hideProgress();

            // If the fragment was detached during the request, no dialogs are shown and no views
            // are touched. In that case onRefreshComplete is skipped too.
            if (!isAdded()) {
                return;
            }

            // A missing result or missing status gets a generic alert, and no status code is read.
            if (null == result || null == result.getStatus()) {
                buildAlertDialogFromResIds(activity, R.string.transferHistory_alert_title,
                        com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();

            } else if ("CS".equals(result.getStatus().getResponseCode())) {
                // For "CS", the server's description is shown, and then the menu item
                // "m_ConUserSes" is opened.
                DialogUtils.createAlertBuilderWithTitleId(activity, R.string.transferHistory_alert_title, result.getStatus()
                        .getResponseDesc(), R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");

            } else if ("ST".equals(result.getStatus().getResponseCode())) {
                // For "ST", the description is stored in SessionState before the logout call.
                SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(result.getStatus().getResponseCode())) {

                CardUtils.finishWithResult(activity);

            } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                buildAlertDialogWithResTitle(activity, R.string.transferHistory_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok)
                        .show();

            } else if ("00".equals(result.getStatus().getResponseCode())) {

                // This is the only branch that fills the cache, so a failed refresh leaves the
                // previous data in place.
                transferHistoryResponse = result;
                showTransfers(result.getTransfers());

            } else {
                // Any other code is turned into a message by ErrorMessages using the full status.
                buildAlertDialogWithResTitle(
                        activity,
                        R.string.transferHistory_alert_title,
                        ErrorMessages.getErrorMessage(activity,
                                result.getStatus()), R.string.alert_buttonText_ok)
                        .show();
            }

            // Reached for every status, so the pull-to-refresh spinner stops even after an error.
            transferListView.onRefreshComplete();
        }

        @Override
        protected TransferListResponse doInBackground(Void... params) {

            McpApi provider = McpServiceProvider.getInstance(activity);

            return provider.getTransferHistory();

        }
    }

}
