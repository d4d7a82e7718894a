/*
 * An abstract dashboard base that sends the user to the splash screen when session data it relies
 * on is missing, and starts the passcode screen when the task's top activity looks like a
 * launcher. checkSessionState runs inside onCreate before super.onCreate, so the redirect starts
 * before the base dashboard builds itself. onPause reads the task's top activity and starts
 * Passcode once, using DeviceInfo.isTablet as the marker that it has already been started.
 * recreate falls back to a restart on API levels below Honeycomb.
 */
package com.i2c.mcp.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.fragments.Passcode;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

import java.util.List;

public abstract class BaseDashboard extends BaseDashboardActivity {

    /**
     * Reads "PinCodeStatus" from the private "PinCodeSettings" preferences; a value that was never
     * stored counts as false.
     */
    private boolean isPinCodeEnabled() {
        SharedPreferences sharedPrefs = this.getSharedPreferences("PinCodeSettings", Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean("PinCodeStatus", false);
    }

    /**
     * Returns false at the first null argument. With no arguments the loop never runs and the
     * result is true. Called with one value, it is a plain null check.
     */
    public boolean allNonNull(Object... items) {
        for (Object item : items) {
            if (item == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The login state picks what must exist: signed-in users need SessionState.accountsPrimary,
     * others need the dashboard menu items. An empty but non-null list passes.
     */
    public void checkSessionState() {
        if (DialogUtils.isLoggedIn(this)) {
            if (!allNonNull(SessionState.accountsPrimary)) redirectToSplash();
        } else {
            if (!allNonNull(DashboardMenuManager.INSTANCE.getAllDashboardMenuItems())) redirectToSplash();
        }
    }

    public void redirectToSplash() {
        Intent intent = new Intent(this, Splash.class);
        // CLEAR_TOP removes any activities above an existing Splash in the task, and finish closes
        // this dashboard so Back cannot return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        // redirectToSplash only calls finish, so super.onCreate still runs after a redirect.
        checkSessionState();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        final List<RunningTaskInfo> tasks = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        final ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);

        final android.content.ComponentName topActivity = taskInfo.topActivity;

        final String topClassName = tasks.get(0).topActivity.getClassName().toString();

        // Ask for the passcode once when the app is left for the launcher
        if (topClassName.toLowerCase().contains("launcher") && DeviceInfo.isSignedIn && isPinCodeEnabled() && !DeviceInfo.isTablet) {

            final Intent passCodeIntent = new Intent(this, Passcode.class);
            passCodeIntent.putExtra("EnterPasscode", true);
            // Setting this to true makes the condition above false on later pauses, so Passcode
            // starts once until the flag is cleared elsewhere.
            DeviceInfo.isTablet = true;
            startActivity(passCodeIntent);
        }

        super.onPause();

    }

    @Override
    protected void onResume() {

        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        final ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);

        final android.content.ComponentName topActivity = taskInfo.topActivity;

        final String topClassName = tasks.get(0).topActivity.getClassName().toString();

        if (topClassName.equalsIgnoreCase("com.android.launcher.Launcher")) {
        }

        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @SuppressLint("NewApi")
    @Override
    public void recreate() {
        // recreate exists from Honeycomb on. Below that, starting the same intent and finishing
        // this instance has the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.recreate();
        } else {
            startActivity(getIntent());
            finish();
        }
    }
}
