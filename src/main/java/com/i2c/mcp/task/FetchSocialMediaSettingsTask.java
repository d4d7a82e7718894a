/*
 * Fetches social media settings by posting an empty form and maps the reply into a
 * SettingsResponse. The raw reply text is stored in the inherited rawResponse field. A failed post
 * returns null. Otherwise the method builds a SettingsResponse, filling it from the whole
 * responseObject only when that object contains a responsePayload.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import app.banking.model.SettingsResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class FetchSocialMediaSettingsTask extends McpBaseAsyncTask {
	public FetchSocialMediaSettingsTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		JSONObject jResp = null;
		JSONObject mainJson = null;
		SettingsResponse settingsResponse = null;
		
		try {
			// No parameters are needed, so an empty list is posted. The reply is kept in the
			// inherited rawResponse rather than in a field of this class.
			rawResponse = sessionHelper.postForm("fetchSocialMediaSettings.action", new ArrayList<NameValuePair>());
		}catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			mainJson = new JSONObject(rawResponse).getJSONObject("responseObject");
			jResp = mainJson.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		settingsResponse = new SettingsResponse();
		if (jResp != null){
			JsonManager jsonManager = JsonManager.getInstance();
			settingsResponse = jsonManager.transformJsonToObject(mainJson.toString(), SettingsResponse.class);
		}
		
		try {
			// Code and description come from responseObject even when no payload was mapped. If
			// responseObject failed to parse, both stay unset.
			settingsResponse.setResponseCode(mainJson.getString("responseCode"));
			settingsResponse.setResponseDescription(mainJson.getString("responseDescription"));
		}catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

        return settingsResponse;
	}
}
