/*
 * Reads profile attributes for one card from fetchProfileAttributes.action and returns them as a
 * TransactionListResponse with the server's status attached. The only form field is the card
 * reference number, and the inherited rawResponse field keeps the reply body. Mapping happens only
 * when responseObject carries a responsePayload JSON array, and the mapper is then given the whole
 * responseObject. A transport failure returns null; otherwise a response object is returned, empty
 * if nothing could be mapped.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.TransactionListResponse;
import app.model.card.ProfileFieldsRequest;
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

public abstract class FetchProfileAttributesTask extends McpBaseAsyncTask{

	public FetchProfileAttributesTask(Activity context, View view,
			int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}
	
	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		// params[0] must be a ProfileFieldsRequest, or the cast throws before anything is sent.
		ProfileFieldsRequest request=(ProfileFieldsRequest) params[0];

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo",request.getCardReferenceNo()));
		JSONArray payloadJsonArray=null;
		JSONObject responseObject=null;
		
		try{
			rawResponse=sessionHelper.postForm("fetchProfileAttributes.action", nameValuePairs);
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
			return null;
		}
		
		try{
			final JSONObject serviceResponse = new JSONObject(rawResponse);
			responseObject=serviceResponse.getJSONObject("responseObject");
			// getJSONArray throws if responsePayload is absent or not an array, leaving
			// payloadJsonArray null while responseObject stays set, so the status below is still
			// copied.
			payloadJsonArray= responseObject.getJSONArray("responsePayload");
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
		}
		
		TransactionListResponse transactionListResponse = new TransactionListResponse();
		
		if(payloadJsonArray!=null){
			// The whole responseObject is mapped, not just the array.
			transactionListResponse=JsonManager.getInstance().transformJsonToObject(responseObject.toString(), TransactionListResponse.class);
			
		}
		
		try{
			
			// When the body was not JSON or had no responseObject, responseObject is null, this
			// throws, and the status stays unset.
			transactionListResponse.setResponseCode(responseObject.getString("responseCode"));
			transactionListResponse.setResponseDescription(responseObject.getString("responseDescription"));
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
		}
		
		return transactionListResponse;
	}
}
