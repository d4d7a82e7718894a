/*
 * Base activity with a sliding menu that wraps the support action bar: background colour,
 * visibility, icon, logo, home-as-up, a list-navigation drop-down and an indeterminate progress
 * indicator in the window title. It also acts as a network observer. Subclasses turn monitoring on
 * or off, and each status passed to update is handed to UIUtil.showNetworkInfoTosat. onCreate
 * requests the progress feature before calling super, and showProgress and hideProgress depend on
 * that.
 */
package com.i2c.mobile.base.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;

import com.i2c.mobile.R;
import com.i2c.mobile.base.connectivity.network.NetworkMonitor;
import com.i2c.mobile.base.connectivity.network.NetworkObserver;
import com.i2c.mobile.base.connectivity.network.NetworkStatus;
import com.i2c.mobile.base.util.UIUtil;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.List;

public class BaseActionBarActivity extends SlidingFragmentActivity implements NetworkObserver {

	/**
	 * Callback that receives the text of the selected drop-down entry and its index in the list.
	 */
	public interface NavigationDropDownItemClickListener {
		public void onDropDownItemClicked(String item, int position);
	}

	public void hideProgress() {
		this.setProgressBarIndeterminateVisibility(false);
	}

	public void makeActionbarTransparent() {
		setActionBarColor(getResources().getColor(android.R.color.transparent));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The indeterminate progress window feature must be requested before the content is set up
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
	}

	public void removeNavigationDropDown() {
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	/**
	 * 
	 * @param color
	 *            will be RGB
	 */
	public void setActionBarColor(int color) {
		// Paints the main bar, any custom view and the stacked bar with the same colour so they
		// match. makeActionbarTransparent relies on this to clear all three.
		ActionBar actionbar = getSupportActionBar();

		actionbar.setBackgroundDrawable(new ColorDrawable(color));

		if (actionbar.getCustomView() != null)
			actionbar.getCustomView().setBackgroundColor(color);

		actionbar.setStackedBackgroundDrawable(new ColorDrawable(color));
	}

	/**
	 * Only the main bar background changes here, not the custom view or the stacked bar.
	 * Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException on a
	 * string it cannot parse.
	 */
	public void setActionBarColorString(String colorString) {
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorString)));
	}

	public void setActionBarVisiblity(boolean visiblity) {
		if (visiblity) {
			getSupportActionBar().show();
		} else {
			getSupportActionBar().hide();
		}
	}

	protected void setActionbarVisible(boolean visible) {
		if (visible) {
			getSupportActionBar().show();
		} else {
			getSupportActionBar().hide();
		}
	}

	public void setHomeAsUpEnabled(boolean enabled) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
	}

	public void setIcon(int resID) {
		getSupportActionBar().setIcon(resID);
	}

	public void setLogo(Drawable logo) {
		getSupportActionBar().setLogo(logo);
	}

	public void setNavigationDropDown(final List<String> items, int defaultSelected, int layoutId, final NavigationDropDownItemClickListener onDropDownItemClicked) {
		// The same layout is used for the closed row and, below, for the drop-down rows.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), layoutId, items);

		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		ActionBar.OnNavigationListener opt_SelectListener = new ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				if (onDropDownItemClicked != null)
					onDropDownItemClicked.onDropDownItemClicked(items.get(itemPosition), itemPosition);
				// Returning false reports the selection as not handled.
				return false;
			}
		};

		adapter.setDropDownViewResource(layoutId);

		getSupportActionBar().setListNavigationCallbacks(adapter, opt_SelectListener);
		// defaultSelected must be a valid index into items.
		getSupportActionBar().setSelectedNavigationItem(defaultSelected);
	}

	protected void setNetworkMontering(boolean enable) {
		if (enable) {
			// Registers this activity through NetworkMonitor's static methods. Status changes then
			// arrive through update until it is unregistered.
			NetworkMonitor.registerObserver(this);
		} else {
			NetworkMonitor.unRegisterObserver(this);
		}
	}

	public void showProgress() {
		this.setProgressBarIndeterminateVisibility(true);
	}

	@Override
	public void update(NetworkStatus status) {
		UIUtil.showNetworkInfoTosat(this, R.layout.dashboard_content_frame, status);
	}
}
