/*
 * Base class for callers of InternetMonitor.checkForNwtwork: it carries the activity used for the
 * system service, the dialog and the UI thread, and receives either success or failure.
 */
package com.i2c.mobile.base.connectivity.network;

import android.app.Activity;

public abstract class WaitForInternetCallback {

    protected Activity mActivity;

    public WaitForInternetCallback(Activity activity){
        mActivity = activity;
    }

    public abstract void onConnectionSuccess();
    public abstract void onConnectionFailure();

}
