/*
 * Asks the server for the default purse preference of one card and maps the reply to a
 * PursePreferenceListResponse. This task maps only the responsePayload object, then copies the
 * code and description from the envelope. A failed post gives null, and parse problems still
 * return an object.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.PursePreferenceListResponse;
import app.card.model.CardRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class DefaultPursePreferenceTask extends McpBaseAsyncTask {
	/**
	 * Raw reply text from the post, kept in this task's own field instead of rawResponse.
	 */
	private String response;

	public DefaultPursePreferenceTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		CardRequest cardPurse = (CardRequest) params[0];
		JSONObject responseObject = null;
		JSONObject responsePayload = null;
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("cardReferenceNo", cardPurse.getCardReferenceNo()));
		try {
			response = sessionHelper.postForm("fetchDefaultPursePreference.action", values);
		} catch (Exception e1) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
			return null;
		}
		try {
			JSONObject responseJson = new JSONObject(response);
			responseObject = responseJson.getJSONObject("responseObject");
			// The payload must be a JSON object. Otherwise it stays null and the result is a bare
			// McpResponse, not a PursePreferenceListResponse.
			responsePayload = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		McpResponse getDefaultPurse = new McpResponse();
		if (responsePayload != null) {
			// Only the payload is mapped, so PursePreferenceListResponse receives the payload's
			// fields at its top level.
			getDefaultPurse = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(), PursePreferenceListResponse.class);
		}
		try {
			// If the envelope could not be parsed, responseObject is null. The exception is logged
			// and the result has no code or description.
			getDefaultPurse.setResponseCode(responseObject.getString("responseCode"));
			getDefaultPurse.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return getDefaultPurse;
	}
}
