/*
 * Posts a card reference number to the action path carried by the request and turns the JSON reply
 * into a PinVerificationOptions result for the caller. doInBackground works in three guarded
 * steps: the form post, then unwrapping responseObject and its responsePayload object, then
 * copying responseCode and responseDescription onto the result. Only a failed post yields null.
 * Parse failures are logged, and the method still returns a result, possibly without code or
 * description.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;
import com.mobile.app.model.request.CardRequest;
import app.banking.model.PinVerificationOptions;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class CardRequestTask extends McpBaseAsyncTask {

	public CardRequestTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}
	
	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// Only the first request is read. The cast needs a CardRequest, and any other McpRequest
		// type throws ClassCastException before anything is sent.
		CardRequest request = (CardRequest) params[0];
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", 			request.getCardReferenceNo()));
		
		JSONObject responsePayload 	= null;
		JSONObject responseObject;
		try {
			rawResponse 	= sessionHelper.postForm(request.getAction(), nameValuePairs);
			responseObject 	= null;
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			// responseObject is assigned before the payload lookup, so a reply missing
			// responsePayload still keeps responseObject for the code and description below.
			responseObject 	= new JSONObject(rawResponse).getJSONObject("responseObject");
			responsePayload = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		PinVerificationOptions response 	= new PinVerificationOptions();
		
		// Maps only the payload into PinVerificationOptions, what the caller reads. If the payload
		// is absent, the empty PinVerificationOptions is kept.
		if(responsePayload != null)
			response = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(), PinVerificationOptions.class);

		
		try {
			// When responseObject is still null because the reply did not parse, this first
			// getString throws and is logged, which leaves both code and description unset.
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
	}
}
