/*
 * Saves a card's communication opt option and returns the reply as a plain McpResponse. The
 * response code and description are not set by hand; they come only from mapping the whole
 * responseObject. A failed post returns null. An unparseable reply or a missing responseObject
 * gives an empty McpResponse.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import app.card.model.MerchantRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class SaveCommunicationPreferencesTask extends McpBaseAsyncTask {
	private String response;
	public SaveCommunicationPreferencesTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... prams) {
		JSONObject jResp = null;
		JSONObject mainJson = null;
		MerchantRecord merchantRecord = (MerchantRecord) prams[0];
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The opt option is sent under the request object, while the card reference number is sent
		// as a top-level field.
		nvps.add(new BasicNameValuePair("communicationPreferencesReqObj.optOption", merchantRecord.getOptOption()));
		nvps.add(new BasicNameValuePair("cardReferenceNo", merchantRecord.getCardReferenceNo()));
		try {
			response = sessionHelper.postForm("saveCommunicationPreferences.action", nvps);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			jResp = new JSONObject(response);
			mainJson = jResp.getJSONObject("responseObject");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		McpResponse jsonResponse = new McpResponse();
		// No responsePayload check is made here, so any parsed responseObject is mapped.
		if (mainJson != null) {
			JsonManager jsonManager = JsonManager.getInstance();
			jsonResponse = jsonManager.transformJsonToObject(mainJson.toString(), McpResponse.class);
		}

		return jsonResponse;
	}
}
