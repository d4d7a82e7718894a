/*
 * Fetches the list of states for a country code and maps the reply into a DetailListResponse. The
 * country code comes from a CardToken passed as the first request. The two constructors differ
 * only in whether a progressEnabled flag is forwarded to the base task.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardToken;
import app.banking.model.DetailListResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StatesListTask extends McpBaseAsyncTask 
{
	/**
	 * Raw reply text from the post; the local result variable in doInBackground shadows it.
	 */
	private String response;

	public StatesListTask(Activity context, View view, int progressMessageId, String dialogTitle) 
	{
		super(context, view, progressMessageId, dialogTitle);
	}

	
	/**
	 * Same as the other constructor, with progressEnabled passed straight to the base class.
	 */
	public StatesListTask(Activity context, View view, int progressMessageId,
			String dialogTitle, boolean progressEnabled) {
		super(context, view, progressMessageId, dialogTitle,progressEnabled);
	}


	@Override
	protected McpResponse doInBackground(McpRequest... params) 
	{		
		JSONArray payload = null;
		JSONObject envelope = null;
		// params[0] must be a CardToken; a wrong type throws ClassCastException before the post,
		// outside any try.
		CardToken request = (CardToken)params[0];
		List<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
		dataToSend.add(new BasicNameValuePair("countryCode",request.getCountryCode()));
		try{
			response = sessionHelper.postForm("statesList.action", dataToSend);
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}		

		try{
			JSONObject outputJson = new JSONObject(response);
			envelope = outputJson.getJSONObject("responseObject");
			// responsePayload must be a JSON array; otherwise payload stays null and the mapping
			// below is skipped.
			payload =envelope.getJSONArray("responsePayload");
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		DetailListResponse response = new DetailListResponse();
		// The array only gates mapping, and the whole envelope is what gets mapped. For example, a
		// reply whose responsePayload is an empty array is still mapped, because an empty
		// JSONArray is non-null.
		if(payload!=null)
		{
			response = JsonManager.getInstance().transformJsonToObject(envelope.toString(), DetailListResponse.class);	
		}
		try
		{
			// When the envelope failed to parse, this throws on null and is caught, returning an
			// empty DetailListResponse with no code or description.
			response.setResponseCode(envelope.getString("responseCode"));
			response.setResponseDescription(envelope.getString("responseDescription"));
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		return response;

	}
}
