package com.i2c.mobile.base.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

/**
 * AsyncTask that can show a progress message while it runs; the message is given as a string
 * resource id or as text.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private Context progressContext;
    private String progressText;
    private ProgressDialog baseProgressDialog;

    public BaseAsyncTask() {
    }

    public BaseAsyncTask(Context context, View view, int progressMessageId) {
        this(context, view, context.getString(progressMessageId));
    }

    public BaseAsyncTask(Context context, View view, String progressMessage) {
        this.progressContext = context;
        this.progressText = progressMessage;
    }

    /**
     * Shows the progress message; does nothing without a context or while it is already shown.
     */
    protected void showProgress() {
        if (progressContext == null || (baseProgressDialog != null && baseProgressDialog.isShowing())) {
            return;
        }
        if (progressContext instanceof Activity && ((Activity) progressContext).isFinishing()) {
            return;
        }
        baseProgressDialog = new ProgressDialog(progressContext);
        baseProgressDialog.setMessage(progressText);
        baseProgressDialog.setCancelable(false);
        baseProgressDialog.setIndeterminate(true);
        baseProgressDialog.show();
    }

    protected void hideProgress() {
        if (baseProgressDialog != null && baseProgressDialog.isShowing()) {
            try {
                baseProgressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
                // the window was already gone
            }
        }
        baseProgressDialog = null;
    }
}
