/*
 * Fetches options for a card and a target card program from fetchPlasticOptions.action and returns
 * them as a ServiceDetailResponse. The form carries the card reference and the target card program
 * id from a PlasticOptionsRequest. When responsePayload is an object, the whole responseObject is
 * mapped through JsonManager. The code and description are then copied from responseObject.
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

import app.banking.model.ServiceDetailResponse;
import app.card.model.PlasticOptionsRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class PlasticOptionsTask extends McpBaseAsyncTask{

	public PlasticOptionsTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// call doPost method and parse JSON
		PlasticOptionsRequest request = (PlasticOptionsRequest) params[0];
		
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		
		// The request comes from the first execute argument and is cast without a check. Both
		// values are sent as the request holds them.
		args.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo() ));		
		args.add(new BasicNameValuePair("updateCardRequest.toCardPrgId", request.getToCardPrgId() ));
		
		JSONObject jsonObject = null;
		JSONObject jresponseObject = null;
		JSONObject jresponsePayload= null;
		try {
			rawResponse = sessionHelper.postForm("fetchPlasticOptions.action", args);
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			jsonObject = new JSONObject(rawResponse);
			jresponseObject = jsonObject.getJSONObject("responseObject");
			jresponsePayload = jresponseObject.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// The empty response is kept when the payload is missing or not an object, so the caller
		// still receives the code and description if responseObject was read. A failed post
		// returns null instead.
		ServiceDetailResponse serviceObject = new ServiceDetailResponse();
		if (jresponsePayload!= null){
			serviceObject = JsonManager.getInstance().transformJsonToObject(jresponseObject.toString(), ServiceDetailResponse.class);

		} 
		try {
			serviceObject.setResponseCode(jresponseObject.getString("responseCode"));
			serviceObject.setResponseDescription(jresponseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		return serviceObject;
	}

}
