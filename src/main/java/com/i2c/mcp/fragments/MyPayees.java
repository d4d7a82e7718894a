/*
 * Shows the user's payees in an indexable list whose letter index bar is always visible. The load
 * starts half a second after the activity is created. PayeeListTask hands its response to
 * showPayees, which shows either an empty view or an adapter over the returned list. Tapping a row
 * opens PayeeDetails, and the pay button opens MakePayment. Both store the whole list in
 * SessionState.payees before opening the fragment.
 */
package com.i2c.mcp.fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.model.Payee;
import app.banking.model.PayeeListResponse2;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.ui.MyPayeesAdapter;
import com.i2c.mcp.ui.PayeeListTask;
import com.i2c.mobile.base.indexableList.widget.IndexScroller;
import com.i2c.mobile.base.indexableList.widget.IndexableListView;

import java.util.List;

public class MyPayees extends BaseFragmentActivities {
	IndexableListView payeesList;
	MyPayeesAdapter payeesAdapter;


	/**
	 * Position of the last row tapped; only onItemClick writes it.
	 */
	int selectedIndex = 0;

	// Loads the payee list and shows it.
	private void loadPayees() {
		new PayeeListTask(activity, contentView, R.string.myPayees_title) {
			@Override
			public void handleResponse(McpResponse result) {
				// The cast expects PayeeListTask to pass a PayeeListResponse2 to handleResponse.
				PayeeListResponse2 payeeResponse = (PayeeListResponse2) result;
				showPayees(payeeResponse.getPayees());
			}

			@Override
			public void handleMessage(String result) {

			}
		}.execute();

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		actionBar.hideAllActions();
		actionBar.setToggleButtonVisibility(View.VISIBLE);


		payeesList = (IndexableListView) contentView.findViewById(R.id.listMyPayees);

		payeesList.setFastScrollEnabled(true);

		// setFastScrollAlwaysVisible exists only from API level 11, so the call is guarded for
		// older devices.
		if (Build.VERSION.SDK_INT >= 11) {

			payeesList.setFastScrollAlwaysVisible(true);

		}

		IndexScroller scroller = payeesList.getScroller();

		scroller.showAlways(true);

		// The index bar has text in the action bar colour on white, and the letter preview is
		// black on the index_preview colour.
		scroller.setIndexbarTextColor(activity.getResources().getColor(com.i2c.mobile.R.color.action_bar_background));
		scroller.setIndexbarBackgroundColor(Color.WHITE);
		scroller.setPreviewBackgroundColor(activity.getResources().getColor(R.color.index_preview));
		scroller.setPreviewTextColor(Color.BLACK);
		scroller.show();

		payeesList.invalidate();


		// The Handler belongs to the main thread, so loadPayees starts there 500 ms later. By then
		// the fragment may be detached, which showPayees checks.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadPayees();

			}
		}, 500);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.my_payees);
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the subtitle on every resume, including the return from a payee detail or payment
		// screen.
		actionBar.hideSubtitle().setSubTitle("");
	}

	private void showPayees(final List<Payee> payeeList) {
		if (!isAdded())
			return;
		// A null list and an empty list both show the empty view.
		if (payeeList == null || payeeList.size() == 0) {

			showEmptyView(getString(R.string.default_empty_msg), getString(R.string.no_payee_found_msg2), R.drawable.no_data_payee);
		} else {
			hideEmptyView();
			payeesAdapter = new MyPayeesAdapter(activity, 0, payeeList);
			payeesAdapter.setPayButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SessionState.payees = payeeList;
					// The adapter is expected to tag each pay button with its Payee; a button
					// without a tag does nothing.
					Payee payee = (Payee) v.getTag();
					if (payee != null) {
						MakePayment payment = new MakePayment(payee);
						addContentFragment(payment);
					}
				}
			});

			payeesList.setAdapter(payeesAdapter);
			bindAdapter(payeesList, payeesAdapter);
			payeesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					selectedIndex = pos;
					SessionState.payees = payeeList;

					// pos is used directly as an index into payeeList, the same list the adapter
					// was built from.
					Payee availablePayee = payeeList.get(selectedIndex);

					PayeeDetails payeeDetails = new PayeeDetails(availablePayee, null, null);
					addContentFragment(payeeDetails);
				}

			});
		}

	}

	private void bindAdapter(ListView listView, MyPayeesAdapter adapter) {
	}
}
