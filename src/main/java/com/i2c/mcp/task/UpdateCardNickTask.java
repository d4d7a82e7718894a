/*
 * Sets a card's nickname by posting the card reference number and the new nickname, then returns a
 * plain McpResponse holding only the server's responseCode and responseDescription. A failed post
 * returns null. A reply whose responseObject cannot be read is logged and returns a response with
 * neither value set.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.mobile.app.model.request.CardNickNameRequest;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class UpdateCardNickTask extends McpBaseAsyncTask {
	
	public UpdateCardNickTask(Context context, View view, int progressMessageId, String dialogTitle,
			boolean progressEnabled) {
		super(context, view, progressMessageId, dialogTitle, progressEnabled);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// The first parameter must be a CardNickNameRequest, which is read for both form fields.
		CardNickNameRequest request 		= (CardNickNameRequest) params[0];
		
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
		nameValuePairs.add(new BasicNameValuePair("cardNickName", request.getCardNickName()));

		try {
			rawResponse 	= sessionHelper.postForm("updateMovoNick.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		JSONObject responseObject 	= null;
		try {
			// No payload is read, because only the envelope's code and description are needed.
			responseObject 	= new JSONObject(rawResponse).getJSONObject("responseObject");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		McpResponse response 	= new McpResponse();
		
		try {
			// A null responseObject throws on this first call, so it leaves both values unset. A
			// reply missing only responseDescription leaves the code set and the description
			// unset.
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
		
	}

}
