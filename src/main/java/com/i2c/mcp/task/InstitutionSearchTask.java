/*
 * Pages through institutions via searchInstitution.action and returns each page as an
 * InstitutionListResponse. The page number and a show-count value come from the
 * InstitutionSearchRequest. On page zero, the top-level instTotalCount is stored in the shared
 * SessionState, where other code can read it. The whole responseObject is mapped through
 * JsonManager only when responsePayload is an array, and then the code and description are copied.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import app.banking.model.InstitutionListResponse;
import app.card.model.InstitutionSearchRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class InstitutionSearchTask extends McpBaseAsyncTask{

	public InstitutionSearchTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled) {
		super(context, view, progressMessageId, dialogTitle, progressEnabled);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// call doPost method and parse JSON
		InstitutionSearchRequest searchRequest = (InstitutionSearchRequest) params[0];

		List<NameValuePair> args = new ArrayList<NameValuePair>();

		// The page number is sent as a decimal string; for example, 0 becomes "0".
		args.add(new BasicNameValuePair("cardEnrollment.PageNo", String.valueOf(searchRequest.getPageNo())));
		args.add(new BasicNameValuePair("cardEnrollment.ShowInstitutionCount", searchRequest.getShowInstitutionCount()));

		JSONObject jsonObject = null;
		JSONObject jresponseObject = null;
		JSONArray instRecords = null;
		try {
			rawResponse = sessionHelper.postForm("searchInstitution.action", args);
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			jsonObject = new JSONObject(rawResponse);

			// getString throws JSONException when instTotalCount is absent. The catch below then
			// also skips reading responseObject, so a first page without the count returns the
			// empty response with no code set. Later pages never touch SessionState.
			if ( searchRequest.getPageNo()==0 && jsonObject.getString("instTotalCount")!= null)
				SessionState.instTotalCount = jsonObject.getString("instTotalCount");

			jresponseObject = jsonObject.getJSONObject("responseObject");
			instRecords = jresponseObject.getJSONArray("responsePayload");

		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		InstitutionListResponse institutions = new InstitutionListResponse();

		if (instRecords != null) {
			institutions = JsonManager.getInstance().transformJsonToObject(jresponseObject.toString(), InstitutionListResponse.class); 		}
		try {
			institutions.setResponseCode(jresponseObject.getString("responseCode"));
			institutions.setResponseDescription(jresponseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return institutions;
	}

}
