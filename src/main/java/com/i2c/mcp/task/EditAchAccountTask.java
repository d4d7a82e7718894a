/*
 * Edits an ACH account's nickname and type by posting them, together with the account serial
 * number, to a fixed action path. The input arrives as a CardAddress, which carries the account
 * fields. When the reply's responsePayload object is present, it is mapped into an McpResponse.
 * Then responseCode and responseDescription are copied from responseObject onto the result.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;
import app.card.model.CardAddress;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class EditAchAccountTask extends McpBaseAsyncTask {

	public EditAchAccountTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}
	
	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// The first parameter must be a CardAddress. Any other request type throws
		// ClassCastException here, before the post.
		CardAddress cardAddress 	= (CardAddress) params[0];

		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Each field is sent under the achAccount prefix, for example achAccount.accountSerialNo.
		nameValuePairs.add(new BasicNameValuePair("achAccount.accountSerialNo", cardAddress.getAccountSerialNo()));
		nameValuePairs.add(new BasicNameValuePair("achAccount.accountNickName", cardAddress.getAccountNickName()));
		nameValuePairs.add(new BasicNameValuePair("achAccount.achType", 		cardAddress.getAchType()));
		
		JSONObject responsePayload 	= null;
		JSONObject responseObject;
		try {
			rawResponse 	= sessionHelper.postForm("editACHAccount.action", nameValuePairs);
			responseObject 	= null;
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			responseObject 	= new JSONObject(rawResponse).getJSONObject("responseObject");
			// responseObject is assigned before the payload lookup, so a reply lacking
			// responsePayload still supplies code and description below.
			responsePayload = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		McpResponse response 	= new McpResponse();
		
		if(responsePayload != null)
			response = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(), McpResponse.class);
		
		try {
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
	}
}
