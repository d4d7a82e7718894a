/*
 * Searches by first and last name through searchByFirstLastName.action and returns the matches as
 * an ItemListResponse3. Here responsePayload is a JSON array. Its presence only gates the mapping,
 * which is done on the whole responseObject through JsonManager. A failed post returns null. Parse
 * errors are logged, and the empty response is returned with whatever codes could be read.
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
import org.json.JSONArray;
import org.json.JSONObject;

import app.banking.model.ItemListResponse3;
import app.card.model.BuddySearchRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class BuddySearchTask extends McpBaseAsyncTask{

	public BuddySearchTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// call doPost method and parse JSON
		BuddySearchRequest request = (BuddySearchRequest) params[0];
		
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		
		// The request is the first execute argument, cast without a type check, so another
		// McpRequest type raises ClassCastException. Both names are sent as given.
		args.add(new BasicNameValuePair("cardBuddy.firstName", request.getFirstName() ));
		args.add(new BasicNameValuePair("cardBuddy.lastName", request.getLastName() ));
		
		JSONObject jsonObject = null;
		JSONObject jresponseObject = null;
		JSONArray jresponsePayload = null;
		try {
			rawResponse = sessionHelper.postForm("searchByFirstLastName.action", args);
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			jsonObject = new JSONObject(rawResponse);
			jresponseObject = jsonObject.getJSONObject("responseObject");
			// getJSONArray throws if the payload is an object or missing. The exception is caught,
			// jresponsePayload stays null, and the empty ItemListResponse3 is kept.
			jresponsePayload = jresponseObject.getJSONArray("responsePayload");

		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		ItemListResponse3 itemList = new ItemListResponse3();

		if (jresponsePayload != null) {
			itemList = JsonManager.getInstance().transformJsonToObject(jresponseObject.toString(), ItemListResponse3.class); 		}
		try {
			itemList.setResponseCode(jresponseObject.getString("responseCode"));
			itemList.setResponseDescription(jresponseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return itemList;
	}
}
