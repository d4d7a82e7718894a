/*
 * Fetches program list data by posting an empty form and maps the reply payload into a
 * CardProgramConfig, which is returned as the task's McpResponse. The reply text goes into the
 * private responseJson field rather than the inherited rawResponse. The payload fills the config,
 * and responseCode and responseDescription come from the enclosing responseObject. A failed post
 * returns null, and parse failures leave a default config, possibly without a code.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.model.CardProgramConfig;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class FetchListDataTask extends McpBaseAsyncTask {

	/**
	 * Holds the last raw reply. In this class, only doInBackground writes it.
	 */
	private String responseJson;

	public FetchListDataTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled) {
		// progressEnabled is passed to the base constructor along with the dialog settings.
		super(context, view, progressMessageId, dialogTitle, progressEnabled);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		JSONObject jsonObject = null;
		JSONObject responseBlock = null;
		try {
			// The post carries no parameters, so params is ignored.
			responseJson = sessionHelper.postForm("fetchListData.action", new ArrayList<NameValuePair>());

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {

			// responseBlock is kept separately from the payload because the code and description
			// are read from it below.
			responseBlock = new JSONObject(responseJson).getJSONObject("responseObject");

			jsonObject = responseBlock.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Parse the response
		CardProgramConfig responseObj = new CardProgramConfig();
		// A missing payload keeps the empty CardProgramConfig, so the code and description setters
		// still have a target.
		if (jsonObject != null) {
			responseObj = JsonManager.getInstance().transformJsonToObject(jsonObject.toString(), CardProgramConfig.class);
		}
		try {
			responseObj.setResponseCode(responseBlock.getString("responseCode"));
			responseObj.setResponseDescription(responseBlock.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return responseObj;
	}

}
