/*
 * Asks the server to end all of the user's sessions with a form post that carries no fields, and
 * returns the reply's responseObject mapped into an McpResponse.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class KillAllSessionsTask extends McpBaseAsyncTask {

	public KillAllSessionsTask(Activity context, View view,
			int progressMessageId, String dialogTitle, String infoText) {
		
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();


		try {
			// A failed post is the only path that returns null.
			rawResponse 	= sessionHelper.postForm("killAllUserSession.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		JSONObject responseObject 	= null;
		
		McpResponse response 	= new McpResponse();
		
		try {
			responseObject 	= new JSONObject(rawResponse).getJSONObject("responseObject");
			// These reads check that both keys exist. A missing key throws JSONException, which
			// skips the mapping, and the empty McpResponse is returned.
			responseObject.getString("responseCode");
			responseObject.getString("responseDescription");
			
			// Code and description reach the result only through this mapping, since no setters
			// are called afterwards.
			if(responseObject != null)
				response = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), McpResponse.class);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
		
	}
}
