/*
 * A screen with two option rows that opens BankAccountAddEdit with argument "1" or "2", depending
 * on which row is tapped, and clears the content fragment when back is pressed.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i2c.mcp.achievecard.R;

public class ACHAccountEnabledSection extends BaseFragmentActivities {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.add_bank_account));

		View btnb2c = contentView.findViewById(R.id.lyt_b2c);
		View btnc2b = contentView.findViewById(R.id.lyt_c2b);

		// Either option row may be missing from the layout, so a listener is attached only to the
		// views that are found; their clicks then reach onClick below.
		if (btnb2c != null)
			btnb2c.setOnClickListener(this);

		if (btnc2b != null)
			btnc2b.setOnClickListener(this);

		actionBar.hideAllActions().showBackeButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:// Back button
			clearContentFragment();
			break;
		case R.id.lyt_b2c:
			addContentFragment(new BankAccountAddEdit("1"));
			break;
		case R.id.lyt_c2b:
			addContentFragment(new BankAccountAddEdit("2"));
			break;
		default:
			break;
		}

		// The base handler runs after this fragment's own switch has added or cleared the content
		// fragment.
		super.onClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.ach_account_enable_sections);

		return contentView;
	}

}
