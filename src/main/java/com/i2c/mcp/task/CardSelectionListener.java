/*
 * Posts an external code and its id to the code verification action on a background thread and
 * turns the server's JSON reply into a response object. The reply is read as an object whose
 * responseObject envelope holds responseCode, responseDescription and a responsePayload object.
 * Only the payload is mapped into CardRegistrationInfo, while the code and description are copied
 * from the envelope.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.SecretCodeRequest;
import app.banking.model.CardRegistrationInfo;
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

public abstract class CardSelectionListener extends McpBaseAsyncTask
{

	public CardSelectionListener(Activity context, View view,
			int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}


	@Override
	protected McpResponse doInBackground(McpRequest... params) 
	{		
		// The first request must be a SecretCodeRequest; any other type throws ClassCastException
		// here, outside any try block.
		SecretCodeRequest info = (SecretCodeRequest)params[0];

		List<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
		dataToSend.add(new BasicNameValuePair("externalCode",info.getExternalCode()));
		dataToSend.add(new BasicNameValuePair("externalCodeId",info.getExternalCodeId()));
		JSONObject payload = null;
		JSONObject envelope = null;

		try{
			// rawResponse is inherited. A failed send returns null, while parse failures below
			// still return a response object.
			rawResponse = sessionHelper.postForm("codeVerification.action", dataToSend);
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}		
		try{
			JSONObject outputJson = new JSONObject(rawResponse);
			envelope = outputJson.getJSONObject("responseObject");
			payload =envelope.getJSONObject("responsePayload");			
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		McpResponse response = new McpResponse();
		// When the payload is missing or is not an object, the plain McpResponse made above is
		// kept, so callers still get a non-null object with only the envelope's code and
		// description.
		if(payload!=null)
		{
			response = JsonManager.getInstance().transformJsonToObject(payload.toString(), CardRegistrationInfo.class);
		}

		// If the envelope was never parsed, envelope is null and the exception from getString is
		// caught here, so the response goes back with no code or description set.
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
