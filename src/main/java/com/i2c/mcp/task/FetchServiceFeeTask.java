/*
 * Asks the server for the service fee of a card program and shipping method and returns it as a
 * ShippingFeeResponse. Two form fields come from a CardContact request. The reply is parsed into
 * responseObject and responsePayload. Unlike most tasks here, only the payload is mapped, while
 * the code and description come from the outer object. A failed post returns null, and a parse
 * failure only logs.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.ShippingFeeResponse;
import app.card.model.CardContact;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class FetchServiceFeeTask extends McpBaseAsyncTask {
	/**
	 * This field holds the raw reply for this task alone, in place of the inherited rawResponse.
	 */
	private String responseJson;
	
	public FetchServiceFeeTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... mcpRequests) {
		// The first request must be a CardContact. No other request argument is read.
		CardContact cardContact = (CardContact) mcpRequests[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The shipping method code goes as the service id for this call.
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.cardProgramId", cardContact.getCardProgramId()));
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.serviceId", cardContact.getShippingMethodCode()));
		
		JSONObject responseObject = null;
		JSONObject payloadObject = null;
		
		try {
			responseJson = sessionHelper.postForm("fetchServiceFee.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(responseJson);
			responseObject = jsonObject.getJSONObject("responseObject");
			// responsePayload must be a JSON object. If it is not, payloadObject stays null and
			// the fee fields stay unset.
			payloadObject = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		ShippingFeeResponse shippingFeeResponse = new ShippingFeeResponse();
		if (payloadObject != null) {
			JsonManager jm = JsonManager.getInstance();
			// Only the payload's text is mapped, so ShippingFeeResponse fields must match the
			// payload's own keys, not responseObject's.
			shippingFeeResponse = jm.transformJsonToObject(payloadObject.toString(), ShippingFeeResponse.class);
		}
		try {
			// The code and description are read from the outer responseObject, which mapping the
			// payload cannot supply. A null responseObject makes this step fall into the catch.
			shippingFeeResponse.setResponseCode(responseObject.getString("responseCode"));
			shippingFeeResponse.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		return shippingFeeResponse;
	}
}
