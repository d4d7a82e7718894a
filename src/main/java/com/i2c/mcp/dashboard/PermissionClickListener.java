package com.i2c.mcp.dashboard;

import android.Manifest;
import android.view.View;

import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

/**
 * <p>Requests the storage and camera permissions when the profile picture is clicked.</p>
 */
class PermissionClickListener implements View.OnClickListener {

    final DashboardMenuAdapter adapter;

    PermissionClickListener(DashboardMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Both permissions go in one request.
        adapter.activity.requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, BaseDashboardActivity.REQUEST_PERMISSION);
    }
}
