/*
 * Shows a card's transaction history grouped into dated sections, with an optional fee summary
 * above it. onActivityCreated binds the views, reads the status codes and sets up the currency
 * selector and card picker. A card-specific screen then loads its transactions at once; otherwise
 * the fee summary is fetched when the cached flag allows it, and transactions load from the card
 * picker's selection callback. loadTransactions sends a BatchRecord through TransactionsTask,
 * whose onPostExecute acts on the response code, and on success showTransactions rebuilds the
 * list. The fields cardReferenceNo, selectedCard, selectedStatusCode and feeSummaryLoaded are
 * shared by these callbacks and decide what the next request asks for.
 */
package com.i2c.mcp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.banking.model.FeeListResponse;
import app.banking.model.TransactionsResult;
import app.card.model.BatchRecord;
import app.card.model.CardReferenceRecord;
import app.image.McpApi;
import app.image.McpServiceProvider;
import app.model.Card;
import app.model.TransactionRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.CurrencySelectorAdapter;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.FeeSummaryTask;
import com.i2c.mcp.ui.CardActivityAdapter;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.SectionedAdapter;
import com.i2c.mobile.base.activities.BaseSherlockFragmentActivity;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.widget.BaseTextView;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The type Wallet activity.
 */
public class WalletActivity extends BaseFragmentActivities implements
        View.OnClickListener {
	/**
	 * Filled only by showFeeSummary: the year-to-date pair from the first fee item and the
	 * last-month pair from the second.
	 */
	private BaseTextView lastMonthFeeLabel, lastMonthFee,
			yearToDateFeeLabel, yearToDateFee;
	/**
	 * The Currency selector.
	 */
	private SimpleItemSelectorEditText currencySelector;

	/**
	 * The Currency selector layout.
	 */
	LinearLayout currencySelectorLayout;
	/**
	 * Made visible by showFeeSummary only when the matching fee item exists.
	 */
	private RelativeLayout lastMonthLayout, lastYearLayout;
	/**
	 * Last fee summary received. Once it is non-null, every transaction result triggers
	 * loadFeeSummary again.
	 */
	private FeeListResponse feeSummaryResponse;
	/**
	 * The enum Status filter.
	 */
	enum StatusFilter {
		/**
		 * All status filter.
		 */
		ALL,
		/**
		 * Posted status filter.
		 */
		POSTED,
		/**
		 * Pending status filter.
		 */
		PENDING
	}

	/**
	 * The Status codes.
	 */
	String[] statusCodes;
	/**
	 * The Selected status code.
	 */
	String selectedStatusCode;
	/**
	 * The Activity adapter.
	 */
	private SectionedAdapter transactionAdapter;
	/**
	 * The Transactions.
	 */
	protected List<TransactionRecord> transactions;
	/**
	 * The Title.
	 */
	protected  String title;
	/**
	 * The Card selector.
	 */
	protected CardSelectorView cardSelector = null;
	/**
	 * The Card reference no.
	 */
	private String cardReferenceNo = null;
	/**
	 * The Selected card.
	 */
	private Card selectedCard = null;
	/**
	 * Set true when a pull-to-refresh starts and back to false when a "00" result arrives.
	 */
	private boolean refreshing;
	/**
	 * Set true by the first transaction result that reaches an attached fragment, whatever its
	 * status. Until then, status drop-down changes only record the code and do not reload.
	 */
	private boolean feeSummaryLoaded = false;
	/**
	 * The Transaction list.
	 */
	protected PullToRefreshListView transactionList;
	/**
	 * Search options copied into every transaction request; loadTransactions explains which
	 * BatchRecord fields carry them.
	 */
	private String searchMode = "1";
	private String includePosted = "Y";
	private String includePending = "Y";
	private String includeReversed = "Y";
	/**
	 * The Card specific.
	 */
	protected Boolean cardSpecific = false;
	/**
	 * The Old count.
	 */
	private int oldCount = 0;
	/**
	 * The Page request.
	 */
	BatchRecord pageRequest = new BatchRecord();
	/**
	 * The Total count.
	 */
	public int totalCount;

	/**
	 * Instantiates a new Wallet activity.
	 */
	public WalletActivity() {
		StatusFilter selectedStatus = StatusFilter.ALL;
	}

	/**
	 * Instantiates a new Wallet activity.
	 *
	 * @param referenceNo the reference no
	 * @param cardSpecific the card specific
	 * @param title the title
	 */
	public WalletActivity(String referenceNo, Boolean cardSpecific, String title) {
		StatusFilter selectedStatus = StatusFilter.ALL;
		// A true cardSpecific ties the screen to referenceNo: the picker is hidden, its callbacks
		// are ignored and the given title is used.
		this.cardSpecific = cardSpecific;
		this.cardReferenceNo = referenceNo;
		this.title = title;
	}

	/**
	 * Resolves selectedCard from cardReferenceNo, or from the default card when none is set, then
	 * runs FeeSummaryTask. The progress dialog opened here is hidden on every callback path: null
	 * response, success and error message. The resolved card must exist, because its reference
	 * number is read without a null check.
	 */
	private void loadFeeSummary() {
		showProgressDialog();
		String selectedCardRefNo = this.cardReferenceNo;

		if(selectedCardRefNo==null){
			this.selectedCard = CardUtils.getDefaultCard();
		}else {
			this.selectedCard = CardUtils
					.findCardByReferenceNo(selectedCardRefNo);
		}
		CardReferenceRecord request=new CardReferenceRecord();
		request.setCardReferenceNo(selectedCard.getReferenceNo());
		new FeeSummaryTask(this.activity, contentView, R.string.alert_processing_text, request) {

			@Override
			public void handleResponse(McpResponse response) {
				// Stored in the field so that later transaction results know to refresh the
				// summary.
				feeSummaryResponse =
						(FeeListResponse) response;
				if (feeSummaryResponse == null) {
					WalletActivity.this.hideProgressDialog();
					return;
				}
				// Payload items are shown by position, not by description.
				List<FeeListResponse.FeeDescriptionItem> feeSummary = feeSummaryResponse.getResponsePayload();
				showFeeSummary(feeSummary);
				WalletActivity.this.hideProgressDialog();
			}

			@Override
			public void handleMessage(String errorMessage) {
				WalletActivity.this.hideProgressDialog();
			}

		}.execute();

	}

	/**
	 * Sets up status drop down.
	 */
	private void setupStatusDropDown() {
		// Display labels for the drop-down. statusCodes holds the matching request codes at the
		// same indexes.
		String[] array = this.activity.getResources().getStringArray(
				R.array.transaction_statuses);
		List<String> statuses = new ArrayList<String>(Arrays.asList(array));

		// The drop-down appears only when there is more than one status to choose from.
		if (array.length > 1) {
			actionBar.setNavigationDropDown(activity, statuses, 0,
                    R.layout.actionbar_navigation_list,
                    R.layout.actionbar_navigation_list_dropdown,
					new BaseSherlockFragmentActivity.NavigationDropDownItemClickListener() {

						@Override
						public void onDropDownItemClicked(String item,
                                                          int position) {
							// The clicked position indexes statusCodes, so both resource arrays
							// must list the same statuses in the same order.
							selectedStatusCode = statusCodes[position];
							if (feeSummaryLoaded)
							{
								loadTransactions(false,cardReferenceNo);
									}

						}
					});
		}
	}

	/**
	 * Sets up the currency selector and, if enabled, the card picker.
	 */
	protected void setupCurrencySelector() {

		// When show_advance_transaction is false, the currency selector is shown. Otherwise it is
		// hidden, and a screen not tied to one card resets cardReferenceNo to the default card's
		// reference.
		currencySelectorLayout = (LinearLayout) contentView
				.findViewById(R.id.lyt_currency_selector);
		if (this.activity.getResources().getBoolean(
				R.bool.show_advance_transaction) == false) {
			currencySelectorLayout.setVisibility(View.VISIBLE);
		} else {
			if (!cardSpecific)
				this.cardReferenceNo = CardUtils.getDefaultCardReference();
			currencySelectorLayout.setVisibility(View.GONE);
		}
		// The card-picker flag hides the currency selector whatever the previous branch did.
		if (this.activity.getResources().getBoolean(
				R.bool.showCardPickerInWalletActivity)) {
			currencySelectorLayout.setVisibility(View.GONE);
			setupCardSelector();

		}

		currencySelector = (SimpleItemSelectorEditText) contentView
				.findViewById(R.id.currency_selector);

		currencySelector.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {

			}
		});

		// The adapter is built from the default card, not the selected one, and a selection only
		// changes the shown text; it triggers no reload.
		currencySelector
				.setAdapter(new CurrencySelectorAdapter(activity,
						CardUtils.getDefaultCard()) {

					@Override
					public void onItemSelected(String selectedItem,
							int selectedIndex) {
						currencySelector.setText(selectedItem);

					}

					@Override
					public boolean isLocalAccountsEnabled() {
						return true;
					}

					@Override
					public boolean isAvailableAccountsEnabled() {
						return false;
					}

					@Override
					public int getDefaultSelectedIndex() {
						return 0;
					}
				});

	}

	/**
	 * Binds the card picker. Its callbacks reload transactions only on screens that are not
	 * card-specific.
	 */
	protected void setupCardSelector() {
		cardSelector = ((CardSelectorView) contentView
				.findViewById(R.id.cardSelectorView));

		if (cardSpecific) {
			cardSelector.setVisibility(View.GONE);
			cardSelector.setEnabled(false);

		} else {
			cardSelector.setVisibility(View.VISIBLE);
			cardSelector.setEnabled(true);
		}

		cardSelector.setCardSelectorAdapter(new CardPickerBase() {

			@Override
			public void onCardSelected(Card card) {
				// Null cards, cards without a reference and card-specific screens are ignored, so
				// the shown card never changes under a fixed screen.
				if (card != null && card.getReferenceNo() != null && !cardSpecific) {
					selectedCard = card;
					// Kept in the field so that later status changes and refreshes query the same
					// card.
					cardReferenceNo = card.getReferenceNo();
					loadTransactions(false, card.getReferenceNo());
				}

			}

			@Override
			public boolean isShowBalance() {
				if (
						activity.getResources().getBoolean(
								R.bool.FilterExpiredCards)) {
				}
				return true;
			}

			@Override
			public boolean isShowIcons() {
				// Icons are hidden when FilterInActiveCards is set.
				if (
						activity.getResources().getBoolean(
								R.bool.FilterInActiveCards)) {
					return false;
				} else {
					return true;
				}
			}

			@Override
			public boolean isShowStatus() {
				// Status is hidden when FilterInActivePurse is set.
				if (
						activity.getResources().getBoolean(
								R.bool.FilterInActivePurse)) {
					return false;
				} else {
					return true;
				}
			}

			@Override
			public int getDefaultIndex() {
				// Uses index 2 when the hide_balance_on_reveal_pin_card_picker flag is set, and
				// the base picker's default otherwise.
				if (activity.getResources().getBoolean(
						R.bool.hide_balance_on_reveal_pin_card_picker)) {
					return 2;
				} else {
					return super.getDefaultIndex();
				}
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return false;
			}

			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {

			}

			@Override
			public boolean isNameShownWithNumber() {
				return true;
			}

			@Override
			public boolean isCardAutoSelected() {
				return true;
			}

			@Override
			public int getCustomLayoutResId() {
				return 0;
			}

			@Override
			public int getLabelResId() {
				return 0;
			}

			@Override
			public int getCardFilter() {
				return 391;
			}

		});

		// When the picker flag is on, a card-specific screen issues this request in addition to
		// the one made in onActivityCreated.
		if (cardSpecific)
			loadTransactions(false, cardReferenceNo);

	}

	/**
	 * Show transactions.
	 */
	protected void showTransactions() {

		// The adapter is detached first so the list never shows a half-built adapter while the
		// sections are rebuilt.
		transactionList.setAdapter(null);
		transactionAdapter = new SectionedAdapter(activity);
		HashMap<Date, ArrayList<TransactionRecord>> trxHashMap = new HashMap<Date, ArrayList<TransactionRecord>>();
		ArrayList<Date> transDate = new ArrayList<Date>();
		for (int i = 0; this.transactions != null && i < this.transactions.size(); i++) {

			TransactionRecord transactionRecord = this.transactions.get(i);
			// Null records and records without a date are skipped and appear in no section.
			if (transactionRecord != null
					&& transactionRecord.getTransDate() != null)
				CardUtils.formatCalendar(
						transactionRecord.getTransDate(), this.activity);
			else
				continue;

			// Buckets are keyed by the Date's exact millisecond value. Records share a section
			// only when their calendars hold the same instant after formatCalendar has run, and
			// the first record for each key adds that key to transDate.
			if (trxHashMap.get(transactionRecord.getTransDate().getTime()) == null) {
				transDate.add(transactionRecord.getTransDate().getTime());
				ArrayList<TransactionRecord> transactions = new ArrayList<TransactionRecord>();
				transactions.add(transactionRecord);
				trxHashMap.put(transactionRecord.getTransDate().getTime(),
						transactions);
			} else {
				trxHashMap.get(transactionRecord.getTransDate().getTime()).add(
						transactionRecord);
			}
		}

		// Sorts the keys in ascending order. The loop below walks them backwards, so dates d1 < d2
		// < d3 become the sections d3, d2, d1, newest first.
		Collections.sort(transDate, new Comparator<Date>() {
			@Override
			public int compare(Date date1, Date date2) {
				if (date1.getTime() < date2.getTime())
					return -1;
				else if (date1.getTime() == date2.getTime())
					return 0;
				else
					return 1;
			}
		});

		for (int i = transDate.size() - 1; i >= 0; i--) {
			CardActivityAdapter adapter = new CardActivityAdapter(this.activity,
					0, trxHashMap.get(transDate.get(i)));
			SimpleDateFormat format = new SimpleDateFormat(
					this.activity.getResources().getString(R.string.date_format));
			Date date = new Date(transDate.get(i).getTime());
			// The header text comes from the date_format resource, so keys that format alike
			// produce headers with the same text.
			SimpleDateFormat df2 = new SimpleDateFormat(this.activity
					.getResources().getString(R.string.date_format));
			String dateText = df2.format(date);

			transactionAdapter.addSection(dateText, adapter);
		}
		this.transactionList.setAdapter(transactionAdapter);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		lastMonthFeeLabel = (BaseTextView) contentView
				.findViewById(R.id.lastMonthFeeLabel);
		lastMonthFee = (BaseTextView) contentView
				.findViewById(R.id.lastMonthFee);
		yearToDateFeeLabel = (BaseTextView) contentView
				.findViewById(R.id.yearToDateFeeLabel);
		yearToDateFee = (BaseTextView) contentView
				.findViewById(R.id.yearToDateFee);
		lastMonthLayout = (RelativeLayout) contentView
				.findViewById(R.id.last_month);
		lastYearLayout = (RelativeLayout) contentView
				.findViewById(R.id.last_year);

		// Read before setupStatusDropDown. The first code is the default status sent until the
		// user picks another.
		this.statusCodes = this.activity.getResources().getStringArray(
				R.array.transaction_statuses_codes);
		this.selectedStatusCode = this.statusCodes[0];

		setupCurrencySelector();

		// A card-specific screen loads its card immediately, with a back button and no other
		// actions.
		if (cardSpecific) {
			setTitle(title);
			actionBar.hideAllActions();
			actionBar.setBackeButtonVisibility(View.VISIBLE);
			loadTransactions(false, cardReferenceNo);

		} else {
			setTitle("Wallet Activity");

			actionBar.hideAllActions().setToggleButtonVisibility(View.VISIBLE);
			// The fee summary is fetched only when the cached flag is non-empty and equals the yes
			// value, ignoring case.
			if (!CardUtils.isNullOrEmptyValue(BaseCache.fetchFeeSummary)
					&& DeviceInfo.yesValue
					.equalsIgnoreCase(BaseCache.fetchFeeSummary)) {
				loadFeeSummary();
			}
		}

		if (!CardUtils.isTablet(this.activity))
			actionBar.setSubTitle(R.string.sub_title_activity);

		setupStatusDropDown();

		// The list is looked up after the loads have started. This works because task results are
		// delivered on the main thread only after this method returns.
		transactionList = (PullToRefreshListView) contentView
				.findViewById(R.id.listCardActivity);
		transactionList.setMode(PullToRefreshBase.Mode.DISABLED);

		transactionList
				.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

					@Override
					public void onPullEvent(PullToRefreshBase<ListView> refreshView,
							PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
						// Chooses the label suffix by status code B, P or A. Any other code leaves
						// the label unchanged.
						switch (selectedStatusCode) {
							case "B":
								transactionList.setLastUpdatedLabel(getStringOrDefault(R.string.last_updated)+SessionState.lastUpdatedSuffixB);

								break;
							case "P":
								transactionList.setLastUpdatedLabel(getStringOrDefault(R.string.last_updated)+SessionState.lastUpdatedSuffixP);

								break;
							case "A":
								transactionList.setLastUpdatedLabel(getStringOrDefault(R.string.last_updated)+SessionState.lastUpdatedSuffixA);

								break;

							default:
								break;
						}
					}
				});
		transactionList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Marks a refresh in progress and advances the page counter that the
						// success log reports, then reloads without a progress dialog.
						refreshing = true;
						pageRequest.incrementSequenceNumber();
						loadTransactions(true, cardReferenceNo);
					}

				});

	}

	@Override
	public boolean onBackPressed() {
		// While the back button is visible, the content fragment is cleared and the event is
		// consumed.
		if (this.isBackButtonVisible()) {
			clearContentFragment();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			onBackPressed();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		inflateContentView(inflater, container, R.layout.wallet_activity);
		return contentView;
	}

	@Override
	public void onDestroy() {
		// Removes the drop-down and subtitle this screen placed on the shared action bar, so they
		// do not stay behind after it closes.
		getDashboardActivity().removeNavigationDropDown();
		actionBar.hideSubtitle().setSubTitle("");
		super.onDestroy();
	}

	/**
	 * Show empty view.
	 *
	 * @param isEmpty the is empty
	 */
	protected void showEmptyView(boolean isEmpty) {
		// An empty result shows the no-activity message and image; otherwise the empty view is
		// hidden.
		if (isEmpty) {
			showEmptyView(getString(R.string.default_empty_msg),
					getString(R.string.no_card_activity_found_msg2),
					R.drawable.no_data_cart_activity);
		} else
			contentView.findViewById(R.id.EmptyView).setVisibility(View.GONE);
	}

	/**
	 * Load transactions.
	 *
	 * @param silent the silent
	 * @param referenceNo the reference no
	 */
	protected void loadTransactions(boolean silent, String referenceNo) {
		BatchRecord request = new BatchRecord();
		// With combined history on, a screen not tied to one card always queries the default card,
		// overriding any picker choice; a card-specific screen only re-resolves selectedCard.
		if (activity.getResources().getBoolean(R.bool.showCombinedTransHistory)) {

			if (!cardSpecific) {
				cardReferenceNo = CardUtils.getDefaultCardReference();
				this.selectedCard = CardUtils.getDefaultCard();

			} else {
				this.selectedCard = CardUtils.findCardByReferenceNo(cardReferenceNo);

			}
		}
		CardUtils.logDeviceDetails("selected card", "selected card" + referenceNo);
		// The request uses the referenceNo argument when the field is set. When the field is null,
		// it uses the default card's reference and ignores the argument.
		if (this.cardReferenceNo != null) {
			request.setCardReferenceNo(referenceNo);
		}
		if (this.cardReferenceNo == null) {
			request.setCardReferenceNo(CardUtils.getDefaultCardReference());
		}
		// The search options travel in BatchRecord fields whose names do not describe them. Search
		// mode goes in the sequence number, and the posted, pending and reversed flags go in
		// branch code, terminal id and region code. The status code from the drop-down goes in the
		// statement type.
		request.setSequenceNumber(searchMode);
		request.setBranchCode(includePosted);
		request.setTerminalId(includePending);
		request.setRegionCode(includeReversed);
		request.setStatementType(selectedStatusCode);
		// Runs on the thread-pool executor, so it may overlap with the fee summary task.
		new TransactionsTask(this.activity, this.contentView, silent) {
		}.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, request);

	}

	/**
	 * Fetches transactions in the background and applies the result to this fragment. A silent
	 * task shows no dialog of its own.
	 */
	private class TransactionsTask extends
			BaseAsyncTask<BatchRecord, Integer, TransactionsResult> {
		ProgressDialog progressDialog;
		Boolean silent;

		public TransactionsTask(Context context, View view, Boolean silent) {
			super(context, view, WalletActivity.this.getString(R.string.processing_card_activity));
			this.silent = silent;
		}

		@Override
		protected TransactionsResult doInBackground(BatchRecord... request) {
			McpApi serviceProvider = McpServiceProvider
					.getInstance(WalletActivity.this.activity);
			TransactionsResult result = serviceProvider
					.getTransactions(request[0]);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Silent loads, such as refreshes, skip the blocking dialog.
			if (!silent) {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(WalletActivity.this.getString(R.string.processing));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}

		@Override
		protected void onPostExecute(TransactionsResult result) {
			CardUtils.dismissDialog(progressDialog);
			// If the fragment has been detached, it stops before touching any views or fields.
			if (!isAdded())
				return;
			// Set before the status check, so a failed load also enables status drop-down reloads.
			feeSummaryLoaded = true;
			if (result != null && result.getStatus() != null) {
				// Each response code gets its own handling. CS shows the description and opens the
				// "m_ConUserSes" menu item, ST stores the message and logs out, RAU finishes with
				// a result, SMF shows a fixed message, and "00" shows the data. Any other code is
				// mapped through ErrorMessages.
				if ("CS".equals(result.getStatus().getResponseCode())) {
					DialogUtils
							.createAlertBuilderWithTitleId(
									activity,
									R.string.cardActivity_alert_title,
									result.getStatus().getResponseDesc(),
									(R.string.alert_buttonText_ok)).show();
					CardUtils.openMenuItem(WalletActivity.this.activity,
							"m_ConUserSes");
				} else if ("ST".equals(result.getStatus().getResponseCode())) {
					SessionState.sessionEndMessage = result.getStatus()
							.getResponseDesc();
					DialogUtils.logout(activity, true, true);
				} else if ("RAU".equals(result.getStatus().getResponseCode())) {
					CardUtils.finishWithResult(activity);
				}else if ("SMF".equals(result.getStatus().getResponseCode())) {
					buildAlertDialogWithResTitle(activity,
							R.string.cardActivity_alert_title,
							activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
							(R.string.alert_buttonText_ok)).show();
				}  else if ("00".equals(result.getStatus().getResponseCode())) {
					// Pullto refresh
					transactionList.onRefreshComplete();
					CardUtils.logDeviceDetails(
							"Transcations",
							"Total Count-"
									+ totalCount
									+ " This time Recived Count-"
									+ result.getTransactions().size()
									+ " Page  Count-"
									+ pageRequest.getSequenceNumber()
									+ "  Old count:" + oldCount);
					pageRequest.setBranchCode("N");
					refreshing = false;
					// Replaces the list outright; results from earlier loads are not kept.
					transactions = result.getTransactions();
					if (transactions != null && transactions.size() > 0) {
						showEmptyView(false);
					} else {
						showEmptyView(true);
					}
					showTransactions();
				} else {
					buildAlertDialogWithResTitle(
							activity,
							R.string.cardActivity_alert_title,
							ErrorMessages.getErrorMessage(activity, result.getStatus()),
							R.string.alert_buttonText_ok)
							.show();
				}

			} else {

				buildAlertDialogWithResTitle(
						activity,
						R.string.cardActivity_alert_title,
						activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok)
						.show();
			}
			// Ends any refresh indicator on every path, including failures and the null-result
			// path.
			transactionList.onRefreshComplete();
			// Once a summary has arrived, each transaction load refreshes it for the currently
			// resolved card.
			if (feeSummaryResponse != null) {
				loadFeeSummary();
			}
		}
	}

	/**
	 * Takes the first two items only: index 0 fills the year-to-date row and index 1 the
	 * last-month row. For example, symbol "$", fee "12.50" and code "USD" give "$12.50 USD".
	 * Relies on selectedCard having been set by loadFeeSummary.
	 */
	private void showFeeSummary(List<FeeListResponse.FeeDescriptionItem> feeSummaryResponse) {
		if (feeSummaryResponse != null && feeSummaryResponse.size() > 0) {
			for (int i=0; i < feeSummaryResponse.size(); i++) {
				FeeListResponse.FeeDescriptionItem item = feeSummaryResponse.get(i);
				if (i == 0) {
					yearToDateFeeLabel.setText(item.getDescription());
					yearToDateFee.setText(selectedCard.getCurrencySymbol() + item.getFee() + " "
							+ selectedCard.getCurrencyCode());
					lastYearLayout.setVisibility(View.VISIBLE);
				} else if (i == 1) {
					lastMonthFeeLabel.setText(item.getDescription());
					lastMonthFee.setText(selectedCard.getCurrencySymbol() + item.getFee() + " "
							+ selectedCard.getCurrencyCode());
					lastMonthLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
