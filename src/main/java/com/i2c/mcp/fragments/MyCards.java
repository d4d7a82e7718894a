/*
 * Shows the user's cards in a pull-to-refresh list. The cards come from SessionState when it holds
 * a list and no refresh is flagged; otherwise CardsLoadTask fetches an AccountsOverview in the
 * background. A "00" response is copied into SessionState by onCardsLoaded, and the list is then
 * rebuilt from SessionState's account list. Other response codes lead to an alert, a logout,
 * another menu item or finishing the activity. The adapter calls back through the open* methods,
 * which push the matching detail fragment with addContentFragment.
 */
package com.i2c.mcp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.image.McpServiceProvider;
import app.model.Card;
import app.banking.model.AccountsOverview;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.MyCardsAdapter;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.menu.DashboardMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MyCards extends BaseFragmentActivities implements MyCardsAdapter.CardListener {
	PullToRefreshListView cardsList;
	MyCardsAdapter adapter;
	/**
	 * Reassigned as a whole by loadCards and onCardsLoaded rather than changed in place, which is
	 * why showCards builds a fresh adapter each time.
	 */
	List<Card> cards = new ArrayList<Card>();

	// Binds the current cards to the list.
	private void showCards() {
		// A new adapter is built on every call, so the list always shows the list object `cards`
		// currently points to.
		adapter = new MyCardsAdapter(activity, this, cards);
		cardsList.setAdapter(adapter);
	}

	// Uses the cached cards unless a refresh is required, otherwise loads them from the server.
	private void loadCards() {
		// A cached list is ignored while refreshRequired is true. In that case the load is started
		// with withOutDialog false, so a blocking progress dialog covers the first load.
		if (SessionState.getAccountList() != null && !SessionState.refreshRequired) {
			cards = SessionState.getAccountList();
			showCards();
		} else
			new CardsLoadTask(activity, contentView, activity.getString(R.string.alert_processing_text), false).execute();
	}

	private void findListView(View v) {
		cardsList = (PullToRefreshListView) v.findViewById(R.id.lvMyCards);
	}

	public void openVirtualCard(Card card) {
		VirtualCardDetailFragment fragment = new VirtualCardDetailFragment(card);
		addContentFragment(fragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// cardsList must be found before loadCards runs, because a cached list is bound to it at
		// once inside showCards.
		findListView(this.contentView);

		actionBar.hideAllActions();
		actionBar.showToggleButton();
		loadCards();

		cardsList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

				// lastUpdated is written only after a "00" response, so the label shows the time
				// of the last successful load, not of the last attempt.
				cardsList.setLastUpdatedLabel(getStringOrDefault(R.string.last_updated) + SessionState.lastUpdated);

			}
		});
		cardsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// withOutDialog is true here, so no progress dialog is created. The list's own
				// refreshing indicator stays until onPostExecute calls onRefreshComplete.
				new CardsLoadTask(activity, contentView, activity.getString(R.string.alert_processing_text), true).execute();

			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.fragment_my_card);
		return contentView;
	}
	/**
	 * The dialog is shown before setContentView because ProgressDialog builds its default layout
	 * when first shown, and a content view set afterwards replaces it. It cannot be cancelled, so
	 * it stays until onPostExecute dismisses it.
	 */
	private ProgressDialog createProgressDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.alert_processing_text));
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		View view = LayoutInflater.from(context).inflate(R.layout.mcp_custom_progress_dialog, null);
		TextView message = (TextView) view.findViewById(R.id.txtMessage);
		message.setText(getString(R.string.alert_processing_text));
		progressDialog.setContentView(view);
		return progressDialog;
	}

	public void openOrderPlasticCard(Card card) {
		OrderPlasticCardFragment fragment = new OrderPlasticCardFragment(card);
		addContentFragment(fragment);
	}

	/**
	 * Each list is stored only when it is non-null and non-empty, so an empty list keeps the
	 * cached one. For example, with 3 cached cards and an empty getCardsList, cards still holds
	 * those 3.
	 */
	public void onCardsLoaded(AccountsOverview cardsResponse) {
		if (cardsResponse.getPurseAccountList() != null && cardsResponse.getPurseAccountList().size() > 0) {
			SessionState.purseAccountList = cardsResponse.getPurseAccountList();
		}
		if (cardsResponse.getAvailablePurseAccountList() != null && cardsResponse.getAvailablePurseAccountList().size() > 0) {
			SessionState.availablePurseAccountList = cardsResponse.getAvailablePurseAccountList();
		}
		if (cardsResponse.getCardsList() != null && cardsResponse.getCardsList().size() > 0) {
			SessionState.setAccountList(cardsResponse.getCardsList());
		}


		if (cardsResponse.getCreditCardsList() != null && cardsResponse.getCreditCardsList().size() > 0) {
			SessionState.creditCards = cardsResponse.getCreditCardsList();
		}
		// If neither this response nor an earlier one gave credit cards, an empty list is stored,
		// so later readers get size 0 instead of null.
		if (SessionState.creditCards == null) {

			SessionState.creditCards = new ArrayList<>();
			CardUtils.logInfo("Save CreditCards", "" + SessionState.creditCards.size() + "");

		}

		// The list is read back from SessionState, not from the response, so the cache fallback
		// above also applies to what is displayed.
		cards = SessionState.getAccountList();
		// Called only after every SessionState list above has been updated for this response.
		SessionState.loadPrimaryAccounts();
		SessionState.loadSecondaryAccounts();
		// With no userProfile, the balance and exchange-rate fields from this response are not
		// kept.
		if (SessionState.userProfile != null) {
			SessionState.userProfile.setAllAccountsBalance(cardsResponse.getAllAccountsBalance());
			SessionState.userProfile.setExchRateDayTime(cardsResponse.getExchangeRateDateTime());
			SessionState.userProfile.setShowAllAccountsBalance(cardsResponse.getShowAllAccountsBalance());
			SessionState.userProfile.setShwExchRateDayTime(cardsResponse.getShowExchangeRateDateTime());
		}
		showCards();

	}

	public void openPayhiveLoad(Card card) {
		// Opens only when the dashboard menu has an item keyed "m_Payhive"; otherwise a toast says
		// the task is not active.
		DashboardMenuItem menuItem = CardUtils.findMenuItem(SessionState.dashboardMenuItems, "m_Payhive");
		if (menuItem != null) {
			LoadfromBankPayhive fragment = new LoadfromBankPayhive(card, true, menuItem.getMenuName());
			addContentFragment(fragment);
		} else
			Toast.makeText(getDashboardActivity(), R.string.task_not_active, Toast.LENGTH_LONG).show();

	}

	public void openCardActivity(Card card, String activiy, boolean refershNeeded) {
		CardActivity fragment = new CardActivity(card, getTitle(), activiy, refershNeeded);
		addContentFragment(fragment);
	}

	public void openSecondaryCards(Card card, String menuName, List<Card> cardList) {
		SecondaryCardsFragment fragment = new SecondaryCardsFragment(menuName, card, this, cardList);
		addContentFragment(fragment);
	}

	private class CardsLoadTask extends BaseAsyncTask<Object, Integer, AccountsOverview> {


		/**
		 * Stays null when the task was created with withOutDialog true.
		 */
		private ProgressDialog progressDialog;

		public CardsLoadTask(Context context, View contentView, String message, boolean withOutDialog) {
			super(context, contentView, message);

			if (!withOutDialog) {
				// Created in the constructor, on the thread that builds the task, so it is up
				// before execute is called.
				progressDialog = createProgressDialog(context);
				progressDialog.show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AccountsOverview doInBackground(Object... params) {
			return McpServiceProvider.getInstance(activity).fetchUpdatedBalances();
		}

		@Override
		protected void onPostExecute(final AccountsOverview cardsResponse) {

			// Dismissed before the cancelled and isAdded checks, so the dialog comes down even
			// when the result is then dropped.
			CardUtils.dismissDialog(progressDialog);


			if (isCancelled())
				return;


			// A detached fragment has no usable views or context, so the result is dropped.
			if (!isAdded())
				return;
			// The response code picks the action. "CS" shows its description and opens the
			// "m_ConUserSes" menu item. "ST" saves the description as the session end message and
			// logs out. "RAU" finishes the activity with a result. "SMF" shows a fixed message.
			// "00" stores the data, and any other code shows the text from ErrorMessages. A null
			// response or status shows the null-response alert.
			if (cardsResponse != null && cardsResponse.getStatus() != null) {
				if ("CS".equals(cardsResponse.getStatus().getResponseCode())) {
					DialogUtils.createAlertBuilderWithTitleId(activity, R.string.cardSummary_title, cardsResponse.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
					CardUtils.openMenuItem(activity, "m_ConUserSes");
				} else if ("ST".equals(cardsResponse.getStatus().getResponseCode())) {
					SessionState.sessionEndMessage = cardsResponse.getStatus().getResponseDesc();
					DialogUtils.logout(activity, true, true);
				} else if ("RAU".equals(cardsResponse.getStatus().getResponseCode())) {
					CardUtils.finishWithResult(activity);
				} else if ("SMF".equals(cardsResponse.getStatus().getResponseCode())) {
					buildAlertDialogFromResIds(activity, R.string.cardSummary_title, com.i2c.mobile.R.string.mcp_SMF, R.string.alert_buttonText_ok).show();
				} else if ("00".equals(cardsResponse.getStatus().getResponseCode())) {

					// Only the "00" code records the time and clears refreshRequired. Afterwards,
					// loadCards reuses the cached list until something sets the flag again.
					SessionState.lastUpdated= CardUtils.getCurrentDateText(activity);
					SessionState.refreshRequired=false;
					onCardsLoaded(cardsResponse);
				}
				else {
					buildAlertDialogWithResTitle(activity, R.string.cardSummary_title, ErrorMessages.getErrorMessage(activity, cardsResponse.getStatus()), R.string.alert_buttonText_ok).show();
				}
			} else {
				buildAlertDialogFromResIds(activity, R.string.cardSummary_title, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
			}

			// Runs on every path that gets past the two early returns, including error alerts, so
			// the pull-to-refresh spinner stops either way.
			cardsList.onRefreshComplete();
		}


	}

}
