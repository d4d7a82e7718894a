/*
 * Runs a funds-loading purse currency conversion through the shared McpApi and turns its result
 * into a dialog, a navigation step or a logout. doInBackground passes the CurrencyConvertRequest
 * straight to loadFundsConvertPurseCurrency. onPostExecute hides progress, reads the status code
 * of the QuoteResponse and picks the action. Only a 00 result is handed to handleResponse.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.view.View;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;

import app.banking.model.QuoteResponse;
import app.card.model.CurrencyConvertRequest;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

public abstract class StatusDialogTask extends McpBaseAsyncTask
{

	public StatusDialogTask(Context activityContext, View view, int progressMessageId, String dialogTitle)
	{
		super(activityContext, view, progressMessageId, dialogTitle);
	}

	protected McpResponse doInBackground(McpRequest... reqArgs)
	{
		// The first argument must be a CurrencyConvertRequest; the service provider is looked up
		// on each run using the task's context.
		CurrencyConvertRequest service = (CurrencyConvertRequest) reqArgs[0];

		app.image.McpApi instance = McpServiceProvider.getInstance(context);

		return instance.loadFundsConvertPurseCurrency(service);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(McpResponse result)
	{
		// Progress is hidden before any dialog or navigation, so no spinner sits over the alert
		// that follows.
		this.hideProgress();
		if (progressDialog != null)
		{
			progressDialog.hide();
		}
		// The result must be a QuoteResponse or null; null, or a missing status, leads to the
		// null-response alert at the end.
		QuoteResponse quoteObj = (QuoteResponse) result;



		if (quoteObj != null && (quoteObj.getStatus() != null))
		{

			// Codes are compared with the literal first, so a null response code matches no branch
			// and falls through to the general error alert.
			if ("CS".equals(quoteObj.getStatus().getResponseCode()))
			{
				DialogUtils
						.createAlertBuilderWithTitleId(context, R.string.manageAlerts_alert_title, quoteObj.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
				// The alert is shown first and the menu item is opened right after it.
				CardUtils.openMenuItem(context, "m_ConUserSes");
			} else if ("ST".equals(quoteObj.getStatus().getResponseCode()))
			{
				SessionState.sessionEndMessage = quoteObj.getStatus().getResponseDesc();
				DialogUtils.logout(context, true, true);
			} else if ("RAU".equals(quoteObj.getStatus().getResponseCode()))
			{
				CardUtils.finishWithResult(context);
			} else if ("SMF".equals(quoteObj.getStatus().getResponseCode()))
			{
				DialogUtils.createAlertBuilderWithMessageId(context, dialogTitle, com.i2c.mobile.R.string.mcp_SMF, R.string.alert_buttonText_ok).show();
			}

			else if ("00".equals(quoteObj.getStatus().getResponseCode()))
			{
              handleResponse(quoteObj);
			} else
			{
				// Any other code shows the message that ErrorMessages picks for this status.
				DialogUtils.createAlertBuilderWithButtonId(context, dialogTitle, ErrorMessages.getErrorMessage(context, quoteObj.getStatus()), R.string.alert_buttonText_ok).show();
			}
		} else
		{
           DialogUtils.createAlertBuilderWithMessageId(context, dialogTitle, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
		}
	}

}
