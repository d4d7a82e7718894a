/*
 * Sends the serial number of the buddy given at construction to deleteBuddy.action and wraps the
 * reply's status in an McpResponse. The request parameters passed to execute are not read; the
 * buddy field alone drives the call. A failed post returns null, and a malformed reply returns an
 * McpResponse with no code or description.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.model.Buddy;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class DeleteBuddyTask extends McpBaseAsyncTask{
	
	/**
	 * Set in the constructor and read only by doInBackground to build the buddySrNo field.
	 */
	Buddy buddy;
	
	public DeleteBuddyTask(Context context, View view, int progressMessageId,  Buddy b) {
		super(context, view, progressMessageId);
		buddy=b;
		
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("buddySrNo",buddy.getBuddySerialNo()));

		try{
			rawResponse=sessionHelper.postForm("deleteBuddy.action", nameValuePairs);
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
			return null;
		}
		
		McpResponse mcpResponse=new McpResponse();
		// Parsing and the status read share one try, so a missing responseObject, responseCode or
		// responseDescription key stops everything after it.
		try{
			final JSONObject serviceResponse = new JSONObject(rawResponse);

			final JSONObject jsonObject=serviceResponse.getJSONObject("responseObject");
			
			mcpResponse.setResponseCode(jsonObject.getString("responseCode"));
			mcpResponse.setResponseDescription(jsonObject.getString("responseDescription"));
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
		}
		return mcpResponse;
	}

}
