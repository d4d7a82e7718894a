/*
 * Shows an account-statement screen with a paper and a paperless statement checkbox, plus the
 * account number and balance when an account is set. Both checkboxes share one listener that
 * unchecks the other box when either is checked. The action bar's save shows a toast and goes
 * back, and its back button hides both buttons before clearing the fragment.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import app.model.Card;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.widget.BaseTextView;

/**
 * The fragment is its own checked-change listener for both statement checkboxes.
 */
public class SubscribeAccountStatement extends BaseFragmentActivities implements CompoundButton.OnCheckedChangeListener {

	private CheckBox paperStatementToggle;
	private CheckBox paperlessStatementToggle;
	private TextView accountNumberText;
	private BaseTextView balanceText;
	private Card account;

	private void bindViews(View rootView) {
		paperStatementToggle = (CheckBox) rootView.findViewById(R.id.tglPaperStatement);
		paperlessStatementToggle = (CheckBox) rootView.findViewById(R.id.tglPaperlessStatement);
		balanceText = (BaseTextView) rootView.findViewById(R.id.txtBalance);
		accountNumberText = (TextView) rootView.findViewById(R.id.txtCardAccountNumber);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		bindViews(contentView);

		paperStatementToggle.setOnCheckedChangeListener(this);
		paperlessStatementToggle.setOnCheckedChangeListener(this);
		// With no account, the number and balance views keep their layout text.
		if (account != null) {
			accountNumberText.setText(CardUtils.getCardDisplayText(activity, account));
			balanceText.setText(CardUtils.formatCardBalance(account));
		}
		View.OnClickListener done = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "Data saved", Toast.LENGTH_LONG).show();
				onBackPressed();
			}
		};
		actionBar.setTitle("Account Statements");
		actionBar.setSaveButtonVisibility(View.VISIBLE);
		actionBar.setBackeButtonVisibility(View.VISIBLE);
		actionBar.setSaveOnClickListener(done);
		actionBar.setBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons are hidden before leaving, so they are not left showing on the
				// shared action bar.
				actionBar.setSaveButtonVisibility(View.GONE);
				actionBar.setBackeButtonVisibility(View.GONE);
				clearContentFragment();
			}
		});

	}

	/**
	 * Only checking a box clears the other. Unchecking one does not check the other, so both can
	 * be off. For example, checking paper while paperless is on unchecks paperless, and that
	 * nested call arrives with false and does nothing.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
			case R.id.tglPaperStatement:
				if (isChecked)
					paperlessStatementToggle.setChecked(false);

				break;

			case R.id.tglPaperlessStatement:
				if (isChecked) {
					paperStatementToggle.setChecked(false);
				}
				break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.fragment_subscribe_accout_statement);
		return contentView;
	}

}
