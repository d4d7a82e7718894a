/*
 * Loads balance onto a card from a credit card. It posts the target card reference, the card
 * number, security code, expiry month and year, amount and user agent, then maps the reply into an
 * EnrollmentResponse. The raw reply is kept in a private field that the local result variable
 * later shadows. Cancelling the task also dismisses the progress dialog inherited from the base
 * class.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardLoadRequest;
import app.banking.model.EnrollmentResponse;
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

public abstract class LoadBalanceFrom3DCCTask extends McpBaseAsyncTask 
{
	/**
	 * Raw reply text from the post; it is shadowed inside doInBackground once the result object is
	 * declared.
	 */
	private String response;

	public LoadBalanceFrom3DCCTask(Activity context, View view, int progressMessageId, String dialogTitle) 
	{
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) 
	{		
		JSONObject payload = null;
		JSONObject envelope = null;
		// params[0] must be a CardLoadRequest, and its getters feed the form fields in the order
		// they are added below.
		CardLoadRequest request = (CardLoadRequest)params[0];
		List<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
		dataToSend.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo())); 
		dataToSend.add(new BasicNameValuePair("loadBalanceReqObj.creditCardNumber", request.getCreditCardNumber())); 
		dataToSend.add(new BasicNameValuePair("loadBalanceReqObj.securityCode", request.getSecurityCode()));
		dataToSend.add(new BasicNameValuePair("loadBalanceReqObj.expMonth", request.getExpMonth()));
		dataToSend.add(new BasicNameValuePair("loadBalanceReqObj.expYear",request.getExpYear()));		
		dataToSend.add(new BasicNameValuePair("loadBalanceReqObj.toAmount", request.getToAmount()));		
		dataToSend.add(new BasicNameValuePair("loadBalanceReqObj.userAgent", request.getUserAgent())); 
		try{
			response = sessionHelper.postForm("loadBalanceFrom3DCC.action", dataToSend);
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}		

		try{
			JSONObject outputJson = new JSONObject(response);
			envelope = outputJson.getJSONObject("responseObject");
			payload =envelope.getJSONObject("responsePayload");
		}
		catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		EnrollmentResponse response = new EnrollmentResponse();
		// responsePayload must be a JSON object for mapping to run, yet the whole envelope, not
		// the payload, is mapped. Without an object payload, only the code and description are set
		// on an empty EnrollmentResponse.
		if(payload!=null){				
			response = JsonManager.getInstance().transformJsonToObject(envelope.toString(), EnrollmentResponse.class);				
		}
		try
		{
			response.setResponseCode(envelope.getString("responseCode"));
			response.setResponseDescription(envelope.getString("responseDescription"));
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		return response;

	}
	/**
	 * After the base cancellation handling, the inherited progressDialog is dismissed directly, so
	 * it must be non-null whenever the task is cancelled.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		progressDialog.dismiss();
	}
}
