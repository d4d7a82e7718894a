/*
 * Fetches the list of contact-us subjects from getContactUsSubject.action, sending no form
 * parameters, and returns it as a SubjectListResponse. A failed post returns null; parse errors
 * are logged and an object is still returned.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.SubjectListResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GetContactUsSubjectTask extends McpBaseAsyncTask{
	public GetContactUsSubjectTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... request) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			rawResponse = sessionHelper.postForm("getContactUsSubject.action", params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		JSONObject json = null;
		JSONArray payload = null;
		try {
			JSONObject jObj = new JSONObject(rawResponse);
			json = jObj.getJSONObject("responseObject");
			// Here the payload must be a JSON array; if it is an object or missing, this throws
			// after json is set, so the code and description can still be read.
			payload = json.getJSONArray("responsePayload");
		} catch(Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Starts empty so a reply without a payload array still returns an object.
		SubjectListResponse subjectResponse = new SubjectListResponse();
		if(payload != null) {
			JsonManager jsonMgr = JsonManager.getInstance();
			// The array only gates the mapping; the whole responseObject is mapped, not the array
			// alone.
			subjectResponse = jsonMgr.transformJsonToObject(json.toString(), SubjectListResponse.class);
		}
		try {
			subjectResponse.setResponseCode(json.getString("responseCode"));
			subjectResponse.setResponseDescription(json.getString("responseDescription"));
		}
		catch(Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return subjectResponse;
	}

}
