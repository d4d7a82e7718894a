/*
 * Verifies an ACH account by posting form fields whose names, as well as values, come from the
 * AchAccountRecord. A record id and a response code are always sent, and up to four more values
 * are sent when they are non-null. The result is a plain McpResponse that carries only
 * responseCode and responseDescription from responseObject. Any payload is ignored. A failed post
 * returns null.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.AchAccountRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class VerifyAchAccountTask extends McpBaseAsyncTask {

	/**
	 * Raw reply text, written only by doInBackground.
	 */
	private String responseJson;

	public VerifyAchAccountTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		// params[0] must be an AchAccountRecord. The cast is outside any try, so a wrong type
		// throws.
		AchAccountRecord request = (AchAccountRecord) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// The form key is request.getKeyAccountNo() and the value is request.getRecordId(), so the
		// request object decides the names used on the wire.
		nameValuePairs.add(new BasicNameValuePair(
				request.getKeyAccountNo(), request.getRecordId()));

		// Each of the four optional pairs is added only when its value is non-null. An empty
		// string is still sent, while null omits the field.
		if (request.getStatusCode() != null) {
			nameValuePairs.add(new BasicNameValuePair(request.getKeyTestAmount1(),
					request.getStatusCode()));
		}

		if (request.getStatusMessage() != null) {
			nameValuePairs.add(new BasicNameValuePair(request.getKeyTestAmount2(),
					request.getStatusMessage()));
		}

		if (request.getErrorCode() != null) {
			nameValuePairs.add(new BasicNameValuePair(request.getKeyTestAmount3(),
					request.getErrorCode()));
		}

		if (request.getErrorMessage() != null) {
			nameValuePairs.add(new BasicNameValuePair(
					request.getKeyTestAmount4(), request.getErrorMessage()));
		}

		// This pair is always sent, pairing getKeyAccountSerialNo() with getResponseCode().
		nameValuePairs.add(new BasicNameValuePair(
				request.getKeyAccountSerialNo(), request.getResponseCode()));

		JSONObject jsonObject = null;
		try {
			responseJson = sessionHelper.postForm(
					"verifyACHAccount.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {

			// If the body cannot be parsed, jsonObject stays null, and the getString calls below
			// throw and are logged.
			jsonObject = new JSONObject(responseJson)
					.getJSONObject("responseObject");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Parse the response
		McpResponse responseObj = new McpResponse();
		// Only the code and description are copied. The response is never mapped through
		// JsonManager.
		try {

			responseObj.setResponseCode(jsonObject
					.getString("responseCode"));
			responseObj
					.setResponseDescription(jsonObject
							.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return responseObj;
	}

}
