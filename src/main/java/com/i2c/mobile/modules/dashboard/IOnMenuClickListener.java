package com.i2c.mobile.modules.dashboard;

import android.view.View;

import com.i2c.mobile.base.menu.DashboardMenuItem;

/**
 * Told when a dashboard menu item is clicked; parentItem is the item whose submenu it is, or null.
 */
public interface IOnMenuClickListener {

    void onMenuClicked(DashboardMenuItem item, DashboardMenuItem parentItem, View view, int position, long id);
}
