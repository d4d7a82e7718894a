/*
 * Presents a sectioned single-choice list of cards, one section per heading, and returns the
 * tapped card's position to the caller. onCreate reads the title, headings and card lists from the
 * launching intent's extras. It builds a SectionedAdapter with one CardSpinnerAdapter per
 * non-empty card list, and each adapter gets the shared click listener. The listener reads a
 * two-element tag from the tapped view and hands it to returnSelection. returnSelection sets an OK
 * result carrying the listId and the selection, then finishes the activity.
 */
package com.i2c.mcp.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Card;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.CardSpinnerAdapter;
import com.i2c.mcp.ui.SectionedAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpinnerSelectorForCards extends Activity {

	private int listId;
	private String listName;
	private List<String> headings;
	private List<ArrayList<Card>> cards;
	private List<Integer> cardCounts;

	/**
	 * Method will be called when Activity is created.
	 *
	 * @param savedInstanceState
	 *            Saved Instance State for the Activity Screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.spinner_selector);

		// Missing extras leave every field null, so the title is set to null and no list is built.
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			listId = extras.getInt("listId");
			listName = extras.getString("listName");
			headings = (ArrayList<String>) extras.get("headingsList");
			cards = (ArrayList<ArrayList<Card>>) extras.get("cardsList");
		}

		TextView mTitle = (TextView) SpinnerSelectorForCards.this.findViewById(R.id.txtSpinnerTitle);
		mTitle.setText(listName);

		// Headings and card lists are paired by index, so both must be present, non-empty and of
		// equal size; otherwise the list stays empty.
		if (headings != null && cards != null && headings.size() > 0 && cards.size() > 0
				&& headings.size() == cards.size()) {
			ListView listSpinner = findViewById(R.id.listSpinnerScreen);
			SectionedAdapter mAdapter = null;

			String sectionTitle = null;
			ArrayList<Card> sectionCards = null;

			listSpinner.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			listSpinner.setItemsCanFocus(false);
			cardCounts = new ArrayList<Integer>();

			mAdapter = new SectionedAdapter(this);

			for(int i=0; i<cards.size(); i++) {
				sectionTitle = headings.get(i);
				sectionCards = cards.get(i);

				// A null or empty card list gets no section, but the adapter still receives the
				// original index i. A selection therefore reports the heading index, not the
				// visible section's position; e.g. with lists [empty, 3 cards], tapping a card
				// reports section 1.
				if (sectionCards != null && sectionCards.size() > 0) {
					cardCounts.add(sectionCards.size());
					mAdapter.addSection(sectionTitle, new CardSpinnerAdapter(this, android.R.layout.simple_list_item_single_choice,
							sectionCards, itemClickListener, i));
				}
			}

			listSpinner.setAdapter(mAdapter);
			listSpinner.setDivider(new ColorDrawable( Color.parseColor("#e4e4e4")));
		}
	}

	// View.OnClickListener for card item click.
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The tag must be an int array of at least two elements: section index first, item
			// position second.
			int[] position = (int[]) v.getTag();
			int sectionIndex = position[0];
			int itemPosition = position[1];

			returnSelection(sectionIndex, itemPosition);
		}
	};

	/**
	 * Method will return control back to calling activity.
	 * And the value of item selection will be passed back to
	 * which ever activity is calling this class.
	 * @param section Section index inside spinner list.
	 * @param position Item position inside spinner list.
	 */
	private void returnSelection(int section, int position) {

		Intent resultIntent = new Intent();

		resultIntent.putExtra("listId", listId);
		// Section 0 is reported as primary and section 1 as supplementary; any higher section sets
		// both flags false.
		resultIntent.putExtra("isPrimary", (section == 0));
		resultIntent.putExtra("isSupplementary", (section == 1));
		resultIntent.putExtra("selectedIndex", position);

		setResult(android.app.Activity.RESULT_OK, resultIntent);
		finish();
	}

}
