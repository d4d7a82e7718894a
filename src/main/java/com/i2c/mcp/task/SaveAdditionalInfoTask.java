/*
 * Saves a user's additional enrollment details, such as source of funds and nature of work, and
 * returns the server's reply. Five values from a FuelTransactionLine request become
 * cardEnrollment. form fields. Unlike the other tasks here, the reply is mapped straight into a
 * plain McpResponse, with no separate step copying the code. A failed post returns null, and a
 * parse failure returns an empty McpResponse.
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

import app.card.model.FuelTransactionLine;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class SaveAdditionalInfoTask extends McpBaseAsyncTask {
	/**
	 * This field holds the raw reply text for this task, instead of the inherited rawResponse.
	 */
	private String responseJson;

	public SaveAdditionalInfoTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... mcpRequests) {
		McpResponse mcpResponse = null;
		// The first request must be a FuelTransactionLine, or the cast throws.
		FuelTransactionLine record = (FuelTransactionLine)mcpRequests[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Each code is sent next to its description field. Both values come straight from the
		// record, with no null check.
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.sourceOfFunds", record.getSourceOfFunds()));
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.sourceOfFundsDesc", record.getSourceOfFundsDesc()));
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.natureOfWork", record.getNatureOfWork()));
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.natureOfWorkDesc", record.getNatureOfWorkDesc()));
		// The current employee value is the fifth and last field posted.
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.currentEmployee", record.getCurrentEmployee()));
		
		JSONObject responseObject = null;
		
		try {
			responseJson = sessionHelper.postForm("saveAdditionalInfo.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(responseJson);
			// Only responseObject is read. The payload is not inspected in this task.
			responseObject = jsonObject.getJSONObject("responseObject");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// This empty McpResponse is returned as is when the reply could not be parsed.
		mcpResponse = new McpResponse();
		if (responseObject != null) {
			JsonManager jsonManager = JsonManager.getInstance();
			// Since no code or description is set afterwards, those values come only from keys
			// that mapping finds in responseObject.
			mcpResponse = jsonManager.transformJsonToObject(responseObject.toString(), McpResponse.class);
		}
		
		return mcpResponse;
	}
}
