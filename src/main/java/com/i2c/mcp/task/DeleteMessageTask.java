/*
 * Deletes inbox messages by posting the id list from a CardNickname request to
 * deleteSelectedMessage.action, and wraps the reply in an McpResponse. doInBackground keeps the
 * reply in its own deleteResponseJson field. It parses responseObject and responsePayload, then
 * sets responseCode and responseDescription. Cancelling also dismisses the inherited
 * progressDialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardNickname;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class DeleteMessageTask extends McpBaseAsyncTask {
	private String deleteResponseJson;
	public DeleteMessageTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... requestParam) {
		// The first argument must be a CardNickname; its getMessageIds string is sent as one
		// field, and any further arguments are ignored.
		CardNickname nickNameRequest = (CardNickname) requestParam[0];
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("inboxMessageBean.msgIds",
				nickNameRequest.getMessageIds()));
		
		try {
			deleteResponseJson = sessionHelper.postForm("deleteSelectedMessage.action",
					params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		JSONObject responseObject = null;
		JSONObject responsePayload = null;
		try {
			responseObject = new JSONObject(deleteResponseJson)
					.getJSONObject("responseObject");
			responsePayload = responseObject
					.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		McpResponse deleteMsgResponse = new McpResponse();
		// The payload only gates the mapping: when it is present, the whole responseObject, not
		// the payload, is mapped into McpResponse.
		if (responsePayload != null)
			deleteMsgResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(),
							McpResponse.class);
		// If parsing failed, responseObject is still null, so these calls throw and are logged,
		// and an empty McpResponse is returned.
		try {
			deleteMsgResponse.setResponseCode(responseObject
					.getString("responseCode"));
			deleteMsgResponse.setResponseDescription(responseObject
					.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return deleteMsgResponse;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// progressDialog must be non-null by now; it is dismissed after the superclass has run its
		// own cancel handling.
		progressDialog.dismiss();
	}
}
