/*
 * Asks the server for concurrent user sessions by posting an empty form, and maps the JSON reply
 * into a SessionListResponse. A failed post yields null. A reply that parses is mapped whole,
 * envelope included, and is then stamped with the envelope's responseCode and responseDescription.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.SessionListResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConcurrentUserSessionTask extends McpBaseAsyncTask
{
	public ConcurrentUserSessionTask(Activity context, View view,int progressMessageId, String dialogTitle, String mobileSiteURL) 
	{
		super(context, view, progressMessageId, dialogTitle);				
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {		
		ArrayList<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
		try{
			rawResponse = sessionHelper.postForm("fetchConcurrentUserSession.action", dataToSend);
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}
		
	    JSONObject envelope = null;
	    JSONArray payload = null;		
	    
	    // Only JSONException is caught here, and responsePayload must be a JSON array; an object
	    // or a missing key leaves payload null.
	    try{
	    	JSONObject outputJson = new JSONObject(rawResponse);
			envelope = outputJson.getJSONObject("responseObject");
			payload = envelope.getJSONArray("responsePayload");
	    }catch(JSONException ex){
		    CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
	    }
	     SessionListResponse response = new SessionListResponse();
		// The array serves only as a presence check: the whole envelope, not the array alone, is
		// mapped into SessionListResponse.
		if(payload !=null)
		{
			response = JsonManager.getInstance().transformJsonToObject(envelope.toString(), SessionListResponse.class);
		}
		// A null envelope makes getString throw; the catch leaves the empty response without a
		// code or description.
		try
		{
			response.setResponseCode(envelope.getString("responseCode"));
			response.setResponseDescription(envelope.getString("responseDescription"));
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		return response;
	}
}
