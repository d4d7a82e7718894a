/*
 * Fetches the purse preferences of one card by posting the card reference number from a
 * CardRequest to a fixed action. The reply text is kept in this class's own responseBody field,
 * and responseObject and responsePayload are unwrapped from it. The payload is mapped to a
 * PursePreferenceInfo, and the status code and description are copied onto the result. A failed
 * post returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.PursePreferenceInfo;
import app.card.model.CardRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class PursePreferenceTask extends McpBaseAsyncTask {

	/**
	 * Holds the last raw reply of this instance; this task does not write the inherited
	 * rawResponse.
	 */
	private String responseBody;

	public PursePreferenceTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	protected McpResponse doInBackground(McpRequest... requests)
	{
		CardRequest card = (CardRequest) requests[0];
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("cardReferenceNo", card.getCardReferenceNo()));

		try
		{
			this.responseBody = sessionHelper.postForm("fetchPursePreference.action", postParams);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}


		JSONObject jsonResponse = null;
		JSONObject jResponsePayload = null;

		try
		{
			JSONObject responseBodyObject = new JSONObject(this.responseBody);
        	jsonResponse = responseBodyObject.getJSONObject("responseObject");
            jResponsePayload = jsonResponse.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		// The declared type is McpResponse, so the runtime type depends on the reply: a
		// PursePreferenceInfo when responsePayload was found, otherwise a plain McpResponse. A
		// caller casting the result must allow for both.
		McpResponse statusObj = new McpResponse();

        if(jResponsePayload!=null)
            statusObj = JsonManager.getInstance().transformJsonToObject(jResponsePayload.toString(), PursePreferenceInfo.class);

		// The status is copied onto whichever object was chosen above; with no responseObject the
		// failure is logged and the code stays unset.
		try{
			statusObj.setResponseCode(jsonResponse.getString("responseCode"));
			statusObj.setResponseDescription(jsonResponse.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return statusObj;
	}
}
