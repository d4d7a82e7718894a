/*
 * Shows a dialog listing cards under group headers in a floating-header expandable list, and
 * reports the card the user taps. The constructor builds a CardSelectorAdapter, wraps it and wires
 * the group and child click listeners, but only when the titles and card groups are non-empty and
 * of equal size. Otherwise groupAdapter stays null and the public methods that use it do nothing.
 * A boolean resource chooses between two modes: every group open and toggled on its own, or one
 * group open at a time. A child tap records and reports a selection only once setListener has
 * supplied a listener.
 */
package com.i2c.mcp.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.model.Card;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.i2c.mcp.achievecard.R;

import java.util.ArrayList;
import java.util.List;

public class CardPickerDialog extends Dialog {

	private List<String> groupTitles;
	/**
	 * One inner list per entry of groupTitles, matched by index; updateCards replaces it while
	 * groupTitles stays as given.
	 */
	private List<ArrayList<Card>> cardGroups;
	public SectionedAdapter adapter;
	/**
	 * The last card picked by a child tap or selectCardAt, which also hands it to the listener.
	 */
	private Card selectedCard;
	private OnCardSelectedListener listener;
	/**
	 * Null until the constructor's size check passes; each public method that uses it tests for
	 * null first.
	 */
	private CardSelectorAdapter groupAdapter;

	CardPickerDialog(Context context, int titleResource, String title, List<String> groupTitles, List<ArrayList<Card>> cards) {
		super(context, android.R.style.Theme_Dialog);

		// Radio button click handler; it is created but never attached to a view
		new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int[] positions = (int[])v.getTag();
				((RadioButton)v).setChecked(false);

				if (groupAdapter != null)
					groupAdapter.onGroupToggled(positions[1]);

				selectCardAt(positions[0], positions[1]);
				adapter.notifyDataSetInvalidated();

			}
		};
		
		// The no-title feature must be requested before setContentView; Android throws if a window
		// feature is requested after content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spinner_selector_new);
		
		this.groupTitles = groupTitles;
		this.cardGroups = cards;
		TextView txtSpinnerTitle = ((TextView) findViewById(R.id.txtSpinnerTitle));
		txtSpinnerTitle.setText(title);
		// Example: two titles with two card lists builds the list; two titles with one list, or
		// any null or empty input, leaves a dialog with only its title text.
		if (this.groupTitles != null && this.cardGroups != null && groupTitles.size() > 0 && cards.size() > 0 
				&& groupTitles.size() == cards.size()) {
			final FloatingGroupExpandableListView list = (FloatingGroupExpandableListView) findViewById(R.id.listSpinnerScreen);
			
			
			
			groupAdapter = new CardSelectorAdapter(getContext(), groupTitles, cardGroups, listener);
			WrapperExpandableListAdapter adt = new WrapperExpandableListAdapter(groupAdapter);
			
			list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
				// Starts at 0 to match the group the constructor opens in single-group mode.
				int lastExpandedGroup = 0;
				
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

					// In expanded mode a tap toggles the group and records the new state at the
					// same index in expandedStates. With only one group, a tap on the open group
					// falls through to expandGroup, so the sole group cannot be closed.
					if(true == getContext().getResources().getBoolean(R.bool.by_default_card_picker_expanded)){

						// expand/collapse on group click here.
						if(parent.isGroupExpanded(groupPosition)){
							if(cardGroups.size()>1){
								list.collapseGroup(groupPosition);
								groupAdapter.expandedStates.set(groupPosition, false);
								return true;
							}
						}
						list.expandGroup(groupPosition);

						groupAdapter.expandedStates.set(groupPosition, true);
						return true;

					}

					// Single-group mode: an open group ignores taps, and returning true consumes
					// the click. A different group first closes lastExpandedGroup and is then
					// opened. A tap on a closed lastExpandedGroup returns false, so the list
					// view's default handling expands it.
					if(parent.isGroupExpanded(groupPosition))
						return true;
					else if(groupPosition != lastExpandedGroup){
						list.collapseGroup(lastExpandedGroup); //Collapse the previously expanded group first
						list.collapseGroup(lastExpandedGroup);
						list.expandGroup(groupPosition);
						lastExpandedGroup = groupPosition;
						groupAdapter.setExpandedGroup(groupPosition);
						return true;
					} else
						return false;
				}
			});
			
			list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, final long id) {
					// remember the selected card and notify the listener
					if (listener != null) {
						// The same group and child indices the list reports index into cardGroups,
						// so it must hold the same data as the adapter; updateCards swaps both
						// together.
						selectedCard = cardGroups.get(groupPosition).get(childPosition);
						
						groupAdapter.setSelectedCard(selectedCard);
						listener.onSelected(selectedCard);
						
	                    }
					// The dialog closes on every child tap, with or without a listener.
					CardPickerDialog.this.dismiss();
					return true;
				}
			});
			
			
			list.setAdapter(adt);

			// Replaced after setAdapter. In expanded mode it gets one true per group, so the later
			// set calls have an index to write to. In single-group mode it stays empty and
			// setExpandedGroup(0) marks the open group.
			groupAdapter.expandedStates = new ArrayList<Boolean>();
			if (true == context.getResources().getBoolean(R.bool.by_default_card_picker_expanded)) {
				for(int i = 0; i < adt.getGroupCount(); i++){
					list.expandGroup(i);
					groupAdapter.expandedStates.add(true);}
			} else {
				list.expandGroup(0);
				groupAdapter.setExpandedGroup(0);}

		}

	}

	/**
	 * Marks the first card of the first group in the adapter without notifying the listener or
	 * redrawing. An empty outer or first inner list throws IndexOutOfBoundsException, which is
	 * swallowed, so nothing changes.
	 */
	public void selectFirstCard() {

		try {
			if (cardGroups != null && groupAdapter != null) {
				groupAdapter.setSelectedCard(cardGroups.get(0).get(0));
			}
		} catch (Exception e) {
		}
	}
	
	public void setListener(OnCardSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Passes group 0 to onGroupToggled; the dialog's own selectedCard is left as it was.
	 */
	public void resetSelection() {
		if (groupAdapter != null)
			groupAdapter.onGroupToggled(0);

	}
	
	/**
	 * The same lookup and dismissal as the child tap handler, but the adapter's selection is not
	 * updated here.
	 */
	private void selectCardAt(int groupPosition, int childPosition) {
		
		if (listener != null) {
			selectedCard = cardGroups.get(groupPosition).get(childPosition);
			listener.onSelected(selectedCard);
			
        }
		CardPickerDialog.this.dismiss();
	}
	

	/**
	 * A null card is ignored, so this cannot clear the selection; the adapter is told to redraw
	 * after a change.
	 */
	public void setSelectedCard(Card selectedCard) {
		if(selectedCard !=null && groupAdapter != null){
			groupAdapter.setSelectedCard(selectedCard);
			groupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * update cards data.
	 */
	public void updateCards(List<ArrayList<Card>> cards, Card selected) {
		if (groupAdapter != null && cards != null) {
			// The list view keeps the adapter it was given, so a new adapter is built over the new
			// cards and the groups that were open are opened again.
			FloatingGroupExpandableListView list = (FloatingGroupExpandableListView) findViewById(R.id.listSpinnerScreen);
			// Captured before setAdapter, because the list view starts a newly set adapter with
			// every group collapsed.
			List<Integer> openGroups = new ArrayList<Integer>();
			for (int i = 0; i < groupAdapter.getGroupCount(); i++)
				if (list.isGroupExpanded(i)) openGroups.add(i);
			CardSelectorAdapter newAdapter = new CardSelectorAdapter(getContext(), groupTitles, cards, listener);
			// The old expansion list is passed to the new adapter as is, so in expanded mode it
			// keeps one entry per group, since the group titles do not change.
			newAdapter.expandedStates = groupAdapter.expandedStates;
			groupAdapter = newAdapter;
			groupAdapter.setSelectedCard(selected);
			cardGroups = cards;
			list.setAdapter(new WrapperExpandableListAdapter(groupAdapter));
			boolean expandedMode = getContext().getResources().getBoolean(R.bool.by_default_card_picker_expanded);
			for (int group : openGroups) {
				list.expandGroup(group);
				// In single-group mode each reopened group is also passed to setExpandedGroup, so
				// the adapter ends on the last open group.
				if (!expandedMode) groupAdapter.setExpandedGroup(group);
			}
			groupAdapter.notifyDataSetChanged();
		}
	}

	
}
