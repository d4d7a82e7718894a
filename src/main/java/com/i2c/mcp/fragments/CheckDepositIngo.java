/*
 * Shows a screen that sends the user to the Ingo app for check deposits. onResume checks whether
 * the package in ingoPackage is installed, stores the answer in ingoInstalled and sets the button
 * and message texts to match. onClick reads the same flag to pick the dialog message. Confirming
 * the dialog either launches the installed app or opens the package's Play Store page. Views are
 * looked up in onResume, so they rely on onCreateView having already filled contentView.
 */
package com.i2c.mcp.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.dialog.DialogManager;

/**
 * The Class CheckDepositIngo.
 */
public class CheckDepositIngo extends BaseFragmentActivities {

	/** The ingo button. */
	private Button ingoButton;

	/** The ingo msg. */
	private TextView ingoMsg, ingoMsg2nd, ingoMsgFee;

	/** The ingo installed. */
	private boolean ingoInstalled = false;

	/** The ingo package. */
	private String ingoPackage = "com.chexar.ingo.android";

	/**
	 * Launches the installed Ingo app.
	 */
	private void launchIngoApp() {
		PackageManager manager = activity.getPackageManager();
		try {
			// getLaunchIntentForPackage returns null instead of throwing when the package has no
			// launchable activity.
			Intent intent = manager.getLaunchIntentForPackage(ingoPackage);
			// A null intent is routed into the same catch as a missing package, so in both cases
			// the tap does nothing.
			if (intent == null) {
				throw new PackageManager.NameNotFoundException();
			}
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			// intentionally left empty
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		getDashboardActivity().getSupportActionBar().show();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_ingo) {
			String cMsg;
			// The flag comes from the last onResume, so the dialog text agrees with the button
			// label on screen.
			if (ingoInstalled) {
				cMsg = getString(R.string.open_ingo_msg);
			} else {
				cMsg = getString(R.string.install_ingo_msg);
			}

			// Alert for opening ingo or redirecting to install it
			DialogManager.getAlertDialog(activity, getTitle(), cMsg, activity.getResources().getString(R.string.btn_ok))
					.setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							/** Check Ingo installed or not */
							if (ingoInstalled) {
								/** Open the installed Ingo app */
								launchIngoApp();

							}
							/** if ingo not installed, redirect to Play Store */
							else {
								// If no app can handle the Play Store URL, the exception is
								// swallowed and the dialog just closes.
								try {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse("https://play.google.com/store/apps/details?id=" + ingoPackage)));
								} catch (ActivityNotFoundException anfe) {
									// intentionally left empty
								}
							}

						}
					})
					.setNegativeButton(getString(com.i2c.mobile.R.string.btn_cancel),
							new DialogInterface.OnClickListener() {

								// Cancel only dismisses the dialog, which the alert dialog does by
								// default.
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// nothing to do
								}

							})

					.show();

		}

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// contentView is returned right after this call, so inflateContentView is what fills it.
		super.inflateContentView(inflater, container, R.layout.ingo);
		return contentView;
	}

	@Override
	public void onResume() {

		super.onResume();

		// Every action except the toggle button is hidden on this screen.
		actionBar.hideAllActions().showToggleButton();

		ingoButton = (Button) contentView.findViewById(R.id.btn_ingo);
		ingoButton.setOnClickListener(this);

		ingoMsg = (TextView) contentView.findViewById(R.id.ingo_msg);
		ingoMsg2nd = (TextView) contentView.findViewById(R.id.ingo_msg_2nd);
		ingoMsgFee = (TextView) contentView.findViewById(R.id.ingo_msg_fee);

		// The check runs again on each resume, so the texts follow the current install state. For
		// example, after the user installs from the Play Store and comes back, the button switches
		// to "open".
		ingoInstalled = isPackageInstalled(ingoPackage);
		if (ingoInstalled) {
			ingoButton.setText(getString(R.string.open_ingo));
			ingoMsg.setText(getString(R.string.msg_use_ingo));
			// When the app is installed, both extra message lines are hidden.
			ingoMsg2nd.setVisibility(View.GONE);
			ingoMsgFee.setVisibility(View.GONE);
		} else {

			ingoMsg.setText(getString(R.string.msg_ingo));
			ingoButton.setText(getString(R.string.install_ingo));
			String ingoString = getString(R.string.ingo_msg_2nd);
			// Both extra lines start hidden and are shown only when the ingo_msg_2nd resource has
			// text.
			ingoMsg2nd.setVisibility(View.GONE);
			ingoMsgFee.setVisibility(View.GONE);
			if (!CardUtils.isNullOrEmptyValue(ingoString)) {

				// #MenuName# is replaced by the screen title in bold. For example, with title
				// "Deposit", "Use #MenuName#" becomes "Use <b>Deposit</b>", which Html.fromHtml
				// renders in bold.
				String formattedName = ingoString.replace("#MenuName#", "<b>" + getTitle() + "</b>");
				ingoMsg2nd.setText(Html.fromHtml(formattedName));
				ingoMsg2nd.setVisibility(View.VISIBLE);
				ingoMsgFee.setVisibility(View.VISIBLE);

			}
		}

	}

	/**
	 * Checks if is package installed.
	 * 
	 * @param packageName
	 *            the package name
	 * @return true, if is package installed
	 */
	public boolean isPackageInstalled(String packageName) {
		PackageManager pm = activity.getPackageManager();
		try {
			// Any lookup that succeeds counts as installed. The returned package info is
			// discarded.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
