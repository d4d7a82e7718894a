/*
 * Shows the alerts history as a list split into sections by schedule date. onActivityCreated runs
 * setupView, which adds a header row to the list and calls loadAlertsHistory. That shows a
 * progress dialog and starts LoadScheduleTask. The task checks the status code and, on success,
 * calls showScheduleSections, which builds a SectionedAdapter from scheduledPayments or shows the
 * empty view when there are no entries.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.ScheduledPaymentDetails;
import app.banking.model.AlertListResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.PaymentHistoryAdapter;
import com.i2c.mcp.ui.SectionedAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AlertsHistory extends BaseFragmentActivities {

    /**
     * Entries grouped into sections by showScheduleSections, in the order they are held here.
     */
    private List<ScheduledPaymentDetails> scheduledPayments;
    private ListView listView;

    // Clears the list and starts loading the alerts history.
    private void loadAlertsHistory() {
        // The old adapter is removed before loading, so the header is the only row left while the
        // request runs.
        listView.setAdapter(null);
        Dialog loadingDialog = createProgressDialogRes(activity, R.string.alertsHistory_alert_progress_loading);
        loadingDialog.show();
        new LoadScheduleTask(loadingDialog).execute("323243434343");
    }

    // Groups the loaded entries into sections by schedule date.
    private void showScheduleSections() {

        // A null or empty list shows the empty view and sets no adapter.
        if ((scheduledPayments == null) || (scheduledPayments.size() == 0)) {
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
            PaymentHistoryAdapter adapter;
            SectionedAdapter sectionedAdapter = new SectionedAdapter(activity);
            // Starts at -1 so the first new date raises it to 0, and the first section is only
            // added once a second date appears.
            int sectionCounter = -1;
            DateFormat sdf = new SimpleDateFormat(DeviceInfo.dateFormatLongWithDay);
            ArrayList<ScheduledPaymentDetails> list = null;
            String sectionDate = "";
            String tempSectionDate;
            for (int i = 0; i < scheduledPayments.size(); i++) {
                ScheduledPaymentDetails payment = scheduledPayments.get(i);

                // Entries without a schedule date get the empty string as their date and are
                // grouped together under a blank header.
                if (payment.getScheduleDate() != null) {
                    tempSectionDate = sdf.format(payment.getScheduleDate().getTime());
                } else {
                    tempSectionDate = "";
                }
                // Only runs of adjacent entries with the same date are merged, so the same date
                // appearing in two separate places gives two sections. With the initial empty
                // sectionDate, an undated first entry joins this branch and starts the list here.
                if (sectionDate.equals(tempSectionDate)) {
                    if (list == null) {
                        list = new ArrayList<ScheduledPaymentDetails>();
                    }
                    list.add(payment);
                } else {
                    sectionCounter++;
                    // At index 0 no earlier section exists yet, so nothing is added before the
                    // list starts.
                    if (i != 0) {
                        adapter = new PaymentHistoryAdapter(activity, 0, list, sectionCounter, false);
                        sectionedAdapter.addSection(sectionDate.toUpperCase(), adapter);
                    }
                    sectionDate = tempSectionDate;
                    list = new ArrayList<ScheduledPaymentDetails>();
                    list.add(payment);

                }

            }

            // Adds the run still open after the loop. Example: dates A, A, B give section A with
            // index 1 during the loop and section B with index 2 here.
            adapter = new PaymentHistoryAdapter(activity, 0, list, sectionCounter + 1, false);
            sectionedAdapter.addSection(sectionDate.toUpperCase(), adapter);

            listView.setAdapter(sectionedAdapter);
        }

    }

    private void setupView() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.transfer_history_header, null);
        String txtHeader1 = getString(R.string.alertsHistory_header_h1);
        ((TextView) headerView.findViewById(R.id.txtTransferHistoryH1)).setText(txtHeader1);
        headerView.findViewById(R.id.txtTransferHistoryH2).setVisibility(View.GONE);
        listView = (ListView) contentView.findViewById(R.id.listScheduledPayments);
        // The header is added before any adapter is set and stays above the sections on every
        // load.
        listView.addHeaderView(headerView);
        loadAlertsHistory();
    }

    private void setEmptyVisible(boolean isVisible) {

        if (isVisible) {
            contentView.findViewById(R.id.EmptyView).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.EmptyView).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setupView runs before the superclass call; contentView is already set by onCreateView at
        // this point.
        setupView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.scheduled_payments);

        return contentView;
    }

    /**
     * Fetches the alerts history off the UI thread and handles status codes before showing the
     * list.
     */
    private class LoadScheduleTask extends AsyncTask<String, Integer, AlertListResponse> {

        Dialog dialog;

        public LoadScheduleTask(Dialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        protected AlertListResponse doInBackground(String... param) {
            return McpServiceProvider.getInstance(activity).viewAlertsHistory(param[0]);
        }

        @Override
        protected void onPostExecute(AlertListResponse response) {
            // The progress dialog is closed first, whatever the result, so it never stays up over
            // an error dialog.
            dialog.dismiss();
            // A null response or a missing status shows a generic message; each listed code then
            // has its own branch, and any code other than "00" is turned into text by
            // ErrorMessages.
            if ((response == null) || (response.getStatus() == null)) {
            	 buildAlertDialogWithResTitle(activity, R.string.alertsHistory_alert_title, activity
                         .getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).show();
                

            } else if ("CS".equals(response.getStatus().getResponseCode())) {
            	 DialogUtils.createAlertBuilderWithTitleId(activity, R.string.alertsHistory_alert_title, response.getStatus().getResponseDesc(), R.string.alert_buttonText_ok)
                         .show();

            	 CardUtils.removePreference(activity, "m_ConUserSes");
            } else if ("ST".equals(response.getStatus().getResponseCode())) {
    			SessionState.sessionEndMessage = response.getStatus().getResponseDesc();
    			DialogUtils
    					.logout(activity, true, true);
    		} else if ("RAU".equals(response.getStatus().getResponseCode())) {
    			CardUtils.handleReauthentication(activity);
    		} else if ("SMF".equals(response.getStatus().getResponseCode())) {
    			buildAlertDialogWithResTitle(activity, R.string.alertsHistory_alert_title, activity
                        .getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok)
                        .show();
            } else if (!"00".equals(response.getStatus().getResponseCode())) {
            	buildAlertDialogWithResTitle(activity, R.string.alertsHistory_alert_title, ErrorMessages.getErrorMessage(activity, response.getStatus()) , R.string.alert_buttonText_ok).show();
            } else {
                // Only a "00" status shows the list; every other branch leaves the list empty
                // apart from its header.
                showScheduleSections();
            }

        }

    }

}
