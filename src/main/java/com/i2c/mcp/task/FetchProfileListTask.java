/*
 * Fetches the profile list from fetchProfileListData.action and returns it as a
 * ProfileListResponse. The reply's responsePayload object is mapped onto ProfileListResponse, then
 * responseCode and responseDescription from responseObject are copied onto it. A failed post
 * returns null. An unreadable reply yields an empty ProfileListResponse, which carries the status
 * only if responseObject was present.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.model.ProfileListResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class FetchProfileListTask extends McpBaseAsyncTask{

	public FetchProfileListTask(Activity context, View view,
			int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}
	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		// Nothing is added, so the post carries no form fields, and the request parameters passed
		// to execute are not read.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		JSONObject payloadJsonObject = null;
		JSONObject responseObject = null;
		try {
			rawResponse = sessionHelper.postForm("fetchProfileListData.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			final JSONObject serviceResponse = new JSONObject(rawResponse);
			responseObject = serviceResponse.getJSONObject("responseObject");
			payloadJsonObject = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		// This empty default is returned when no payload object was found, so callers get a
		// non-null result whenever the post itself succeeded.
		ProfileListResponse profileListResponse = new ProfileListResponse();
		if (payloadJsonObject != null) {
			profileListResponse = JsonManager.getInstance().transformJsonToObject(payloadJsonObject.toString(), ProfileListResponse.class);
					
		}

		try {
			profileListResponse.setResponseCode(responseObject.getString("responseCode"));
			profileListResponse.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return profileListResponse;
	}
}
