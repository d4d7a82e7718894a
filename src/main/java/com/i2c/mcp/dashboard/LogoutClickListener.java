package com.i2c.mcp.dashboard;

import android.view.View;

import com.i2c.mcp.util.DialogUtils;

/**
 * <p>Handles a click on the logout button of the menu header.</p>
 */
class LogoutClickListener implements View.OnClickListener {

    final DashboardMenuAdapter adapter;

    LogoutClickListener(DashboardMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The click only opens the logout dialog on the adapter's activity.
        DialogUtils.showExitDialog(adapter.activity);
    }
}
