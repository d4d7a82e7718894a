/*
 * Changes the status of a supplementary card by posting its card reference number and status code
 * to a fixed action path, then reports the server's result. When the reply's responsePayload
 * object is present, it is mapped into a SupplementaryCardStatusResponse. Otherwise a plain
 * McpResponse is returned. Both carry responseCode and responseDescription copied from
 * responseObject.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;
import com.mobile.app.model.request.SupplementaryCardStatusRequest;
import com.mobile.app.model.response.SupplementaryCardStatusResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class ChangeSupplementaryCardTask extends McpBaseAsyncTask {

	public ChangeSupplementaryCardTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}
	
	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// The first parameter must be a SupplementaryCardStatusRequest, and it supplies both form
		// fields.
		SupplementaryCardStatusRequest memo = (SupplementaryCardStatusRequest) params[0];

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", 			memo.getCardReferenceNo()));
		// The status code is sent under the supplementaryCardStatus name, not a name matching its
		// getter.
		nameValuePairs.add(new BasicNameValuePair("supplementaryCardStatus", 	memo.getStatusCode()));
		
		
		JSONObject responsePayload 	= null;
		JSONObject responseObject;

		try {
			rawResponse 	= sessionHelper.postForm("changeSupplementaryCardStatus.action", nameValuePairs);
			responseObject 	= null;
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			responseObject 	= new JSONObject(rawResponse).getJSONObject("responseObject");
			responsePayload = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Declared as the base type so that either the mapped subtype or this plain default can be
		// returned. A caller that needs the subtype has to check which one it received.
		McpResponse response 	= new McpResponse();
		
		if(responsePayload != null)
			response = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(), SupplementaryCardStatusResponse.class);
		
		// Runs even when parsing failed. A null responseObject throws here and is logged, and the
		// response goes out without code or description.
		try {
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
	}
}
