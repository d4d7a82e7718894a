/*
 * Runs the app's startup sequence as a chain of asynchronous steps, each started from the previous
 * step's callback. On a rooted device onCreate shows a force-close dialog; otherwise
 * initAppServices waits for a network connection, fetchAppConfig caches the server configuration
 * and clock offset in BaseCache, and loadCurrencyDetails stores currency data in SessionState.
 * FetchCodeTask then sets the menu mode, and UpdateCheckTask may show an upgrade dialog.
 * loadDashboardOrProceed loads the dashboard menu if none is cached, and proceedToDashboard opens
 * either the terms flow or PublicDashBoard.
 */
package com.i2c.mcp.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import app.model.TermsAcceptance;
import app.card.model.CardLocation;
import app.banking.model.ConfigResponse;
import app.banking.model.AppVersionResponse;
import app.banking.model.CurrencyDetailsResponse;
import app.banking.model.DashboardData;
import app.banking.model.AccountInfoResponse2;
import app.image.McpApi;
import app.image.McpServiceProvider;
import app.util.AppsFlyerTracker;
import shared.framework.app.util.AppUtils;
import app.util.SessionState;
import app.util.DeviceInfo;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.util.AmountFormatter;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.PreLoginInfoTask;
import com.i2c.mcp.task.FetchCurrencyCodesTask;
import com.i2c.mcp.task.FetchTermsAndConditionTask;
import com.i2c.mobile.base.connectivity.network.InternetMonitor;
import com.i2c.mobile.base.connectivity.network.WaitForInternetCallback;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.SecurityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Splash extends AppCompatActivity {

    private void proceedToDashboard() {
        // Terms are fetched only when AppUtils reports they should be shown and the
        // show_splash_terms resource flag is true. Otherwise the public dashboard opens and the
        // splash finishes, so back does not return to it.
        if (AppUtils.shouldShowTerms(this) && getResources().getBoolean(R.bool.show_splash_terms))
            fetchTermsAndConditions();
        else {
            Intent intent = new Intent(Splash.this, PublicDashBoard.class);
            startActivity(intent);
            finish();
        }
    }

    private void loadCurrencyDetails() {
        // Runs only after the app config succeeds. Its success handler continues the chain with
        // FetchCodeTask and loads static data while that task runs; nothing continues from
        // handleMessage.
        new FetchCurrencyCodesTask(this, null, R.string.processing, getString(R.string.processed), false, true) {
            @Override
            public void handleResponse(McpResponse response) {
                CurrencyDetailsResponse currencyResponse = (CurrencyDetailsResponse) response;

                // The currency map is shared app-wide through SessionState for later screens.
                SessionState.currencyInfoByCode = currencyResponse.getCurrencyDetails();

                new FetchCodeTask().execute();
                loadStaticData();
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(new McpRequest[0]);
    }

    private void fetchTermsAndConditions() {
        CardLocation task = new CardLocation();
        // Sent with an empty card reference and T&C location code "S".
        task.setCardReferenceNo("");
        task.setTncLocationCode("S");

        new FetchTermsAndConditionTask(this, null, R.string.processing, getString(R.string.app_name), false, false) {

            @Override
            public void handleResponse(McpResponse response) {
                AccountInfoResponse2 termsResponse = (AccountInfoResponse2) response;

                // The same payload is both shown in a dialog here and passed to
                // TermsAndConditionsActivity as the T&C extra, after which the splash finishes.
                showTermsDialog(termsResponse.getResponsePayload());

                Intent intent = new Intent(Splash.this, TermsAndConditionsActivity.class);
                intent.putExtra("T&C", termsResponse.getResponsePayload().getFileData());
                startActivity(intent);
                finish();
            }

            @Override
            public void handleMessage(String message) {

                // A message callback from the terms fetch sends the user to the public dashboard
                // without showing terms.
                Intent intent = new Intent(Splash.this, PublicDashBoard.class);
                startActivity(intent);
                finish();
            }
        }.execute(new McpRequest[]{task});
    }

    private void startUpdateCheck() {
        new UpdateCheckTask().execute();
    }

    private void fetchAppConfig() {
        // onPostExecute is overridden to intercept the NPC response code before the base task's
        // normal handling; every other response goes through super.onPostExecute.
        new PreLoginInfoTask(this, getWindow().getCurrentFocus(), R.string.processing, "", false) {

            @Override
            protected void onPostExecute(McpResponse response) {
                // Results arriving after the activity started finishing are dropped, so no dialog
                // is attached to a closing window.
                if (isFinishing())
                    return;
                // The response code is compared case-insensitively, so npc and NPC both take this
                // branch.
                if (response != null && "NPC".equalsIgnoreCase(response.getResponseCode())) {
                    try {
                        if (isCancelled())
                            return;
                        if (isFinishing())
                            return;

                        if (!Splash.this.isFinishing()) {
                            // The dialog offers Update, which opens the store listing, or Close.
                            // Both finish the splash, so startup stops here.
                            DialogManager.getCustomAlertDialog(this.context,
                                    this.context.getString(R.string.app_name) + " App Upgrade",
                                    this.context.getString(R.string.no_peer_certificate),
                                    this.context.getString(R.string.update_app),
                                    this.context.getString(R.string.close), null, new DialogManager.BaseDialogOnClickListener() {

                                        @Override
                                        public void onPositiveButtonClicked(View view) {

                                            String appPackageName = context.getPackageName();

                                            try {
                                                // The market: scheme needs a store app to handle it;
                                                // if none does, ActivityNotFoundException makes the
                                                // code open the web listing instead.
                                                context.startActivity(
                                                        new Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse("market://details?id="
                                                                        + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                context.startActivity(
                                                        new Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse("https://play.google.com/store/apps/details?id="
                                                                        + appPackageName)));
                                            }

                                            Splash.this.finish();
                                        }

                                        @Override
                                        public void onNegativeButtonClicked(View view) {

                                            Splash.this.finish();
                                        }

                                        @Override
                                        public void onCancelButtonClicked(View view) {

                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                } else {
                    super.onPostExecute(response);
                }
            }

            @Override
            public void handleResponse(McpResponse response) {

                // A null response leaves BaseCache unchanged and ends the startup chain here.
                if (response != null) {
                    ConfigResponse appConfig = (ConfigResponse) response;

                    BaseCache.chUserIdLength = appConfig.getChUserIdLength();

                    BaseCache.loginOption = appConfig.getLoginOption();

                    BaseCache.chUserPwdLength = appConfig.getChUserPwdLength();

                    BaseCache.emailRegex = appConfig.getEmailRegex();

                    BaseCache.newPasswordAlwdChars = appConfig.getNewPasswordAlwdChars();

                    // Stored as a list, or null when the server sends no secured-actions value.
                    BaseCache.securedActions = parseSecuredActions(appConfig);

                    BaseCache.fetchFeeSummary = appConfig.getFetchFeeSummary();

                    applyServerTime(appConfig);

                    // Currency loading starts only after every config value, including the clock
                    // offset, has been cached.
                    loadCurrencyDetails();
                }
            }

            @Override
            public void handleMessage(String message) {

            }
        }.execute(new McpRequest[]{});
    }

    private void loadTransferFrequencies() {
        // The list is replaced rather than appended to, so running startup again does not
        // duplicate entries.
        DeviceInfo.transferFrequencies = new ArrayList<String>();
        String[] transferFrequencies = getResources().getStringArray(R.array.transfer_frequency);
        if (transferFrequencies != null)
            for (String frequency : transferFrequencies)
                DeviceInfo.transferFrequencies.add(frequency);
    }

    private void loadStaticData() {
        loadTransferFrequencies();
    }

    private void initAppServices() {
        SecurityUtils.disableScreenShoot(this);

        DashboardMenuManager.INSTANCE.clearDashboardItems();

        getSupportActionBar().hide();

        AppsFlyerTracker.initAppsFlyer(getApplication());

        // Deletes everything under the app cache directory, and the directory itself, on each
        // launch.
        deleteRecursively(getCacheDir());

        // Startup continues only from onConnectionSuccess; onConnectionFailure finishes the
        // activity.
        InternetMonitor.checkForNwtwork(new WaitForInternetCallback(this) {
            @Override
            public void onConnectionSuccess() {
                DeviceInfo.loadDeviceIds();
                fetchAppConfig();
            }

            @Override
            public void onConnectionFailure() {

                finish();
            }
        });
    }

    public void loadDashboardOrProceed() {
        // A null menu list means no menu is cached, so MenuLoadTask fetches it and calls
        // proceedToDashboard itself when the load succeeds.
        if (DashboardMenuManager.INSTANCE.getAllDashboardMenuItems() == null) {
            new MenuLoadTask().execute();
        } else {
            proceedToDashboard();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        io.fabric.sdk.android.Fabric.with(Splash.this, new Crashlytics());

        getWindow().setBackgroundDrawable(null);

        // Phones are locked to portrait and tablets to landscape.
        if (!AppUtils.isTablet(this))
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(com.i2c.mobile.R.layout.main);

        // On a rooted device only the force-close dialog is shown; no service, tracker or network
        // call starts.
        if (SecurityUtils.isDeviceRooted()) {
            DialogManager.getCustomForceCloseDialog(this,
                    getString(com.i2c.mobile.R.string.security_alert),
                    getString(com.i2c.mobile.R.string.err_rooted_device),
                    com.i2c.mobile.R.string.btn_close)
                    .show();
        } else {
            initAppServices();
        }

    }

    // Watch For permission result.
    public void onPermissionsGranted(int requestCode) {
        // Reload the device IDs.
        DeviceInfo.loadDeviceIds();
        // Runs the config fetch, and therefore the whole startup chain from that point, again
        // after the device IDs are reloaded.
        fetchAppConfig();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called regardless of grantResults, so a denied permission still reloads IDs and restarts
        // the config fetch.
        onPermissionsGranted(requestCode);
    }

    private void applyServerTime(ConfigResponse response) {
        if (response == null)
            return;

        // timeDifference is server time minus local time in milliseconds; e.g. a timestamp of
        // 1000500 against a local clock of 1000000 stores 500. An empty timestamp leaves the
        // previous value, and a non-numeric one makes parseLong throw NumberFormatException.
        if (!AppUtils.isEmpty(response.getTimeStamp()))
            BaseCache.timeDifference = Long.parseLong(response.getTimeStamp()) - System.currentTimeMillis();
    }

    public static void deleteRecursively(File directoryToBeDeleted) {
        // Children are deleted before their parent because File.delete only removes empty
        // directories. listFiles returns null on an I/O error, and then only the final delete is
        // attempted.
        if (directoryToBeDeleted.isDirectory()) {
            File[] files = directoryToBeDeleted.listFiles();
            if (files != null)
                for (File file : files)
                    deleteRecursively(file);
        }
        // The boolean result is ignored, so a file that cannot be removed stays without any
        // report.
        directoryToBeDeleted.delete();
    }

    private List<String> parseSecuredActions(ConfigResponse response) {
        // Splits on commas and drops whitespace around each comma, e.g. "A , B,C," gives [A, B,
        // C], because split discards trailing empty strings. Spaces at the very start or end of
        // the whole string stay on the first or last item. An empty value returns null.
        if (response != null && !AppUtils.isEmpty(response.getSra()))
            return Arrays.asList(response.getSra().split("\\s*,\\s*"));

        return null;
    }

    private void showTermsDialog(final TermsAcceptance terms) {
        LayoutInflater inflater = LayoutInflater.from(this);

        final View termsView = inflater.inflate(R.layout.terms_conditions_splash, null);

        ProgressDialog dialog = null;

        try {
            // A ProgressDialog is used as a full-screen container for the inflated terms layout.
            // setCancelable(false) means back and outside taps do not dismiss it.
            dialog = new ProgressDialog(this);
            dialog = new ProgressDialog(this);
            dialog.setMessage("");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
        } catch (Exception e) {
        }

        View btn_agree_terms = termsView.findViewById(R.id.btn_agree);

        btn_agree_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing restarts the chain from the menu-mode fetch and update check; this
                // handler does not dismiss the dialog.
                new FetchCodeTask().execute();
            }
        });

        Window window = dialog.getWindow();
        // Copies the current window attributes first, so only the size and dim amount change.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        // dimAmount 0 leaves the background undimmed.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.dimAmount = 0.0f;

        dialog.setContentView(termsView);
        dialog.getWindow().setAttributes(wlp);

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WebView termsConditionsWebView = (WebView) termsView.findViewById(R.id.terms_conditions);
                termsConditionsWebView.loadDataWithBaseURL(null, terms.getFileData(), "text/html", "UTF-8", null);
            }
        };

        // The HTML is loaded 500 ms after the dialog is shown, from a Runnable posted to a Handler
        // on the current (main) thread.
        handler.postDelayed(runnable, 500);
    }

    /**
     * Task to handle dashboard menu loading.
     *
     */
    private class MenuLoadTask extends AsyncTask<Object, Integer, DashboardData> {
        public MenuLoadTask() {
        }

        @Override
        protected DashboardData doInBackground(Object... arg0) {
            // doInBackground runs off the main thread, so the blocking menu request happens here.
            McpApi oC = McpServiceProvider.getInstance(getApplicationContext());

            return oC.listBrandMenus();
        }

        @Override
        protected void onPostExecute(DashboardData result) {
            if (isFinishing())
                return;
            // SMF or a missing status counts as a load failure. Code 00 stores the menu and
            // continues, SSL shows a certificate dialog, and any other code shows the generic
            // error. Each error dialog is non-cancelable, and its only button finishes the splash.
            if (null != result && null != result.getStatus() && !"SMF".equals(result.getStatus().getResponseCode())) {
                if ("00".equals(result.getStatus().getResponseCode())) {
                    // Save the menu list and apply amount format.
                    DashboardMenuManager.INSTANCE.setDashboardMenuItems(result.getDashboardMenuItems());
                    AmountFormatter.prepareMenu(DashboardMenuManager.INSTANCE.getAllDashboardMenuItems(), Splash.this);
                    //Call proceed dashboard only, when the response is 00.
                    proceedToDashboard();
                } else if (null != result && null != result.getStatus() && "SSL".equalsIgnoreCase(result.getStatus().getResponseCode())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this)
                            .setTitle(Splash.this.getString(R.string.ssl_exception_title))
                            .setMessage(R.string.ssl_exception)
                            .setPositiveButton(Splash.this.getString(R.string.ssl_exception_button),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface alertDialog, int arg1) {
                                            Splash.this.finish();
                                        }
                                    });
                    // Showing the dialog is skipped if the activity is already finishing.
                    if (!Splash.this.isFinishing()) {
                        builder.setCancelable(false);
                        builder.show();
                    }
                } else {
                    // Reached for any non-00, non-SSL, non-SMF response code.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this)
                            .setTitle("Error").setMessage(
                                    com.i2c.mobile.R.string.mcp_static_menu_loadin_error)
                            .setPositiveButton("Close App", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface alertDialog, int arg1) {
                                    Splash.this.finish();
                                }
                            });
                    if (!Splash.this.isFinishing()) {
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this)
                        .setTitle("Error")
                        .setMessage(
                                com.i2c.mobile.R.string.mcp_static_menu_loadin_error)
                        .setPositiveButton("Close App",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface alertDialog,
                                            int arg1) {

                                        Splash.this.finish();
                                    }
                                });
                if (!Splash.this.isFinishing()) {
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        }

    }

    /**
     * Task to check the app version.
     *
     */
    private class UpdateCheckTask extends AsyncTask<Object, Integer, AppVersionResponse> {
        /**
         * forceUpdate decides whether the built dialog is shown. It is reset after showing, so a
         * later showUpgradeDialog call on this instance starts from false.
         */
        boolean forceUpdate = false;

        public UpdateCheckTask() {
        }

        @Override
        protected AppVersionResponse doInBackground(Object... arg0) {

            McpApi oC = McpServiceProvider.getInstance(getApplicationContext());

            return oC.fetchAppUpdateList();
        }

        private void showUpgradeDialog(final AppVersionResponse response) {
            // An empty state code skips the dialog and continues startup. Otherwise only the first
            // character of the code selects a case below.
            if (!AppUtils.isEmpty((response.getAppRunningStateCode()))) {
                char appRunningStateCode = response.getAppRunningStateCode().charAt(0);

                AppUtils.logDebug("State", "" + appRunningStateCode);

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Splash.this);
                // Default title; the T/t case replaces it.
                alertBuilder.setTitle(Splash.this.getString(R.string.app_name)
                        + " App Upgrade");
                alertBuilder.setMessage(response.getAppUpdateMessage());

                // T/t shows a notice whose only button closes the app. M/m offers only Upgrade
                // Now, unless the installed version already equals the offered one. G/g offers
                // upgrade, remind-later and no-thanks, subject to saved preferences. N and any
                // other character show nothing and continue startup.
                switch (appRunningStateCode) {
                    case 'T':
                    case 't':

                        forceUpdate = true;
                        alertBuilder.setTitle("Important Notice!");
                        alertBuilder.setPositiveButton("Close",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });

                        break;
                    case 'M':
                    case 'm':

                        forceUpdate = true;
                        alertBuilder.setPositiveButton("Upgrade Now",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getAppStoreUrl())));
                                        finish();
                                    }
                                });
                        // For M/m, an installed version equal to the offered version suppresses
                        // the dialog and lets startup continue.
                        if (DeviceInfo.versionName.equals(response.getVersionNo()))
                            forceUpdate = false;

                        break;
                    case 'G':
                    case 'g':

                        forceUpdate = true;

                        // The update_call preferences remember choices across launches: dont_show
                        // and version_no record No, Thanks, while upgrade_later, old_launch and
                        // delay_time record Remind Me Later.
                        final SharedPreferences prefs = getSharedPreferences("update_call", Context.MODE_PRIVATE); // 0 - for private mode
                        final SharedPreferences.Editor editor = prefs.edit();
                        boolean firstCall = prefs.getBoolean("dont_show", false);
                        String versionNo = prefs.getString("version_no", "");
                        boolean upgradeLater = prefs.getBoolean("upgrade_later", false);

                        // After No, Thanks the dialog stays hidden for that same version. A
                        // different version clears dont_show, so the choice is offered again.
                        if (firstCall) {
                            if (versionNo.equals(response.getVersionNo())) {
                                // same version already given the choice once. No need to show it again,
                                forceUpdate = false;
                            } else {
                                // Allow user to see an option again since this is new version.
                                editor.putBoolean("dont_show", false);
                                editor.commit();
                            }
                        } else if (upgradeLater) {
                            Long oldLaunch = prefs.getLong("old_launch", 0);
                            Long d = prefs.getLong("delay_time", 0);
                            // delay_time is stored in seconds, so the reminder is due at
                            // old_launch + delay_time*1000. E.g. old_launch 1000000 with delay
                            // 3600 is due at 4600000, and any launch before that suppresses the
                            // dialog.
                            Long diff = System.currentTimeMillis() - (oldLaunch + d * 1000);
                            if (diff < 0) // time yet to be strike
                                forceUpdate = false;
                            else // time strike
                            {
                                // Once the reminder is due, the flag is cleared and old_launch
                                // reset, and then the dialog shows.
                                Long newTime = System.currentTimeMillis();
                                editor.putBoolean("upgrade_later", false);
                                editor.putLong("old_launch", newTime);
                                editor.commit();
                            }
                        }

                        // An installed version equal to the offered one never shows the G/g
                        // dialog, whatever the saved state.
                        if (DeviceInfo.versionName.equals(response.getVersionNo()))
                            forceUpdate = false;

                        alertBuilder.setNeutralButton("Remind Me Later",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Long launchTime = System.currentTimeMillis();
                                        Long delayTime = 0L;
                                        try {
                                            // A missing or non-numeric delay keeps 0, which makes
                                            // the reminder due on the next launch.
                                            delayTime = Long.parseLong(response.getDelay());
                                        } catch (Exception e) {
                                        }
                                        editor.putBoolean("upgrade_later", true);
                                        editor.putLong("old_launch", launchTime);
                                        editor.putLong("delay_time", delayTime);
                                        editor.putBoolean("dont_show", false);
                                        editor.commit();

                                        // Remind Me Later continues startup right away after
                                        // saving the reminder.
                                        loadDashboardOrProceed();
                                    }
                                });
                        alertBuilder.setPositiveButton("Upgrade Now",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        startActivity(new Intent(
                                                Intent.ACTION_VIEW, Uri
                                                .parse(response
                                                        .getAppStoreUrl())));
                                        finish();
                                    }
                                });
                        alertBuilder.setNegativeButton("No, Thanks",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Records the declined version, so the dont_show branch
                                        // hides the dialog until the server offers a different
                                        // version.
                                        editor.putBoolean("upgrade_later", false);
                                        editor.putBoolean("dont_show", true);
                                        editor.putString("version_no",
                                                response.getVersionNo());
                                        editor.commit();

                                        loadDashboardOrProceed();
                                    }
                                });

                        break;

                    case 'N':
                        break;
                }

                if (forceUpdate) {
                    forceUpdate = false;
                    alertBuilder.setCancelable(false);
                    // Non-cancelable, so the user must pick a button; every button either finishes
                    // the app or continues startup.
                    alertBuilder.create().show();
                } else {
                    loadDashboardOrProceed();
                }
            } else {
                loadDashboardOrProceed();
            }
        }

        @Override
        protected void onPostExecute(AppVersionResponse response) {
            if (isFinishing())
                return;
            // Unlike the menu load, every outcome here except a 00 or SSL response lets startup
            // continue to loadDashboardOrProceed.
            if (null != response && null != response.getStatus()
                    && !"SMF".equals(response.getStatus().getResponseCode())) {
                if ("00".equals(response.getStatus().getResponseCode())) {
                    showUpgradeDialog(response);
                } else if (null != response
                        && "SSL".equalsIgnoreCase(response.getStatus()
                        .getResponseCode())) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Splash.this)
                                .setTitle(
                                        Splash.this
                                                .getString(R.string.ssl_exception_title))
                                .setMessage(R.string.ssl_exception)
                                .setPositiveButton(
                                        Splash.this
                                                .getString(R.string.ssl_exception_button),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface alertDialog,
                                                    int arg1) {
                                                Splash.this.finish();
                                            }
                                        });
                        builder.setCancelable(false);
                        builder.show();
                    } catch (Exception e) {
                    }
                } else {
                    loadDashboardOrProceed();
                }
            } else {
                loadDashboardOrProceed();
            }
        }
    }

    class FetchCodeTask extends AsyncTask<Object, Object, Integer> {
        @Override
        protected void onPostExecute(Integer result) {
            // Stores the mode returned by fetchDashboardOption, then moves on to the update check.
            // Both the currency callback and the terms agree button start this task.
            DashboardMenuManager.INSTANCE.setMenuMode(result.intValue());
            startUpdateCheck();
        }

        @Override
        protected Integer doInBackground(Object... arg0) {
            McpApi cc = McpServiceProvider.getInstance(getApplicationContext());
            return cc.fetchDashboardOption();
        }
    }
}
