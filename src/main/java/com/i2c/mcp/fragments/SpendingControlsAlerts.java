/*
 * Shows the spending-control alert form, with email and phone fields, "default" checkboxes and a
 * card selector for the card account. Each default checkbox enables or disables its own field
 * whenever its checked state changes. Views are bound in onActivityCreated, after the content view
 * has been inflated in onCreateView.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.model.Card;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.validation.SimpleEditText;

public class SpendingControlsAlerts extends BaseFragmentActivities {

	private SimpleEditText emailField;
	private SimpleEditText phoneField;
	private CardSelectorView cardSelector;
	private CheckBox smsDefaultCheck;
	private CheckBox emailDefaultCheck;

	/**
	 * A field keeps the enabled state from the layout until its checkbox first changes, because
	 * the listener fires only on a change.
	 */
	private void bindViews() {
		emailField = (SimpleEditText) contentView.findViewById(R.id.edt_Email);
		phoneField = (SimpleEditText) contentView.findViewById(R.id.edt_PhoneNo);
		emailDefaultCheck = (CheckBox) contentView.findViewById(R.id.chkDefaultEmail);
		smsDefaultCheck = (CheckBox) contentView.findViewById(R.id.chkDefaultSMS);

		CheckBox cardholderBox = (CheckBox) contentView.findViewById(R.id.chk_Cardholder);
		CheckBox primaryCardHolderBox = (CheckBox) contentView.findViewById(R.id.chk_PrimaryCardholder);
		CheckBox cardholderBothBox = (CheckBox) contentView.findViewById(R.id.chk_cardholder_both);
		CheckBox applySettingsBoth = (CheckBox) contentView.findViewById(R.id.chk_applysettings);

		// The SMS default checkbox controls the phone field, and the email default checkbox
		// controls the email field.
		smsDefaultCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				setFieldEnabled(isChecked,phoneField);
			}
		});
		emailDefaultCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				setFieldEnabled(isChecked, emailField);
			}
		});
		
		cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
		// The adapter makes the selector pick a card automatically, list cards in all currencies,
		// use filter value 1 and the spending-control label, and use no custom layout. Selection
		// and empty-list callbacks do nothing.
		cardSelector.setCardSelectorAdapter(new CardPickerBase() {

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
				return R.string.spending_control_card_account;
			}

			@Override
			public int getCustomLayoutResId() {
				return 0;
			}

			@Override
			public void onCardSelected(Card mcpCardModel) {

			}

			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {

			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The support action bar is shown before the toggle and done actions are made visible, so
        // they appear on a visible bar.
        getDashboardActivity().getSupportActionBar().show();
		actionBar.hideAllActions();
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		actionBar.setDoneVisibility(View.VISIBLE);
		bindViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.fragment_spending_controls_alert);
		return contentView;
	}

	
	/**
	 * A null field is ignored, so a layout without that view does not crash the listener.
	 */
	private void setFieldEnabled(Boolean bool, SimpleEditText field) {
		if (field != null) {
			field.setEnabled(bool);
		}
	}
	

}
