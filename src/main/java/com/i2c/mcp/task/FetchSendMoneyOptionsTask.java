/*
 * Fetches the send and receive money options with a form post that carries no fields, and maps the
 * reply's responseObject into a SendMoneyOptionsResponse. No responsePayload lookup is done, so
 * mapping only needs responseObject to parse. A failed post returns null. A reply that does not
 * parse is logged and returns the empty response.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;
import com.mobile.app.model.response.SendMoneyOptionsResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class FetchSendMoneyOptionsTask extends McpBaseAsyncTask {
	
	/**
	 * Raw reply text for the latest run, kept here instead of in the inherited rawResponse.
	 */
	private String lastResponse;
	
	public FetchSendMoneyOptionsTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		JSONObject responseObject 	= null;
		try {
			lastResponse 	= sessionHelper.postForm("fetchSendReceiveMoneyOptions.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {
			responseObject 	= new JSONObject(lastResponse).getJSONObject("responseObject");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		SendMoneyOptionsResponse response 	= new SendMoneyOptionsResponse();
		
		// The null check guards only the mapping. The getString calls below still run, and on a
		// null responseObject they throw and are logged, leaving code and description unset.
		if(responseObject != null)
			response = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), SendMoneyOptionsResponse.class);
		
		try {
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
	}
}
