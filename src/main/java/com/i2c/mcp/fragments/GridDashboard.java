/*
 * Root dashboard screen. onCreateView builds a DashboardMenu from DashboardMenuManager's grid
 * adapter and SessionState.selectedIndex, and uses it as the content. onActivityCreated then sets
 * up the action bar, adding a logout-icon button that opens the exit dialog when the manager
 * reports dashboard mode. Back first closes an open side menu; otherwise it is passed to
 * DashboardMenu.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.modules.dashboard.DashboardMenu;

public class GridDashboard extends BaseFragmentActivities implements View.OnClickListener {

	private DashboardMenu dashboardMenu;

	public GridDashboard() {
		// Set in the constructor, so the flag is already in place by the time the fragment is
		// added.
		setShouldClearCompleteBackstackForcefully(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar.hideAllActions().showToggleButton();
		if(DashboardMenuManager.INSTANCE.isDashboard()) {
			// The right image button is shown only when DashboardMenuManager reports dashboard mode. Its
			// click handler is attached under the same condition.
			actionBar.showImageBtnRight().getRightImageButton().setImageResource(R.drawable.sidebar_logout_icon_white);
			actionBar.getRightImageButton().setBackgroundResource(android.R.color.transparent);
		}
		if(DashboardMenuManager.INSTANCE.isDashboard()) {
			// The listener opens the exit dialog through DialogUtils for the right button
			// configured just above.
			actionBar.showImageBtnRight().showImageBtnRight().setImgBtnRightOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					DialogUtils.showExitDialog(activity);
				}
			});
		}
	}

	@Override
	public boolean onBackPressed() {
		// An open side menu takes the back press first. Returning true marks the press as handled.
		if (getDashboardActivity().isMenuEnabled() && getDashboardActivity().getMenu().isShown()) {
			getDashboardActivity().toggleMenu();
			return true;
		}
		// dashboardMenu is created in onCreateView. Back presses are therefore handled only after
		// the view exists.
		return dashboardMenu.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnBack) {
			onBackPressed();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// SessionState.selectedIndex is handed to the menu together with the grid adapter from
		// DashboardMenuManager.
		dashboardMenu = new DashboardMenu(getActivity(), DashboardMenuManager.INSTANCE.createGridAdapter(getDashboardActivity(), getDashboardActivity()), getDashboardActivity(), SessionState.selectedIndex);
		initContentViews(inflater, dashboardMenu, container);
		return contentView;
	}

	@Override public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
