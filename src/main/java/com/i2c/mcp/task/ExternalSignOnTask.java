/*
 * Requests external sign-on data by posting an empty form to externalSignOn.action. It maps
 * responseObject.responsePayload into a MenuLink, which is returned as the McpResponse together
 * with the reply's code and description. The request varargs are not read. A failed post returns
 * null. A reply without responsePayload yields an empty MenuLink that still carries the code and
 * description when those are present.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.MenuLink;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class ExternalSignOnTask extends McpBaseAsyncTask {
	public ExternalSignOnTask(Activity activity, View view,
			int progressMessageId, String dialogTitle, boolean progressEnabled,
			boolean showDialogs) {
		super(activity, view, progressMessageId, dialogTitle, progressEnabled,
				showDialogs);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... requestParam) {
		// No form fields are added; the endpoint is called with an empty list.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			rawResponse = sessionHelper.postForm("externalSignOn.action",
					params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		JSONObject responseObject = null;
		JSONObject responsePayload = null;
		// getJSONObject throws when responsePayload is missing or not an object. responsePayload
		// then stays null while responseObject may already be set, so the code and description
		// below can still be read.
		try {
			responseObject = new JSONObject(rawResponse)
					.getJSONObject("responseObject");
			responsePayload = responseObject
					.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		MenuLink signOnResponse = new MenuLink();
		if (responsePayload != null)
			signOnResponse = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(),
							MenuLink.class);
		try {
			signOnResponse.setResponseCode(responseObject
					.getString("responseCode"));
			signOnResponse.setResponseDescription(responseObject
					.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return signOnResponse;
	}
}
