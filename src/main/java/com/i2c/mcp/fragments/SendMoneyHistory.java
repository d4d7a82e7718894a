/*
 * Shows the transfer history as a pull-to-refresh list grouped into sections by day.
 * setupActionBar wires the list, then either redisplays a held transferHistory or starts
 * TransferHistoryTask; pulling the list starts the task again in soft mode. The task's
 * onPostExecute dispatches on the response code and, for "00", hands the records to showTransfers,
 * which builds one SendMoneyHistoryAdapter per date inside a SectionedAdapter. The subtitle is
 * shown on resume, hidden on pause and detach, and cleared on destroy.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.model.TransferRecord;
import app.banking.model.TransferListResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.SectionedAdapter;
import com.i2c.mcp.ui.SendMoneyHistoryAdapter;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SendMoneyHistory extends BaseFragmentActivities {

    private TransferListResponse transferHistory;

    private PullToRefreshListView historyList;

    private void loadHistory() {

        // The old adapter is removed before a full load so the previous rows are not shown while
        // the request runs.
        historyList.setAdapter(null);
        new TransferHistoryTask(activity, contentView,
                R.string.processing_sending_money, false).execute();
    }

    private void setupActionBar() {

        // The action bar keeps only the toggle and shows the last-six-months subtitle.
        actionBar.hideAllActions().setSubTitle(
                com.i2c.mobile.R.string.subtitle_last_six_months).showToggleButton();

        historyList = (PullToRefreshListView) contentView
                .findViewById(R.id.listTransferHistory);

        historyList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> arg0,
                          PullToRefreshBase.State arg1, PullToRefreshBase.Mode arg2) {

                // The label is rebuilt from the shared SessionState.lastUpdatedText on every pull
                // event.
                historyList
                        .setLastUpdatedLabel(getString(R.string.last_updated)
                                + SessionState.lastUpdatedText);

            }
        });

        historyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Refresh passes soft = true, so only the list's own pull indicator shows and not
                // the task's progress display.
                new TransferHistoryTask(activity, contentView,
                        R.string.progress_loading_sendmoney_history, true)
                        .execute();

            }

        });

        // A held response is shown again without a request; otherwise a full load with progress
        // starts.
        if (transferHistory != null)
            showTransfers(transferHistory.getTransfers());
        else
            loadHistory();
    }

    private void showEmptyState(boolean showEmpty) {
        // The task can finish after the fragment is removed, so getString and the empty view are
        // touched only while it is added.
        if (!isAdded()) return;

        if (showEmpty) {
            showEmptyView(getString(R.string.default_empty_msg),
                    getString(R.string.no_transcation_found_msg2),
                    R.drawable.no_data_transaction_history);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.transfer_history);

        return contentView;
    }

    @Override
    public void onDestroy() {
        clearSubtitle();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Hidden on both pause and detach so the subtitle does not stay on the action bar after
        // this screen.
        actionBar.hideSubtitle();
        super.onDetach();
    }

    @Override
    public void onPause() {
        actionBar.hideSubtitle();
        super.onPause();
    }

    @Override
    public void onResume() {
        actionBar.showSubtitle();
        super.onResume();

    }

    private class TransferHistoryTask extends
            BaseAsyncTask<Void, Integer, TransferListResponse> {
        /**
         * With soft false, progress appears at construction, before execute runs; hideProgress in
         * onPostExecute runs in both modes.
         */
        public TransferHistoryTask(Context context, View container,
                                   int messageId, boolean soft) {
            super(context, container, messageId);
            if (!soft)
                showProgress();

        }

        @Override
        protected TransferListResponse doInBackground(Void... params) {
            return null;

        }

        @Override
        protected void onPostExecute(TransferListResponse res) {

            // Progress is hidden before the isAdded check, so it is cleared even when the fragment
            // is gone.
            hideProgress();

            if (!isAdded()) return;

            if (res != null && res.getStatus() != null) {

                // Response codes: "CS" shows an alert and opens m_ConUserSes. "ST" stores the
                // description in SessionState.sessionEndMessage. "RAU" finishes the activity with a
                // result. "SMF" shows a fixed message. "00" shows the list. Any other code is
                // mapped through ErrorMessages.
                if ("CS".equals(res.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(activity,
                            R.string.transferHistory_alert_title, res
                                    .getStatus().getResponseDesc(),
                            R.string.alert_buttonText_ok).show();

                    CardUtils.openMenuItem(activity, "m_ConUserSes");

                } else if ("ST".equals(res.getStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = res.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU"
                        .equals(res.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(res.getStatus().getResponseCode())) {

                    buildAlertDialogWithResTitle(activity,
                            R.string.transferHistory_alert_title,
                            activity.getResources()
                                    .getString(com.i2c.mobile.R.string.mcp_SMF),
                            R.string.alert_buttonText_ok).show();

                } else if ("00".equals(res.getStatus().getResponseCode())) {
                    showTransfers(res.getTransfers());
                } else {
                    buildAlertDialogWithResTitle(
                            activity,
                            R.string.transferHistory_alert_title,
                            ErrorMessages.getErrorMessage(activity, res.getStatus()),
                            R.string.alert_buttonText_ok).show();
                }
            } else {
                // A missing response or status shows the null-response alert.
                buildAlertDialogFromResIds(activity,
                        R.string.transferHistory_alert_title,
                        com.i2c.mobile.R.string.mcp_NullResponse,
                        R.string.alert_buttonText_ok).show();
            }
            // Ends the pull indicator after every handled response; it is skipped when the
            // fragment is no longer added.
            historyList.onRefreshComplete();
        }

    }

    private void showTransfers(List<TransferRecord> transfersList) {
        // A null or empty list shows the empty state instead of an adapter.
        if ((transfersList != null) && (transfersList.size() != 0)) {
            showEmptyState(false);
            SectionedAdapter mainAdapter = new SectionedAdapter(activity);
            // Date of the open section; starting empty means the first record opens a new section
            // unless its own date string is also empty.
            String Curdate = "";
            ArrayList<TransferRecord> array = null;
            SendMoneyHistoryAdapter adapter;
            int sections = -1;
            for (int i = 0; i < transfersList.size(); i++) {
                TransferRecord obj = transfersList.get(i);
                // A null date formats as "", so at i = 0 it matches the initial Curdate and the
                // record goes into a list created on demand, under an empty header.
                String objDate = (obj.getDate() != null) ? new SimpleDateFormat(
                        DeviceInfo.dateFormatLongWithDay).format(obj.getDate()
                        .getTime()) : "";

                // Records join a section only while consecutive ones share a formatted date, so
                // the list must arrive ordered by date for each day to form a single section.
                if (Curdate.equals(objDate)) {
                    if (array == null) {
                        array = new ArrayList<TransferRecord>();
                    }
                    array.add(obj);
                } else {
                    // Trace for dates A, A, B: i=0 opens A with sections 0 and adds nothing, i=1
                    // joins A, i=2 adds section A with index 1 and opens B, and after the loop B
                    // is added with index 2.
                    sections++;
                    // At i = 0 there is no finished group to add yet.
                    if (i != 0) {
                        adapter = new SendMoneyHistoryAdapter(activity,
                                0, array, sections);
                        mainAdapter
                                .addSection(Curdate.toUpperCase(), adapter);
                    }
                    array = new ArrayList<TransferRecord>();
                    array.add(obj);
                    Curdate = objDate;
                }

            }
            // The loop adds a section only when a new date starts, so the last group is added here
            // with sections + 1.
            adapter = new SendMoneyHistoryAdapter(activity, 0,
                    array, sections + 1);
            mainAdapter.addSection(Curdate.toUpperCase(), adapter);
            historyList.setAdapter(mainAdapter);


        }else {
            showEmptyState(true);
        }
    }


}
