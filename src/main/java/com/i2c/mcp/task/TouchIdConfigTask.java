/*
 * Posts Touch ID settings for a user to configureTouchID.action, built from a CardLimitSettings
 * passed as the first argument. It returns a TouchIdTokenResponse mapped from
 * responseObject.responsePayload, with the server's response code and description laid over it.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.TouchIdTokenResponse;
import app.card.model.CardLimitSettings;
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

public abstract class TouchIdConfigTask extends McpBaseAsyncTask {

	public TouchIdConfigTask(Context context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The status and user id are always sent. Password, token and device name are sent only
		// when non-empty, so the form holds two to five pairs, for example three when only the
		// token is set.
		CardLimitSettings settings = (CardLimitSettings) params[0];
		nameValuePairs.add(new BasicNameValuePair("touchIdStatus", settings.getTouchIdStatus()));
		nameValuePairs.add(new BasicNameValuePair("userId", settings.getUserId()));
		if(!CardUtils.isNullOrEmptyValue(settings.getUserPassword()))
		{
			nameValuePairs.add(new BasicNameValuePair("userPassword", settings.getUserPassword()));
		}
		if(!CardUtils.isNullOrEmptyValue(settings.getTouchIdToken()))
		{
			nameValuePairs.add(new BasicNameValuePair("touchIdToken", settings.getTouchIdToken()));
		}
		if(!CardUtils.isNullOrEmptyValue(settings.getDeviceName()))
		{
			nameValuePairs.add(new BasicNameValuePair("deviceName", settings.getDeviceName()));
		}

		try {
			rawResponse = sessionHelper.postForm("configureTouchID.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			// A failed post returns null. Later parse failures still return a
			// TouchIdTokenResponse.
			return null;
		}

		JSONObject object = null;
		JSONObject payData = null;

		try {
			JSONObject root = new JSONObject(rawResponse);
			object = root.getJSONObject("responseObject");
			payData = object.getJSONObject("responsePayload");
		} catch (Exception ex) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}

		TouchIdTokenResponse response = new TouchIdTokenResponse();

		// Without a payload, the empty TouchIdTokenResponse is returned, still carrying the code
		// and description when responseObject was readable.
		if (payData != null) {
			response = JsonManager.getInstance().transformJsonToObject(payData.toString(), TouchIdTokenResponse.class);
		}

		try {
			// A missing responseDescription leaves the code set but the description unset, because
			// the exception skips the second setter.
			response.setResponseCode(object.getString("responseCode"));
			response.setResponseDescription(object.getString("responseDescription"));
		} catch (Exception ex) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		return response;
	}

}
