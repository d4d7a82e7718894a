/*
 * Posts a user id to forgotPassword.action and returns the reply as an ExternalCodeHolder. Only
 * the responsePayload object is mapped through JsonManager. responseCode and responseDescription
 * are then copied from responseObject onto it. If the post throws, null is returned. Parse
 * failures are logged and leave the holder with whatever fields could be set.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.ExternalCodeHolder;
import app.card.model.ForgotPasswordRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class ForgotPasswordTask extends McpBaseAsyncTask {

	/**
	 * Raw reply text, kept in this class rather than in the inherited rawResponse, and overwritten
	 * on each run.
	 */
	private String response;

	public ForgotPasswordTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// call doPost method and parse JSON
		ForgotPasswordRequest request = (ForgotPasswordRequest) params[0];

		List<NameValuePair> args = new ArrayList<NameValuePair>();

		args.add(new BasicNameValuePair("userId", request.getUserId()));

		JSONObject jsonObject = null;
		JSONObject jresponseObject = null;
		JSONObject jresponsePayload = null;
		try {
			response = sessionHelper.postForm("forgotPassword.action", args);
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			jsonObject = new JSONObject(response);
			jresponseObject = jsonObject.getJSONObject("responseObject");
			jresponsePayload = jresponseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// The empty holder is the result when responsePayload is missing or not an object, so
		// callers still get the code and description if responseObject was read.
		ExternalCodeHolder forgotPassResponse = new ExternalCodeHolder();
		if (jresponsePayload != null) {
			forgotPassResponse = JsonManager.getInstance().transformJsonToObject(jresponsePayload.toString(), ExternalCodeHolder.class);
		}
		try {
			forgotPassResponse.setResponseCode(jresponseObject.getString("responseCode"));
			forgotPassResponse.setResponseDescription(jresponseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return forgotPassResponse;
	}
}
