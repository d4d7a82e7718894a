/*
 * Runs a wallet currency conversion through McpServiceProvider off the main thread and shows a
 * non-cancellable progress dialog while it runs. The resulting QuoteResponse is then routed to one
 * of several outcomes by its codes. Subclasses receive only a successful result, through
 * handleResult, after the dialog is dismissed. Every other outcome is handled here with an alert,
 * a logout, a menu jump or finishing the screen. The context given at construction serves the
 * service, the dialog and every alert, and title heads each alert.
 */
package com.i2c.mcp.task;

import android.app.ProgressDialog;
import android.content.Context;

import app.card.model.CurrencyConvertRequest;
import app.banking.model.QuoteResponse;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

public abstract class BaseTransactionTask extends
        BaseAsyncTask<CurrencyConvertRequest, Integer, QuoteResponse> {

    private final Context context;
    private final String title;
    private ProgressDialog progressDialog;

    public BaseTransactionTask(Context context, String title) {
        super();

        this.title = title;
        this.context = context;
    }

    @Override
    protected QuoteResponse doInBackground(CurrencyConvertRequest... requests) {
        // Only the first request is used, and an empty array throws.
        return McpServiceProvider.getInstance(context).convertWalletCurrency(requests[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on the main thread and is the first thing dismissed in
        // onPostExecute, so the user cannot act while the conversion is pending.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.processing));
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(QuoteResponse response) {
        CardUtils.dismissDialog(progressDialog);
        // A response without a status object falls to the null-response alert, even if its
        // top-level code is set.
        if (response != null && response.getStatus() != null) {
            // The first two checks read the response's own code and the later ones read the code
            // inside its status, so a top-level CS or ST takes precedence over any status code.
            if ("CS".equals(response.getResponseCode())) {
                DialogUtils.createAlertBuilderWithButtonId(context, title, response.getResponseDescription(), R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(context, "m_ConUserSes");
            } else if ("ST".equals(response.getResponseCode())) {
                // The description is stored in SessionState before logout so it can be shown as
                // the session-end message.
                SessionState.sessionEndMessage = response.getResponseDescription();
                DialogUtils.logout(context, true, true);
            } else if ("RAU".equals(response.getStatus().getResponseCode())) {
                CardUtils.finishWithResult(this.context);
            } else if ("SMF".equals(response.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithMessageId(context, title, com.i2c.mobile.R.string.mcp_SMF, R.string.alert_buttonText_ok).show();
            } else if ("00".equals(response.getStatus().getResponseCode())) {
                handleResult(response);
            } else {
                // Any other status code is turned into display text by ErrorMessages from the
                // status object.
                DialogUtils.createAlertBuilderWithButtonId(context, title, ErrorMessages.getErrorMessage(context,
                        response.getStatus()), R.string.alert_buttonText_ok).show();
            }
        } else {
            DialogUtils.createAlertBuilderWithMessageId(context, title, com.i2c.mobile.R.string.mcp_NullResponse,
                    R.string.alert_buttonText_ok).show();
        }
    }

    protected abstract void handleResult(QuoteResponse response);

}
