/*
 * Fetches the options list from fetchAddFNFOptions.action with an empty form and returns it as an
 * AddBuddyOptionsResponse. Unlike the tasks that map only the payload, this one maps the whole
 * responseObject through JsonManager. addBuddyOptions is then read as a string from
 * responsePayload and set explicitly.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.banking.model.AddBuddyOptionsResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class AddFnfOptionsTask extends McpBaseAsyncTask{

	public AddFnfOptionsTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// call doPost method and parse JSON
		List<NameValuePair> args = new ArrayList<NameValuePair>();

		JSONObject jsonObject = null;
		JSONObject jresponseObject = null;
		JSONObject jresponsePayload = null;
		try {
			rawResponse = sessionHelper.postForm("fetchAddFNFOptions.action", args);
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			jsonObject = new JSONObject(rawResponse);
			jresponseObject = jsonObject.getJSONObject("responseObject");
			jresponsePayload = jresponseObject.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// The empty default is replaced whenever responseObject was read, even if responsePayload
		// was missing.
		AddBuddyOptionsResponse optionsRes_S = new AddBuddyOptionsResponse();

		if (jresponseObject != null) {
			optionsRes_S = JsonManager.getInstance().transformJsonToObject(jresponseObject.toString(), AddBuddyOptionsResponse.class); 		}
		try {
			optionsRes_S.setResponseCode(jresponseObject.getString("responseCode"));
			optionsRes_S.setResponseDescription(jresponseObject.getString("responseDescription"));
			// This runs last in the try block, so a missing payload or key leaves addBuddyOptions
			// as mapped, while the code and description set above are kept.
			optionsRes_S.setAddBuddyOptions(jresponsePayload.getString("addBuddyOptions"));

		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return optionsRes_S;
	}

}
