/*
 * Uploads one bitmap in the background through the service from McpServiceProvider and reports the
 * ResponseStatus on the UI thread. A progress dialog opens as soon as the task is constructed and
 * closes in onPostExecute, which then picks one outcome by response code. Subclasses supply
 * onSuccess, called only for code "00", and onFailure, called for every other outcome including a
 * null result.
 */
package com.i2c.mcp.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.dialog.DialogManager;

import app.image.McpServiceProvider;
import app.banking.model.ResponseStatus;
import app.util.CardUtils;
import app.util.ErrorMessages;

public abstract class ImageUploadTask extends AsyncTask<Bitmap, Integer, ResponseStatus>
{
    private Context context;
    /**
     * Package-private; shown by the constructor and dismissed in onPostExecute.
     */
    Dialog progressDialog;

    public ImageUploadTask(Context context)
    {
        this.context = context;

        // The dialog is shown at construction, before execute, so the task has to be built on the
        // UI thread.
        progressDialog = DialogManager.createProgressDialog(context, context.getString(R.string.alert_processing_text));
        progressDialog.show();
    }

    @Override
    protected ResponseStatus doInBackground(Bitmap... params)
    {
        app.image.McpApi uploadService = McpServiceProvider.getInstance(this.context);
        // Only the first bitmap is uploaded; any further params are ignored.
        return uploadService.uploadImage(params[0]);
    }

    @Override
    protected void onPostExecute(ResponseStatus result)
    {
        progressDialog.dismiss();
        boolean success = false;

        // A null result shows the null-response alert and then reaches onFailure.
        if (result == null)
        {
            DialogManager.getAlertDialog(this.context, R.string.myProfile_imageupdate_title,
                    com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
        }
        else if ("RAU".equals(result.getResponseCode()))
        {
            // The "RAU" code hands the context to CardUtils.finishWithResult without an alert, and
            // onFailure still follows.
            CardUtils.finishWithResult(this.context);
        }
        else if ("SMF".equals(result.getResponseCode()))
        {
            DialogManager.getAlertDialog(this.context, R.string.myProfile_imageupdate_title,
                    this.context.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
                    R.string.alert_buttonText_ok).show();
        }
        else if ("00".equals(result.getResponseCode()))
        {
            onSuccess(result);
            success = true;
        }
        else
        {
            DialogManager.getAlertDialog(this.context, R.string.myProfile_imageupdate_title,
                    ErrorMessages.getErrorMessage(this.context, result),
                    R.string.alert_buttonText_ok).show();
        }

        // success is set only on the "00" branch, so onFailure runs after every alert and after
        // the "RAU" branch.
        if (!success)
        {
            onFailure(result);
        }
    }

    public abstract void onFailure(ResponseStatus result);

    public abstract void onSuccess(ResponseStatus result);
}
