/*
 * Shows the transfer history of one card as a date-grouped list that loads more pages when the
 * user pulls up, with a reclaim action on rows. Picking a card in the card selector resets the
 * paging state and starts the first fetch. Each successful fetch appends its page to transactions,
 * advances pageNumber and rebuilds the whole sectioned adapter. The total count taken from the
 * first response decides whether pulling for more stays enabled. A reclaim tap sends a trace audit
 * number through ReclaimListener to a reclaim request, and on success the matching row is updated
 * in place.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.model.Card;
import app.model.TransferDetails2;
import app.banking.model.TransactionHistoryResponse;
import app.card.model.CardHolder;
import app.card.model.SendReceiveHistoryRequest;
import app.util.CardUtils;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchSendReceiveHistoryTask;
import com.i2c.mcp.task.ReclaimMoneyTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.SectionedAdapter;
import com.i2c.mcp.ui.SendReceiveHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class SendReceiveMoneyHistory extends BaseFragmentActivities
{
	private Card						selectedCard;
	private PullToRefreshListView		transferListView;
	private CardSelectorView			cardSelector		= null;
	/**
	 * -1 means no total is known yet; it is set from the first response after a card change and
	 * kept for later pages.
	 */
	private int							totalCount			= -1;
	/**
	 * Sent as the fetch flag: "Y" only on the first request after a card is selected, and set back
	 * to "N" after any successful response.
	 */
	private String						fetchFlag			= "N";
	/**
	 * Page to request next, starting at 1; it only advances after a successful response.
	 */
	private int							pageNumber			= 1;
	SectionedAdapter					historyAdapter;
	/**
	 * Holds every page loaded so far for the selected card; it is replaced with a new list when
	 * the card changes.
	 */
	List<TransferDetails2>				transactions		= new ArrayList<TransferDetails2>();
	private ReclaimListener				reclaimListener;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		inflateContentView(inflater, container, R.layout.send_receive_money_history);
		return contentView;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Assigns reclaimListener before any adapter can be built, because showTransactions passes
		// it into every section adapter.
		setupActionBar();
	}


	@Override
	public void onDestroy()
	{
		clearSubtitle();
		super.onDestroy();
	}


	private void showEmptyState(boolean isEmpty)
	{
		if (isEmpty)
		{
			showEmptyView(getString(R.string.default_empty_msg), getString(R.string.no_transcation_found_msg2), R.drawable.no_data_transaction_history);
		}
		else
		{
			hideEmptyView();
		}
	}


	private void setupActionBar()
	{
		actionBar.hideAllActions();
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		actionBar.hideSubtitle();
		
		//Reclaim click listener
		reclaimListener = new ReclaimListener()
		{
			@Override
			public void onReclaim(String traceID)
			{
				reclaimTransaction(traceID);
			}
		};

		cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
		cardSelector.setCardSelectorAdapter(new CardPickerBase()
		{
			@Override
			public int getLabelResId()
			{
				return 0;
			}


			@Override
			public int getCardFilter()
			{
				return 3;
			}


			@Override
			public int getCustomLayoutResId()
			{
				return R.layout.balance_info_header;
			}


			@Override
			public boolean isCardAutoSelected()
			{
				return true;
			}


			@Override
			public boolean isCollapsible()
			{
				return true;
			}


			@Override
			public void onCardListEmptyChecked(Boolean isEmpty)
			{
			}


			@Override
			public void onCardSelected(Card card)
			{
				// Choosing the same card instance again is ignored, so the loaded pages and paging
				// position stay as they are.
				if (selectedCard == card)
				{
					return;
				}
				selectedCard = card;
				// Starts over for the new card: an empty list, page 1, flag "Y" and an unknown
				// total, then a load that shows a progress indicator.
				transactions = new ArrayList<TransferDetails2>();
				pageNumber = 1;
				fetchFlag = "Y";
				totalCount = -1;
				loadHistory(true);
			}


			@Override
			public boolean isDefaultCurrencyOnly()
			{
				return false;
			}
		});

		transferListView = (PullToRefreshListView) contentView.findViewById(R.id.listTransferHistory);

		// The labels say "pull up" because the list is later put in PULL_FROM_END mode.
		transferListView.setPullLabel("Pull up to load more Transactions");
		transferListView.setReleaseLabel("Release to load more Transactions");
		transferListView.setPullToRefreshOverScrollEnabled(false);
		transferListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>()
		{
			@Override
			public void onPullEvent(final PullToRefreshBase<ListView> refreshView, final PullToRefreshBase.State state, final PullToRefreshBase.Mode direction)
			{
				// SessionState.lastUpdatedText is a static value that each fetch result sets to
				// the current date text.
				transferListView.setLastUpdatedLabel(getString(R.string.last_updated) + SessionState.lastUpdatedText);
			}
		});
		transferListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(final PullToRefreshBase<ListView> refreshView)
			{
				// Pulling loads the next page without the task's progress dialog, since the list
				// shows its own indicator.
				loadHistory(false);
			}
		});

		final LayoutInflater lif = LayoutInflater.from(activity);
		final View footerView = lif.inflate(R.layout.transparent_footer, null);
		final ListView actualListView = transferListView.getRefreshableView();
		actualListView.addFooterView(footerView);
	}
	
	public static interface ReclaimListener
	{
		public void onReclaim(String traceAuditNo);
	}


	private void loadHistory(boolean showProgress)
	{
		// With no card selected there is nothing to request.
		if (selectedCard == null)
		{
			return;
		}
		SendReceiveHistoryRequest req = new SendReceiveHistoryRequest();
		req.setCardReferenceNo(selectedCard.getReferenceNo());
		req.setPageNumber(pageNumber);
		req.setFetchFlag(fetchFlag);

		new FetchSendReceiveHistoryTask(activity, contentView, R.string.processing, getTitle(), showProgress)
		{
			@Override
			public void handleMessage(String message)
			{
				// On a message the spinner stops so the user can pull again, while pageNumber and
				// fetchFlag stay the same, so the next pull asks for the same page.
				SessionState.lastUpdatedText = CardUtils.getCurrentDateText(activity);
				transferListView.onRefreshComplete();
			}


			@Override
			public void handleResponse(McpResponse response)
			{
				pageNumber++;
				fetchFlag = "N";
				transferListView.onRefreshComplete();
				SessionState.lastUpdatedText = CardUtils.getCurrentDateText(activity);
				if (totalCount == -1)
				{
					// The total is read only once per card. For a total of 45 and pages of 20, the
					// list holds 20, then 40 (both below 45, so pull stays on), then 45, which
					// turns pulling off.
					totalCount = ((TransactionHistoryResponse) response).getTransTotalCount();
				}

				transactions.addAll(((TransactionHistoryResponse) response).getHistory());
				showTransactions();
				// Using >= rather than == also turns pulling off if more rows arrive than the
				// total.
				if (transactions.size() >= totalCount)
				{
					transferListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				else
				{
					transferListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
			}
		}.execute(req);
	}


	private void showTransactions()
	{
		if (transactions == null || transactions.size() == 0)
		{
			showEmptyState(true);
		}
		else
		{
			showEmptyState(false);
			historyAdapter = new SectionedAdapter(activity);
			// Consecutive transactions with the same transfer date form one section. For dates A,
			// A, B: item 0 opens [t0] with section 1, item 1 joins it, item 2 closes section "A"
			// with index 1 holding [t0, t1] and opens [t2], and the code after the loop adds "B"
			// with index 2.
			int section = 0;
			String previousTitle = "";
			String currentTitle = null;
			ArrayList<TransferDetails2> detailList = null;
			TransferDetails2 detail = null;
			for (int i = 0; i < transactions.size(); i++)
			{
				detail = transactions.get(i);
				currentTitle = detail.getTransferDate();
				currentTitle = detail.getTransferDate();
				if (previousTitle.equals(currentTitle))
				{
					if (detailList == null)
					{
						detailList = new ArrayList<TransferDetails2>();
					}
					detailList.add(detail);
				}
				else
				{
					section++;
					// At the first item there is no open group to close yet.
					if (i != 0)
					{
						SendReceiveHistoryAdapter adapter = new SendReceiveHistoryAdapter(activity, 0, detailList, section - 1, reclaimListener);
						historyAdapter.addSection(previousTitle.toUpperCase(), adapter);
					}
					detailList = new ArrayList<TransferDetails2>();
					detailList.add(detail);
					previousTitle = currentTitle;
				}
			}
			// The loop never closes the last group, so it is added here; the list is not empty, so
			// detailList is set.
			SendReceiveHistoryAdapter adapter = new SendReceiveHistoryAdapter(activity, 0, detailList, section, reclaimListener);
			historyAdapter.addSection(previousTitle.toUpperCase(), adapter);

			if (historyAdapter != null)
			{
				transferListView.setAdapter(historyAdapter);
			}
		}
	}
	
	private void markReclaimed(String traceAuditNo)
	{
		// Marks the first transfer whose debit trace audit number matches, ignoring case, as
		// status "C" with no reclaim offered, then redraws the list; with a null number or no
		// match nothing changes.
		for(TransferDetails2 t:transactions)
		{
			if(traceAuditNo!=null && traceAuditNo.equalsIgnoreCase(t.getDebitTraceAuditNo()))
			{
				t.setTransferStatus("C");
				t.setReclaimAvailable("false");
				historyAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	private void reclaimTransaction(final String traceAuditNo)
	{
		CardHolder req = new CardHolder();
		req.setTraceAuditNo(traceAuditNo);
		// Reclaim buttons only appear in rows loaded for selectedCard, so a card is set whenever
		// this runs.
		req.setCardReferenceNo(selectedCard.getReferenceNo());

		ReclaimMoneyTask task = new ReclaimMoneyTask(activity, contentView, R.string.processing, getTitle())
		{
			@Override
			public void handleMessage(String message)
			{
			}


			@Override
			public void handleResponse(McpResponse response)
			{
				// The row is updated locally without fetching the history again.
				markReclaimed(traceAuditNo);
			}
		};
		task.execute(req);
	}
}
