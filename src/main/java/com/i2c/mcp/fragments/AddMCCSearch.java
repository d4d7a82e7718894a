/*
 * Fetches merchants from the server a page at a time on a background task and appends each page to
 * one growing list. A footer row asks for the next page while the server's total count has not
 * been reached. Every change to the search box rebuilds the filtered list and a new adapter over
 * it, and showResults reruns that filter after each page so the current text keeps applying. All
 * adapters share the options list, and Cancel goes to AlertsList without reporting anything.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.image.McpApi;
import app.image.McpServiceProvider;
import app.model.Merchant;
import app.model.MccList;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.MccSelectorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads merchants page by page and filters the loaded ones by name prefix. Update hands the
 * adapter's removed and selected codes to resultListener, when there is one.
 */
public class AddMCCSearch extends BaseFragmentActivities implements View.OnClickListener {

	private String merchantName;

	/**
	 * Every page loaded so far, in load order, kept unfiltered so the search can be reapplied to
	 * all of it.
	 */
	private List<Merchant> merchants;

	private BaseFragmentActivities.ResultListener resultListener;

	/**
	 * Page to request next; the footer tap raises it, and onPostExecute lowers it again when that
	 * page fails.
	 */
	int pageIndex = 0;

	/**
	 * Passed to getMerchantsList; it becomes true on the first footer tap and nothing here sets it
	 * back.
	 */
	boolean loadingMore = false;

	ListView listView;

	/**
	 * Reused by the text watcher, which clears and refills it on each change.
	 */
	private List<Merchant> filteredMerchants = new ArrayList<Merchant>();

	EditText searchEdit;

	MccSelectorAdapter adapter;

	/**
	 * Number of merchants loaded before the latest page. With pages of 20, the first result
	 * scrolls to 0 and the second to 20, the first row of the new page.
	 */
	int offset = 0;

	int typedLength = 0;

	View footerView;

	/**
	 * Merchants still on the server. With a count of 45 and pages of 20 it goes 25, 5, then 0
	 * after a last page of 5, which removes the footer.
	 */
	int remainingCount;

	private List<String> options;

	/**
	 * Android recreates fragments through this constructor. It leaves resultListener and options
	 * null: the opener's listener cannot be kept, so Update then only closes the search.
	 */
	public AddMCCSearch() {
	}

	public AddMCCSearch(List<String> options , BaseFragmentActivities.ResultListener resultListener) {
		this.resultListener = resultListener;
		// One list for every adapter (each search text builds one), so codes ticked before the
		// text changed are still there at Update; a new alert passes none.
		this.options=options == null ? new ArrayList<String>() : options;

	}

	private void clearSearchField() {
		((TextView) contentView.findViewById(R.id.txtMerchantName)).setText("");

	}

	private class MccSearchTask extends AsyncTask<String, Integer, MccList> {
		private Dialog progressDialog;

		public MccSearchTask(final Dialog progressDialog) {
			super();
			this.progressDialog = progressDialog;
		}

		@Override
		protected MccList doInBackground(String... params) {

			final McpApi api = McpServiceProvider.getInstance(activity);
			final MccList response = api.getMerchantsList(loadingMore,
					pageIndex);
			return response;
		}

		@Override
		protected void onPostExecute(MccList response) {
			progressDialog.dismiss();

			if (response != null && response.getStatus() != null) {
				// Here the status is compared directly as a string.
				if ("ST".equals(response.getStatus())) {
					DialogUtils.logout(activity, true, true);
				} else if ("RAU".equals(response.getStatus())) {
					CardUtils.finishWithResult(activity);
				} else if ("SMF".equals(response.getStatus())) {
					buildAlertDialogFromResIds(activity,
							R.string.addPayee_alert_title, com.i2c.mobile.R.string.mcp_SMF,
							R.string.alert_buttonText_ok).show();

				} else if ("00".equals(response.getStatus())) {
					showResults(response);
				} else {
					// Any other status empties the search box, which also fires the text watcher
					// and refilters the list.
					clearSearchField();
				}
			} else {
				buildAlertDialogFromResIds(activity,
						R.string.addPayee_alert_title,
						com.i2c.mobile.R.string.mcp_NullResponse,
						R.string.alert_buttonText_ok).show();

			}
			if (loadingMore && (response == null || !"00".equals(response.getStatus()))) {
				// The next footer tap requests the same page again.
				pageIndex--;
			}

		}

	}

	/**
	 * The typed name is only passed to the task; the request itself is built from loadingMore and
	 * pageIndex.
	 */
	private void searchMerchants() {
		merchantName = ((EditText) contentView
				.findViewById(R.id.txtMerchantName)).getText().toString();
		final Dialog progressDialog = createProgressDialogRes(activity,
				R.string.addPayee_alert_progress_searching);
		progressDialog.show();
		final MccSearchTask mccSearchTask = new MccSearchTask(progressDialog);

		mccSearchTask.execute(merchantName);

	}


	/**
	 * Builds the footer and an adapter over the still-empty merchant list, then starts the first
	 * load with pageIndex 0 and loadingMore false.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		setTitle(getString(R.string.addPayee_title_step1));
		contentView.findViewById(R.id.txtMerchantName).clearFocus();
		contentView.findViewById(R.id.btnCancel).setOnClickListener(this);
		contentView.findViewById(R.id.btnUpdate).setOnClickListener(this);
		listView = (ListView) contentView.findViewById(R.id.listMCCS);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.footer_layout, null, false);
		contentView.findViewById(R.id.btnSearchMerchant).setOnClickListener(
				this);
		merchants = new ArrayList<Merchant>();
		searchEdit = ((EditText) contentView.findViewById(R.id.txtMerchantName));
		searchEdit.addTextChangedListener(textWatcher);
		adapter = new MccSelectorAdapter(this.activity, merchants, options);
		listView.setAdapter(adapter);
		listView.setSelection(offset);
		searchMerchants();
		super.onActivityCreated(savedInstanceState);
	}



	@Override
	public void onClick(View v) {
		// Hides the keyboard before any button action; a failure here is ignored so the action
		// still runs.
		try{
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(contentView
					.findViewById(R.id.txtMerchantName).getWindowToken(), 0);
		}catch(Exception e){}

		switch (v.getId()) {
		case R.id.btnCancel:
			CardUtils.logDeviceDetails("Activity ","Cancel");
			getDashboard().setContentFragment(
					new AlertsList());
			break;

		case R.id.btnUpdate:

			CardUtils.logDeviceDetails("Activity ","Update");

			// Reads the adapter now on screen, which the watcher may have replaced, so the codes
			// come from the shared options list.
			if (resultListener != null) {
				resultListener.onResult(adapter.getRemovedCodes(),adapter.getSelectedCodes());
			}

			getDashboard().removeContentFragment();

			break;

		case R.id.btnSearchMerchant:

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.add_mcc_search);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (searchEdit != null) {
			searchEdit.removeTextChangedListener(textWatcher);
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		// Keeps merchants whose name starts with the typed text, ignoring case. For example, "ab"
		// keeps "Abc Store" but drops "A" and "Xab".
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			typedLength = searchEdit.getText().length();
			filteredMerchants.clear();
			for (int i = 0; i < merchants.size(); i++) {
				// The length test comes first so subSequence never runs past the end of a shorter
				// name.
				if (typedLength <= merchants.get(i).getMerName().length()
						&& searchEdit
						.getText()
						.toString()
						.equalsIgnoreCase(
								(String) merchants.get(i).getMerName()
								.subSequence(0, typedLength))) {
					filteredMerchants.add(merchants.get(i));
				}
			}

			// A fresh adapter is built on every keystroke; Update reads the one shown.
			listView.setAdapter(adapter = new MccSelectorAdapter(activity,
					filteredMerchants, options));

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Handles one successful page: it updates the remaining count, appends the merchants, manages
	 * the footer and reapplies the search.
	 */
	private void showResults(MccList response) {

		// Only the first page sets the total from getMccsCount; later pages just subtract their
		// size.
		if (pageIndex < 1) {
			remainingCount = Integer.valueOf(response.getMccsCount());
		}
		remainingCount = remainingCount - (response.getList() == null ? 0 : response.getList().size());
		CardUtils.logInfo("temp = ", "MCC Count = " + remainingCount);
		List<Merchant> merchantPage = response.getList();
		// An empty page hides the list and buttons and returns before the footer, the adapter or
		// offset are touched.
		if (merchantPage == null || response.getList().size() == 0) {
			contentView.findViewById(R.id.APEmptyView).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.listMCCS).setVisibility(View.GONE);
			contentView.findViewById(R.id.ButtonsPanel).setVisibility(View.GONE);

			buildAlertDialogWithResTitle(activity,R.string.addPayee_alert_title, activity.getResources().getString(R.string.merchant_not_found),R.string.alert_buttonText_ok).show();

			return;
		} else {

			contentView.findViewById(R.id.APEmptyView).setVisibility(View.GONE);
			contentView.findViewById(R.id.listMCCS).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.ButtonsPanel).setVisibility(View.VISIBLE);
			List<Merchant> pageMerchants = response.getList();
			for (int i = 0; i < response.getList().size(); i++) {
				merchants.add(pageMerchants.get(i));
			}


			if (remainingCount > 0) {
				System.out.println("asa");
				if (pageIndex < 1) {

					// Added only on the first page; later pages just set a new click listener on
					// the same footer.
					listView.addFooterView(footerView);
				}
				footerView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						loadingMore = true;
						pageIndex = pageIndex + 1;
						searchMerchants();

					}

				});
			}

			else {
				System.out.println("in Else Part");
				listView.removeFooterView(footerView);
			}

			adapter = new MccSelectorAdapter(this.activity, merchants,options);
			listView.setAdapter(adapter);
			// Reapplies the current search text. With an empty box typedLength is 0 and every
			// merchant matches, so the adapter set just above is replaced at once.
			textWatcher.onTextChanged(searchEdit.getText(), 0, 0, 0);
			listView.setSelection(offset);
			// Grown after the scroll, so the next page scrolls to its own first row.
			offset += response.getList().size();
		}

	}

}
