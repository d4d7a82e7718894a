/*
 * Posts a status value to fetchPayhiveUiComponent.action and returns a FetchPayhiveResponse.
 * Mapping happens only when responseObject holds a responsePayload array, and the mapper is then
 * given the whole responseObject. errorCount counts the two parse stages that fail, and only when
 * both fail is the raw body handed back under code "00". Cancelling also dismisses the inherited
 * progress dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.mobile.sdk.model.response.FetchPayhiveResponse;
import app.mobile.sdk.model.request.FetchPayhiveRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FetchPayhiveUiTask extends McpBaseAsyncTask {
	private String response;
	/**
	 * Reaches 2 only when both stages fail. Example: an HTML body makes new JSONObject throw (1),
	 * then responseObject is null so getString throws (2). A JSON body lacking responsePayload
	 * fails only the first stage (1), the status read succeeds, and no fallback happens.
	 */
	private int errorCount = 0;

	public FetchPayhiveUiTask(Activity context, View view, int progressMessageId,
			String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		FetchPayhiveRequest payhiveUiRequest = (FetchPayhiveRequest) params[0];
		nameValuePairs.add(new BasicNameValuePair("appReqBean.status",
				payhiveUiRequest.getStatus()));

		JSONArray payloadJsonArray = null;
		JSONObject responseObject = null;
		try {
			response = sessionHelper.postForm("fetchPayhiveUiComponent.action",
					nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			final JSONObject serviceResponse = new JSONObject(response);
			responseObject = serviceResponse.getJSONObject("responseObject");
			payloadJsonArray = responseObject.getJSONArray("responsePayload");

		} catch (Exception e) {
			// Assigned, not incremented, because this is the first stage that can fail.
			errorCount = 1;
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		FetchPayhiveResponse payhiveUiResponse = new FetchPayhiveResponse();

		// The array's presence decides, but responseObject is mapped, so the result sees
		// responseCode, responseDescription and responsePayload together.
		if (payloadJsonArray != null) {
			payhiveUiResponse = JsonManager.getInstance().transformJsonToObject(
					responseObject.toString(), FetchPayhiveResponse.class);

		}

		try {
			payhiveUiResponse.setResponseCode(responseObject
					.getString("responseCode"));
			payhiveUiResponse.setResponseDescription(responseObject
					.getString("responseDescription"));
		} catch (Exception e) {
			errorCount = errorCount + 1;
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		// When neither the body nor its status could be read, the raw body is handed on as a successful response
		try {
			if (2 == errorCount) {
				payhiveUiResponse.setResponse(response);
				payhiveUiResponse.setResponseCode("00");
				payhiveUiResponse.setResponseDescription("SUCCESS");
			}
		} catch (Exception e) {
		}

		return payhiveUiResponse;
	}

	/**
	 * Runs the base cancellation handling first, then closes the inherited progress dialog.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		progressDialog.dismiss();
	}

}
