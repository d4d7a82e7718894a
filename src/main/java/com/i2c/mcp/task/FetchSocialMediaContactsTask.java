/*
 * Posts a user's social media credentials and site details and returns the reply as a
 * ContactListResponse. Five values are copied from a CardAccount request into socialMediaRequest.
 * form fields. The post goes through the inherited sessionHelper, and the reply text goes into the
 * inherited rawResponse field. No payload is checked, so the result is mapped whenever
 * responseObject exists. A failed post returns null, and a parse failure only logs.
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

import app.banking.model.ContactListResponse;
import app.card.model.CardAccount;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class FetchSocialMediaContactsTask extends McpBaseAsyncTask {
	public FetchSocialMediaContactsTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... mcpRequests) {
		// The first request must be a CardAccount. It supplies every field sent.
		CardAccount cardAccountFetch = (CardAccount) mcpRequests[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The access token and token secret are sent as plain form values. They appear only in
		// this request and are not kept by the task.
		nameValuePairs.add(new BasicNameValuePair(
				"socialMediaRequest.accessToken", cardAccountFetch
						.getAccessToken()));
		nameValuePairs.add(new BasicNameValuePair(
				"socialMediaRequest.tokenSecret", cardAccountFetch
						.getTokenSecret()));
		nameValuePairs.add(new BasicNameValuePair(
				"socialMediaRequest.socialMediaSiteName", cardAccountFetch
						.getSocialMediaSiteName()));
		nameValuePairs.add(new BasicNameValuePair(
				"socialMediaRequest.socialMediaAppName", cardAccountFetch
						.getSocialMediaAppName()));
		// The user id is the last of five fields. No field is checked for null before it is added.
		nameValuePairs.add(new BasicNameValuePair(
				"socialMediaRequest.socialMediaUserId", cardAccountFetch
						.getSocialMediaUserId()));
		JSONObject responseObject = null;
		try {
			rawResponse = sessionHelper.postForm("fetchSocialMediaContacts.action",
					nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {
			JSONObject jObject = new JSONObject(rawResponse);
			// Only responseObject is taken from the reply. Whatever the payload holds is left to
			// the mapping below.
			responseObject = jObject.getJSONObject("responseObject");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		ContactListResponse response = new ContactListResponse();
		// The mapping is gated on responseObject alone. So a reply with no payload still produces
		// a mapped ContactListResponse.
		if (responseObject != null) {
			JsonManager jsonManager = JsonManager.getInstance();

			// The contact list must sit under keys inside responseObject that ContactListResponse
			// recognizes.
			response = jsonManager.transformJsonToObject(
					responseObject.toString(), ContactListResponse.class);
		}

		try {
			// These explicit setters override whatever the mapping put in the code and
			// description. If responseObject is null, they fail into the catch.
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject
					.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}

}
