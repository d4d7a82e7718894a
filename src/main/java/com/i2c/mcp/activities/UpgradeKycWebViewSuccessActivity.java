/*
 * Configures MCPDashboardActivity through its hook methods: getMenuAdapter returns
 * createDashboardAdapter from the DashboardMenuManager singleton, and getInitialTitle returns an
 * empty string. onCreate does nothing beyond delegating to the parent class.
 */
package com.i2c.mcp.activities;

import android.os.Bundle;

import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mobile.base.menu.BaseMenuAdapter;

/**
 * Dashboard screen with the shared DashboardMenuManager adapter and an empty initial title.
 */
public class UpgradeKycWebViewSuccessActivity extends MCPDashboardActivity {
    @Override
    protected BaseMenuAdapter getMenuAdapter() {
        return DashboardMenuManager.INSTANCE.createDashboardAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getInitialTitle() {
        return "";
    }
}
