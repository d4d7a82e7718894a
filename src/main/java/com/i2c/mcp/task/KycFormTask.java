/*
 * Submits a KYC form for a card by posting its metadata and settings maps as updateCardRequest
 * fields, then maps the reply into a KycFormResponse. errorCount records how many of the two parse
 * steps failed. When both failed, the raw reply text is stored in the response together with a
 * success code. A failed post returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import app.card.model.MapHolderRecord;
import app.model.response.KycFormResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class KycFormTask extends McpBaseAsyncTask {
	private String response;
	/**
	 * Counts parse failures in this run. The first parse step sets it to 1 and the second adds
	 * one, so a value of 2 means both failed.
	 */
	private int errorCount = 0;
	
	public KycFormTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... prams) {
		JSONArray jsonArray = null;
		JSONObject mainJson = null;
		KycFormResponse kycFormResponse = null;
		MapHolderRecord kycFormRecord = (MapHolderRecord) prams[0];
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("cardReferenceNo", kycFormRecord.getCardReferenceNo()));
		
		Map<String, String> dataSet = kycFormRecord.getMetadataMap();
		// Entries with null or empty values are dropped. A key present in both maps is posted
		// twice under the same updateCardRequest name, once from each map.
		if (dataSet != null && dataSet.size() > 0) {
			for (Map.Entry<String, String> entry : dataSet.entrySet())
				if(!CardUtils.isNullOrEmptyValue(entry.getValue()))
					nvps.add(new BasicNameValuePair("updateCardRequest." + entry.getKey(), entry.getValue()));
		}
		
		Map<String, String> settingSet = kycFormRecord.getSettingsMap();
		if (settingSet != null && settingSet.size() > 0) {
			for (Map.Entry<String, String> entry : settingSet.entrySet())
				if(!CardUtils.isNullOrEmptyValue(entry.getValue()))
					nvps.add(new BasicNameValuePair("updateCardRequest." + entry.getKey(), entry.getValue()));
		}
		
		try {
			response = sessionHelper.postForm("kycFC.action", nvps);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			mainJson = new JSONObject(response).getJSONObject("responseObject");
			// The payload must be a JSON array here. An object or a missing payload throws, but
			// mainJson may already be set, so the code step below can still succeed.
			jsonArray = mainJson.getJSONArray("responsePayload");
		} catch (Exception e) {
			errorCount = 1;
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		kycFormResponse = new KycFormResponse();
		if (jsonArray != null)
			kycFormResponse = JsonManager.getInstance().transformJsonToObject(mainJson.toString(), KycFormResponse.class);
		
		try {
			// If mainJson is null this throws and errorCount becomes 2. If only the array step
			// failed, the count stays 1 and no override happens.
			kycFormResponse.setResponseCode(mainJson.getString("responseCode"));
			kycFormResponse.setResponseDescription(mainJson.getString("responseDescription"));
		} catch (Exception e) {
			errorCount++;
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		// both parsing steps failed: keep the raw response and report success
		try {
			if (2 == errorCount) {
				kycFormResponse.setResponse(response);
				kycFormResponse.setResponseCode("00");
				kycFormResponse.setResponseDescription("SUCCESS");
			}
		}catch(Exception e){
			
		}
		
		return kycFormResponse;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Dismisses the progress dialog once the base cancellation handling has run.
		progressDialog.dismiss();	
	}
}
