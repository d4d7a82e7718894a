/*
 * Verifies SMS and email codes by posting whichever of them are present, each with its id. The
 * reply payload is mapped into a CardRegistrationInfo and returned through the McpResponse type,
 * while code and description come from responseObject. The raw reply is stored in rawResponse. A
 * failed post returns null, and parse failures are logged and leave a default or partly filled
 * result.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.model.request.VerifyCodesRequest;
import app.banking.model.CardRegistrationInfo;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class VerifyGeneratedCodesTask extends McpBaseAsyncTask {

	public VerifyGeneratedCodesTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		// params[0] must be a VerifyCodesRequest. The cast is outside any try, so a wrong type
		// throws.
		VerifyCodesRequest request = (VerifyCodesRequest) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// A code and its id travel together, and the id is sent only when its code is non-empty.
		// The id itself is not checked. Both codes give four fields, and neither gives an empty
		// form.
		if (!CardUtils.isNullOrEmptyValue(request.getSmsExternalCode())) {
			nameValuePairs.add(new BasicNameValuePair("smsExternalCode", request.getSmsExternalCode()));
			nameValuePairs.add(new BasicNameValuePair("smsExternalCodeId", request.getSmsExternalCodeId()));
		}

		if (!CardUtils.isNullOrEmptyValue(request.getEmailExternalCode())) {
			nameValuePairs.add(new BasicNameValuePair("emailExternalCode", request.getEmailExternalCode()));
			nameValuePairs.add(new BasicNameValuePair("emailExternalCodeId", request.getEmailExternalCodeId()));
		}

		JSONObject jsonObject = null;
		JSONObject responseBlock = null;
		try {
			// The raw reply goes into the inherited rawResponse field.
			rawResponse = sessionHelper.postForm("verifyGeneratedCodes.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {

			// responseBlock is kept apart from the payload because the code and description are
			// read from it.
			responseBlock = new JSONObject(rawResponse).getJSONObject("responseObject");

			jsonObject = responseBlock.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Parse the response
		McpResponse responseObj = new McpResponse();
		if (jsonObject != null) {
			// The mapped object is a CardRegistrationInfo held in an McpResponse variable, so
			// callers must cast the result to reach its registration fields.
			responseObj = JsonManager.getInstance().transformJsonToObject(jsonObject.toString(), CardRegistrationInfo.class);
		}
		try {
			// With a null responseBlock, this throws, and the error is logged, returning the
			// object without a code or description.
			responseObj.setResponseCode(responseBlock.getString("responseCode"));
			responseObj.setResponseDescription(responseBlock.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return responseObj;
	}

}
