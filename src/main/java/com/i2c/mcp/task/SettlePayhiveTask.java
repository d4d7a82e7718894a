/*
 * Posts an empty form to settlePayhiveUrl.action and returns a SettlePayhiveResponse. It counts
 * parsing failures so that a reply which is not the usual JSON envelope is still passed on. In
 * that case the raw text is stored in the result, which is marked with code 00. The progress
 * dialog is also dismissed when the task is cancelled.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.SettlePayhiveResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SettlePayhiveTask extends McpBaseAsyncTask {
	/**
	 * Counts failed parsing steps in doInBackground. The first catch sets it to 1 and the second
	 * adds one, so a value of 2 means neither the envelope nor its code could be read.
	 */
	private int failureCount = 0;
	private String response;

	public SettlePayhiveTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		JSONObject responseObject = null;
		JSONArray responsePayload = null;
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		try {
			response = sessionHelper.postForm("settlePayhiveUrl.action", values);
		} catch (Exception e1) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
			return null;
		}
		try {
			JSONObject responseJson = new JSONObject(response);
			responseObject = responseJson.getJSONObject("responseObject");
			// Expects the payload as a JSON array. If the reply is not JSON at all, or the array
			// is missing, the counter is set to 1.
			responsePayload = responseObject.getJSONArray("responsePayload");
		} catch (Exception e) {
			failureCount = 1;
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		SettlePayhiveResponse settlePayhiveResponse = new SettlePayhiveResponse();
		if (responsePayload != null) {
			// The whole envelope is mapped, and only when an array payload was found.
			settlePayhiveResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), SettlePayhiveResponse.class);
		}
		try {
			settlePayhiveResponse.setResponseCode(responseObject.getString("responseCode"));
			settlePayhiveResponse.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			// Example: a plain-text reply fails the first parse (count 1) and leaves
			// responseObject null, so this step throws too (count 2) and the block below runs. A
			// valid envelope with an object payload only reaches count 1 and gives a normal
			// result.
			failureCount++;
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		try {
			// Both parsing steps failed: hand back the raw response as a successful result
			if (2 == failureCount) {
				settlePayhiveResponse.setResponse(response);
				settlePayhiveResponse.setResponseCode("00");
				settlePayhiveResponse.setResponseDescription("SUCCESS");
			}
		} catch (Exception e1) {
		}
		return settlePayhiveResponse;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Runs after the base cancel handling so that the dialog does not stay on screen once the
		// task is cancelled.
		progressDialog.dismiss();
	}
}
