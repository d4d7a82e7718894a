/*
 * An abstract dashboard base that secures its window, checks session data on create, start and
 * resume, installs a custom action bar view, and lays a passcode fragment over the content when
 * another app comes to the front. onCreate locks tablets to landscape, blocks screenshots and
 * checks the session before super.onCreate, then sets up the action bar afterwards. onPause uses
 * two DeviceInfo flags: isOnline suppresses the passcode for one pause, and isTablet marks that a
 * passcode has already been shown. The passcode fragment disables the right menu until it reports
 * a result, and it logs the user out when dismissed. onResume shows a dialog that closes the
 * activity on a rooted device.
 */
package com.i2c.mcp.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.fragments.BaseFragmentActivities;
import com.i2c.mcp.fragments.Passcode;
import com.i2c.mcp.fragments.WebViewActivity;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.R;
import com.i2c.mobile.actionbar.view.ActionBarView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.util.SecurityUtils;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;
import com.i2c.mcp.dashboard.DashboardMenuManager;

import java.util.List;

public abstract class MCPDashboardActivity extends BaseDashboardActivity {

    /**
     * Hides the title, logo and home parts of the support action bar so that only the custom
     * ActionBarView with its background colour is shown.
     */
    private void setupActionBar() {
        actionbarCustomView = new ActionBarView(this);
        actionbarCustomView.setBackgroundColor(getResources().getColor(R.color.action_bar_background));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation needs Lollipop or later; a value of zero removes the bar's shadow.
            actionBar.setElevation(0.0f);
        }

        actionbarCustomView.setPadding(0, 0, 0, 0);
        actionBar.setCustomView(actionbarCustomView);

        // The custom view's parent is cast to Toolbar, and a parent of any other type throws
        // ClassCastException. Zeroing the insets lets the view span the full width of the bar.
        Toolbar parent = (Toolbar) actionbarCustomView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    // True when the top task belongs to an app with a different label than this one
    private boolean isOtherAppInForeground() {
        // Any exception, such as a failed package lookup, makes the method return false, so the
        // passcode is not shown.
        try {
            final List<RunningTaskInfo> tasks = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1);
            final ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
            String packageName = taskInfo.topActivity.getPackageName();
            PackageManager pm = this.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            String applicationName = packageInfo.applicationInfo.loadLabel(pm).toString();
            // Application labels are compared, not package names, so another package with the same
            // label counts as this app.
            return !applicationName.equals(getString(com.i2c.mcp.achievecard.R.string.app_name));
        } catch (Exception e) {
        }
        return false;
    }

    public boolean allNonNull(Object... items) {
        for (Object item : items) {
            if (item == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleMenuURL(DashboardMenuItem menuItem) {
        // On tablets no fragment is created, and the method returns without changing the content.
        // On phones the menu URL opens in a WebViewActivity fragment tied to the menu item.
        WebViewActivity webView = null;
        if (!CardUtils.isTablet(getApplicationContext())) {
            webView = new WebViewActivity(menuItem.getMenuUrl(), false, 0);
        }
        if (webView == null) {
            return;
        }
        webView.setDashboardMenuItem(menuItem);
        setContentFragment(webView);

    }

    /**
     * Signed-in users need the sliding menu items, others need all dashboard menu items. In both
     * cases only a null value redirects.
     */
    public void checkSessionState() {
        if (DialogUtils.isLoggedIn(this)) {
            if (!allNonNull(DashboardMenuManager.INSTANCE.getSlidingMenuItems())) redirectToSplash();
        } else {
            if (!allNonNull(DashboardMenuManager.INSTANCE.getAllDashboardMenuItems())) redirectToSplash();
        }
    }

    @Override
    protected boolean isTablet() {
        return CardUtils.isTablet(getApplicationContext());
    }

    public boolean isPinCodeEnabled() {
        SharedPreferences sharedPrefs = this.getSharedPreferences("PinCodeSettings", Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean("PinCodeStatus", false);
    }

    public void redirectToSplash() {
        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Tablets are locked to landscape before anything else runs.
        if (this.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        // Both calls keep the window out of screenshots, and they are applied before
        // super.onCreate builds the content.
        SecurityUtils.disableScreenShoot(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        checkSessionState();
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate. getSupportActionBar is used without a null check, so the
        // action bar must exist by this point.
        setupActionBar();
    }

    @Override
    protected void onPause() {
        // The action bar is shown again on every pause, whichever branch follows.
        getSupportActionBar().show();
        // Lock the dashboard with the passcode when another app comes to the front
        if (!DeviceInfo.isOnline && isOtherAppInForeground() && DeviceInfo.isSignedIn && isPinCodeEnabled() && !DeviceInfo.isTablet) {
            final Intent passCodeIntent = new Intent(this, Passcode.class);
            passCodeIntent.putExtra("EnterPasscode", true);
            // Marks the passcode as shown, so later pauses skip this block.
            DeviceInfo.isTablet = true;
            BaseFragment fragment = new Passcode(passCodeIntent, new BaseFragmentActivities.ResultListener() {

                @Override
                public void onDismiss() {
                    // Dismissing the passcode without a result logs the user out.
                    DialogUtils.logout(getApplicationContext(), true, false);
                }

                @Override
                public void onResult(Object... args) {
                    // A successful passcode re-enables the right menu that the line below
                    // disables.
                    setRightMenuEnabled(true);
                }
            });

            addContentFragmentOnTop(fragment);
            setRightMenuEnabled(false);
        }

        // A true isOnline suppresses the passcode for one pause to another app and is then
        // cleared, so the next such pause locks the dashboard.
        if (DeviceInfo.isOnline && isOtherAppInForeground()) {
            DeviceInfo.isOnline = false;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The session is checked again before super.onResume, because its data may be gone while
        // the app was in the background.
        checkSessionState();
        super.onResume();
        // The dialog appears after super.onResume, over the visible dashboard, and tapping it
        // finishes the activity.
        if (SecurityUtils.isDeviceRooted()) {
            DialogManager.showDialog(this, "Device is rooted, for security reasons, app can not run on rooted devices.", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        checkSessionState();
        super.onStart();
    }

    @SuppressLint("NewApi")
    @Override
    public void recreate() {
        // Below Honeycomb, recreate is emulated by restarting with the same intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.recreate();
        } else {
            startActivity(getIntent());
            finish();
        }
    }

}
