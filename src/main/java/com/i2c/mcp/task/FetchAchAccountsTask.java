/*
 * Fetches the list of ACH bank accounts and returns it as a BankAccountListResponse. The post
 * carries no form fields. The reply text is kept in this class's own responseJson field instead of
 * the inherited rawResponse. The result is mapped whenever responseObject exists, whatever the
 * payload looks like. A failed post returns null, and any later failure only logs.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.banking.model.BankAccountListResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class FetchAchAccountsTask extends McpBaseAsyncTask {
	/**
	 * This field holds the reply text between the post and the parse. It belongs to this task
	 * only.
	 */
	private String responseJson;

	public FetchAchAccountsTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... mcpRequests) {
		// The list stays empty, so the request sends no parameters.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();


		JSONObject responseObject = null;

		try {
			responseJson = sessionHelper.postForm("fetchACHAccountsList.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(responseJson);
			responseObject = jsonObject.getJSONObject("responseObject");
			// The payload is not used; a missing one is only logged
			responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		BankAccountListResponse response = new BankAccountListResponse();
		// The test is on responseObject, not on the payload. So even a reply without a usable
		// payload is mapped.
		if (responseObject != null){
			JsonManager jm = JsonManager.getInstance();
			// Fields are matched against responseObject's keys, not those of the payload alone.
			response = jm.transformJsonToObject(responseObject.toString(), BankAccountListResponse.class);
		}
		try {
			// If the reply could not be parsed, responseObject is null and this step drops into
			// the catch. The empty BankAccountListResponse is then returned without a code.
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}
}
