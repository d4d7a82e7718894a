/*
 * Fetches currency code details and returns them as a CurrencyDetailsResponse. The request sends
 * no form fields and takes its progress and dialog switches through the six-argument base
 * constructor. The reply is mapped whenever responseObject exists, so a missing payload does not
 * stop the mapping. A failed post returns null, and parse problems are logged with the empty
 * response returned.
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

import app.banking.model.CurrencyDetailsResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class FetchCurrencyCodesTask extends McpBaseAsyncTask {

	public FetchCurrencyCodesTask(Activity activity, View view,
			int progressMessageId, String dialogTitle,
			boolean progressEnabled, boolean showDialogs) {
		// The progress and dialog flags go straight to the base task. This class does not read
		// them itself.
		super(activity, view, progressMessageId, dialogTitle,
				progressEnabled, showDialogs);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... mcpRequests) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		JSONObject responseObject = null;

		try {
			// The raw reply lands in the inherited rawResponse field before it is parsed.
			rawResponse = sessionHelper.postForm("fetchCurrencyCodesDetails.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(rawResponse);
			responseObject = jsonObject.getJSONObject("responseObject");
			// The payload is not used; a missing one is only logged
			responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		CurrencyDetailsResponse response = new CurrencyDetailsResponse();
		// The mapping depends only on responseObject. If the payload check above fails, the result
		// is still mapped.
		if (responseObject != null) {
			JsonManager jm = JsonManager.getInstance();
			// CurrencyDetailsResponse is built from the whole responseObject, not just its
			// payload.
			response = jm.transformJsonToObject(responseObject.toString(),
					CurrencyDetailsResponse.class);
		}
		try {
			// These calls overwrite any code and description the mapping set. If responseObject is
			// null, they fail into the catch instead.
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject
					.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}
}
