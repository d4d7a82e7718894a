/*
 * Sends a contact-us inquiry built from a ContactUsRequest to contactUs.action. It returns a plain
 * McpResponse holding only the reply's responseCode and responseDescription. The request is
 * supplied at construction. doInBackground copies its fields into form pairs, posts them through
 * the inherited sessionHelper into rawResponse, and reads the two strings from responseObject. A
 * failed post returns null.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.card.model.ContactUsRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class ContactUsTask extends McpBaseAsyncTask {
	ContactUsRequest contactRequest;
	
	
	public ContactUsTask(Context context, View view, int progressMessageId,ContactUsRequest contactRequest) {
		super(context, view, progressMessageId);
		this.contactRequest = contactRequest;
	}
	

	@Override
	protected McpResponse doInBackground(McpRequest... requestParam) {
		// contactRequest must be non-null: these getters run outside any try block, so a null
		// request throws out of doInBackground instead of being logged.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("firstName",contactRequest.getFirstName()));
		params.add(new BasicNameValuePair("lastName",contactRequest.getLastName()));
		params.add(new BasicNameValuePair("email",contactRequest.getEmail()));
		params.add(new BasicNameValuePair("inqType",contactRequest.getInquiryType()));
		params.add(new BasicNameValuePair("comments",contactRequest.getComments()));
		// userId is added only when DeviceInfo.isSignedIn and a user profile is in session; otherwise
		// the inquiry goes without it.
		if(DeviceInfo.isSignedIn&&SessionState.userProfile!=null)
		params.add(new BasicNameValuePair("userId",contactRequest.getUserId()));
		try {
			rawResponse = sessionHelper.postForm("contactUs.action",
					params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		McpResponse contactResponse = new McpResponse();
		// A reply without responseObject or either string is logged here, and an McpResponse with
		// no code is returned.
		try {
			JSONObject responseObject = new JSONObject(rawResponse).getJSONObject("responseObject");
			contactResponse.setResponseCode(responseObject
					.getString("responseCode"));
			contactResponse.setResponseDescription(responseObject
					.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return contactResponse;
	}
	
}
