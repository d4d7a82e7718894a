/*
 * Posts a card reference and a card link type to the supplementary card program action and maps
 * the reply's responseObject into a CardProgramListResponse. responsePayload is never examined:
 * mapping runs whenever responseObject parses. A failed post returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardNote;
import app.banking.model.CardProgramListResponse;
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

public abstract class SuppCardProgramTask  extends McpBaseAsyncTask 
{
	/**
	 * Raw reply text from the post; the local result variable in doInBackground shadows it.
	 */
	private String response;

	public SuppCardProgramTask(Activity context, View view, int progressMessageId, String dialogTitle) 
	{
		super(context, view, progressMessageId, dialogTitle);
	}


	@Override
	protected McpResponse doInBackground(McpRequest... params) 
	{		
		JSONObject responseObject = null;
		// params[0] must be a CardNote; both of its getters are read before the post, outside any
		// try.
		CardNote request = (CardNote)params[0];
		
		List<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
		dataToSend.add(new BasicNameValuePair("orderSuppCardInfo.cardReferenceNo", request.getCardReferenceNo()));
		dataToSend.add(new BasicNameValuePair("orderSuppCardInfo.cardLinkType", request.getCardLinkType()));
		try{
			response = sessionHelper.postForm("fetchSuppCardProgWithDesignList.action", dataToSend);
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}		

		try{
			JSONObject outputJson = new JSONObject(response);
			responseObject = outputJson.getJSONObject("responseObject");
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		CardProgramListResponse response = new CardProgramListResponse();
		if(responseObject!=null)
		{
			response = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), CardProgramListResponse.class);	
		}
		try{
			// When responseObject failed to parse, this throws on null and is caught, so an empty
			// CardProgramListResponse is returned without a code or description.
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		return response;
	}
}
