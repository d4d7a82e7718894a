/*
 * Asks the server to enable account statement subscription by posting an empty form, then maps the
 * reply's responseObject envelope into a StringListResponse2. The private response field holds the
 * raw reply text. Inside doInBackground a local variable of the same name shadows it once the
 * result object is declared.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.StringListResponse2;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class EnableAccountStatementTask extends McpBaseAsyncTask 
{
	/**
	 * Raw reply text from the last post; only doInBackground writes it.
	 */
	private String response;

	public EnableAccountStatementTask(Activity context, View view, int progressMessageId, String dialogTitle) 
	{
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) 
	{		
		JSONObject envelope = null;
		try
		{
			ArrayList<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
			response = sessionHelper.postForm("enableAccountStmtSubscription.action", dataToSend);
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}		

		try{
			JSONObject outputJson = new JSONObject(response);
			envelope = outputJson.getJSONObject("responseObject");
			// The payload is read only as a check: if responsePayload is not a JSON array the
			// exception is logged, but envelope is already set and is still mapped below.
			envelope.getJSONArray("responsePayload");
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		StringListResponse2 response = new StringListResponse2();
		if(envelope!=null)
		{
			response = JsonManager.getInstance().transformJsonToObject(envelope.toString(), StringListResponse2.class);	
		}
		try{
			response.setResponseCode(envelope.getString("responseCode"));
			response.setResponseDescription(envelope.getString("responseDescription"));
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		return response;

	}
}
