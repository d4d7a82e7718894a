/*
 * Posts a card's edited profile and returns the reply as a CardStatementResponse. doInBackground
 * builds the form from a CardFees request. The card reference goes first, then the profile fields
 * with a profileBean. prefix, then the verification fields under their own keys. Each map has its
 * own skip rule. The reply is posted through the inherited sessionHelper and parsed in guarded
 * steps, as in the other tasks. A failed post returns null, and a parse failure only logs.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import app.banking.model.CardStatementResponse;
import app.card.model.CardFees;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class EditProfileTask extends McpBaseAsyncTask {
	public EditProfileTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... mcpRequests) {
		// Only the first request is read, and it must be a CardFees instance.
		CardFees profileRequest = (CardFees) mcpRequests[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Both maps are read before any form field is built. Either may be null, which simply
		// leaves out that group of pairs.
		Map<String, String> profileFields = profileRequest.getFields();
		Map<String, String> verificationFields = profileRequest.getVerificationFields();
		JSONObject responseObject = null;
		JSONArray payloadObject = null;
		if(profileRequest != null){
		// The card reference is added before the map entries, so it leads the form.
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", profileRequest
				.getCardReferenceNo()));
		if(profileFields != null){
			// Profile entries are sent in the order the map's entrySet gives them. That order
			// depends on the map type the caller supplies.
			for(Map.Entry<String, String> entry : profileFields.entrySet()){
				// Field entries are sent as profileBean.<key>. An entry is skipped only when its key
				// is empty, so an empty value is still sent.
				if(!(CardUtils.isNullOrEmptyValue(entry.getKey()))){
					nameValuePairs.add(new BasicNameValuePair("profileBean."+entry.getKey(), entry
						.getValue()));
				}
				}
			}
		if (verificationFields != null) {
			// Verification entries are sent under their own keys with no prefix. An entry is skipped
			// when its value is empty, the opposite side from the field filter.
			for (Map.Entry<String, String> entry : verificationFields.entrySet()) {
				if (!(CardUtils.isNullOrEmptyValue(entry.getValue())))
				nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}
		}

			try {
				// The post happens only inside this block, after the form is complete. A thrown
				// exception returns null.
				rawResponse = sessionHelper.postForm("editProfile.action", nameValuePairs);
			} catch (Exception e) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
				return null;
			}
		}
		try {
			JSONObject jsonObject = new JSONObject(rawResponse);
			responseObject = jsonObject.getJSONObject("responseObject");
			// Here responsePayload must be a JSON array. An object payload leaves payloadObject
			// null and skips the mapping below.
			payloadObject = responseObject.getJSONArray("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// This is the fallback result when there is no array payload. It can still receive the
		// code and description.
		CardStatementResponse response = new CardStatementResponse();
		if (payloadObject != null) {
			JsonManager jm = JsonManager.getInstance();
			// The whole responseObject is mapped, so CardStatementResponse fields line up with the
			// outer object's keys.
			response = jm.transformJsonToObject(responseObject.toString(),
					CardStatementResponse.class);
		}
		try {
			// If responseObject is null, this step fails into the catch and the response is
			// returned without a code.
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject
					.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
	}
}
