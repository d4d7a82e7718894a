package com.i2c.mcp.fragments;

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
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.PaymentHistoryAdapter;
import com.i2c.mcp.ui.SectionedAdapter;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists scheduled payments grouped under date headers, with pull-to-refresh. The last successful
 * response is kept and shown again when the view is rebuilt, unless a details screen asked for a
 * reload.
 */
public class ScheduledPayments extends BaseFragmentActivities {

	/**
	 * Replaced only by a response whose code is "00"; error responses leave the previous list
	 * cached.
	 */
	private PaymentListResponse payments;
	private PullToRefreshListView refreshList;
	/**
	 * Set only by the details screen's result callback and never cleared in this class, so once
	 * true every later setup fetches again.
	 */
	private boolean reloadNeeded = false;

	/**
	 * Clears the list first, then starts a load that shows the progress indicator.
	 */
	private void loadPayments() {
		// Force the adapater to null (otherwise, it will show the previous
		// one
		// before showing the loading screen)
		refreshList.setAdapter(null);

		new LoadPaymentsTask(activity, contentView,
				R.string.processing_schedule_payments, false).execute();
	}

	private void setupActionBar() {
		// clear up any existing icons, buttons, etc on the action bar
		actionBar.hideAllActions();
		// Display the Toggle Menu Button
		actionBar.setToggleButtonVisibility(View.VISIBLE);

		// find the listview o the screen
		refreshList = (PullToRefreshListView) contentView
				.findViewById(R.id.listScheduledPayments);

		// when we pull down, set "Last updated..." message
		refreshList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

				// Update the LastUpdatedLabel
				refreshList.setLastUpdatedLabel(getString(R.string.last_updated)
						+ SessionState.paymentsLastUpdated);
			}

		});

		// used to handle the what to do with the refresh
		refreshList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					/**
					 * When it is time to actually deal with the refresh
					 */
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Silent load: the pull gesture shows its own indicator, which
						// onPostExecute ends with onRefreshComplete.
						new LoadPaymentsTask(activity, contentView,
								R.string.processing_schedule_payments, true)
								.execute();
					}

				});

		// If the data was already loaded and no reload is needed, just show
		// the existing data
		if (payments != null && !reloadNeeded) {
			// Just show results on the list
			showPayments(payments.getPayments());
		} else {
			// Need to load the data (assume becuase it's empty)
			loadPayments();
		}
	}

	/**
	 * Shows an Empty View when there are no payments
	 */
	private void showEmptyState(boolean show) {
		if (show) {
			showEmptyView(
					getString(R.string.default_empty_msg),
					getString(R.string.no_schedule_payment_found_msg2),
					R.drawable.no_data_payment_history);
		} else {
			hideEmptyView();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs contentView, which onCreateView has already inflated by the time onActivityCreated
		// runs.
		setupActionBar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.scheduled_payments);
		return contentView;
	}

	/**
	 * Groups only consecutive payments with the same formatted date, so the list must already be
	 * ordered by date; dates A, A, B, A give three sections.
	 */
	private void showPayments(final List<ScheduledPaymentDetails> payments) {

		// Hide Empty View
		if (payments == null || payments.size() == 0) {
			showEmptyState(true);
			return;
		} else {
			showEmptyState(false);
		}

		// create the new adapter
		SectionedAdapter sectionedAdapter = new SectionedAdapter(activity);

		// we are going to have sections, figure out which items go into
		// which section while we're at it..
		int sectionId = -1;
		// Starts empty, so payments with no schedule date at the head of the list collect under an
		// empty header, while a dated first payment opens a new section.
		String section = "";
		ArrayList<ScheduledPaymentDetails> sectionItems = null;

		for (int i = 0; i < payments.size(); i++) {
			ScheduledPaymentDetails payment = payments.get(i);

			// get the date we want to use to generate the section header
			String currDate = "";
			if (payment.getScheduleDate() != null) {
				// The section key is the formatted string, so two dates that format alike share
				// one section.
				currDate = new SimpleDateFormat(DeviceInfo.dateFormatSlash)
						.format(payment.getScheduleDate()
								.getTime());
			}

			// see if we change sections
			if (section.equals(currDate)) {
				// same section; automatically put in current section list
				if (sectionItems == null) {
					sectionItems = new ArrayList<ScheduledPaymentDetails>();
				}

				sectionItems.add(payment);
				continue;
			} else {
				// not same section as previous
				sectionId++;

				// Nothing has been collected before the first payment, so there is no section to
				// close yet.
				if (i != 0) { // skip first adapter
					// add items to section
					PaymentHistoryAdapter adapter = new PaymentHistoryAdapter(
							activity, 0,
							sectionItems, sectionId, false);
					sectionedAdapter.addSection(section.toUpperCase(), adapter);
				}

				// prepare set of items for next section
				sectionItems = new ArrayList<ScheduledPaymentDetails>();
				sectionItems.add(payment);

				// change section tracker
				section = currDate;
			}
		}

		// add the last section
		sectionId++;
		// The list is non-empty here, so sectionItems holds at least the last payment.
		PaymentHistoryAdapter adapter = new PaymentHistoryAdapter(activity,
				0, sectionItems, sectionId, false);
		sectionedAdapter.addSection(section.toUpperCase(), adapter);

		// set the adapter to the view
		refreshList.setAdapter(sectionedAdapter);

		// bind listener
		refreshList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View item, int position, long id) {
						// The row must carry an Integer under R.id.Section1; a missing tag fails
						// when unboxed. The index below is taken against the payments parameter,
						// which hides the field of the same name.
						int section = (Integer) item.getTag(R.id.Section1);

						// find item
						int pos = position - section - 1;

						// get transaction from list
						ScheduledPaymentDetails payment = payments.get(pos);

						// pass the selected record to the details page
						PaymentDetails paymentDetails = new PaymentDetails(
								payment, false, new ResultListener() {

									@Override
									public void onDismiss() {

									}

									@Override
									public void onResult(Object... params) {
										// Makes the next setupActionBar fetch again instead of
										// reusing the cached list.
										reloadNeeded = true;
									}

								});

						addContentFragment(paymentDetails);

					}

				});
	}

	private class LoadPaymentsTask extends BaseAsyncTask<Void, Integer, PaymentListResponse> {

		public LoadPaymentsTask(Context context, View contentView, int message,
				boolean silent) {
			// showProgress runs here in the constructor, before execute is called.
			super(context, contentView, message);
			if (!silent) {
				this.showProgress();
			}
		}

		@Override
		protected void onPostExecute(PaymentListResponse result) {
			// Remove the progressDialog
			hideProgress();

			// Before we do ANYTHING with the response that came back from
			// the
			// call, check if the fragment is still visible; this is
			// important
			// because if they decide to navigate away before this response
			// comes back, we can put up alerts and the results will be shown
			// in the wrong place
			if (!isAdded()) {
				// Returning here also skips onRefreshComplete at the end.
				return;
			}

			// Checked in order: a missing response or status, then codes CS (logout), ST (session
			// timeout), RAU (reauthentication), SMF, and 00 (success); any other code gets its
			// mapped error message. Only 00 updates the cache and the last-updated time shown on
			// pull.
			if (result == null || result.getStatus() == null) {
				// Something went really wrong.
				buildAlertDialogWithResTitle(activity,
						R.string.scheduledPayments_alert_title,
						getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok)
						.show();
			} else if ("CS".equals(result.getStatus()
					.getResponseCode())) {

				// The alert is shown before logoutUser runs.
				DialogUtils.createAlertBuilderWithTitleId(activity,
						R.string.manageAlerts_alert_title,
						result.getStatus().getResponseDesc(),
						R.string.alert_buttonText_ok).show();

				// Logout the user
				CardUtils.openMenuItem(activity,
						"m_ConUserSes");

			}
			// Handel Session Timeout
			else if ("ST".equals(result.getStatus()
					.getResponseCode())) {

				SessionState.sessionEndMessage = result.getStatus()
						.getResponseDesc();

				DialogUtils.logout(activity, true, true);

			} else if ("RAU".equals(result.getStatus()
					.getResponseCode())) {

				CardUtils.handleReauthentication(activity);

			} else if ("SMF".equals(result.getStatus()
					.getResponseCode())) {
				buildAlertDialogWithResTitle(
						activity,
						R.string.scheduledPayments_alert_title,
						activity.getResources().getString(
								com.i2c.mobile.R.string.mcp_SMF),
						R.string.alert_buttonText_ok).show();
			}

			// Check response code
			else if ("00".equals(result.getStatus()
					.getResponseCode())) {
				// Store the fetch data timne
				SessionState.paymentsLastUpdated = CardUtils
						.getCurrentDateText(activity);
				// Store the current transctions object
				payments = result;

				// Show transaction in the list
				showPayments(result.getPayments());
			} else {

				buildAlertDialogWithResTitle(activity,
						R.string.scheduledPayments_alert_title,
						ErrorMessages.getErrorMessage(activity, result.getStatus()),
						R.string.alert_buttonText_ok).show();
			}

			// and always terminate the pull-to-refresh
			refreshList.onRefreshComplete();

		}

		@Override
		protected PaymentListResponse doInBackground(Void... args) {
			// Runs off the main thread; the result is handled in onPostExecute.
			return McpServiceProvider.getInstance(activity).listScheduledPayments();
		}

	}

}
