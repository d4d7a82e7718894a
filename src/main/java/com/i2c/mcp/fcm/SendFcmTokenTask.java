/*
 * Posts this device's model name and push token as form fields to registerDevice.action on a
 * background thread, then calls the subclass's dismissProgress once the task finishes. An
 * exception is logged and turns into a null result, which onPostExecute does not inspect.
 */
package com.i2c.mcp.fcm;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;

/**
 * Sends the device's push (FCM) token to the server, as CardApiClient.registerDevice does
 * (deviceName, deviceToken), then calls dismissProgress.
 */
public abstract class SendFcmTokenTask extends AsyncTask<String, Void, String> {
    private final Activity activity;
    private final String token;

    public SendFcmTokenTask(Activity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            List<NameValuePair> formparams = new ArrayList<NameValuePair>();
            formparams.add(new BasicNameValuePair("deviceName", Build.MODEL));
            // The token comes from the constructor; the arguments passed to execute are never
            // read.
            formparams.add(new BasicNameValuePair("deviceToken", token));
            return McpServiceProvider.getInstance(activity).postForm("registerDevice.action", formparams);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs after success and failure alike, since result is not checked.
        dismissProgress();
    }

    public abstract void dismissProgress();
}
