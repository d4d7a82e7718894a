/*
 * Shows the user's payment history as a pull-to-refresh list grouped under date headers, and opens
 * a details screen when a row is tapped. onActivityCreated sets up the action bar, which then
 * calls setupPaymentList. That method either starts FetchPaymentHistoryTask or redraws the cached
 * paymentHistory. The task fetches from McpServiceProvider off the main thread. On a "00" status
 * it stores the response, records the update time in SessionState and passes the payments to
 * showPayments, which builds a SectionedAdapter. Other status codes end in a dialog, a logout or
 * finishing the activity, and every path past the isAdded check stops the refresh animation.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.image.McpServiceProvider;
import app.model.ScheduledPaymentDetails;
import app.banking.model.PaymentListResponse;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.PaymentHistoryAdapter;
import com.i2c.mcp.ui.SectionedAdapter;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistory  extends BaseFragmentActivities{

    /**
     * Looked up from the inflated layout, so it is only usable after onCreateView has set
     * contentView.
     */
    private PullToRefreshListView paymentListView;
    /**
     * Last successful response; while it is non-null, setupPaymentList redraws from it instead of
     * fetching again.
     */
    private PaymentListResponse paymentHistory = null;

    private void  setupPaymentList() {
        paymentListView = (PullToRefreshListView) contentView.findViewById(R.id.listPaymentHistory);
        paymentListView.setPullToRefreshOverScrollEnabled(false);
        paymentListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode values) {
                // The label is rebuilt on every pull event, so it shows the time stored by the
                // most recent successful fetch.
                paymentListView.setLastUpdatedLabel("Last Updated: " + SessionState.lastUpdated);
            }
        });

        paymentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull starts a new fetch with inline set to true, so no progress display is
                // shown on top of the list's own refresh indicator.
                new FetchPaymentHistoryTask(activity, contentView, getString(R.string.processing_payment_history), true).execute();
            }

        });
        // Because of this cache check, a later call to this method reuses the stored list; only a
        // pull forces a new request.
        if(paymentHistory == null) {
            new FetchPaymentHistoryTask(activity, contentView, getString(R.string.processing_payment_history), false).execute();
        }else{
            showPayments(paymentHistory.getPayments());
        }
    }
    /**
     * Sets up the action bar for this screen and then builds the list; it runs from
     * onActivityCreated, after onCreateView has inflated contentView.
     */
    private void setupActionBar() {


        actionBar.hideAllActions();
        actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_PaymentHistory"));
        actionBar.setSubTitle(com.i2c.mobile.R.string.subtitle_last_six_months);
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        paymentListView = (PullToRefreshListView) contentView.findViewById(R.id.listPaymentHistory);
        setupPaymentList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // List setup runs here rather than in onCreateView, once the content view already exists
        // for setupPaymentList to search.
        setupActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.payment_history);
        return contentView;

    }

    @Override
    public void onDestroy() {
        clearSubtitle();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The subtitle is hidden while the screen is paused and shown again in onResume, since
        // setupActionBar only sets it from onActivityCreated.
        actionBar.setSubTitleVisibility(View.GONE);
        super.onPause();
    }


    @Override
    public void onResume() {
        actionBar.setSubTitleVisibility(View.VISIBLE);
        super.onResume();
    }

    /**
     * Switches between the list and the base class's empty view, which uses a payment-history
     * image and message.
     */
    private void showEmptyState(boolean showEmpty) {

        if (showEmpty) {
            showEmptyView(getString(R.string.default_empty_msg), getString(R.string.no_payment_found_msg2), R.drawable.no_data_payment_history);
        } else {
            hideEmptyView();
        }
    }

    /**
     * A null or empty list shows the empty state and sets no adapter. Otherwise each run of
     * adjacent payments with the same formatted date becomes one PaymentHistoryAdapter section,
     * headed by the upper-cased date. Payments without a schedule date get an empty header string.
     * Equal dates that are not adjacent give separate sections, so the order of the server's list
     * decides the grouping.
     */
    private void showPayments(final List<ScheduledPaymentDetails> payments) {

        if (payments==null || payments.size() == 0) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
            SectionedAdapter mSectionedAdapter = new SectionedAdapter(activity);
            ArrayList<ScheduledPaymentDetails> sectionList = null;
            String currentSection = "";
            // With dates A, A, B, the A section is flushed when B arrives, with sectionCount 1,
            // and the final B section gets sectionCount + 1, which is 2. If the first payment has
            // no date, it matches the initial empty currentSection, so its group starts without an
            // increment and is later flushed with index 0.
            int sectionCount = -1;
            // Group consecutive payments into sections by their formatted schedule date
            for (int i = 0; i < payments.size(); i++) {
                ScheduledPaymentDetails payment = payments.get(i);
                String sLevel = "";
                if(payment.getScheduleDate() != null)
                    sLevel = CardUtils.formatDateString(payment.getScheduleDate(), activity);
                if (currentSection.equals(sLevel)) {
                    if (sectionList == null) {
                        sectionList = new ArrayList<ScheduledPaymentDetails>();
                    }
                    sectionList.add(payment);
                } else {

                    sectionCount++;
                    // Skips flushing before any group exists; when the first payment is dated,
                    // sectionList is still null at this point.
                    if (i != 0) {
                        PaymentHistoryAdapter pAdapter = new PaymentHistoryAdapter(activity, 0, sectionList, sectionCount, true);
                        mSectionedAdapter.addSection(currentSection.toUpperCase(), pAdapter);
                    }
                    sectionList = new ArrayList<ScheduledPaymentDetails>();
                    sectionList.add(payment);
                    currentSection = sLevel;
                }
            }

            // The last group is only flushed here, after the loop. Its header is upper-cased,
            // like the headers flushed inside the loop.
            PaymentHistoryAdapter pAdapter = new PaymentHistoryAdapter(activity, 0, sectionList, sectionCount + 1, true);
            mSectionedAdapter.addSection(currentSection.toUpperCase(), pAdapter);
            paymentListView.setAdapter(mSectionedAdapter);
            paymentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's tag holds the section index; subtract the headers above it
                    int s = ((Integer)view.getTag(R.id.Section1)).intValue();
                    // The tag value and one more are subtracted from the list position to get an
                    // index into the original payments list, whose order the sections keep.
                    final int clickedpaymentIndex = position - s - 1;
                    // PaymentDetails receives the payment object itself. When it reports a result,
                    // setupPaymentList runs again, which with a cached paymentHistory redraws the
                    // same data and registers the listeners again instead of fetching.
                    addContentFragment(new PaymentDetails(payments.get(clickedpaymentIndex), true, new ResultListener() {

                        @Override
                        public void onResult(Object... data) {
                            setupPaymentList();

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }));
                }
            });
        }
    }

    /**
     * Fetches the payment list on a background thread; the inline flag decides whether the
     * constructor shows the base task's progress display.
     */
    private class FetchPaymentHistoryTask extends BaseAsyncTask<Void, Integer, PaymentListResponse> {
        public FetchPaymentHistoryTask(Context context, View view, String message, boolean inline) {
            super(context, view, message);
            if (!inline)
                showProgress();
        }

        @Override
        protected void onPostExecute(final PaymentListResponse response) {
            // Returning when the fragment is detached skips every UI step below, including
            // onRefreshComplete.
            if(!isAdded()){
                return;
            }
            hideProgress();
            // A null response and a response without a status both fall through to the
            // null-response alert at the end.
            if (response != null && response.getStatus() != null) {
                if ("CS".equals(response.getStatus().getResponseCode())) {
                    Dialog dialog = DialogUtils.createAlertBuilderWithTitleId(activity, R.string.paymentHistory_alert_title, response.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).create();
                    dialog.show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                } else if ("ST".equals(response.getStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = response.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                }else if ("RAU".equals(response.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(response.getStatus().getResponseCode())) {
                    buildAlertDialogWithResTitle(activity,R.string.paymentHistory_alert_title,
                            activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
                            R.string.alert_buttonText_ok).show();
                }else if ("00".equals(response.getStatus().getResponseCode())) {
                    // Only a "00" response updates the timestamp and the cache; failures leave any
                    // earlier paymentHistory in place.
                    SessionState.lastUpdated = CardUtils.getCurrentDateText(activity);
                    paymentHistory = response;
                    showPayments(paymentHistory.getPayments());
                } else {
                    // Any other code is turned into a message by ErrorMessages from the full
                    // status object.
                    buildAlertDialogWithResTitle(activity,R.string.paymentHistory_alert_title,  ErrorMessages.getErrorMessage(activity, response.getStatus()),
                            R.string.alert_buttonText_ok).show();
                }
            } else {
                buildAlertDialogWithResTitle(activity,R.string.paymentHistory_alert_title,
                        activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
                        R.string.alert_buttonText_ok).show();
            }

            // Reached after every status branch, so a pull-to-refresh spinner stops even after an
            // error alert.
            paymentListView.onRefreshComplete();
        }

        @Override
        protected PaymentListResponse doInBackground(Void... voids) {
            // Runs off the main thread; the result goes to onPostExecute unchanged.
            return McpServiceProvider
                    .getInstance(activity)
                    .viewPaymentHistory();
        }

    }

}
