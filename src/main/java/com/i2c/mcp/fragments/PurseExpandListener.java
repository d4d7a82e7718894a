/*
 * Reacts to rows of the card list expanding and collapsing. When both the card-view and
 * verification-step resources are on, expanding an unverified row records its card, position and
 * view and starts a DynamicVerificationFragment that reports to VerificationCallback. That
 * callback calls fetchCardData, whose CardDataTask ends by calling showPurses. In other cases, or
 * once verificationDone is set, purses are shown at once. Registered row views are kept so that
 * expanding one row collapses the others.
 */
package com.i2c.mcp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import app.model.Card;
import app.model.CardTask;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mobile.base.libraries.expendablelistview.AbstractSlideExpandableListAdapter;
import com.i2c.mobile.base.libraries.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.List;

class PurseExpandListener implements AbstractSlideExpandableListAdapter.OnItemExpandCollapseListener {

	final CardSummary summary;

	PurseExpandListener(CardSummary cs) {
		this.summary = cs;
		this.itemViews = new ArrayList<View>();
		this.verificationCallback = new VerificationCallback(this);
	}

	/**
	 * This list grows by one for each onItemRegistered call and is never trimmed.
	 */
	private List<View> itemViews;
	Card card;
	int position;
	View view;
	BaseFragmentActivities.ResultListener verificationCallback;

	@Override
	public void onCollapse(View headerView, View expandableView, int position, View itemView) {
		collapseView(itemView);
	}

	@Override
	public void onExpand(View headerView, View expandableView, int position, View itemView) {
		collapseOthers(itemView);
		// Clearing the default-open index stops the adapter from forcing the earlier row open.
		this.summary.openIndex=-1;
		summary.slideAdapter.setIndexToOpenByDefault(this.summary.openIndex);
		
		if (this.summary.activity.getResources().getBoolean(R.bool.is_show_card_view) && summary.activity.getResources().getBoolean(R.bool.is_verification_step))
		{
			
			// This branch is taken once verification and the fetch have completed. The row opens
			// directly, and the pending index and flag are reset for the next expand.
			if (summary.verificationDone)
			{
				showPurses(position, itemView);
				summary.pendingOpenIndex=-1;
				summary.verificationDone=false;
			}
			else
			{
				this.card = summary.cards.get(position);
				this.card.setValidated(false);
				this.position=position;
				this.view=itemView;
				showVerification();
				// hiding list to avoid showing old content.
				if(itemView.findViewById(R.id.purseListView)!=null && ((LinearListView) itemView.findViewById(R.id.purseListView)).getAdapter()!=null)
				{
					((LinearListView)itemView.findViewById(R.id.purseListView)).setAdapter(null);
					
				}
			}

		}
		else
		{
			showPurses(position, itemView);
		}
	}

	@Override
	public void onItemRegistered(View headerView, View expandableView, int position, View itemView) {
		this.itemViews.add(itemView);
	}

	private void collapseView(View expandableView) {
		// Restores the collapsed look: the header is hidden and the button shows the show label
		// again.
		expandableView.findViewById(R.id.btnHeader).setVisibility(View.GONE);
		((Button) expandableView.findViewById(R.id.btnMore)).setText(summary.getString(R.string.lbl__show_purses));
	}

	final void showPurses(final int position, final View expandableView) {
		if (expandableView!=null)
		{
			if (!this.summary.activity.getResources().getBoolean(R.bool.is_show_card_view))
			{
				expandableView.findViewById(R.id.btnHeader).setVisibility(View.VISIBLE);

			}
			((Button) expandableView.findViewById(R.id.btnMore)).setText(this.summary.getString(R.string.lbl_hid_purses));
			((ListView) summary.pullToRefreshList.getRefreshableView()).setSelection(position);
		}
		// Both flags are cleared, so the next expand of an unverified row goes through
		// verification again.
		summary.verifying=false;
		summary.verificationDone=false;
	}

	private void showVerification() {
		CardTask cardTask = new CardTask();
		cardTask.setCard(card);
		cardTask.setRequestBean("verificationBean.");
		cardTask.setTaskID("m_SecCardData");
		this.summary.verificationFragment = new DynamicVerificationFragment();
		this.summary.verificationFragment.setModuleData(cardTask);
		this.summary.verificationFragment.setResultListener(this.verificationCallback);
		this.summary.verificationFragment.setDashboardMenuItem(summary.getDashboardMenuItem());
		this.summary.verificationFragment.fetchVerificationParams(this.summary.activity);
	}

	private void collapseOthers(View expandableView) {
		for (View v : this.itemViews) {
			// Tags are compared by reference, so only rows whose tag object differs from the
			// expanded row's are collapsed.
			if (expandableView.getTag() != v.getTag()) {
				collapseView(v);
			}
		}
	}

	final void fetchCardData() {
		// This writes onto the shared request, which may already hold extra parameters set by
		// VerificationCallback.
		summary.fetchRequest.setCardReferenceNo(card.getReferenceNo());
		summary.fetchRequest.setTaskId("m_SecCardData");

		new CardDataTask(this, summary.activity, summary.contentView, R.string.processing, summary.getTitle(), "fetchCardData.action").execute(new McpRequest[]{summary.fetchRequest});
	}

}
