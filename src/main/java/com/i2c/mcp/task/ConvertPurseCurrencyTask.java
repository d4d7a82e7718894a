/*
 * Converts a purse's currency through McpServiceProvider and acts on the returned QuoteResponse on
 * the UI thread. The background step only casts the request and delegates the call. All branching
 * is in onPostExecute, which hides progress first. It then picks by the status response code
 * between showing an alert, clearing the session, logging out, restarting the app, or passing the
 * result to handleResponse.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.view.View;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;

import app.banking.model.QuoteResponse;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.SessionState;

public abstract class ConvertPurseCurrencyTask extends com.i2c.mcp.models.McpBaseAsyncTask {
    public ConvertPurseCurrencyTask(Context context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected com.i2c.mcp.models.McpResponse doInBackground(com.i2c.mcp.models.McpRequest... mcpRequests) {
        app.card.model.CurrencyConvertRequest convertRequest = (app.card.model.CurrencyConvertRequest)mcpRequests[0];
        // Failure handling is left to convertPurseCurrency; a null return reaches onPostExecute
        // and shows the null-response alert.
        return McpServiceProvider.getInstance(context).convertPurseCurrency(convertRequest);
    }

    @Override
    protected void onPostExecute(com.i2c.mcp.models.McpResponse response) {
        // Progress is hidden first on every path, including the null-response path.
        hideProgress();
        if (progressDialog != null)
            progressDialog.hide();
        QuoteResponse quoteResponse = (QuoteResponse) response;

        if(quoteResponse != null && quoteResponse.getStatus() != null) {
            // Each comparison puts the constant first, so a null code matches no branch and falls
            // through to the generic error message.
            if ("CS".equals(quoteResponse.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithButtonId(context, dialogTitle, quoteResponse.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                // The alert is shown first, and then the m_ConUserSes session entry is cleared.
                CardUtils.clearSession(context, "m_ConUserSes");
            } else if ("ST".equals(quoteResponse.getStatus().getResponseCode())) {
                // The description is stored in SessionState before logout is called, so it is
                // already set when the logout flow runs.
                SessionState.sessionEndMessage = quoteResponse.getStatus().getResponseDesc();
                DialogUtils.logout(context, true, true);
            } else if ("RAU".equals(quoteResponse.getStatus().getResponseCode())) {
                CardUtils.restartApp(context);
            } else if ("SMF".equals(quoteResponse.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithMessageId(context, dialogTitle, com.i2c.mobile.R.string.mcp_SMF, R.string.alert_buttonText_ok).show();
            } else if ("00".equals(quoteResponse.getStatus().getResponseCode())) {
                // handleResponse is reached only for code "00". Every other code shows a dialog or acts
                // on the session.
                handleResponse(quoteResponse);
            } else {
                //If response code is not success then show error message with code and title
                DialogUtils.createAlertBuilderWithButtonId(context, dialogTitle, app.util.ErrorMessages.getErrorMessage(context, quoteResponse.getStatus()), R.string.alert_buttonText_ok).show();
            }
        } else {
            DialogUtils.createAlertBuilderWithMessageId(context, dialogTitle, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
        }
    }
}
