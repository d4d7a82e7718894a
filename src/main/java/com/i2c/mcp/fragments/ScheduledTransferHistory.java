package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.image.McpServiceProvider;
import app.model.TransferRecord;
import app.banking.model.TransferListResponse;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.SectionedAdapter;
import com.i2c.mcp.ui.TransferHistoryAdapter;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class represents a screen that displays the processed scheduled
 * transfers.
 * 
 * 
 */
public class ScheduledTransferHistory extends BaseFragmentActivities {

	/**
	 * Replaced only by a response whose code is "00"; failed loads keep the previous transfers.
	 */
	private TransferListResponse transferHistory;
	private PullToRefreshListView refreshList;

	// When a transfer is schedule and the page is shown again it will reupdate
	// the list
	private boolean reloadNeeded = false;

	/**
	 * Clears the list, then starts a load that shows the progress indicator.
	 */
	private void loadTransfers() {
		// Force the adapater to null (otherwise, it will show the previous one
		// before showing the loading screen)
		refreshList.setAdapter(null);

		new LoadTransfersTask(activity, contentView,
				R.string.schdTransferHistory_alert_progress_loading, false)
				.execute();
	}

	/**
	 * Initialise the Action Bar
	 */
	private void setupActionBar() {
		actionBar.hideAllActions();
		// Display the Toggle Menu Button
		actionBar.showToggleButton();

		// find the listview o the screen
		refreshList = (PullToRefreshListView) contentView
				.findViewById(R.id.listTransferHistory);

		// when we pull down, set "Last updated..." message
		refreshList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

				// Update the LastUpdatedLabel
				refreshList.setLastUpdatedLabel(getString(R.string.last_updated)
						+ SessionState.transfersLastUpdated);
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
						// Silent load: the pull gesture supplies its own indicator, which
						// onPostExecute ends with onRefreshComplete.
						new LoadTransfersTask(activity, contentView,
								R.string.processing_schedule_transfer, true)
								.execute();
					}

				});

		// If the data was already loaded and no reload is needed, just show
		// the existing data
		if (!reloadNeeded && transferHistory != null) {
			// Just show results on the list
			showTransfers(transferHistory.getTransfers());
			reloadNeeded = false;
		} else {
			// Need to load the data (assume becuase it's empty)
			loadTransfers();
		}
	}

	/**
	 * Shows an Empty View when there are no transfers
	 */
	private void showEmptyState(boolean show) {
		if (show) {
			showEmptyView(
					getString(R.string.default_empty_msg),
					getString(R.string.no_schedlule_transcation_found_msg2),
					R.drawable.no_data_transaction_history);
		} else {
			hideEmptyView();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title comes from the label key, set before the action bar is configured.
		setTitle(CardUtils.getLabel("m_SchTransferHistory"));
		
		// Needs contentView, which onCreateView inflates before onActivityCreated runs.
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
		// The subtitle is cleared before the base class tears down.
		clearSubtitle();
		super.onDestroy();
	}

	/**
	 * Populate information into the listview.
	 * 
	 * @param transfers
	 */
	private void showTransfers(final List<TransferRecord> transfers) {
		// Hide Empty View
		if (transfers == null || transfers.size() == 0) {
			// A null or empty list shows the empty view and leaves the adapter unset.
			showEmptyState(true);
			return;
		} else {
			showEmptyState(false);
		}

		// create the new adapter
		SectionedAdapter sectionedAdapter = new SectionedAdapter(activity);

		// we are going to have sections, figure out which items go into which
		// section while we're at it..
		int sectionId = -1;
		// Starts empty, so leading transfers with no date collect under an empty header, while a
		// dated first transfer opens a new section.
		String lastSectionDate = "";
		ArrayList<TransferRecord> sectionItems = null;

		// Only consecutive transfers with the same display date share a section; dates A, B, A
		// give three sections.
		for (int i = 0; i < transfers.size(); i++) {
			TransferRecord currItem = transfers.get(i);

			// get the date we want to use to generate the section header
			String currDate = "";
			if (currItem.getDate() != null) {
				// Grouping compares these display strings, so dates that format alike land in one
				// section.
				currDate = CardUtils.formatDate(currItem.getDate(), activity);
			}

			// see if we change sections
			if (lastSectionDate.equals(currDate)) {
				// same section; automatically put in current section list
				if (sectionItems == null) {
					sectionItems = new ArrayList<TransferRecord>();
				}

				sectionItems.add(currItem);
				continue;
			} else {
				// not same section as previous
				sectionId++;

				// The first transfer has no earlier section to close.
				if (i != 0) { // first time adapter is null
					// add items to adapter
					TransferHistoryAdapter adapter = new TransferHistoryAdapter(
							activity, 0,
							sectionItems, sectionId);

					// add this block to the section
					sectionedAdapter.addSection(lastSectionDate.toUpperCase(),
							adapter);
				}

				// prepare set of items for next section
				sectionItems = new ArrayList<TransferRecord>();
				sectionItems.add(currItem);

				// change section tracker
				lastSectionDate = currDate;
			}
		}

		// Add the last mile
		sectionId++;

		// transfers is non-empty here, so sectionItems holds at least the last transfer.
		TransferHistoryAdapter adapter = new TransferHistoryAdapter(activity,
				0, sectionItems, sectionId);

		sectionedAdapter.addSection(lastSectionDate.toUpperCase(), adapter);

		// set the adapter to the view
		refreshList.setAdapter(sectionedAdapter);

		// bind listener
		refreshList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View item, int position, long id) {
						// The row must carry an Integer under R.id.Section1; a missing tag fails
						// when unboxed. The index is taken against the transfers parameter.
						int section = (Integer) item.getTag(R.id.Section1);

						// find item.
						int pos = position - section - 1;

						TransferRecord transaction = transfers.get(pos);

						// pass the selected record to the details page
						TransferDetails details = new TransferDetails(
								transaction, false, new ResultListener() {

									@Override
									public void onDismiss() {

									}

									@Override
									public void onResult(Object... params) {
										// Makes the next setupActionBar reload instead of reusing
										// transferHistory.
										reloadNeeded = true;
									}

								});

						// show details page
						addContentFragment(details);

					}

				});

	}

	/**
	 * Loads the scheduled transfers in the background and shows the result.
	 */
	private class LoadTransfersTask extends BaseAsyncTask<Void, Integer, TransferListResponse> {

		public LoadTransfersTask(Context context, View contentView,
				int message, boolean silent) {
			// Progress is shown from the constructor, before execute, unless silent.
			super(context, contentView, message);
			if (!silent) {
				this.showProgress();
			}
		}

		@Override
		protected void onPostExecute(TransferListResponse result) {

			// Remove the progressDialog
			hideProgress();

			// Before we do ANYTHING with the response that came back from the
			// call,
			// check if the fragment is still visible; this is important because
			// if they decide to navigate away before this response comes back,
			// we can put up alerts and the results will be shown in the wrong
			// place
			if (!isAdded()) {
				// Returning here also skips onRefreshComplete at the end.
				return;
			}

			// Checked in order: a missing response or status, then CS (logout), ST (session
			// timeout), RAU (reauthentication), SMF, and 00 (success); any other code gets its
			// mapped error message. Only 00 updates the cache and the last-updated time shown on
			// pull.
			if (result == null || result.getStatus() == null) {
				// Something went really wrong.
				buildAlertDialogWithResTitle(activity,
						R.string.schdTransferHistory_alert_title,
						getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok)
						.show();
			} else if ("CS".equals(result.getStatus()
					.getResponseCode())) {

				// The alert is shown before logoutUser runs.
				DialogUtils.createAlertBuilderWithTitleId(activity,
						R.string.schdTransferHistory_alert_title,
						result.getStatus().getResponseDesc(),
						R.string.alert_buttonText_ok).show();

				// Logout the user
				CardUtils.openMenuItem(activity,
						"m_ConUserSes");

			}
			// Handle Session Timeout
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
						R.string.schdTransferHistory_alert_title,
						activity.getResources().getString(
								com.i2c.mobile.R.string.mcp_SMF),
						R.string.alert_buttonText_ok).show();
			}

			// Check response code
			else if ("00".equals(result.getStatus()
					.getResponseCode())) {
				// Store the fetch data timne
				SessionState.transfersLastUpdated = CardUtils
						.getCurrentDateText(activity);
				// Store the current transctions object
				transferHistory = result;
				// Show transaction in the list
				showTransfers(result.getTransfers());
			} else {

				buildAlertDialogWithResTitle(activity,
						R.string.schdTransferHistory_alert_title,
						ErrorMessages.getErrorMessage(activity, result.getStatus()),
						R.string.alert_buttonText_ok).show();
			}

			// and always terminate the pull-to-refresh
			refreshList.onRefreshComplete();
		}

		@Override
		protected TransferListResponse doInBackground(Void... args) {
			// Runs off the main thread; the result is handled in onPostExecute.
			return McpServiceProvider.getInstance(activity).getScheduledTransferHistory();
		}

	}

}
