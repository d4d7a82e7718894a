/*
 * Asks the server which sections of the card upgrade are enabled and returns them as a
 * StringListResponse. The post sends no parameters. The reply is mapped only when responsePayload
 * is a JSON array. The task also overrides cancellation so the progress dialog is closed. A failed
 * post returns null, and a parse failure only logs.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import app.banking.model.StringListResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class UpgradeCardEnabledSectionTask extends McpBaseAsyncTask {
	/**
	 * This field holds the raw reply for this task alone, instead of the inherited rawResponse.
	 */
	private String responseJson;

	public UpgradeCardEnabledSectionTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... mcpRequests) {
		JSONObject responseObject = null;
		JSONArray payloadObject = null;

		try {
			// A fresh empty list is posted, so the call sends no form fields.
			responseJson = sessionHelper.postForm("upgradeCardEnabledSection.action", new ArrayList<NameValuePair>());
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(responseJson);
			responseObject = jsonObject.getJSONObject("responseObject");
			// The payload must be a JSON array. Any other shape leaves payloadObject null and
			// skips the mapping.
			payloadObject = responseObject.getJSONArray("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		StringListResponse response = new StringListResponse();
		// With no array payload, the empty StringListResponse is returned, carrying at most the
		// code and description.
		if (payloadObject!=null) {
			JsonManager jsonManager = JsonManager.getInstance();
			// The full responseObject is mapped, so the section list must sit under keys that
			// StringListResponse expects.
			response = jsonManager.transformJsonToObject(responseObject.toString(), StringListResponse.class);
		}
		try {
			// If responseObject is null, this step drops into the catch and no code is set.
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		}catch (Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		progressDialog.dismiss();
	}
}
