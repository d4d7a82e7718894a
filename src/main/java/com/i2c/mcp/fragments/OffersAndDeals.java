/*
 * Handles a dashboard menu entry that points at a URL, using the menu item's target flag to choose
 * between the external browser and an in-app web view. For the browser it asks first. Continue
 * sets DeviceInfo.isOnline, fires an ACTION_VIEW intent for the menu URL and clears this fragment;
 * cancel, back or dismissal only clear it. Any other target replaces this fragment with a
 * WebViewActivity, whose empty-view image id AmountFormatter.getDrawableId derives from the URL.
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

/**
 * Lifecycle class for Deals and Offers
 *
 */
public class OffersAndDeals extends BaseFragmentActivities {
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity).setTitle(getTitle())
				.setMessage(activity.getResources().getString(R.string.going_outside_app))
				.setNegativeButton(activity.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clearContentFragment();
					}
				}).setPositiveButton(activity.getResources().getString(R.string.button_continue), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DeviceInfo.isOnline=true;
						Intent viewIntent = new Intent("android.intent.action.VIEW",
								Uri.parse(getDashboardMenuItem().getMenuUrl()));
						startActivity(viewIntent);
						clearContentFragment();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						clearContentFragment();
					}
				});
		// "B" opens the link in the external browser
		if(getDashboardMenuItem().getUrlTarget().equalsIgnoreCase("B")){
			alertDialog.show();
		} else {
			int emptyViewImageRes= AmountFormatter.getDrawableId(getDashboardMenuItem().getMenuUrl(),activity);
			replaceContentFragment(new WebViewActivity(getDashboardMenuItem().getMenuUrl(), true, emptyViewImageRes));
		}
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A transparent layout is enough, because this screen only hosts the dialog or hands off
		// to the web view.
		inflateContentView(inflater, container, R.layout.transparent);
		return contentView;
	}

}
