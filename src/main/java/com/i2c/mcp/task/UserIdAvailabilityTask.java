/*
 * Checks whether a user id is available by posting it to the action named in a TransferParties
 * request, then reduces the reply to a yes or no in the response description. The field name
 * depends on the action: the public check action gets userId, and any other action gets
 * orderSuppCardInfo.suppUserId. The constructor passes the progress and dialog flags straight
 * through to the base task.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.card.model.TransferParties;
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

public abstract class UserIdAvailabilityTask extends McpBaseAsyncTask 
{
	private String response;

	public UserIdAvailabilityTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled, boolean showDialogs) 
	{
		super(context, view, progressMessageId, dialogTitle, progressEnabled, showDialogs);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) 
	{		
		JSONObject envelope = null;
		String payload = null;
		try{
			TransferParties request = (TransferParties)params[0];
			List<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
			// A null or empty user id adds no field, yet the post still goes out with an empty
			// form.
			if(!CardUtils.isNullOrEmptyValue(request.getUserId()))
			{
				if("checkUserIdAvailabilityPublic.action".equals(request.getAction()))
					dataToSend.add(new BasicNameValuePair("userId",request.getUserId()));
				else
					dataToSend.add(new BasicNameValuePair("orderSuppCardInfo.suppUserId",request.getUserId()));
			}
			response = sessionHelper.postForm(request.getAction(), dataToSend);
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}		
		try{
			JSONObject outputJson = new JSONObject(response);
			envelope = outputJson.getJSONObject("responseObject");
			// The payload may be any JSON type; it is turned into text and compared below.
			if(envelope.has("responsePayload") && envelope.get("responsePayload")!=null)
				payload =envelope.get("responsePayload").toString();			
		}
		catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		McpResponse response = new McpResponse();
		if(envelope!=null)
		{				
			response = JsonManager.getInstance().transformJsonToObject(envelope.toString(), McpResponse.class);				
		}
		// The server's own description is always overwritten. It becomes yesValue only when the
		// payload text equals DeviceInfo.yesValue, and noValue in every other case, including a
		// missing payload or a failed parse.
		if(!CardUtils.isNullOrEmptyValue(payload) && payload.equals(DeviceInfo.yesValue))
			response.setResponseDescription(DeviceInfo.yesValue);
		else
			response.setResponseDescription(DeviceInfo.noValue);
		return response;
	}
}
