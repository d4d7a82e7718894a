/*
 * Posts a delete request for an ACH account on a background thread and turns the server's JSON
 * reply into a generic McpResponse. The first request parameter supplies two key/value pairs that
 * become the only form fields. The inherited session helper sends them, and the reply body is kept
 * in the inherited rawResponse field. A transport failure yields null, while a reply that cannot
 * be parsed still yields a response object whose code and description stay unset.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.AchAccountRequest;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class DeleteAchAccountTask extends McpBaseAsyncTask{
	
	public DeleteAchAccountTask(Activity context,View view, int progressMessageId, String dialogTitle) {
		super(context,view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// Only params[0] is read and it must be an AchAccountRequest; the caller chooses both form
		// field names through it.
		AchAccountRequest achRequest=(AchAccountRequest) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(achRequest.getFirstKey(),achRequest.getFirstValue()));
		nameValuePairs.add(new BasicNameValuePair(achRequest.getSecondKey(),achRequest.getSecondValue()));
		JSONObject responseObject=null;
		
		try{
			rawResponse=sessionHelper.postForm("deleteACHAccount.action", nameValuePairs);
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
			return null;
		}
		
		try{
			final JSONObject serviceResponse = new JSONObject(rawResponse);
			responseObject=serviceResponse.getJSONObject("responseObject");
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
		}
		
		McpResponse response=new McpResponse();
		
		// If the parse above failed, responseObject is still null here, so getString throws and
		// the catch leaves the code and description unset.
		try{
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
		}
		
		return response;
	}
	
}
