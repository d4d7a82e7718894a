/*
 * Account Statements screen. It inflates the layout and looks up its views. When selectedCard is
 * set, it fills the email field from that card. It turns on the save and back action bar buttons,
 * and the back handler turns both off again before clearing the content fragment.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model.Card;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.widget.BaseTextView;

public class GenerateStatement extends BaseFragmentActivities {

	private BaseTextView emailView;
	private Card selectedCard;



	/**
	 * Only emailView is kept in a field. The other views found here stay local to this method.
	 */
	private void collectViewTree(View root) {
		BaseTextView addressTextView = (BaseTextView)root.findViewById(R.id.tvMailingAddress);
		emailView = (BaseTextView)root.findViewById(R.id.tvEmailAddress);

		RelativeLayout layout = root.findViewById(R.id.layoutSelectStatementPeriod);
		CheckBox faxCheckBox = root.findViewById(R.id.tglFax);
		CheckBox mailCheckBox = root.findViewById(R.id.tglMail);
		CheckBox emailCheckBox = root.findViewById(R.id.tglEmail);
		ImageView infoIcon = root.findViewById(R.id.ivInfoIcon);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This lookup must come before the email text is set, since it assigns emailView.
		collectViewTree(contentView);
		if (selectedCard != null) {
			emailView.setText(selectedCard.getEmail());
		}
		actionBar.setTitle("Account Statements");
		actionBar.setSaveButtonVisibility(View.VISIBLE);
		actionBar.setBackeButtonVisibility(View.VISIBLE);
		// The back handler hides the two buttons this screen turned on before leaving, so the next
		// content does not inherit them.
		actionBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				actionBar.setSaveButtonVisibility(View.GONE);
				actionBar.setBackeButtonVisibility(View.GONE);
				clearContentFragment();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.fragment_generate_statement);
		return contentView;
	}
}
