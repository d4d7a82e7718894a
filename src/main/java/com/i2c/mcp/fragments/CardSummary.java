/*
 * Shows the session's cards in a pull-to-refresh expandable list whose rows open into their
 * purses. setupScreen binds views, header and listeners, then loadData either shows the cached
 * session list or starts CardFetchTask. A successful fetch stores purses and cards in SessionState
 * and rebuilds the adapters through populateList. The package-visible flags, pendingOpenIndex,
 * expandedView and fetchRequest are state shared with PurseExpandListener, VerificationCallback
 * and CardDataTask, which run a verify-then-fetch flow before a row's purses appear. onResume
 * re-reads the session list and reopens a row that this flow left pending.
 */
package com.i2c.mcp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.image.McpServiceProvider;
import core.common.app.model.BaseAccount;
import app.model.Card;
import app.model.PurseAccount;
import app.banking.model.AccountsOverview;
import app.card.model.LabeledMapRecord;
import app.util.AppsFlyerTracker;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.CardSummaryAdapter;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.libraries.expendablelistview.SlideExpandableListAdapter;

import java.util.List;

public class CardSummary extends BaseFragmentActivities{
	private Button loadFundsButton;
	private Button transfersButton;

	CardSummaryAdapter cardAdapter;
	SlideExpandableListAdapter slideAdapter;
	DynamicVerificationFragment verificationFragment;
	/**
	 * Created in loadData and filled in later by VerificationCallback and
	 * PurseExpandListener.fetchCardData, so loadData must have run before any row is expanded.
	 */
	LabeledMapRecord fetchRequest;
	/**
	 * Set by VerificationCallback when verification supplied extra parameters. It is cleared by
	 * handleMessage, onDismiss and showPurses.
	 */
	boolean verifying=false;
	boolean verificationDone=false;
	boolean verificationAborted= false;
	/**
	 * This is the row to reopen after a verified fetch, with -1 meaning none. CardDataTask sets
	 * it, and refreshOnResume or onExpand reset it to -1.
	 */
	int pendingOpenIndex=-1;
	/**
	 * This is the row opened by default in populateList, with -1 meaning none. onExpand sets it
	 * back to -1 once the user opens a row.
	 */
	int openIndex=-1;
	View expandedView=null;
	List<Card> cards;
	PullToRefreshListView pullToRefreshList ;

	protected void bindListAndButtons() {
		loadFundsButton = (Button) contentView.findViewById(R.id.btn_my_wallets_load_funds);
		transfersButton = (Button) contentView.findViewById(R.id.btn_my_wallets_transfers);

		pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.listCardSummary);

		// A value of 1 hides both the load-funds and transfer buttons; any other value leaves them
		// visible.
		int value = this.activity.getResources().getInteger(R.integer.checker_in_my_wallet_screen);
		if (value==1)
		{
			if (loadFundsButton!=null)
			{
				loadFundsButton.setVisibility(View.GONE);
			}
			if (transfersButton!=null)
			{
				transfersButton.setVisibility(View.GONE);

			}
		}

	}

	protected void setupScreen() {

		// Binding must come first, because setClickListeners, setupPullToRefresh and populateList
		// all use the fields it assigns.
		bindListAndButtons();
		setupHeader();
		setClickListeners();
		if(pullToRefreshList != null) {
			setupPullToRefresh();
		}
		
		loadData();
	}
	
	protected void refreshOnResume() {
		this.cards = SessionState.getAccountList();
		populateList();
		// This state arises when CardDataTask skipped showPurses because verifying was still true.
		// The row is opened here and its button switched to the hide label.
		if(-1<pendingOpenIndex&&verificationDone&&verifying&&this.slideAdapter != null){
			this.slideAdapter.setIndexToOpenByDefault(pendingOpenIndex);
			if(expandedView!=null){
				Button btn = (Button)expandedView.findViewById(R.id.btnMore);
				btn.setText(getString(R.string.lbl_hid_purses));
			}
			pendingOpenIndex=-1;
		}
		if(CardUtils.hasMenuItemName("m_ManagePurse")){
			this.actionBar.setPusesButtonVisibility(View.VISIBLE);
		}else{
			this.actionBar.setPusesButtonVisibility(View.GONE);
		}
	}

	protected void loadData() {
		
		if(CardUtils.hasMenuItemName("m_ManagePurse")){
			this.actionBar.setPusesButtonVisibility(View.VISIBLE);
		}else{
			this.actionBar.setPusesButtonVisibility(View.GONE);
		}
		
		// With no cached list, fetchCards starts a network fetch; otherwise the cached list is
		// shown as it is.
		if (SessionState.getAccountList() == null) {
			fetchCards();
		} else {
			this.cards = SessionState.getAccountList();
			populateList();
		}

		Card card = null;
		if ((card = CardUtils.getDefaultCard()) != null) {
			AppsFlyerTracker.trackAccountView(this.activity, card);
		}
		
		// Each load starts a new request, dropping extra parameters left from an earlier
		// verification.
		fetchRequest = new LabeledMapRecord();
		
	}

	protected void setClickListeners() {
		// Ui Listeners
		if (loadFundsButton!=null)
		{
			loadFundsButton.setOnClickListener(this);

		}
		if (transfersButton!=null)
		{
			transfersButton.setOnClickListener(this);

		}
	}

	protected void setupHeader() {
		this.actionBar.hideAllActions();
		this.actionBar.setToggleButtonVisibility(View.VISIBLE);
		this.actionBar.setPusesButtonVisibility(View.VISIBLE);
		if (getDashboardMenuItem() != null && getDashboardMenuItem().getMenuName() != null) {
			setTitle(getDashboardMenuItem().getMenuName());
		}
	}
	
	protected void setupPullToRefresh() {
		this.pullToRefreshList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

				pullToRefreshList.setLastUpdatedLabel(getStringOrDefault(R.string.last_updated) + SessionState.lastUpdatedText);

			}
		});

		// On Refresh Listener
		this.pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// The refresh task is silent, so only the pull indicator shows progress;
				// onPostExecute ends it.
				new CardFetchTask(CardSummary.this.activity, contentView, CardSummary.this.activity.getString(R.string.alert_processing_text), true).execute();

			}
		});
	}

	protected void populateList() {

		// Until cards are loaded, the existing adapters stay in place.
		if (this.cards == null) {
			return;
		}

		// There are three modes: secondary cards are merged by assignSecondaryCards, the list is
		// shown whole, or secondary cards are excluded.
		if (activity.getResources().getBoolean(R.bool.SCSP_as_single_entity))
		{
			this.cardAdapter = new CardSummaryAdapter(this.activity.getApplicationContext(),CardUtils.assignSecondaryCards(this.cards));
		}
		else
		{
			if (this.activity.getResources().getBoolean(R.bool.secondary_card_show_in_card_summary))
			{
				this.cardAdapter = new CardSummaryAdapter(this.activity.getApplicationContext(), this.cards);
			}
			else
			{
				this.cardAdapter = new CardSummaryAdapter(this.activity.getApplicationContext(),CardUtils.excludeSecondaryCards(this.cards));
			}

		}

		//ItemExpand Listener
		String[] texts = new String[]{this.getString(R.string.lbl__show_purses), this.getString(R.string.lbl_hid_purses)};
		
		if (!activity.getResources().getBoolean(R.bool.is_show_card_view)) {
			// In card-view mode, 0 is passed in place of the btnHeader id.
			this.slideAdapter = new SlideExpandableListAdapter(this.cardAdapter, R.id.btnMore, R.id.purseListView, texts,R.id.btnHeader);
		}
		else
		{
			// remove btnHeader for new Card View
			this.slideAdapter = new SlideExpandableListAdapter(this.cardAdapter, R.id.btnMore, R.id.purseListView, texts,0);

		}
		
		// Counts cards with a non-null type other than "v", ignoring case. For example, types P, v
		// and null give a count of 1, so with show_purse_open_singlecard row 0 opens; a count of 2
		// gives -1, which opens nothing.
		int count = 0;
		for (Card card : cards) {
			if(card.getType() != null && !card.getType().equalsIgnoreCase("v")) {
				count++;
			}
		}
		
		if (this.activity.getResources().getBoolean(R.bool.show_purse_list_by_default)) {
			if (cards !=null) {
				this.openIndex = 0;
				if(this.activity.getResources().getBoolean(R.bool.show_purse_open_singlecard)) {
					this.openIndex = (count==1 ? 0 : -1);
				}
				slideAdapter.setIndexToOpenByDefault(this.openIndex);
			}
		}
		
		// A new listener is created on each rebuild, so its registered-row list starts empty.
		this.slideAdapter.setItemExpandCollapseListener(new PurseExpandListener(this));
		this.cardAdapter.setCardClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Card card = (Card) arg0.getTag();
				
				if (card != null) {
					buildPlainAlertDialog(activity, getStringOrDefault(R.string.card_status_header), CardUtils.getCardStatusLabel(card.getStatusCode(), CardSummary.this.activity), getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
				}
			}
		});
		
		this.cardAdapter.setSupplementaryClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Card card = (Card) arg0.getTag();
				
				if (card != null) {
					buildPlainAlertDialog(activity, getStringOrDefault(R.string.card_status_header), CardUtils.getCardStatusLabel(card.getStatusCode(), CardSummary.this.activity), getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
				}
			}
		});
		
		this.cardAdapter.setRowClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The row's card comes from the content tag. showCombinedTransHistory chooses a
				// WalletActivity keyed by reference number; otherwise a CardActivity is opened.
				Card card = (Card) arg0.getTag(com.i2c.mobile.R.id.content);

				if (card != null) {
					
					if (CardSummary.this.activity.getResources().getBoolean(R.bool.showCombinedTransHistory))
					{
						String wallet_refid= card.getReferenceNo();
						WalletActivity contentFragment = new WalletActivity(wallet_refid,true,getTitle());
						addContentFragment(contentFragment);
					}
					else {
						CardActivity contentFragment = new CardActivity(card, getTitle());
						addContentFragment(contentFragment);
					}
					

				}

			}
		});
		
		this.cardAdapter.setTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				Card card = null;

				// On ACTION_UP with a tagged account, a purse account is converted to a Card so
				// that CardActivity can show it. Returning false leaves the touch unconsumed, so
				// the view's own handling still runs.
				BaseAccount object = (BaseAccount) view.getTag(com.i2c.mobile.R.id.content);
				
				if(MotionEvent.ACTION_UP == motionEvent.getAction()) {
					if (object != null) {
						CardActivity contentFragment = null;
						if (object instanceof PurseAccount) {
							
							PurseAccount pAccount = (PurseAccount) view.getTag(com.i2c.mobile.R.id.content);
							card = CardUtils.convertPurseToCard(pAccount);
							contentFragment = new CardActivity(card, getTitle());
							
						} else {
							card = (Card) view.getTag(com.i2c.mobile.R.id.content);

							contentFragment = new CardActivity(card, getTitle());

						}
						addContentFragment(contentFragment);
					}
				}
				
				return false;
			}
		});
		
		if (null != this.pullToRefreshList) {
			this.pullToRefreshList.setAdapter(this.slideAdapter);
		}

	}

	protected void fetchCards() {
		//To save on data, only retrieving card details if they are not in session yet
		if(SessionState.getAccountList() == null || SessionState.refreshRequired==true) {
			new CardFetchTask(this.activity, this.contentView, this.activity.getString(R.string.alert_processing_text), false).execute();
		}
		this.cards = SessionState.getAccountList();
		
		// A null or empty list is not shown here.
		if (this.cards != null && !this.cards.isEmpty()) {
			populateList();
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupScreen();
	}

	@Override
	public void onClick(View view) {

		// Each button opens its fragment only when createFragmentForClass returns one; otherwise
		// showTaskNotEnabled runs. super.onClick is called for every id.
		switch (view.getId()) {

			case R.id.btnPurses:

				ManagePurseActivity purseFragment = (ManagePurseActivity) CardUtils.createFragmentForClass(this.activity, ManagePurseActivity.class);
				if(purseFragment != null) {
					purseFragment.setBackMode(true);
					addContentFragment(purseFragment);
				}
				else {
					showTaskNotEnabled();
				}
			break;
			case R.id.btn_my_wallets_load_funds:

				LoadWalletCC loadFragment = (LoadWalletCC) CardUtils.createFragmentForClass(this.activity, LoadWalletCC.class);
				if(loadFragment != null) {
					addContentFragment(loadFragment);
				}
				else {
					showTaskNotEnabled();
				}
				break;

			case R.id.btn_my_wallets_transfers:

				WalletTransfer transferFragment = (WalletTransfer) CardUtils.createFragmentForClass(this.activity, WalletTransfer.class);
				if(transferFragment != null) {
					addContentFragment(transferFragment);
				}
				else {
					showTaskNotEnabled();
				}
				break;

			default:
				break;
		}
		super.onClick(view);

	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		inflateContentView(layoutInflater, viewGroup, R.layout.card_summary);
		return contentView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing also stops any pull-to-refresh indicator, including one left running after an
		// early return in onPostExecute.
		actionBar.hidePusesButton();
		if (this.pullToRefreshList != null)
			this.pullToRefreshList.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshOnResume();
	}
	
	/**
	 * Fetches updated balances in doInBackground and acts on the response code. isSilent skips the
	 * progress dialog, and pull-to-refresh uses that mode.
	 */
	private class CardFetchTask extends BaseAsyncTask<Object, Integer, AccountsOverview> {
		
		private ProgressDialog progressDialog;

		public CardFetchTask(Context context, View anchorView, String actionProgressMessage, boolean isSilent) {
			super(context, anchorView, actionProgressMessage);
			
			if(!isSilent) {
				this.progressDialog = createProgressDialog(context);
				this.progressDialog.show();
			}
		}

		@Override
		protected void onPostExecute(AccountsOverview resultsDisplay) {

			CardUtils.dismissDialog(this.progressDialog);
			// The dialog is dismissed before these early returns, so a cancelled task or a
			// detached fragment never leaves it on screen or touches the UI.
			if (this.isCancelled()) {
				return;
			}
			if(!CardSummary.this.isAdded()) {
				return;
			}
			
			
			if (resultsDisplay == null|| resultsDisplay.getStatus()==null) {
				buildAlertDialogFromResIds(CardSummary.this.activity,R.string.cardSummary_title,com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
			} else {
				// Only code "00" updates the last-updated text, clears refreshRequired and loads
				// the cards. The other listed codes show a dialog, log out or finish the activity.
				// Any unlisted code shows the message from ErrorMessages.
				if ("CS".equals(resultsDisplay.getStatus().getResponseCode())) {
					
					DialogUtils.createAlertBuilderWithTitleId(CardSummary.this.activity, R.string.cardSummary_title,  resultsDisplay.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
					CardUtils.openMenuItem(CardSummary.this.activity, "m_ConUserSes");

				} else if ("ST".equals(resultsDisplay.getStatus().getResponseCode())) {
					
					SessionState.sessionEndMessage = resultsDisplay.getStatus().getResponseDesc();
					DialogUtils.logout(CardSummary.this.activity, true,true);

				} else if ("RAU".equals(resultsDisplay.getStatus().getResponseCode())) {
					
					CardUtils.finishWithResult(CardSummary.this.activity);

				} else if ("SMF".equals(resultsDisplay.getStatus().getResponseCode())) {
					
					buildAlertDialogFromResIds(CardSummary.this.activity,R.string.cardSummary_title,com.i2c.mobile.R.string.mcp_SMF, R.string.alert_buttonText_ok).show();
					
				} else if ("00".equals(resultsDisplay.getStatus().getResponseCode())) {
				
					SessionState.lastUpdatedText = CardUtils.getCurrentDateText(CardSummary.this.activity);
					SessionState.refreshRequired = false;
					onCardsLoaded(resultsDisplay);
				}else {
					buildAlertDialogWithResTitle(CardSummary.this.activity,R.string.cardSummary_title,ErrorMessages.getErrorMessage(CardSummary.this.activity, resultsDisplay.getStatus()), R.string.alert_buttonText_ok).show();
				}
			}
			pullToRefreshList.onRefreshComplete();

		}

		@Override
		protected AccountsOverview doInBackground(Object... params) {

			AccountsOverview dashboardDisplay = McpServiceProvider.getInstance(CardSummary.this.activity).fetchUpdatedBalances();
			
			return dashboardDisplay;
			
		}
	}
	
	public void onCardsLoaded(AccountsOverview cardOverview) {
		// Each list replaces the session copy only when it is non-empty. For example, a response
		// with zero cards keeps the previously stored card list.
		if(cardOverview.getPurseAccountList() != null && cardOverview.getPurseAccountList().size() > 0)
		{
			SessionState.purseAccounts = cardOverview.getPurseAccountList();
		}
		
		if(cardOverview.getAvailablePurseAccountList() != null && cardOverview.getAvailablePurseAccountList().size() > 0)
		{
			SessionState.availablePurseAccounts = cardOverview.getAvailablePurseAccountList();
		}
		
		if(cardOverview.getCardsList() != null && cardOverview.getCardsList().size() > 0){
			SessionState.setAccountList(cardOverview.getCardsList());
		}

		// Re-reading the session means cards holds either the new list or the kept one before the
		// primary and secondary lists are derived.
		this.cards = SessionState.getAccountList();
		
		SessionState.loadPrimaryAccounts();
		SessionState.loadSecondaryAccounts();
		
		populateList();
	}
	
	/**
	 * Builds a non-cancelable, indeterminate dialog, shows it, then replaces its content with the
	 * custom layout carrying the processing text.
	 */
	protected ProgressDialog createProgressDialog(Context context) {
		ProgressDialog pDialog = new ProgressDialog(context);
		pDialog.setMessage(getString(R.string.alert_processing_text));
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(true);
		pDialog.show();
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.mcp_custom_progress_dialog, null);
		
		((TextView)dialogView.findViewById(R.id.txtMessage)).setText(getString(R.string.alert_processing_text));
		pDialog.setContentView(dialogView);
		return pDialog;
	}

}
