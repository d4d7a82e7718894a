/*
 * Lets the user choose one communication preference for a card and save it. The card selector puts
 * the chosen card in selectedCard and calls loadPreferences. The server response then goes to
 * displayPreferences, which builds one radio-button row per option and tags each row with its
 * CommunicationOption. selectedPreference is shared state: the response seeds it, the radio
 * listeners update it, and submitPreference sends it when the save button is clicked.
 * onActivityCreated finds the views, after onCreateView has inflated contentView.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import app.model.Card;
import app.common.core.model.CommunicationOption;
import app.banking.model.CommunicationPreferencesResponse;
import app.card.model.CardReferenceWrapper;
import app.card.model.MerchantRecord;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CommPreferencesTask;
import com.i2c.mcp.task.SaveCommunicationPreferencesTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;

import java.util.List;

public class CommunicationPreference extends BaseFragmentActivities
		implements
			View.OnClickListener {

	/**
	 * Holds one inflated row per option. savePreference and the radio listener both treat child 0
	 * of each row as its RadioButton.
	 */
	LinearLayout preferenceContainer;
	Card selectedCard;
	private CardSelectorView cardSelector = null;

	private void setupCardSelector() {
		CardPickerBase picker;
		cardSelector.setCardSelectorAdapter(picker = new CardPickerBase() {

			@Override
			public void onCardSelected(Card card) {
				// Picking the card that is already selected returns early, so its preferences are
				// not fetched again.
				if (card == selectedCard) {
					return;
				} else {
					selectedCard = card;
				}

				loadPreferences();
			}

			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {

			}

			@Override
			public boolean isCardAutoSelected() {
				return true;
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return false;
			}

			@Override
			public int getCardFilter() {
				return 1;
			}

			@Override
			public int getLabelResId() {
				return R.string.cvc;
			}

			@Override
			public int getCustomLayoutResId() {
				return R.layout.balance_info_header;
			}
		});

	}

	/**
	 * Id of the checked option. It stays null until a server response or a tap sets it.
	 */
	String selectedPreference = null;

	private void initViews() {
		preferenceContainer = (LinearLayout) contentView
				.findViewById(R.id.llCommunicationPreferenceView);
		// On this screen the action bar shows only the toggle and save buttons.
		actionBar.hideAllActions().showToggleButton().showSaveButton();
		cardSelector = (CardSelectorView) contentView
				.findViewById(R.id.cardSelectorView);
		setupCardSelector();

	}

	private void savePreference() {
		// Each checked row triggers a submit. The radio listener unchecks the other rows, so
		// normally only one request goes out.
		for (int i = 0; i < preferenceContainer.getChildCount(); i++) {
			LinearLayout childview = (LinearLayout) preferenceContainer
					.getChildAt(i);
			RadioButton rb = (RadioButton) childview.getChildAt(0);
			if (rb.isChecked()) {
				submitPreference((CommunicationOption) rb.getTag());
			}
		}

	}

	/**
	 * Loads the communication preferences of the selected card.
	 */
	void loadPreferences() {
		CardReferenceWrapper cardRequest = new CardReferenceWrapper();
		// With no card selected yet, no request is sent.
		if (selectedCard != null) {
			cardRequest.setCardReferenceNo(selectedCard.getReferenceNo());

			new CommPreferencesTask(activity, contentView,
					R.string.processing, "") {

				@Override
				public void handleResponse(McpResponse response) {

					// A null response leaves the rows already shown in place.
					if (response != null) {
						CommunicationPreferencesResponse commPreferences = (CommunicationPreferencesResponse) response;

						displayPreferences(commPreferences);
					}
				}

				@Override
				public void handleMessage(String message) {

				}
			}.execute(cardRequest);
		}
	
	}

	/**
	 * Removes the displayed preference rows.
	 */
	void removePreferenceRows() {

		// Only clears the container when it exists and has rows.
		if (preferenceContainer != null && preferenceContainer.getChildCount() > 0) {
			preferenceContainer.removeAllViews();
		}
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSave) {
			savePreference();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.inflateContentView(inflater, container,
				R.layout.fragment_communication_prefernce);
		return contentView;
	}

	private void setupRadioListener(final RadioButton rb) {
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					CommunicationOption pref = (CommunicationOption) rb
							.getTag();
					// The tapped option's id becomes selectedPreference, then every row with a
					// different id is unchecked. For example, tapping SMS in rows Email and SMS
					// unchecks Email. Each setChecked(false) calls this listener again with
					// isChecked false, which does nothing.
					selectedPreference = pref.getId();
					// keep only one option checked
					for (int i = 0; i < preferenceContainer.getChildCount(); i++) {
						LinearLayout childview = (LinearLayout) preferenceContainer
								.getChildAt(i);
						RadioButton rb1 = (RadioButton) childview.getChildAt(0);
						CommunicationOption pref1 = (CommunicationOption) rb1
								.getTag();
						if (!pref1.getId().equals(selectedPreference)) {
							rb1.setChecked(false);
						}

					}

				}

			}
		});

	}

	private void displayPreferences(CommunicationPreferencesResponse response) {
		// Old rows are removed first, so switching cards replaces the list instead of adding to
		// it.
		removePreferenceRows();
		selectedPreference = response.getSelectedCommunicationPreference();
		List<CommunicationOption> list = response.getPreferences();

		if (list != null) {

			for (int i = 0; i < list.size(); i++) {
				// Each row is inflated with no parent and then added to the container below.
				LinearLayout childview = (LinearLayout) layoutInflater.inflate(
						R.layout.item_communication_preference, null);
				RadioButton rb = (RadioButton) childview
						.findViewById(R.id.rbCommunicationPreference);
				rb.setText(list.get(i).getDescription());
				// Only the option whose id equals the server's selected preference starts checked.
				// The listener is attached afterwards, so these initial setChecked calls do not
				// run the uncheck loop.
				rb.setChecked(list.get(i).getId().equals(selectedPreference));
				rb.setTag(list.get(i));
				setupRadioListener(rb);
				preferenceContainer.addView(childview);
			}

		}

	}

	private void submitPreference(CommunicationOption pref) {

		MerchantRecord c = new MerchantRecord();
		if (selectedCard != null) {
			c.setCardReferenceNo(selectedCard.getReferenceNo());
			// The saved value is the selectedPreference field, which the radio listener sets to
			// the checked row's id.
			c.setOptOption(selectedPreference);
			new SaveCommunicationPreferencesTask(activity, contentView,
					R.string.processing, getTitle()) {

				@Override
				public void handleResponse(McpResponse response) {
					// Any response that reaches handleResponse shows the success toast.
					Toast.makeText(CommunicationPreference.this.activity, " Success", Toast.LENGTH_SHORT)
							.show();
				}

				@Override
				public void handleMessage(String message) {

				}
			}.execute(c);
		}

	}
}
