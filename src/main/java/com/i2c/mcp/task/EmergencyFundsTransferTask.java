/*
 * Sends an emergency funds transfer request built from CardOptions and maps the reply into a
 * DataPayloadResponse. Card reference, amount, payment mode, task id, fee amount and service id
 * are always added. Document id and type, delivery address, email and phone are added only when
 * they are not null or empty. A failed post returns null. Parse failures after the post are logged
 * and do not stop the method from returning the response built so far. Cancelling also dismisses
 * the inherited progress dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import app.banking.model.DataPayloadResponse;
import app.card.model.CardOptions;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class EmergencyFundsTransferTask extends McpBaseAsyncTask {
	private String response;
	
	public EmergencyFundsTransferTask (Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... prams) {
		JSONObject jResp = null;
		JSONObject mainJson = null;
		DataPayloadResponse respRoot = null;
		CardOptions cardOptions = (CardOptions) prams[0];
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("cardReferenceNo", cardOptions.getCardReferenceNo()));
		nvps.add(new BasicNameValuePair("fundTransReqObj.amount", cardOptions.getAmount()));
		
		// Optional fields are skipped when empty, so the form carries no blank values for them.
		if(!CardUtils.isNullOrEmptyValue(cardOptions.getDocumentId()))
			nvps.add(new BasicNameValuePair("fundTransReqObj.documentId", cardOptions.getDocumentId()));
		
		if(!CardUtils.isNullOrEmptyValue(cardOptions.getDocumentType()))
			nvps.add(new BasicNameValuePair("fundTransReqObj.documentType", cardOptions.getDocumentType()));
		
		nvps.add(new BasicNameValuePair("fundTransReqObj.paymentMode", cardOptions.getPaymentMode()));
		
		if(!CardUtils.isNullOrEmptyValue(cardOptions.getDeliveryAddress()))
			nvps.add(new BasicNameValuePair("fundTransReqObj.deliveryAddress", cardOptions.getDeliveryAddress()));
		
		if(!CardUtils.isNullOrEmptyValue(cardOptions.getEmail()))
			nvps.add(new BasicNameValuePair("fundTransReqObj.email", cardOptions.getEmail()));
		
		if(!CardUtils.isNullOrEmptyValue(cardOptions.getPhoneNumber()))
			nvps.add(new BasicNameValuePair("fundTransReqObj.phoneNumber", cardOptions.getPhoneNumber()));
		
		nvps.add(new BasicNameValuePair("fundTransReqObj.taskId", cardOptions.getTaskId()));
		nvps.add(new BasicNameValuePair("fundTransReqObj.feeAmount", cardOptions.getFeeAmount()));
		nvps.add(new BasicNameValuePair("fundTransReqObj.serviceId", cardOptions.getServiceId()));
		
		try {
			response = sessionHelper.postForm("processEmergencyFundsTransfer.action", nvps);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		// If the reply is not JSON or lacks responseObject, mainJson stays null. If only
		// responsePayload is missing, mainJson is set but jResp stays null.
		try {
			mainJson = new JSONObject(response).getJSONObject("responseObject");
			jResp = mainJson.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		// Starts from an empty response, so a missing payload still leaves a non-null object for
		// the code and description below.
		respRoot = new DataPayloadResponse();
		if (jResp != null) {
			JsonManager jsonManager = JsonManager.getInstance();
			// The whole responseObject is mapped, not only the payload object. The payload check
			// only decides whether mapping happens.
			respRoot = jsonManager.transformJsonToObject(mainJson.toString(), DataPayloadResponse.class);
		}
		
		try {
			// When mainJson is null this throws a NullPointerException, which is caught below, and
			// the empty response is returned without a code. A missing responseCode also skips the
			// description.
			respRoot.setResponseCode(mainJson.getString("responseCode"));
			respRoot.setResponseDescription(mainJson.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		return respRoot;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Closes the dialog shown while the task ran, after the base cancellation handling.
		progressDialog.dismiss();
	}
}
