/*
 * Makes sure there is an internet connection before the caller goes on. checkForNwtwork reports
 * success at once when connected; otherwise it shows a non-cancelable dialog, and a background
 * thread waits on a shared monitor until the user either retries with a connection or cancels. The
 * button handlers and the thread share two MutableBoolean holders, and isRetrying is also the lock
 * that the handlers notify. The final outcome is posted to the UI thread.
 */
package com.i2c.mobile.base.connectivity.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.i2c.mobile.base.util.UIUtil;

public class InternetMonitor {

    private static final int SETTINGS_REQUEST_CODE = 200;

    public static void checkForNwtwork(final WaitForInternetCallback callback) {

        final ConnectivityManager connMan = (ConnectivityManager) callback.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        final MutableBoolean isConnected = new MutableBoolean(connMan.getActiveNetworkInfo() != null && connMan.getActiveNetworkInfo().isConnected());

        if (isConnected.value) {
            // Already connected: the success callback runs on the calling thread, and no dialog or
            // thread is created.
            callback.onConnectionSuccess();
            return;
        }

        final MutableBoolean isRetrying = new MutableBoolean(true);

        final AlertDialog.Builder connDialog = new AlertDialog.Builder(callback.mActivity);
        connDialog.setTitle("Network not available").setCancelable(false);
        connDialog.setMessage("Your phone is not currently connected to the internet.");

        connDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry leaves isRetrying true and only wakes the waiting thread, which rechecks
                // the connection and shows the dialog again if still offline.
                synchronized (isRetrying) {
                    isRetrying.notify();
                }
            }
        });

        connDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                synchronized (isRetrying) {
                    // Setting the flag to false before notifying ends the loop after the wake-up,
                    // which leads to onConnectionFailure unless the recheck finds a connection.
                    isRetrying.value = false;
                    isRetrying.notify();
                }
            }
        });

        connDialog.setNeutralButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Opens the settings screen and wakes the thread straight away, so the recheck
                // runs at once and the dialog shows again if the device is still offline.
                UIUtil.startSettingsActivity(callback.mActivity);
                synchronized (isRetrying) {
                    isRetrying.value = true;
                    isRetrying.notify();
                }
            }
        });

        Thread nwtThread = new Thread() {
            @Override
            public void run() {
                // Each pass shows the dialog on the UI thread and then blocks this background
                // thread until a button notifies, so the waiting never blocks the UI thread.
                while (!isConnected.value && isRetrying.value) {
                    // run on ui thread
                    callback.mActivity.runOnUiThread(new Thread() {
                        @Override
                        public void run() {
                            connDialog.show();
                        }
                    });
                    // wait on monitor
                    synchronized (isRetrying) {
                        try {
                            isRetrying.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                    isConnected.value = connMan.getActiveNetworkInfo() != null && connMan.getActiveNetworkInfo().isConnected();
                }

                   /* run on UI thread */
                callback.mActivity.runOnUiThread(new Thread() {
                    @Override
                    public void run() {
                        if (isConnected.value)
                            callback.onConnectionSuccess();
                        else
                            callback.onConnectionFailure();
                    }
                });
            }};
        nwtThread.start();
    }
}
