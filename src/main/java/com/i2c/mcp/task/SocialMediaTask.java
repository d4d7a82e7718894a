/*
 * Runs on the base task's background thread. It takes a CardDates request, posts five
 * socialMediaRequest fields to the action that request names, and maps the reply's responseObject
 * envelope into a McpResponse. A failed post returns null, and a malformed reply returns a
 * response object that may lack a code and description.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardDates;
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
import org.json.JSONObject;

/*
 * Sends the social media access token and account details to the server action given by the request.
 */
public abstract class SocialMediaTask extends McpBaseAsyncTask
{
	public SocialMediaTask(Activity context, View view, int progressMessageId, String dialogTitle) 
	{
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) 
	{		
		// params[0] must be a CardDates; any other type throws ClassCastException outside any try.
		CardDates info = (CardDates)params[0];
		JSONObject envelope = null;

		List<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
		dataToSend.add(new BasicNameValuePair("socialMediaRequest.accessToken",info.getAccessToken()));

		dataToSend.add(new BasicNameValuePair("socialMediaRequest.tokenSecret",info.getTokenSecret()));
		dataToSend.add(new BasicNameValuePair("socialMediaRequest.socialMediaSiteName",info.getSocialMediaSiteName()));
		dataToSend.add(new BasicNameValuePair("socialMediaRequest.socialMediaAppName",info.getSocialMediaAppName()));
		dataToSend.add(new BasicNameValuePair("socialMediaRequest.socialMediaUserId",info.getSocialMediaUserId()));
		try{
			
			// The target action is taken from the request at run time, so one task serves
			// whichever action the caller puts on the request.
			rawResponse = sessionHelper.postForm(info.getRequestAction(), dataToSend);
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}		

		try{
			JSONObject outputJson = new JSONObject(rawResponse);
			envelope = outputJson.getJSONObject("responseObject");
			// This payload lookup only logs when responsePayload is absent or not an object;
			// envelope is already set and is still mapped below.
			envelope.getJSONObject("responsePayload");
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		McpResponse response = new McpResponse();
		if(envelope!=null)
		{				
			response = JsonManager.getInstance().transformJsonToObject(envelope.toString(), McpResponse.class);				
		}
		try
		{
			// A null envelope makes getString throw, and the catch leaves the bare response
			// without a code or description.
			response.setResponseCode(envelope.getString("responseCode"));
			response.setResponseDescription(envelope.getString("responseDescription"));
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		
		return response;
	}
}
