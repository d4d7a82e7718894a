/*
 * Saves the chosen card design id and maps the reply payload into an AddressDisplayConfig. The
 * endpoint depends on whether the record belongs to an enrollment flow. After the payload is
 * mapped, the response code and description are copied from the outer responseObject. A failed
 * post returns null, and a parse failure returns an empty config.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.AddressDisplayConfig;
import app.card.model.ValueRecord;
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

public abstract class SaveCardDesignTask extends McpBaseAsyncTask {
	private String response;
	
	public SaveCardDesignTask (Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... prams) {
		JSONObject jResp = null;
		JSONObject mainJson = null;
		AddressDisplayConfig designResponse = null;
		ValueRecord valueRecord = (ValueRecord) prams[0];
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("cardEnrollment.cardDesignId", valueRecord.getCardDesignId()));
		try {
			// isMovoEnrollment picks the enrollment design endpoint. Otherwise the regular design
			// endpoint is used, with the same single field.
			if(valueRecord.isMovoEnrollment)
				response = sessionHelper.postForm("saveEnrDesignDetail.action", nvps);
			else
				response = sessionHelper.postForm("saveDesignDetail.action", nvps);
		
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			mainJson = new JSONObject(response).getJSONObject("responseObject");
			jResp = mainJson.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		designResponse = new AddressDisplayConfig();
		if (jResp != null) {
			JsonManager jsonManager = JsonManager.getInstance();
			// Only the payload object is mapped here, so the code and description have to be
			// copied from mainJson afterwards.
			designResponse = jsonManager.transformJsonToObject(jResp.toString(), AddressDisplayConfig.class);
		}
		
		try {
			// Throws and is logged when mainJson is null, which leaves the config without a code.
			designResponse.setResponseCode(mainJson.getString("responseCode"));
			designResponse.setResponseDescription(mainJson.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		return designResponse;
	}
}
