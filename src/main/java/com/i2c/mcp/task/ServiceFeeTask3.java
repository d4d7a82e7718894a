/*
 * Retrieves a service fee by posting a service id, plus a card reference number when one is given,
 * then maps the whole responseObject into a ServiceFeeResponse. Four constructors pass different
 * arguments to the base task. Only the one that takes a url sets serviceUrl. The others leave it
 * empty, so the default retrieval action is used. A failed post returns null. Otherwise the mapped
 * response gets responseCode and responseDescription copied from responseObject.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;
import com.mobile.app.model.request.ServiceFeeRequest;
import app.banking.model.ServiceFeeResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class ServiceFeeTask3 extends McpBaseAsyncTask {
	/**
	 * Raw reply text, kept in this field rather than in the inherited rawResponse.
	 */
	private String 		lastResponse;
	/**
	 * When empty, this is replaced in place with the default action path just before the post.
	 */
	private String			serviceUrl			= "";
	
	public ServiceFeeTask3(Context context, View view, int progressMessageId) {
		super(context, view, progressMessageId);
	}
	public ServiceFeeTask3(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}
	
	public ServiceFeeTask3(Activity context, View view, int progressMessageId,
			String dialogTitle, boolean progressEnabled) {
		super(context, view, progressMessageId, dialogTitle, progressEnabled);
	}
	
	public ServiceFeeTask3(Activity context, View view, int progressMessageId,
			String dialogTitle, String url) {
		super(context, view, progressMessageId, dialogTitle);
		this.serviceUrl 	= url;
	}
	
	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		ServiceFeeRequest request 		= (ServiceFeeRequest) params[0];

		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// serviceId is always sent. cardReferenceNo is sent only
		// when it is non-empty.
		nameValuePairs.add(new BasicNameValuePair("serviceId", 			request.getServiceId()));
		if(!CardUtils.isNullOrEmptyValue(request.getCardReferenceNo()))
			nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", 		request.getCardReferenceNo()));

		try {
			// The fallback is written back into the field, so the chosen path stays on this object
			// after the call.
			if(CardUtils.isNullOrEmptyValue(serviceUrl))
				serviceUrl = "retrieveServiceFee.action";
			lastResponse 	= sessionHelper.postForm(serviceUrl, nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		JSONObject responsePayload 	= null;
		JSONObject responseObject 	= null;
		try {
			responseObject 	= new JSONObject(lastResponse).getJSONObject("responseObject");
			// Mapping below depends only on responseObject, so a reply without responsePayload is
			// still mapped in full.
			responsePayload = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		ServiceFeeResponse response 	= new ServiceFeeResponse();
		
		// The whole envelope, not the payload, is mapped into ServiceFeeResponse. Code and
		// description are then set again explicitly.
		if(responseObject != null)
			response 	= JsonManager.getInstance().transformJsonToObject(responseObject.toString(), ServiceFeeResponse.class);
		
		try {
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
	}
}
