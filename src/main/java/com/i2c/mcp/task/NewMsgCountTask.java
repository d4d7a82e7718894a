/*
 * Asks fetchNewMsgCount.action for the number of new messages with an empty form and returns a
 * NewMessageResponse. When responsePayload is an object, the whole responseObject is mapped
 * through JsonManager. The count itself is taken from the top-level reply, and the code and
 * description from responseObject. A failed post returns null, and cancelling the task dismisses
 * the progress dialog.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.banking.model.NewMessageResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class NewMsgCountTask extends McpBaseAsyncTask {

	/**
	 * Raw reply text, kept in this class instead of the inherited rawResponse.
	 */
	private String response;

	public NewMsgCountTask(Context context, View view, int progressMessageId) {
		super(context, view, progressMessageId);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		
		JSONObject jsonObject = null;
		JSONObject jresponseObject = null;
		JSONObject jresponsePayload = null;
	    try{
	    	response = sessionHelper.postForm("fetchNewMsgCount.action", args);
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try{
			jsonObject = new JSONObject(response);
			jresponseObject = jsonObject.getJSONObject("responseObject");
			jresponsePayload = jresponseObject.getJSONObject("responsePayload");
		}
		catch(Exception e){
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			
		}
		NewMessageResponse newMsgResponse = new NewMessageResponse();
		// A payload that is missing or not an object leaves the empty NewMessageResponse in place,
		// and the count and codes are still set on it below.
		if(jresponsePayload != null){
			newMsgResponse = JsonManager.getInstance().transformJsonToObject(jresponseObject.toString(), NewMessageResponse.class); 
		}
		try {
			// newMsgCount is read from the top-level JSON, not from responseObject. An error reply
			// has none; the count then stays null and the code and description are still set.
			newMsgResponse.setNewMsgCount(jsonObject.optString("newMsgCount", null));
			newMsgResponse.setResponseCode(jresponseObject.getString("responseCode"));
			newMsgResponse.setResponseDescription(jresponseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return newMsgResponse;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// progressDialog belongs to the base task. onPostExecute does not run after a cancel, so
		// the dialog is closed here.
		progressDialog.dismiss();
	}
	
}
