/*
 * Fetches statement subscription data for one card and returns it as a StatementPreference
 * carrying the server's status. The card reference number from the request is the only form field.
 * The reply's responsePayload object is mapped by JsonManager onto StatementPreference, and
 * responseCode and responseDescription from responseObject are then copied onto it. A failed post
 * returns null; a missing payload leaves an empty StatementPreference that still gets the status
 * if responseObject was readable.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.StatementPreference;
import app.card.model.CardReferenceStore;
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

public abstract class FetchActStmtSubDataTask extends
		McpBaseAsyncTask {
	
	/**
	 * Holds the raw reply body of the call; this class keeps it here and not in the inherited
	 * rawResponse.
	 */
	private String response ;

	public FetchActStmtSubDataTask(Activity context, View view,
			int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}
	
	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		CardReferenceStore request=(CardReferenceStore) params[0];

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo",request.getCardReferenceNo()));
		JSONObject payloadJsonObject=null;
		JSONObject responseObject=null;
		
		try{
			response=sessionHelper.postForm("fetchActStmtSubData.action", nameValuePairs);
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
			return null;
		}
		
		try{
			final JSONObject serviceResponse = new JSONObject(response);
			responseObject=serviceResponse.getJSONObject("responseObject");
			payloadJsonObject= responseObject.getJSONObject("responsePayload");
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
		}
		
		// Created up front so the status can be set even when no payload arrived; it is replaced
		// only when a payload object was found.
		StatementPreference transactionListResponse = new StatementPreference();
		
		if(payloadJsonObject!=null){
			transactionListResponse=JsonManager.getInstance().transformJsonToObject(payloadJsonObject.toString(), StatementPreference.class);
			
		}
		
		try{
			
			// Set after mapping, so these two values come from responseObject and not from
			// anything in the payload.
			transactionListResponse.setResponseCode(responseObject.getString("responseCode"));
			transactionListResponse.setResponseDescription(responseObject.getString("responseDescription"));
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
		}
		
		return transactionListResponse;
	}
}
