/*
 * Posts the shipping fee from a ConfirmationRequest to one of two confirmation endpoints and turns
 * the reply into a CardRegistrationInfo. doInBackground sends the form and keeps the raw text in
 * rawResponse. It then reads responseObject and its nested responsePayload: the payload fills the
 * result's fields, and responseCode and responseDescription come from the outer block. A failed
 * post returns null, while parse failures are only logged, so callers must handle both a null
 * result and a result with unset fields.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.ConfirmationRequest;
import app.banking.model.CardRegistrationInfo;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class ConfirmCardRequestTask extends McpBaseAsyncTask {

	public ConfirmCardRequestTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		// params[0] must be a ConfirmationRequest. Any other McpRequest subtype throws
		// ClassCastException here, outside every try block.
		ConfirmationRequest request = (ConfirmationRequest) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.shippingFee", request.getShippingFee()));
		JSONObject jsonObject = null;
		try {
			// The isMovoEnrollment flag picks the endpoint, and both branches post the same single
			// field.
			if (request.isMovoEnrollment) {
				rawResponse = sessionHelper.postForm("confirmEnrCardRequest.action", nameValuePairs);

			} else {
				rawResponse = sessionHelper.postForm("confirmCardRequest.action", nameValuePairs);
			}

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			// Null means no reply was obtained, which differs from a reply that carries a failure
			// code.
			return null;
		}
		JSONObject responseBlock = null;
		try {

			// If the body is not JSON or has no responseObject, responseBlock stays null and the
			// later code lookups throw and are logged.
			responseBlock = new JSONObject(rawResponse).getJSONObject("responseObject");

			jsonObject = responseBlock.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Parse the response
		CardRegistrationInfo returnObj = new CardRegistrationInfo();
		// With no payload, the empty CardRegistrationInfo built above is kept so that code and
		// description can still be set on it.
		if (jsonObject != null) {
			returnObj = JsonManager.getInstance().transformJsonToObject(jsonObject.toString(), CardRegistrationInfo.class);
		}
		try {
			// These values come from responseObject, not the payload, and overwrite any same-named
			// fields the mapper filled.
			returnObj.setResponseCode(responseBlock.getString("responseCode"));
			returnObj.setResponseDescription(responseBlock.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return returnObj;
	}

}
