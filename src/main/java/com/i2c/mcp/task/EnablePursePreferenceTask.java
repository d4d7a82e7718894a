/*
 * Posts an empty form to the enable-purse-preference endpoint and returns a plain McpResponse.
 * Unlike the tasks that map only the payload, it keeps responseObject itself in jsonObject and
 * maps that whole block. responseCode and responseDescription are then read from that same object.
 * A failed post returns null, and parse problems are logged and yield a default or partly filled
 * response.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class EnablePursePreferenceTask extends McpBaseAsyncTask {
	public EnablePursePreferenceTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		JSONObject jsonObject = null;
		try {
			// The task needs no input, so params is never read.
			rawResponse = sessionHelper.postForm("enablePursePreference.action", new ArrayList<NameValuePair>());

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {

			// jsonObject is assigned before the payload check. A reply that has responseObject but
			// no responsePayload therefore still leaves jsonObject non-null, and it is mapped
			// below.
			jsonObject = new JSONObject(rawResponse).getJSONObject("responseObject");

			// Only checks that the payload block is present
			jsonObject.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Parse the response
		McpResponse returnObj = new McpResponse();
		if (jsonObject != null) {
			returnObj = JsonManager.getInstance().transformJsonToObject(jsonObject.toString(), McpResponse.class);
		}
		try {
			// When jsonObject is null, this getString throws a NullPointerException that is caught
			// below, and the empty McpResponse is returned without a code or description.
			returnObj.setResponseCode(jsonObject.getString("responseCode"));
			returnObj.setResponseDescription(jsonObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return returnObj;
	}

}
