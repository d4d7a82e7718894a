/*
 * Fetches verification parameters by posting an empty form to fetchVerificationParams.action. It
 * maps responseObject.responsePayload into a VerifyContactRequest, which is returned as the
 * response. The request varargs are ignored, and the reply is stored in the inherited rawResponse.
 * responseCode and responseDescription are copied afterwards, so a reply without a payload still
 * gives a VerifyContactRequest carrying them. A failed post returns null.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.banking.model.VerifyContactRequest;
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

public abstract class VerificationParamsTask extends McpBaseAsyncTask {
	public VerificationParamsTask(Context context, View view,
			int progressMessageId, String dialogTitle, boolean progressEnabled,
			boolean showDialogs) {
		super(context, view, progressMessageId, dialogTitle,progressEnabled,showDialogs);
		// Assigns the inherited context field directly from the constructor argument.
		this.context = context;
	}

	@Override
	protected McpResponse doInBackground(McpRequest... requestParam) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			rawResponse = sessionHelper.postForm("fetchVerificationParams.action",
					params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		JSONObject responseObject = null;
		JSONObject responsePayload = null;
		try {
			responseObject = new JSONObject(rawResponse).getJSONObject("responseObject");
			// getJSONObject throws on a missing or non-object payload; responseObject is set
			// before that, so only the payload is lost.
			responsePayload = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		VerifyContactRequest verifyContactRequest = new VerifyContactRequest();
		if (responsePayload != null)
			verifyContactRequest = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(),VerifyContactRequest.class);
		// A null responseObject from a failed parse makes these calls throw; the logged exception
		// leaves the result without a code or description.
		try {
			verifyContactRequest.setResponseCode(responseObject.getString("responseCode"));
			verifyContactRequest.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return verifyContactRequest;
	}
	
}
