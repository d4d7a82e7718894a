/*
 * Fetches the list of categories with a form post that carries no fields and returns it as a
 * CategoriesResponse. Mapping happens only when the reply carries responsePayload as a JSON array.
 * The whole responseObject is then mapped, and responseCode and responseDescription are copied
 * onto it. Cancelling the task also dismisses the progress dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;
import com.mobile.app.model.response.CategoriesResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FetchCategoriesTask extends McpBaseAsyncTask {
	
	/**
	 * Raw text of the latest reply, kept in this field rather than in the inherited rawResponse.
	 */
	private String lastResponse;
	
	public FetchCategoriesTask(Activity context, View view, int progressMessageId, String dialogTitle,
			boolean progressEnabled, boolean showDialogs) {
		super(context, view, progressMessageId, dialogTitle, progressEnabled, showDialogs);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		// The array only decides whether mapping runs. Its contents reach the result through
		// responseObject.
		JSONArray responsePayload 	= null;
		JSONObject responseObject 	= null;
		try {
			lastResponse 	= sessionHelper.postForm("fetchCategoriesList.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {
			responseObject 	= new JSONObject(lastResponse).getJSONObject("responseObject");
			responsePayload = responseObject.getJSONArray("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		CategoriesResponse response 	= new CategoriesResponse();
		
		// A payload that is an object instead of an array throws in the lookup above and skips
		// mapping, so only code and description are set.
		if(responsePayload != null)
			response = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), CategoriesResponse.class);
		try {
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
	}
	
	@Override
	protected void onCancelled() {
		// Closes the inherited progressDialog after the base cancel handling runs, so a cancelled
		// fetch does not leave the dialog on screen.
		super.onCancelled();
		progressDialog.dismiss();
	}
}
