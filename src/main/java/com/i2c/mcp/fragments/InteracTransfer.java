/*
 * Sends a dashboard menu entry either to the external browser, after a confirmation dialog, or to
 * an in-app web view, depending on the menu item's URL target. onCreateView inflates a transparent
 * layout, and onActivityCreated then picks the path. Both dialog buttons clear the content
 * fragment, and the web-view path replaces it.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.DeviceInfo;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.AmountFormatter;

public class InteracTransfer extends BaseFragmentActivities {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The builder is created on every call but is shown only when the URL target is "B". In
		// the other case it is discarded.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(getTitle())
				.setMessage(
						activity.getResources().getString(
								R.string.interac_msg))
				.setNegativeButton(
						activity.getResources().getString(
								R.string.button_cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								clearContentFragment();
							}
						})
				.setPositiveButton(
						activity.getResources().getString(
								R.string.button_continue),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Sets the shared DeviceInfo.isOnline flag before handing the menu
								// URL to whichever app handles ACTION_VIEW.
								DeviceInfo.isOnline = true;
								Intent brwsrIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getDashboardMenuItem().getMenuUrl()));
								startActivity(brwsrIntent);
								clearContentFragment();
							}
						});
		// equalsIgnoreCase accepts both "B" and "b". getUrlTarget() must not be null here, or this
		// call throws before either path runs.
		if (getDashboardMenuItem().getUrlTarget().equalsIgnoreCase("B")) {
			builder.show();
		} else {
			// The value looked up from the menu URL is passed as the third WebViewActivity
			// argument.
			int kMessageResId = AmountFormatter.getDrawableId(getDashboardMenuItem().getMenuUrl(), activity);
			replaceContentFragment(new WebViewActivity(getDashboardMenuItem()
					.getMenuUrl(), true,kMessageResId));
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container,
				R.layout.transparent);
		return contentView;
	}
}
