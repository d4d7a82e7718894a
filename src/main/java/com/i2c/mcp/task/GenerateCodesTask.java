/*
 * Requests verification codes for a customer contact and returns the ids the server gives back as
 * ContactCodeIds. Each contact field from the request is added as a form field only when
 * non-empty. A task id, when present, is also sent and reroutes the call to a different action.
 * The reply's responsePayload object is mapped onto ContactCodeIds, the status from responseObject
 * is copied on, and a failed post returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.ContactCodeIds;
import app.card.model.CustomerContact;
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

public abstract class GenerateCodesTask extends McpBaseAsyncTask{
		/**
		 * Action path to post to; a field that doInBackground sets afresh on each run.
		 */
		private String actionName;
		public GenerateCodesTask(Activity context, View view, int progressMessageId,
				String dialogTitle) {
			super(context, view, progressMessageId, dialogTitle);
		}
		
		@Override
		protected McpResponse doInBackground(McpRequest... params) {
			CustomerContact request=(CustomerContact) params[0];
	
			// Set before the field checks so the default route holds unless this request carries a
			// task id.
			actionName="generateCodes.action";
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			JSONObject payloadJsonObject=null;
			JSONObject responseObject=null;
			
			// Null or empty values are left out rather than sent blank; a request with only a
			// mobile number and isSms set posts just mobileNo and isSMS.
			if(!CardUtils.isNullOrEmptyValue(request.getMobileNo()))
				nameValuePairs.add(new BasicNameValuePair("mobileNo",request.getMobileNo()));

			if(!CardUtils.isNullOrEmptyValue(request.getEmailAddress()))
				nameValuePairs.add(new BasicNameValuePair("emailAddress",request.getEmailAddress()));

			if(!CardUtils.isNullOrEmptyValue(request.getIsEmail()))
				nameValuePairs.add(new BasicNameValuePair("isEmail",request.getIsEmail()));

			// The form key is spelled isSMS, with SMS in capitals.
			if(!CardUtils.isNullOrEmptyValue(request.getIsSms()))
				nameValuePairs.add(new BasicNameValuePair("isSMS",request.getIsSms()));

			if(!CardUtils.isNullOrEmptyValue(request.getCardReferenceNo()))
				nameValuePairs.add(new BasicNameValuePair("cardReferenceNo",request.getCardReferenceNo()));
			
			// A non-empty value from getTaskId is sent as taskId and switches the call to
			// generateVerificationCode.action. Otherwise generateCodes.action is used.
			if(!CardUtils.isNullOrEmptyValue(request.getTaskId())){
				nameValuePairs.add(new BasicNameValuePair("taskId",request.getTaskId()));
				actionName="generateVerificationCode.action";
				}
			
			try{
				rawResponse=sessionHelper.postForm(actionName, nameValuePairs);
			}catch(Exception e){
				CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
				return null;
			}
			
			try{
				final JSONObject serviceResponse = new JSONObject(rawResponse);
				responseObject=serviceResponse.getJSONObject("responseObject");
				payloadJsonObject= responseObject.getJSONObject("responsePayload");
			}catch(Exception e){
				CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
			}
			
			// Returned as-is, holding only the status, when the reply had no responsePayload
			// object.
			ContactCodeIds passkeys = new ContactCodeIds();
			
			if(payloadJsonObject!=null){
				 passkeys=JsonManager.getInstance().transformJsonToObject(payloadJsonObject.toString(), ContactCodeIds.class);
				
			}
			
			// Runs after mapping, so the status always comes from responseObject; if that object
			// is null the catch leaves it unset.
			try{
				passkeys.setResponseCode(responseObject.getString("responseCode"));
				passkeys.setResponseDescription(responseObject.getString("responseDescription"));
			}catch(Exception e){
				CardUtils.logInfo(DeviceInfo.LOG_TAG,Log.getStackTraceString(e));
			}
			
			return passkeys;
		}
}
