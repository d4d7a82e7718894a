/*
 * Sends an old password, a new password and a confirmation as a form post, and builds a
 * ChangePasswordResponse from the JSON reply. The request comes from the constructor, not from the
 * execute parameters, so doInBackground does not read params. The reply is handled in order: post,
 * unwrap responseObject and its responsePayload array, map, then copy responseCode and
 * responseDescription. A failed post returns null, and parse failures are only logged.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;
import com.mobile.app.model.request.ChangePasswordRequest;
import com.mobile.app.model.response.ChangePasswordResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChangePasswordTask2 extends McpBaseAsyncTask {
	
	/**
	 * Set at construction and read on the background thread. Every field is read from it without a
	 * check, so it must not be null when the task runs.
	 */
	ChangePasswordRequest passwordRequest;
	
	public ChangePasswordTask2(Context context, View view, int progressMessageId, ChangePasswordRequest request) {
		super(context, view, progressMessageId);
		this.passwordRequest = request;
	}
	
	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("oldPassword",				passwordRequest.getOldPassword()));
		// The server field names differ from the getters: the new password goes out as
		// userPassword and the confirmation as confirmUserPassword.
		nameValuePairs.add(new BasicNameValuePair("userPassword", 			passwordRequest.getNewPassword()));
		nameValuePairs.add(new BasicNameValuePair("confirmUserPassword", 	passwordRequest.getConfirmPassword()));
			
		JSONArray responsePayload 	= null;
		try {
			// The action path is the request's action, so it must be set before the task
			// runs.
			rawResponse 	= sessionHelper.postForm(passwordRequest.getAction(), nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		ChangePasswordResponse response 	= new ChangePasswordResponse();
		JSONObject responseObject 	= null;
		try {
			responseObject 	= new JSONObject(rawResponse).getJSONObject("responseObject");
			// The payload must be a JSON array here. A payload object or a missing key throws
			// JSONException, which leaves responsePayload null so the mapping below is skipped,
			// while responseObject stays set.
			responsePayload = responseObject.getJSONArray("responsePayload");
		} catch (JSONException e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		// The array only decides whether mapping runs. The whole responseObject, not the payload,
		// is what gets mapped into ChangePasswordResponse.
		if(responsePayload != null)
			response 	= JsonManager.getInstance().transformJsonToObject(responseObject.toString(), ChangePasswordResponse.class);
		
		try {
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
		
	}
}
