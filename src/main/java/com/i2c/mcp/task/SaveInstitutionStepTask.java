/*
 * Saves an institution step: each listed institution's stakeholder id and percentage is posted as
 * indexed form fields. The reply's responsePayload is expected to be a JSON array and is mapped
 * into an McpResponse only when it is an array and mapping gives a non-null result. Otherwise a
 * default McpResponse is kept. responseCode and responseDescription always come from
 * responseObject. A failed post returns null.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.model.request.InstitutionStepRequest;
import app.model.StakeholderAddress;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SaveInstitutionStepTask extends McpBaseAsyncTask {

	public SaveInstitutionStepTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		// params[0] must be an InstitutionStepRequest. The cast is outside any try, so a wrong
		// type throws.
		InstitutionStepRequest request = (InstitutionStepRequest) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// Each list element is cast to StakeholderAddress. Two institutions produce
		// institutionsList[0].stakeholderId, [0].denotionPercentage, [1].stakeholderId and
		// [1].denotionPercentage. An empty list posts an empty form.
		for (int i = 0; i < request.getInstitutionsList().size(); i++) {
			nameValuePairs.add(new BasicNameValuePair("cardEnrollment.institutionsList[" + i + "].stakeholderId", ((StakeholderAddress) request.getInstitutionsList().get(i)).getStakeholderId()));
			nameValuePairs.add(new BasicNameValuePair("cardEnrollment.institutionsList[" + i + "].denotionPercentage", ((StakeholderAddress) request.getInstitutionsList().get(i)).getDenotionPercentage()));
		}

		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			// The raw reply is kept in the inherited rawResponse field.
			rawResponse = sessionHelper.postForm("saveInstitutionStep.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {

			jsonObject = new JSONObject(rawResponse).getJSONObject("responseObject");

			// If the payload is an object rather than an array, this throws and jsonArray stays
			// null. jsonObject is already set, though, so the code and description are still read
			// below.
			jsonArray = jsonObject.getJSONArray("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Parse the response
		McpResponse responseObj = new McpResponse();
		if (jsonArray != null) {
			// Mapping has its own try and null check, so a failed or empty mapping keeps the
			// default McpResponse instead of losing the result.
			try {
				McpResponse mapped = JsonManager.getInstance().transformJsonToObject(jsonArray.toString(), McpResponse.class);
				if (mapped != null)
					responseObj = mapped;
			} catch (Exception e) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			}
		}
		try {
			// A null jsonObject throws here, and the error is logged, returning the response
			// without a code.
			responseObj.setResponseCode(jsonObject.getString("responseCode"));
			responseObj.setResponseDescription(jsonObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return responseObj;
	}

}
