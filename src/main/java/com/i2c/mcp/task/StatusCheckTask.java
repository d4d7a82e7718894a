/*
 * Fetches the user's alert channel settings in the background and reacts to the reply's status
 * code on the main thread. doInBackground calls McpServiceProvider.fetchAlertChannels.
 * onPostExecute does nothing if the context is null or is a finishing Activity. Otherwise "RAU"
 * finishes through CardUtils.finishWithResult, "SMF" and "SSL" show alert dialogs, and "00" is
 * stored. A null result or status shows a null-response dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.dialog.DialogManager;

import app.banking.model.NotificationPreference;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.SessionState;

public class StatusCheckTask extends AsyncTask<Object, Integer, NotificationPreference>{
	 private Context context;

	public StatusCheckTask(Context context)
	 {
	   this.context = context;
	 }
	 
	 @Override
	 protected void onPostExecute(NotificationPreference result) 
	 {
		 // The dialogs below need a live context, so a missing context or a closing Activity ends
		 // the callback early.
		 if(context==null){
			 return;
		 }else if(context!=null && context instanceof Activity && ((Activity)context).isFinishing()){
			 return;
		 }
		 if (result!=null && result.getStatus()!=null) {
				// Codes outside the four checked ones fall through with no action.
				if ("RAU".equals(result.getStatus().getResponseCode())) {
					CardUtils.finishWithResult(context);
				}else if("SMF".equals(result.getStatus().getResponseCode())){
					DialogManager.getAlertDialog(context, context.getString(R.string.login_title), context.getString(com.i2c.mobile.R.string.mcp_SMF), "OK").show();
				}else if("SSL".equals(result.getStatus().getResponseCode())){
					// The SSL case uses the force-close dialog variant, with its own message and
					// button text.
					DialogManager.getAlertDialogForceClose(context, context.getString(R.string.login_title),context.getString(R.string.ssl_exception) , context.getString(R.string.ssl_exception_button)).show();
				}else if("00".equals(result.getStatus().getResponseCode())){
					// Only a "00" reply is stored in SessionState.alertChannels.
					SessionState.alertChannels=result;
				}
			}else {
				// Reached both when no result came back and when the result has no status object.
				DialogManager.getAlertDialog(context, context.getString(R.string.login_title), context.getString(com.i2c.mobile.R.string.mcp_NullResponse), "OK").show();
			}
	 }
	 
	 @Override
	 protected NotificationPreference doInBackground(Object... params) 
	 {
	  return McpServiceProvider.getInstance(context).fetchAlertChannels();
	 }
}
