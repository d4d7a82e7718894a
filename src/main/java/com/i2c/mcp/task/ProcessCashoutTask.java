/*
 * Submits a cashout for one card to processAllCashout.action and returns the reply as a
 * ResponseWithG2Payload. Form fields come from the CardDetails request. The card reference,
 * payment method, task id, fee and service id are always sent, while the document, delivery
 * address, email and phone fields are sent only when non-empty. When the reply holds a
 * responsePayload object, the whole responseObject is mapped onto the result and the status fields
 * are then copied from it. A failed post returns null, and cancelling also dismisses the inherited
 * progress dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.ResponseWithG2Payload;
import app.card.model.CardDetails;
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

public abstract class ProcessCashoutTask extends McpBaseAsyncTask{

	/**
	 * Raw reply body of the call, kept in this field and not in the inherited rawResponse.
	 */
	private String response ;
	public ProcessCashoutTask(Activity context, View view, int progressMessageId,
			String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		CardDetails request=(CardDetails) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		JSONObject payloadJsonObject=null;
		JSONObject responseObject=null;
		
		// The always-sent fields are added without a check, so whatever the getter returns, null
		// included, is passed to BasicNameValuePair as is.
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo",request.getCardReferenceNo()));
		
		// Document id and type are checked separately, so either can be sent without the other.
		if(!CardUtils.isNullOrEmptyValue(request.getDocumentNumber()))
			nameValuePairs.add(new BasicNameValuePair("cashoutReqObj.documentId",request.getDocumentNumber()));
		
		if(!CardUtils.isNullOrEmptyValue(request.getDocumentTypeCode()))
			nameValuePairs.add(new BasicNameValuePair("cashoutReqObj.documentType",request.getDocumentTypeCode()));
		
		// paymentMethod is filled from getPaymentServiceId, while serviceId is filled from
		// getPaymentServiceCode; the two getters feed different keys.
		nameValuePairs.add(new BasicNameValuePair("cashoutReqObj.paymentMethod",request.getPaymentServiceId()));
		
		if(!CardUtils.isNullOrEmptyValue(request.getDeliveryAddress()))
			nameValuePairs.add(new BasicNameValuePair("cashoutReqObj.deliveryAddress",request.getDeliveryAddress()));
		
		if(!CardUtils.isNullOrEmptyValue(request.getEmail()))
			nameValuePairs.add(new BasicNameValuePair("cashoutReqObj.email",request.getEmail()));
		
		if(!CardUtils.isNullOrEmptyValue(request.getMobileNo()))
			nameValuePairs.add(new BasicNameValuePair("cashoutReqObj.phoneNumber",request.getMobileNo()));
		
		nameValuePairs.add(new BasicNameValuePair("cashoutReqObj.taskId",request.getTaskId()));
		
		nameValuePairs.add(new BasicNameValuePair("cashoutReqObj.feeAmount",request.getFee()));
		
		nameValuePairs.add(new BasicNameValuePair("cashoutReqObj.serviceId",request.getPaymentServiceCode()));
		
		try{
			response=sessionHelper.postForm("processAllCashout.action", nameValuePairs);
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
		
		ResponseWithG2Payload cashoutResponse = new ResponseWithG2Payload();
		
		// The payload object's presence decides, but responseObject is what gets mapped.
		if(payloadJsonObject!=null){
			cashoutResponse=JsonManager.getInstance().transformJsonToObject(responseObject.toString(), ResponseWithG2Payload.class);
			
		}
		
		try{
			
			// Set after mapping, so the status comes from responseObject; a null responseObject
			// throws here and leaves it unset.
			cashoutResponse.setResponseCode(responseObject.getString("responseCode"));
			cashoutResponse.setResponseDescription(responseObject.getString("responseDescription"));
		}catch(Exception e){
			CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
		}
		
		return cashoutResponse;
	}

	/**
	 * Runs the base cancellation handling, then closes the inherited progress dialog.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		progressDialog.dismiss();
	}
}
