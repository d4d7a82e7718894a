package com.i2c.mcp.activities;

import android.os.Bundle;

import com.i2c.mcp.dashboard.DashboardMenu2;
import com.i2c.mobile.base.menu.BaseMenuAdapter;

/**
 * Dashboard screen with the shared DashboardMenu2 adapter and an empty initial title.
 */
public class UpgradeKycWebViewSuccessActivity extends MCPDashboardActivity {
    @Override
    protected BaseMenuAdapter getMenuAdapter() {
        return DashboardMenu2.INSTANCE.createDashboardAdapter(this);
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
