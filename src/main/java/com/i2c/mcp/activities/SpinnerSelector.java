/*
 * Full-screen list picker. It reads a list id, title, items and current choice from the launching
 * intent and shows them in single-choice mode through CardInfoAdapter. It returns the tapped row's
 * index and text with the same list id as an OK result.
 */
package com.i2c.mcp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.CardInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpinnerSelector extends Activity {

	private int listId;
	private String listName;
	private List<String> listData;
	private String selectedOption;
	private CardInfoAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView adds content, or Android
		// throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.spinner_selector);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			listId = extras.getInt("listId");
			listName = extras.getString("listName");
			listData = (ArrayList<String>) extras.get("listData");
			selectedOption = extras.getString("selectedOption");
		}
		TextView spinnerTitle = (TextView) findViewById(R.id.txtSpinnerTitle);
		spinnerTitle.setText(listName);
		// Without listData no list is built, so only the title shows and nothing can be selected.
		if (listData != null) {
			ListView listView = (ListView) findViewById(R.id.listSpinnerScreen);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setItemsCanFocus(false);
			adapter = new CardInfoAdapter(this, android.R.layout.simple_list_item_single_choice,
					listData,selectedOption,itemClickListener);

			listView.setAdapter(adapter);

		}

	}

	private View.OnClickListener itemClickListener =new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The row index is read from the clicked view's tag. Tags that are missing or not
			// numeric are ignored, so such clicks leave the picker open.
			if (v.getTag() != null) {
				String idx = v.getTag().toString();
				try {
					selectItem(Integer.parseInt(idx));
				} catch (NumberFormatException e) {

				}
			}

		}
	};

	/**
	 * The launching intent is reused as the result, so its original extras come back along with
	 * listId, selectedIndex and selectedText. selectedIndex must be a valid position in listData.
	 */
	private void selectItem(int selectedIndex) {

		Intent intent = getIntent();
		intent.putExtra("listId", listId);
		intent.putExtra("selectedIndex", selectedIndex);
		intent.putExtra("selectedText", listData.get(selectedIndex));
		setResult(RESULT_OK, intent);
		finish();
	}

}
