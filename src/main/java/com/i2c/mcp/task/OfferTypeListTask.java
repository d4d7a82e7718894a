/*
 * Loads the list of offer types from fetchOfferTypeList.action with an empty form and returns it
 * as an EntryListResponse. Unlike the object-payload tasks, responsePayload is read as a JSON
 * array. When that array is present, the whole responseObject, not just the array, is mapped into
 * EntryListResponse. responseCode and responseDescription are then set from responseObject. A
 * failed post returns null, and cancelling dismisses the inherited progressDialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.EntryListResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class OfferTypeListTask extends McpBaseAsyncTask {

	private String offerTypeJson;
	
	public OfferTypeListTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... requestParam) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			offerTypeJson = sessionHelper.postForm("fetchOfferTypeList.action", params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		JSONObject responseObject = null;
		JSONArray responsePayload = null;
		try {
			JSONObject jsonResponse = new JSONObject(offerTypeJson);
			responseObject = jsonResponse
					.getJSONObject("responseObject");
			// getJSONArray throws if responsePayload is missing or is an object rather than an
			// array. That leaves responsePayload null and the default EntryListResponse in place.
			responsePayload = responseObject
					.getJSONArray("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		EntryListResponse offerTypeResponse = new EntryListResponse();
		if (responsePayload != null)
			offerTypeResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(),
							EntryListResponse.class);
		// If responseObject itself could not be read it is null here, so both setters are skipped
		// through the caught exception.
		try {
			offerTypeResponse.setResponseCode(responseObject
					.getString("responseCode"));
			offerTypeResponse.setResponseDescription(responseObject
					.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return offerTypeResponse;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		progressDialog.dismiss();
	}
}
